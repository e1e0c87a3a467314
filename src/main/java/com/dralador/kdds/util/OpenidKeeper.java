/*
 * Persists a single openid in its own MMKV store and reads it back, returning an empty string when
 * none is saved.
 */
package com.dralador.kdds.util;

import com.tencent.mmkv.MMKV;

public class OpenidKeeper {
    private static final String ACCOUNT = "klds_openid";

    public static void setOpenid(String openid) {
        MMKV.mmkvWithID(ACCOUNT).encode("openid", openid);
    }


    public static String getOpenid() {
        return MMKV.mmkvWithID(ACCOUNT).decodeString("openid", "");
    }

    public static void clear(){
        // Wipes every key in this store, not only the openid.
        MMKV.mmkvWithID(ACCOUNT).clear();
    }
}
