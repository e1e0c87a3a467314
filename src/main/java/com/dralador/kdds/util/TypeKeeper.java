/*
 * Stores a string type and a long time in one private preferences file, and reads them back as "0"
 * and 0 when absent. clear() removes both at once. Each setter commits on its own, so a read
 * between setType and setTime can see a new type with an old time.
 */
package com.dralador.kdds.util;

import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class TypeKeeper {
    private static final String PREFS_NAME = "shiyun_type";

    public static void setType(String type) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sy_type", type);
        editor.commit();
    }

    public static void setTime(long time) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("sy_time", time);
        editor.commit();
    }

    public static String getType() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("sy_type", "0");
    }

    public static long getTime() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getLong("sy_time", 0);
    }

    /**
     * Wipes every key in the file, after which getType returns "0" and getTime returns 0.
     */
    public static void clear() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
