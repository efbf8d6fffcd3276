package com.pelvavo.baselibrary.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import lifecycle.ActivityStack;

/**
 * The application, its main-thread handler and its resources, and which book the reader shows.
 */
public final class ResourceUtils {

    public static Application application;
    private static Handler handler;
    private static volatile String readingBookId = "";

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

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /** Drops every task still waiting on the main-thread handler. */
    public static void removeAll() {
        getHandler().removeCallbacksAndMessages(null);
    }

    /** The book the reader shows; "" (or null) when the reader closes. */
    public static void saveBookId(String bookId) {
        readingBookId = bookId == null ? "" : bookId;
    }

    public static String getReadingBookId() {
        return readingBookId;
    }

    public static boolean isReadingBook(String bookId) {
        return !TextUtils.isEmpty(bookId) && bookId.equals(readingBookId);
    }

    public static boolean isReadPageShowing() {
        return !TextUtils.isEmpty(readingBookId);
    }

    /** True when none of the app's screens is started. */
    public static boolean isAppInBackground() {
        return ActivityStack.getInstance().isAppInBackground();
    }
}
