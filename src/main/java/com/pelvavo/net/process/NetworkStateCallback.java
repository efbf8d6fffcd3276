/*
 * Network callback that forwards only real changes in validity to NetworkMonitor. It records
 * isNetworkValid when constructed, and onAvailable and onLost each read it again. When the new
 * value differs from the saved one, it stores the new value and calls scheduleCheck. Capability
 * changes and onUnavailable do nothing beyond the superclass.
 */
package com.pelvavo.net.process;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.log.Logger;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.ResourceUtils;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Last validity seen, seeded in the constructor so the first callback compares against the
     * state at registration time.
     */
    private boolean savedNetValid;

    public NetworkStateCallback() {
        savedNetValid = NetworkUtil.isNetworkValid(ResourceUtils.getAppContext());
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        boolean currentNetValid = NetworkUtil.isNetworkValid(ResourceUtils.getAppContext());
        Logger.log("NetworkCallbackImpl", "onAvailable, currentNetValid:" + currentNetValid + ", savedNetValid:" + savedNetValid);
        // Example: saved is true and onLost reads false, so saved becomes false and a check is
        // scheduled; a second onLost that still reads false schedules nothing.
        if (currentNetValid != savedNetValid) {
            savedNetValid = currentNetValid;
            NetworkMonitor.scheduleCheck();
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        boolean currentNetValid = NetworkUtil.isNetworkValid(ResourceUtils.getAppContext());
        Logger.log("NetworkCallbackImpl", "onLost, currentNetValid:" + currentNetValid + ", savedNetValid:" + savedNetValid);
        if (currentNetValid != savedNetValid) {
            savedNetValid = currentNetValid;
            NetworkMonitor.scheduleCheck();
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }
}
