package com.tencent.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application context, kept at start-up for code that has none of its own.
 */
public final class Abase {

    private static Context context;

    private Abase() {
    }

    /** Keeps the context; it is not read here, so this may run before the context is attached. */
    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
