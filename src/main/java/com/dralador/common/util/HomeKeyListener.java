/*
 * Watches close-system-dialogs broadcasts and turns their reason extra into home-key callbacks.
 * setOnHomePressedListener must come first, because it builds the receiver once. Before it exists,
 * startWatch and stopWatch do nothing; afterwards they only register or unregister that one
 * receiver.
 */
package com.dralador.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells of presses on the Home key, which apps cannot read as a key event: the system closes its
 * dialogs with the reason "homekey" (press) or "recentapps" (long press).
 */
public class HomeKeyListener {
    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_LONG_PRESS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public HomeKeyListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // Later calls only swap the listener. The receiver reads mListener on each broadcast, so
        // no re-registering is needed.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(REASON);
                // Broadcasts without a reason, or arriving while the listener is null, are
                // ignored. Any other reasons fall through silently.
                if (reason == null || mListener == null) {
                    return;
                }
                if (reason.equals(REASON_HOME_KEY)) {
                    mListener.onHomePressed();
                } else if (reason.equals(REASON_LONG_PRESS)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * Must follow a startWatch; unregistering a receiver that is not registered makes Context
     * throw IllegalArgumentException.
     */
    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
