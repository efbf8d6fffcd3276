package com.pelvavo.baselibrary.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Ids of this device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Settings.Secure.ANDROID_ID, or null when the system has none. */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(ResourceUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? null : id;
    }

    /** The hardware serial number, or null when it is unknown or the app may not read it. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceSerial() {
        String serial;
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            serial = null;
        }
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? null : serial;
    }
}
