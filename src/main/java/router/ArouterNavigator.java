package router;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvavo.baselibrary.util.AppConfig;

import java.util.Locale;

import api.ApiConfig;
import app.cache.CacheManager;
import build.BuildFlags;
import utils.LanguageUtil;

/**
 * Ways into the app's screens and its web pages: ARouter paths, in-app route links, and the
 * addresses of the terms and contact pages.
 */
public final class ArouterNavigator {

    private ArouterNavigator() {
    }

    /** Opens the screen registered under an ARouter path, e.g. "/app/login/LoginActivity". */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * The in-app route a link stands for: the link itself when it uses the app's own scheme
     * (BuildFlags.router), otherwise null.
     */
    public static String buildRoute(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(BuildFlags.router)) {
            return null;
        }
        return BuildFlags.router.equalsIgnoreCase(Uri.parse(url).getScheme()) ? url : null;
    }

    /** The terms of service, for the user's region and language. */
    public static String getTermsUrl() {
        return ApiConfig.baseUrl + "static/pt/" + AppConfig.getCountryCode().toLowerCase(Locale.ROOT)
                + "/" + LanguageUtil.getCurrentLanguage() + "/terms_of_service.html";
    }

    /** The page for contacting the app's support. */
    public static String getUrl() {
        return CacheManager.hostUrl + "app/contact";
    }
}
