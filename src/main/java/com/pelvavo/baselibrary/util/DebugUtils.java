package com.pelvavo.baselibrary.util;

import android.os.StrictMode;

/**
 * The debug switch of a build: in debug, disk and network work on the main thread and leaked
 * resources are logged.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static void setDebug(boolean debug) {
        if (debug) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        } else {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }
}
