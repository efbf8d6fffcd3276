package com.pelvavo.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to and from the app's beans.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object, or null when json cannot be parsed as one. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
