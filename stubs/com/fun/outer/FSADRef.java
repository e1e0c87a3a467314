// Stand-in for the unserved Fun ad SDK: the outer ad an app hands to the SDK.
package com.fun.outer;

import android.content.Context;
import android.view.View;

public interface FSADRef {
    String getTitle();

    String getDesc();

    String getImgUrl();

    String getAppIcon();

    String getADP();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(Context context, View view);
}
