/*
 * Saves the date string from TimeUtils.getNowDate under one key in a private preferences file,
 * reads it back, and can erase the whole file.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class SkKeeper {
    private static final String TOKEN = "yxds_one_sk";

    public static void setOneSk() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A second call to setOneSk replaces the earlier date rather than keeping both.
        edit.putString("one_sk", TimeUtils.getNowDate());
        edit.commit();
    }

    public static String getOneSk() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN,Context.MODE_PRIVATE);
        // Returns an empty string until setOneSk has run, and again after clear.
        return sp.getString("one_sk", "");
    }

    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
