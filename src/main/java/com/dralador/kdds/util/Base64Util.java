package com.dralador.kdds.util;

import android.util.Base64;

/**
 * Base64 text for byte arrays, used by AesUtil.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
