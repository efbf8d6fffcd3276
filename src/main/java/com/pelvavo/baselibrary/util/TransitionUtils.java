package com.pelvavo.baselibrary.util;

import android.app.Activity;

/**
 * The animations of a screen change, set right after startActivity or finish.
 */
public final class TransitionUtils {

    private TransitionUtils() {
    }

    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
