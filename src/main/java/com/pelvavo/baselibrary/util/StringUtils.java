package com.pelvavo.baselibrary.util;

import android.view.KeyEvent;

/**
 * Readable names of event constants, for logs.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The name of a KeyEvent action, e.g. "ACTION_DOWN", or its number when unknown. */
    public static String actionToString(int action) {
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case KeyEvent.ACTION_UP:
                return "ACTION_UP";
            case KeyEvent.ACTION_MULTIPLE:
                return "ACTION_MULTIPLE";
            default:
                return String.valueOf(action);
        }
    }
}
