package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Ties a screen's tracked views to the screen, for the analytics of their clicks.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void bind(View view) {
        if (view != null && view.getContext() instanceof Activity) {
            SensorsDataAPI.sharedInstance().setViewActivity(view, (Activity) view.getContext());
        }
    }
}
