package com.dralador.kdds.util;

import android.content.Context;

import java.io.File;

/**
 * File locations of the app.
 */
public class FileUtils {

    /**
     * The log folder (files/log inside the app's private storage), created if missing. The
     * returned path ends with a separator, so a file name can be appended directly.
     */
    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
