package intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import app.deeplink.DeepLinkManager;
import app.log.Logger;
import build.BuildFlags;

/**
 * Opens links: the app's own route links (scheme "router", e.g. router://novel/app/book/...,
 * whose path is an ARouter path; router://novel/read/&lt;book id&gt; opens the reader) in the app,
 * web links in the browser.
 */
public final class IntentUtils {

    /** The start of the app's route links; a path follows, e.g. "/app/main/MainActivity". */
    public static final String SCHEME_PREFIX = "router://novel";
    /** The start of the app's route links, ending in a slash, e.g. SCHEME + "read/1U123". */
    public static final String SCHEME = SCHEME_PREFIX + "/";
    /** Where a reader link came from, as DeepLinkManager counts it: a link the app was given. */
    private static final int OPEN_SOURCE_INTENT = 4;

    /** The app's manifest meta-data (start-up sets it); "router" names the route links' scheme. */
    public static Bundle config;

    private IntentUtils() {
    }

    /** Opens a route link in the app, another link in the browser. */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        if (!openRoute(context, isRoute(Uri.parse(url)) ? url : null) && url.startsWith("http")) {
            openBrowser(context, url);
        }
    }

    /** The same as open. */
    public static void start(Context context, String url) {
        open(context, url);
    }

    /** Opens a link the app was started with: a reader link, another route, or a web page. */
    public static void route(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        List<String> segments = uri.getPathSegments();
        if (isRoute(uri) && segments.size() == 2 && "read".equals(segments.get(0))) {
            DeepLinkManager.getInstance().startReadActivityFromRouter(activity, uri, segments.get(1),
                    OPEN_SOURCE_INTENT);
        } else {
            open(activity, uri.toString());
        }
    }

    /** Opens the screen a route link names; false when it names none (or route is null). */
    public static boolean openRoute(Context context, String route) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        boolean[] found = {false};
        try {
            ARouter.getInstance().build(Uri.parse(route)).navigation(context, new NavCallback() {
                @Override
                public void onFound(Postcard postcard) {
                    found[0] = true;
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (RuntimeException e) {
            Logger.error(e);
        }
        return found[0];
    }

    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }

    private static boolean isRoute(Uri uri) {
        String scheme = config != null ? config.getString("router", BuildFlags.router) : BuildFlags.router;
        return uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(scheme);
    }
}
