/*
 * Keeps two boolean flags in one private preferences file: one written by setToken and read by
 * getToken under the key "setting", and one under "isFirst". Because both live in the same file,
 * clear resets them together.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

public class SxkSettingKeeper {
    private static final String ACCOUNT = "sxk_setting";

    public static void setToken(boolean setting) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("setting", setting);
        // commit writes to storage synchronously, on the calling thread, before it returns.
        edit.commit();
    }

    public static Boolean getToken() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // Returns false when the key has never been written or after clear.
        return sp.getBoolean("setting", false);
    }

    public static Boolean getIsFirst() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // Returns true until setIsFirst(false) is stored, and true again after clear empties the
        // file.
        return sp.getBoolean("isFirst", true);
    }
    public static void setIsFirst(boolean isFirst) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isFirst", isFirst);
        edit.commit();
    }

    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
