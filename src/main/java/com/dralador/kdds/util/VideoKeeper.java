/*
 * Stores three strings, under the keys "videoid", "videoname" and "channelid", in one private
 * preferences file. Each getter returns an empty string when its key is absent or after clear().
 * Values can be written one at a time with the single setters, each with its own commit(), or all
 * together with setVideoInfo.
 */
package com.dralador.kdds.util;

import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class VideoKeeper {
    private static final String PREFS_NAME = "video_keeper";

    public static void setVideoId(String videoId) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("videoid", videoId);
        editor.commit();
    }

    public static String getVideoId() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("videoid", "");
    }

    /**
     * Stores its argument under "videoname".
     */
    public static void setVideoName(String videoId) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("videoname", videoId);
        editor.commit();
    }

    public static String getVideoName() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("videoname", "");
    }

    /**
     * Stores its argument under "channelid".
     */
    public static void setChannelId(String videoId) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("channelid", videoId);
        editor.commit();
    }

    public static String getChannelId() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        return preferences.getString("channelid", "");
    }

    public static void clear() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Writes all three keys in a single commit(), so a reader never sees a mix of old and new
     * values from this call. A null argument removes that key, so its getter falls back to the
     * empty string.
     */
    public static void setVideoInfo(String videoId, String videoName, String channelId) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("videoid", videoId);
        editor.putString("videoname", videoName);
        editor.putString("channelid", channelId);
        editor.commit();
    }
}
