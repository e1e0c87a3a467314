/*
 * Persists four independent boolean flags, each in its own private SharedPreferences file under
 * the same key "isUpload". Every setter writes with commit(), which blocks until the value is on
 * disk. Every getter reads false until its setter has stored a value, so a caller can check a
 * getter, act once, then call the matching setter with true to skip that action on later runs.
 */
package com.dralador.kdds.util;

import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class TrackFirstKeeper {
    /**
     * Each constant names a separate preferences file. Because all four flags share the key
     * "isUpload", only the file name keeps them apart, so two setters must not share a constant.
     */
    private static final String MAIN_SCROLL_PREFS = "yxds_track_first_main_scroll";

    private static final String CLICK_FAVORITE_PREFS = "yxds_track_first_click_favorite";
    private static final String ADD_CHANNEL_PREFS = "yxds_track_first_add_channel";
    private static final String NUMBER_CHANGE_PREFS = "yxds_track_first_number_change_channel";

    public static void setIsUploadMainScroll(boolean b) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(MAIN_SCROLL_PREFS, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isUpload", b);
        // commit() writes synchronously on the calling thread, and its success flag is discarded.
        editor.commit();
    }

    public static boolean getIsUploadMainScroll() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(MAIN_SCROLL_PREFS, 0);
        return preferences.getBoolean("isUpload", false);
    }

    public static void setIsUploadClickFavorite(boolean b) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(CLICK_FAVORITE_PREFS, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isUpload", b);
        editor.commit();
    }

    public static boolean getIsUploadClickFavorite() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(CLICK_FAVORITE_PREFS, 0);
        return preferences.getBoolean("isUpload", false);
    }

    public static void setIsUploadAddChannel(boolean b) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(ADD_CHANNEL_PREFS, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isUpload", b);
        editor.commit();
    }

    public static boolean getIsUploadAddChannel() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(ADD_CHANNEL_PREFS, 0);
        return preferences.getBoolean("isUpload", false);
    }

    public static void setNumberChangeChannelChannel(boolean b) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(NUMBER_CHANGE_PREFS, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isUpload", b);
        editor.commit();
    }

    /**
     * Reads the same file that setNumberChangeChannelChannel writes, and returns false when
     * nothing was stored.
     */
    public static boolean getNumberChangeChannelChannel() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(NUMBER_CHANGE_PREFS, 0);
        return preferences.getBoolean("isUpload", false);
    }


}
