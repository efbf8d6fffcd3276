package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The app as a whole: its package and its start.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** Starts the app again from its launcher, in a task of its own, and closes this screen. */
    public static void relaunch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
