package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ui.annotations.StatusBarStyle;

/**
 * The status bar: see-through over the content, with light or dark icons.
 */
public final class StatusBarUtil {

    /** Status bar styles a screen can ask for (see setStatusBar). */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_LIGHT_ICONS = 1;
    public static final int STYLE_DARK_ICONS = 2;

    private StatusBarUtil() {
    }

    /** Makes the bar see-through with light or dark icons; STYLE_NONE leaves it as it is. */
    public static void setStatusBar(Activity activity, int style) {
        if (style != STYLE_NONE) {
            setTransparent(activity);
            setDarkMode(activity, style == STYLE_LIGHT_ICONS);
        }
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark mode: light icons on a dark bar; otherwise dark icons. */
    public static void setDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Styles the bar for the page on show: full screen or not, and see-through or the theme's own
     * bar colour. Without a style the bar stays as it is.
     */
    public static void setStatusBar(Activity activity, StatusBarStyle style) {
        if (activity == null || style == null) {
            return;
        }
        Window window = activity.getWindow();
        if (style.isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (style.transparencyBar()) {
            setTransparent(activity);
            setDarkMode(activity, false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
            window.setStatusBarColor(a.getColor(0, Color.BLACK));
            a.recycle();
        }
    }
}
