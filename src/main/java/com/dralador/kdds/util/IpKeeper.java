/*
 * Persists a single string under key "ip" in the private preferences file "ip_address", using the
 * App instance as context. getToken returns "" until setToken has run, or after clear.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class IpKeeper {
    private static final String ACCOUNT = "ip_address";

    public static void setToken(String token){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("ip", token);
        // commit writes synchronously on the calling thread, so a getToken that follows sees the
        // new value.
        editor.commit();
    }

    public static String getToken(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString("ip", "");
    }

    public static void clear(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.clear();
        editor.commit();
    }

}
