package com.jalnenor.logmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small preference store; the default value passed to get decides the stored type. */
public final class SpUtils {
    private static final String FILE_NAME = "logmanager";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores an int as int, a Boolean as boolean, anything else as its string form. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Reads an int or a boolean when the default is one, otherwise a string. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs(context).getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        return prefs(context).getString(key, String.valueOf(defaultValue));
    }
}
