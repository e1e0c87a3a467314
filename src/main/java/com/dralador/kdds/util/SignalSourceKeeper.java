package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralador.kdds.App;

/**
 * Keeps the signal source under key "signal" in preferences file "yxds_signal": 1 is source 2,
 * 0 source 1.
 */
public class SignalSourceKeeper {
    private static final String SIGNAL = "yxds_signal";

    public static void setSignalSource(int signalSource){
        SharedPreferences sp = App.getInstance().getSharedPreferences(SIGNAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putInt("signal", signalSource);
        editor.commit();
    }

    public static int getSignalSource(){
        SharedPreferences sp = App.getInstance().getSharedPreferences(SIGNAL, Context.MODE_PRIVATE);
        // 10 means never chosen on this device, as in DecodingKeeper.
        return sp.getInt("signal", 10);
    }

}
