/*
 * Saves a mode string under key "mode" in the private preferences file "change_mode". Unlike the
 * other keepers, getMode falls back to "0" rather than "" when no value was saved or after clear.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class ModeKeeper {
    private static final String ACCOUNT = "change_mode";

    public static void setMode(String token){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("mode", token);
        editor.commit();
    }

    public static String getMode(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // "0" is therefore the mode reported on first launch and after clear.
        return sp.getString("mode", "0");
    }

    public static void clear(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.clear();
        editor.commit();
    }

}
