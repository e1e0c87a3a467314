package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

/**
 * Keeps the channel order ("asc" or "desc") under key "sequence" in preferences file
 * "yxds_setting".
 */
public class SettingKeeper {
    private static final String SETTING = "yxds_setting";

    public static void setSequence(String sequence){
        SharedPreferences sp = App.getInstance().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("sequence", sequence);
        editor.commit();
    }

    public static String getSequence(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        // Empty when nothing has been chosen; callers then keep their own default.
        return sp.getString("sequence", "");
    }

}
