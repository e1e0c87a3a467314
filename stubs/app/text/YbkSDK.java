// Stand-in for the unavailable watch-reward wallet SDK: registers a local address per device and accepts watch events without sending them anywhere.
package app.text;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YbkSDK {
    private static final String TAG = "YbkSDK";

    /** Answers result 1 and a wallet address derived from the account name (the device MAC). */
    public Map accountRegister(String account, String password, String invitation) {
        Map<String, Object> result = new HashMap<>();
        result.put("result", 1);
        result.put("address", String.format(Locale.US, "%040x", account.hashCode() & 0xffffffffL));
        return result;
    }

    /** Accepts a watch-time event; result 1 means it was taken. */
    public Map fireUserEvent(String address, int eventType, String contract, int videoId, int seconds) {
        Log.d(TAG, "fireUserEvent " + address + " " + eventType + " " + videoId + " " + seconds);
        Map<String, Object> result = new HashMap<>();
        result.put("result", 1);
        return result;
    }
}
