/*
 * Stores one string under key "mac" in the private preferences file "yxds_mac", using the App
 * instance as context. getMac yields "" when nothing was saved or after clear has emptied the
 * file.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class MacKeeper {
    private static final String TOKEN = "yxds_mac";

    public static void setMac(String mac){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("mac", mac);
        editor.commit();
    }

    public static String getMac(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        return sp.getString("mac", "");
    }

    public static void clear(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        // Clearing removes every key in this file, and here that is only "mac".
        editor.clear();
        editor.commit();
    }

}
