package com.dralador.kdds.util;

import android.net.TrafficStats;

import java.util.Locale;

/**
 * Download speed from TrafficStats: each call measures the bytes received since the previous call.
 */
public class NetSpeed {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Speed for the app with this uid (all traffic when the per-app count is unsupported), as
     * "123 KB/s" or "1.5 MB/s". The first call gives "0 KB/s".
     */
    public String getNetSpeed(int uid) {
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0;
        if (lastTimeStamp > 0 && nowTimeStamp > lastTimeStamp && nowTotalRxBytes >= lastTotalRxBytes) {
            speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
        }
        lastTotalRxBytes = nowTotalRxBytes;
        lastTimeStamp = nowTimeStamp;
        long kb = speed / 1024;
        if (kb >= 1024) {
            return String.format(Locale.US, "%.1f MB/s", kb / 1024f);
        }
        return kb + " KB/s";
    }

    private long getTotalRxBytes(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
