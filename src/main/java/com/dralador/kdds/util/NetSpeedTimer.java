/*
 * Samples NetSpeed on a background Timer and posts each reading through the Handler, so the
 * reading is handled on the Handler's thread. Call the chained setters before startSpeedTimer,
 * because the delay and period are read only when the timer is scheduled. stopSpeedTimer cancels
 * the timer and also drops readings that are queued but not yet handled.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples NetSpeed on a timer and posts each reading to the handler as message
 * NET_SPEED_TIMER_DEFAULT (101010) with the speed text as obj.
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    private final int mUid;
    private long mDelayTime = 0;
    private long mPeriodTime = 1000;
    private Timer mSpeedTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
        // This app's uid, so NetSpeed counts this app's own traffic wherever the per-app count is
        // supported.
        this.mUid = context.getApplicationInfo().uid;
    }

    /** Milliseconds before the first reading. */
    public NetSpeedTimer setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    /** Milliseconds between readings. */
    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.mPeriodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Stopping first means a repeated start replaces the running timer instead of adding a
        // second one.
        stopSpeedTimer();
        // A daemon thread (true), so the timer does not keep the process alive.
        mSpeedTimer = new Timer("NetSpeedTimer", true);
        mSpeedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The speed is measured on the timer thread, and only its text goes to the
                // Handler.
                Message msg = mHandler.obtainMessage(NET_SPEED_TIMER_DEFAULT, mNetSpeed.getNetSpeed(mUid));
                mHandler.sendMessage(msg);
            }
        }, mDelayTime, mPeriodTime);
    }

    public void stopSpeedTimer() {
        if (mSpeedTimer != null) {
            mSpeedTimer.cancel();
            mSpeedTimer = null;
        }
        // Removes readings that were posted but not yet handled by the Handler.
        mHandler.removeMessages(NET_SPEED_TIMER_DEFAULT);
    }
}
