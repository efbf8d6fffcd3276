/*
 * Typed wrappers that forward each key and its default to PreferencesUtil's overloaded get and
 * put, with the overload chosen by the Java type of the value.
 */
package com.pelvavo.baselibrary.util;

import com.tencent.common.util.PreferencesUtil;

/**
 * Typed reads and writes of the app's stored settings; the same store as PreferencesUtil.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    /**
     * def is handed on unchanged as PreferencesUtil's default.
     */
    public static boolean getBoolean(String key, boolean def) {
        return PreferencesUtil.get(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        PreferencesUtil.put(key, value);
    }

    public static String getString(String key, String def) {
        return PreferencesUtil.get(key, def);
    }

    /**
     * A null value is passed through to the store as it is.
     */
    public static void putString(String key, String value) {
        PreferencesUtil.put(key, value);
    }

    public static int getInt(String key, int def) {
        return PreferencesUtil.get(key, def);
    }

    public static void putInt(String key, int value) {
        PreferencesUtil.put(key, value);
    }

    public static long getLong(String key, long def) {
        return PreferencesUtil.get(key, def);
    }

    public static void putLong(String key, long value) {
        PreferencesUtil.put(key, value);
    }
}
