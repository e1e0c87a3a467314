package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

/**
 * Keeps the auth token and refresh token from appAuthNew under keys "token" and "refreshToken" in
 * preferences file "yxds_token".
 */
public class TokenKeeper {
    private static final String TOKEN = "yxds_token";

    public static void setToken(String token, String refreshToken){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("token", token);
        editor.putString("refreshToken", refreshToken);
        editor.commit();
    }

    public static String getToken(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        // Empty until the first successful auth.
        return sp.getString("token", "");
    }

    public static String getRefreshToken(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        return sp.getString("refreshToken", "");
    }

}
