/*
 * Caches one string under key "data" in the private preferences file "yxds_main_recommend".
 * setData overwrites the value, and getData gives "" if nothing has been saved or after clear.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class MainRecommendKeeper {
    private static final String TOKEN = "yxds_main_recommend";

    public static void setData(String data){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("data", data);
        editor.commit();
    }

    public static String getData(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        return sp.getString("data", "");
    }

    /**
     * This empties only "yxds_main_recommend"; the logo caches keep their data.
     */
    public static void clear(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.clear();
        editor.commit();
    }
}
