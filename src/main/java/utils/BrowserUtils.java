package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.tencent.common.util.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.login.AccountManager;
import http.ResultCallback;
import router.ArouterNavigator;

/**
 * Helpers of the app's screens: opening web pages and sharing, the system bars, notification
 * state, and numbers, sizes and times as screens show them.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    // ---- web pages and sharing ----

    /** Opens a web address in the browser; nothing happens without one or without a browser. */
    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Context context = activity;
        if (context == null) {
            context = ResourceUtils.getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can show the page.
        }
    }

    /** Opens the terms of service in the browser. */
    public static void openBrowser(Activity activity) {
        openUrl(activity, ArouterNavigator.getTermsUrl());
    }

    /** Shares the app: its name and its store page, through the apps the user picks. */
    public static void open(Context context) {
        String text = AppConfig.getAppName(context) + " https://play.google.com/store/apps/details?id="
                + context.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can share text.
        }
    }

    /**
     * The settings' account button (see getAccountActionText): a guest is taken to the login
     * screen; an account is signed out on the backend and in the app, which carries on as a guest
     * again. A screen that is a ResultCallback hears of the sign-out through onResult.
     */
    public static void signOut(Activity activity) {
        if (!AccountManager.getInstance().isLoginAccount()) {
            ArouterNavigator.navigate("/app/login/LoginActivity");
            return;
        }
        new LoginPresenter().logOut();
        AccountManager.getInstance().logout();
        AccountManager.getInstance().checkLogin();
        if (activity instanceof ResultCallback) {
            ((ResultCallback) activity).onResult(null);
        }
    }

    /** "Sign out" for an account, "Log in" for a guest. */
    public static String getAccountActionText() {
        boolean account = PreferencesUtil.get("KEY_LOGIN_ACCOUNT", false);
        return getString(account ? R.string.utils_sign_out : R.string.utils_log_in);
    }

    // ---- system bars and notifications ----

    /** Lets the screen's content reach under the status and navigation bars. */
    public static void attach(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** The colours of the status and navigation bars (0: see-through). */
    public static void setBarColors(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /** Whether the user lets the app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---- values as screens show them ----

    /** Counts in short form: 999, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 999_950) {
            return shortForm(count / 1000.0) + "K";
        }
        return shortForm(count / 1_000_000.0) + "M";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    private static String shortForm(double value) {
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** A time in milliseconds in the given pattern, e.g. "yyyy-MM-dd". */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(ResourceUtils.getContext(), dp);
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static Context getAppContext() {
        return ResourceUtils.getAppContext();
    }
}
