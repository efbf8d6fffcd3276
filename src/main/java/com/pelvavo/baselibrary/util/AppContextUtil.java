package com.pelvavo.baselibrary.util;

import android.content.Context;

/**
 * The application context, for code that has no other.
 */
public final class AppContextUtil {

    private AppContextUtil() {
    }

    public static Context getContext() {
        return ResourceUtils.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
