package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import build.BuildFlags;

/**
 * The app as a whole: its package, name, version and start, and the device's region, language
 * and ids as the app reports them.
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

    /** The app's manifest meta-data (e.g. "router", the scheme of its route links); empty if none. */
    public static Bundle getConfig() {
        try {
            Context context = ResourceUtils.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getPackageName() {
        return ResourceUtils.getContext().getPackageName();
    }

    /** The product code of this app among the maker's apps (the build's appCode). */
    public static String getProductId() {
        return BuildFlags.appCode;
    }

    /** The build's version name, or the installed package's before the build flags are set. */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(BuildFlags.versionName)) {
            return BuildFlags.versionName;
        }
        try {
            Context context = ResourceUtils.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's label, e.g. "Reader". */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The Google advertising id that device start-up stored, or "". */
    public static String getGaid() {
        return PreferencesUtil.get("ga_id", "");
    }

    /** The id that device start-up chose for this device and stored, or "" before it has. */
    public static String getDeviceId() {
        return PreferencesUtil.get("device_id", "");
    }

    /** An id for this installation of the app, made once and kept. */
    public static String getInstanceId() {
        String id = PreferencesUtil.get("instance_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferencesUtil.put("instance_id", id);
        }
        return id;
    }

    /** The device's language code, e.g. "en", whatever language the app shows. */
    public static String getDefaultLanguage() {
        return systemLocale().getLanguage();
    }

    /** Stores the language the user chose for the app; LanguageUtil applies it. */
    public static void setLanguage(String languageCode) {
        PreferencesUtil.put("language_set", languageCode == null ? "" : languageCode);
    }

    /** The upper-case country code of the SIM, else of the network, else of the device locale. */
    public static String getCountryCode() {
        Context context = ResourceUtils.getContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = systemLocale().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    /** The device locale as a language tag, e.g. "en-US". */
    public static String getLanguageAndCountryCode() {
        return systemLocale().toLanguageTag();
    }

    /** The device's time zone id, e.g. "Europe/Paris". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
