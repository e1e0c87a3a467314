package com.dralador.tracker.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns a map of strings to numbers or strings into JSON text for a CookieStore, and back.
 */
public class HashMapSerialize {

    public static String Serialize(HashMap map) {
        return new JSONObject(map).toString();
    }

    /**
     * Whole numbers come back as Integer. Text that is not a JSON object gives an empty map.
     */
    public static HashMap Deserialize(String text) {
        HashMap map = new HashMap();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            TrackerLog.e("Error", "HashMapSerialize: " + e.getLocalizedMessage());
        }
        return map;
    }
}
