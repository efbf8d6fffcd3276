package com.pelvavo.baselibrary.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application, its main-thread handler and its resources.
 */
public final class ResourceUtils {

    public static Application application;
    private static Handler handler;

    private ResourceUtils() {
    }

    /** Called from attachBaseContext: it keeps references only, and reads nothing yet. */
    public static void init(Application app, Handler mainHandler) {
        application = app;
        handler = mainHandler;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
