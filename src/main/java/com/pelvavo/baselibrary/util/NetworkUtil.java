/*
 * Two levels of check: isNetworkAvailable and its two aliases ask only whether the active network
 * is connected, while isNetworkValid also needs the system to have confirmed internet access on
 * it; both answer false for a null context.
 */
package com.pelvavo.baselibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as
        // unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The same as isNetworkAvailable. */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The same as isNetworkAvailable. */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Connected through a network that the system found to reach the internet. */
    public static boolean isNetworkValid(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // A network that is lost between these two calls gives null capabilities, and so false.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // INTERNET alone means the network claims internet access; VALIDATED means the system's
        // check reached it, so a connected network without working internet fails here.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
