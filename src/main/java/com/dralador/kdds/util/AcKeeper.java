/*
 * Keeps the signed-in account's profile in one private SharedPreferences file and reads it back
 * one field at a time. setUserInfo writes all seven string fields in a single editor, and each
 * getter reopens the same file to read one key. A missing key reads as "", except isFree, which
 * reads as "0". isLogin counts a non-empty stored id as logged in, so clear, which wipes every
 * key, also logs the user out.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 帐号信息和设置信息保存
 */

public class AcKeeper {
    /**
     * Name of the preferences file; every method here opens this same file, so its keys form one
     * shared store.
     */
    private static final String ACCOUNT = "klds_account";

    //用户信息 用户id、昵称、头像、
    public static void setUserInfo(Context context, String id, String user_name, String head_img, String tel, String open_id, String isVip, String isFree) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("id", id);
        editor.putString("user_name", user_name);
        editor.putString("head_img", head_img);
        editor.putString("tel", tel);
        editor.putString("open_id", open_id);
        editor.putString("isVip", isVip);
        editor.putString("isFree", isFree);
        // commit() writes all seven values together and returns only after they are saved.
        editor.commit();
    }

    //返回用户id
    public static String getUserId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("id", "");
    }


    //返回用户昵称
    public static String getUserName(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("user_name", "");
    }


    //返回用户头像
    public static String getHeadImg(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("head_img", "");
    }

    public static String getTel(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("tel", "");
    }

    public static String getOpenId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("open_id", "");
    }

    public static String getIsVip(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return mSharedPreferences.getString("isVip", "");
    }

    public static String getIsFree(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // Unlike the other getters, a missing isFree reads as "0" rather than "".
        return mSharedPreferences.getString("isFree", "0");
    }


    //判断用户是否登录
    public static boolean isLogin(Context context) {
        // Only the id decides this: before setUserInfo or after clear() the id reads as "", so the
        // result is false.
        return !TextUtils.isEmpty(getUserId(context));
    }


    public static void clear(Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every key in the file, including isVip and isFree, not only the id.
        editor.clear();
        editor.commit();
    }


}
