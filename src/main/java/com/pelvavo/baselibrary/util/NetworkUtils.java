package com.pelvavo.baselibrary.util;

/**
 * Network state for code without a context of its own.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(ResourceUtils.getContext());
    }

    /** No connection: a failed load is the network's fault rather than the server's. */
    public static boolean isNetworkError() {
        return !isConnected();
    }
}
