package com.dralador.tracker.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Values the tracker keeps across runs, one store per profile key, in private preferences.
 */
public class CookieStore {
    private static final String PREFS_PREFIX = "tracker_cookie_";
    private static final HashMap<String, CookieStore> stores = new HashMap<>();

    private final SharedPreferences prefs;

    private CookieStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The store of a key is built on first use and kept.
     *
     * @return null if it does not exist yet and context is null
     */
    public static synchronized CookieStore getInstance(String key, Context context) {
        CookieStore store = stores.get(key);
        if (store == null && context != null) {
            store = new CookieStore(context.getSharedPreferences(PREFS_PREFIX + key, Context.MODE_PRIVATE));
            stores.put(key, store);
        }
        return store;
    }

    /**
     * @return null if never set
     */
    public String getValue(String name) {
        return prefs.getString(name, null);
    }

    public void addOrSetValue(String name, String value) {
        prefs.edit().putString(name, value).apply();
    }
}
