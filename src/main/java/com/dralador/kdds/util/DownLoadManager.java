package com.dralador.kdds.util;

import android.content.Context;

import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.view.MyProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where downloaded apk files go, and a plain blocking download with progress.
 */
public class DownLoadManager {
    private static final String APK_DIR = "apk";

    private final Context mContext;

    public DownLoadManager(Context context) {
        this.mContext = context;
    }

    /**
     * Path for the apk at url, named after the last part of the url. The first attempt
     * (external = true) uses the app's external files folder when there is one; a retry
     * (external = false) uses the app's internal files folder.
     */
    public String getApkPath(String url, boolean external) {
        File dir = external ? mContext.getExternalFilesDir(APK_DIR) : null;
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), APK_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, getFileName(url)).getAbsolutePath();
    }

    public File getAPPApkPath(String url) {
        return new File(getApkPath(url, true));
    }

    public void deleteApk(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Downloads url into getAPPApkPath(url) on the calling thread (not the main thread). The bar
     * follows the bytes and the listener gets each new whole percentage. Returns the file, or
     * null when the server does not answer 200.
     */
    public File getFileFromServer(String url, MyProgressBar progressBar, AsyncDataLoadListener<Integer> listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            int total = conn.getContentLength();
            if (progressBar != null && total > 0) {
                progressBar.setMax(total);
            }
            File file = getAPPApkPath(url);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                int sum = 0;
                int lastPercent = -1;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    if (total > 0) {
                        if (progressBar != null) {
                            progressBar.setProgress(sum);
                        }
                        int percent = (int) (sum * 100L / total);
                        if (percent != lastPercent && listener != null) {
                            lastPercent = percent;
                            listener.onDataLoaded(percent, url);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private static String getFileName(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download.apk" : name;
    }
}
