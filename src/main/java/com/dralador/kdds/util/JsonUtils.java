package com.dralador.kdds.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Gson helpers shared by the loaders and screens.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Serialises any bean; null gives the text "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses json into the given class. Throws Gson's JsonSyntaxException on malformed text, so
     * callers check IsJSONObject first.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * True only when the text is a JSON object, e.g. "{}" but not "[]", "null" or "abc".
     */
    public static boolean IsJSONObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
