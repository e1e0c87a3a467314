/*
 * Persists IP lookup details, covering location and network provider, in the private preferences
 * file "yxds_rich info". One setter writes all seven fields together, and there is one getter per
 * field. Unlike the keepers that use App, every method takes a Context from the caller.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RichInfoKeeper {
    private static final String ACCOUNT = "yxds_rich info";

    /**
     * All seven values go into one editor and one commit. A single call therefore never leaves
     * some fields updated and others stale.
     */
    public static void setRichInfo(Context context,String ip, String nationality, String province, String city, String isp, int areaId, int ispId){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("ip", ip);
        editor.putString("nationality", nationality);
        editor.putString("province", province);
        editor.putString("city", city);
        editor.putString("isp", isp);
        editor.putInt("areaId", areaId);
        editor.putInt("ispId", ispId);
        editor.commit();
    }

    public static String getIp(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // String getters default to "" when nothing was stored or after clear.
        return sp.getString("ip", "");
    }

    public static String getNationality(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString("nationality", "");
    }

    public static String getProvince(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString("province", "");
    }

    public static String getCity(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString("city", "");
    }

    public static String getIsp(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString("isp", "");
    }
    public static int getAreaId(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // Int getters default to 0, so an unset areaId or ispId cannot be told apart from a stored
        // 0.
        return sp.getInt("areaId", 0);
    }
    public static int getIspId(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return sp.getInt("ispId", 0);
    }

    public static void clear(Context context){
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.clear();
        // This removes all seven keys at once.
        editor.commit();
    }

}
