/*
 * Entry activity for links from other apps. It hands the launching intent's data URI to
 * IntentUtils.route and finishes at once, so it shows no screen of its own.
 */
package com.pelvavo.novel.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import intent.IntentUtils;

/**
 * app间跳转专用
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtils.route(this, getIntent().getData());
        // Finishing right after routing keeps this activity out of the back stack.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a live instance is only reported to push tracking. It is not
        // routed.
        PushAutoTrackHelper.onNewIntent(RouterActivity.this, intent);
    }
}
