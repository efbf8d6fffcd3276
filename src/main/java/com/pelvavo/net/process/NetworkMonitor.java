/*
 * Watches system network changes and turns each one into a delayed validity check. register uses a
 * ConnectivityManager network callback on Android N and later, or a CONNECTIVITY_ACTION receiver
 * on older versions, and both paths end in scheduleCheck. scheduleCheck reuses one static
 * Runnable, cancels any pending run and reposts it one second later on ResourceUtils' handler, so
 * a burst of changes produces a single check. That check reads NetworkUtil.isNetworkValid and
 * reports the result to NetworkStateHandler.
 */
package com.pelvavo.net.process;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.ResourceUtils;

import netstate.NetworkStateHandler;

/**
 * 网络状态监测<br>
 * - 监听系统的网络状态变化<br>
 * - 检测网络连接状态
 */
public class NetworkMonitor {

    /**
     * Created lazily in scheduleCheck and then reused, so removeCallbacks can find the instance
     * that is still pending.
     */
    static Runnable refreshTask;

    /**
     * 注册网络状态监听
     */
    public static void register() {
        final Context context = ResourceUtils.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerNetworkCallback(context);
        } else {
            registerReceiver(context);
        }
    }

    /**
     * 网络变更，触发连接检查
     */
    static void scheduleCheck() {
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    boolean currentNetValid = NetworkUtil.isNetworkValid(ResourceUtils.getAppContext());
                    NetworkStateHandler.getInstance().onNetworkChanged(currentNetValid);
                }
            };
        }
        // Removing first lets repeated calls inside the one-second window push the check back:
        // changes at 0 ms and 600 ms give a single run at about 1600 ms.
        ResourceUtils.getHandler().removeCallbacks(refreshTask);
        ResourceUtils.getHandler().postDelayed(refreshTask, 1000);
    }

    static void registerReceiver(Context context) {
        try {
            final String br_permission;
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 on, the receiver is registered with a permission made of the package
                // name plus ".BROADCAST", so only senders holding it are delivered; below that no
                // permission is required.
                br_permission = ResourceUtils.getContext().getPackageName() + ".BROADCAST";
            } else {
                br_permission = null;
            }
            NetworkChangeReceiver cr = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(cr, filter, br_permission, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static void registerNetworkCallback(Context context) {
        NetworkStateCallback callback = new NetworkStateCallback();
        // 设置NetworkRequest的过程实际上就是通过设置NetworkCapabilities的属性将期望的网络模式告知系统
        NetworkRequest request = new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and then no callback is registered.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, callback);
        }
    }
}
