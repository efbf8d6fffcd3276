package com.pelvavo.novel.view.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The app's web pages: the cookies they keep.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /** Forgets the cookies the app's web pages set, e.g. at logout. */
    public static void clearCookies(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.removeAllCookies(null);
        cookies.flush();
    }
}
