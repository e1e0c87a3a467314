/*
 * Keeps a single string under the key "update" in a private preferences file, and returns "0" when
 * nothing is stored or after clear() has wiped the file.
 */
package com.dralador.kdds.util;

import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class UpdateKeeper {
    private static final String PREFS_NAME = "yxds_update";

    public static void setUpdate(String update) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("update", update);
        // commit() blocks until the value is written, so a getUpdate call made right after sees
        // the new value.
        editor.commit();
    }

    public static String getUpdate() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("update", "0");
    }

    public static void clear() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
