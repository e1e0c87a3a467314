package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

/**
 * Keeps the decoding choice under key "decoding" in preferences file "yxds_decoding": 1 is
 * software decoding, 0 smart decoding.
 */
public class DecodingKeeper {
    private static final String DECODING = "yxds_decoding";

    public static void setDecoding(int decoding){
        SharedPreferences sp = App.getInstance().getSharedPreferences(DECODING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putInt("decoding", decoding);
        editor.commit();
    }

    public static int getDecoding(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(DECODING, Context.MODE_PRIVATE);
        // 10 means never chosen on this device; after a login DataLoader then fetches the
        // server's value instead of saving this one.
        return sp.getInt("decoding", 10);
    }

}
