/*
 * Every call opens the private novel_prefs file through ResourceUtils' context. put chooses the
 * typed setter from the value's runtime class, and get chooses the typed getter from the default's
 * runtime class. get returns the default at once when the key is missing.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavo.baselibrary.util.ResourceUtils;

/**
 * The app's stored settings, one value per key; the type of the default decides the type read.
 */
public final class PreferencesUtil {

    static final String FILE = "novel_prefs";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return ResourceUtils.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored as its String form. A null value removes
            // the key, since SharedPreferences treats putString with null as remove.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right afterwards sees the new value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) def));
        } else if (def instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) def));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) def));
        } else if (def instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) def));
        }
        // A String or null default reads the key as a string. If the stored type differs from the
        // default's, the typed getters throw ClassCastException, as SharedPreferences does.
        return (T) prefs.getString(key, (String) def);
    }
}
