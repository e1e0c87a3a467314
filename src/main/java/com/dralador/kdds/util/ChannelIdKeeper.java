/*
 * Stores the current short channel id and a free-or-trial flag in one private preferences file,
 * opened through the application instance. changeChannelId compares the given id with the stored
 * one, writes it only when they differ and reports whether it changed. Before anything is stored,
 * the id reads as "0" and the flag as false. clear removes both values.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

/**
 * @describe:刷新当前频道的频道号信息
 * 用来判断当前频道号有没有改变
 */

public class ChannelIdKeeper {
    private static final String ChannelId = "channel_id";
    //储存是否套餐是否免费 免费或者是试用
    public static void setIsFree(boolean isFree) {
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isFree", isFree);
        editor.commit();

    }

    public static void setShortChannelId(String short_channel_id) {
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("short_channel_id", short_channel_id);
        editor.commit();
    }

    public static boolean getIsFree() {
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId,
                Context.MODE_PRIVATE);
        // Saved as a boolean in this file, apart from the string isFree that AcKeeper keeps in the
        // account file.
        return mSharedPreferences.getBoolean("isFree", false);
    }

    public static String getShortChannelId() {
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString("short_channel_id", "0");
    }

    //改变频道号频道号变了 返回true 没变返回false

    public static boolean changeChannelId(String short_channel_id) {

        // short_channel_id must not be null, since equals is called on it. For example, with "0"
        // stored, "12" is written and true returned; a second call with "12" returns false.
        if (!short_channel_id.equals(getShortChannelId())) {
            SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("short_channel_id", short_channel_id);
            editor.commit();

            return true;
        }
        return false;

    }


    public static void clear(){
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(ChannelId,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


}
