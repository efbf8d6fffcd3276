/*
 * Pre-N broadcast receiver that reacts to connectivity broadcasts by asking NetworkMonitor to
 * schedule a delayed connection check; it does no checking itself.
 */
package com.pelvavo.net.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.log.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 网络变化广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private void onConnectivityChanged(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action reaching this receiver is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkMonitor.scheduleCheck();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics SDK's push auto-track helper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Throwables are caught so that a failure while scheduling the check is logged instead of
        // escaping onReceive.
        try {
            onConnectivityChanged(context, intent);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
