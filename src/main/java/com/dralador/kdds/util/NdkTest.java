package com.dralador.kdds.util;

import com.github.nornezo.app.CallJava;

/**
 * The methods only delegate to CallJava, with no checks or conversion here.
 */
public class NdkTest {
    public static String encrypt(String str) {
        return CallJava.putabcYun(str);
    }

    public static String decrypt(String str) {
        return CallJava.getdefYun(str);
    }

    public static String getString(String str) {
        return CallJava.getString(str);
    }
}
