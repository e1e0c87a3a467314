// Stand-in for the unserved Fun ad SDK: opening an ad is only logged.
package com.fun.xm;

import android.content.Context;
import android.util.Log;

public class FSOpen {

    public static class OpenAd {
        private static final OpenAd INSTANCE = new OpenAd();

        public static OpenAd getInstance() {
            return INSTANCE;
        }

        public void open(Context context, Object adSource) {
            Log.d("FSOpen", "open " + adSource);
        }
    }
}
