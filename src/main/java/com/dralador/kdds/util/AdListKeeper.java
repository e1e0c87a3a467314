/*
 * Saves one ad-list string in a private preferences file, reached through the application
 * instance, so no Context argument is needed. setAdList overwrites the stored value, getAdList
 * reads it back and clear empties the file.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class AdListKeeper {
    private static final String TOKEN = "yxds_ad_list";


    public static void setAdList(String adList) {

        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(TOKEN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("adList",  adList);
        editor.commit();

    }

    public static String getAdList() {
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(TOKEN,
                Context.MODE_PRIVATE);
        // "" is returned both when nothing was stored and after clear(), so callers can't tell
        // those cases apart.
        return mSharedPreferences.getString("adList", "");
    }


    public static void clear(){
        SharedPreferences mSharedPreferences = App.getInstance().getSharedPreferences(TOKEN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
