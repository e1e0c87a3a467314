// Stand-in for the unavailable watch-reward wallet SDK (older package): accepts watch events without sending them anywhere.
package yfy.ybk;

import android.util.Log;

public class YbkSDK {

    /** Accepts a watch-time event; true means it was taken. */
    public boolean fireUserEvent(String address, int eventType, String contract, int videoId, int seconds) {
        Log.d("YbkSDK", "fireUserEvent " + address + " " + eventType + " " + videoId + " " + seconds);
        return true;
    }
}
