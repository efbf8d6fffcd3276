// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

/**
 * DBFlow's logger: writes to logcat under the tag "FlowLog".
 */
public final class FlowLog {

    public static final String TAG = "FlowLog";

    public enum Level {
        V, D, I, W, E, WTF
    }

    private FlowLog() {
    }

    public static void log(Level level, String message) {
        log(level, message, null);
    }

    public static void log(Level level, String message, Throwable throwable) {
        // Every level reaches logcat here; DBFlow drops messages below its minimum level, which is
        // E by default.
        switch (level) {
            case V:
                Log.v(TAG, message, throwable);
                break;
            case D:
                Log.d(TAG, message, throwable);
                break;
            case I:
                Log.i(TAG, message, throwable);
                break;
            case W:
                Log.w(TAG, message, throwable);
                break;
            case E:
                Log.e(TAG, message, throwable);
                break;
            default:
                Log.wtf(TAG, message, throwable);
                break;
        }
    }
}
