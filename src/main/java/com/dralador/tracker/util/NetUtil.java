package com.dralador.tracker.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends beacons over HTTP.
 */
public class NetUtil {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * GET url + data, where data is the query string beginning with "?". Blocks until the answer
     * is read; the answer itself is dropped.
     *
     * @return the HTTP status, or -1 if the request failed
     */
    public static int get(String url, String data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + data).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // drain, so the connection can be reused
                }
                in.close();
            }
            TrackerLog.i("NetUtil", "sent to " + url + ": " + status);
            return status;
        } catch (Exception e) {
            TrackerLog.e("NetUtil", "send to " + url + " failed: " + e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
