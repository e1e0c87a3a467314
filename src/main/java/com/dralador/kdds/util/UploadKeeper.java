/*
 * Holds the ak and sk strings in one private preferences file; both read as an empty string when
 * unset or after clear().
 */
package com.dralador.kdds.util;

import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class UploadKeeper {
    private static final String PREFS_NAME = "klds_upload";

    /**
     * Both values go through one editor and one commit(), so they are stored together rather than
     * as two writes that a reader could see half done.
     */
    public static void setAKSK(String ak, String sk) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ak", ak);
        editor.putString("sk", sk);
        editor.commit();
    }

    public static String getAk() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("ak", "");
    }

    public static String getSk() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("sk", "");
    }

    public static void clear() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
