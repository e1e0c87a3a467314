package com.dralador.kdds.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Generic values in preferences file "yxds_share". The type of the default (or of the value being
 * saved) picks the typed getter or setter: String, Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "yxds_share";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Strings and anything else are stored as text; null is stored as an absent value.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }

    /**
     * Returns the stored value, or defaultObject when the key is unset. The result has the
     * default's type, so callers cast it, e.g. (Boolean) getParam(context, key, true).
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
