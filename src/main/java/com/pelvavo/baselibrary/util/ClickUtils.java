package com.pelvavo.baselibrary.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within the given time of the last accepted one is fast.
 */
public final class ClickUtils {

    private static long lastClickTime = -1;

    private ClickUtils() {
    }

    /** True when the last accepted click was less than intervalMs ago; otherwise this click is accepted. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
