package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.deeplink.DeepLinkManager;
import app.log.Logger;
import intent.IntentUtils;
import utils.LanguageUtil;

/**
 * The app's own activity callbacks: each screen is shown in the language the user chose, and its
 * life is logged. The first screen of the process is the app's launch: its link (if any) goes to
 * the deep links.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private boolean launched;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LanguageUtil.applyLanguage(activity);
        if (!launched) {
            launched = true;
            // A route link (router://novel/...) is opened by the router screen itself.
            String link = activity.getIntent().getDataString();
            DeepLinkManager.getInstance().onLaunch(link != null && link.startsWith(IntentUtils.SCHEME_PREFIX) ? null : link);
        }
        Logger.debug("Lifecycle", activity.getClass().getSimpleName() + " created");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.debug("Lifecycle", activity.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.debug("Lifecycle", activity.getClass().getSimpleName() + " destroyed");
    }
}
