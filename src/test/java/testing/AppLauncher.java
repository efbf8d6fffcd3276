package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.AdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.login.AccountManager;
import navigation.TabRegistry;

/**
 * Starts the app as a user does: the manifest's launcher activity from the launch intent, which
 * logs a new install in as a guest and then asks for the main screen (through the start-up ad,
 * which it skips); that screen is opened as the system would open it.
 */
public final class AppLauncher {

    /** What a caller prepares once the guest exists and before the main screen opens. */
    public interface BeforeMain {
        void prepare(String accountId) throws Exception;
    }

    private AppLauncher() {
    }

    public static ActivityController<? extends Activity> launch(BeforeMain beforeMain) throws Exception {
        // A new process: no main screen of an earlier test keeps its selected tab, nor is a login
        // under way (Backend.guest).
        TabRegistry.currentIndex = -1;
        AccountManager.getInstance().setLoginInProgress(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (!launcher.isFinishing()) {
            throw new AssertionError("the launcher stays after handing over");
        }
        if (next.getComponent().getClassName().endsWith(".AdActivity")) {
            // the start-up ad the backend has: skipped, as a user taps its skip label
            Activity ad = Robolectric.buildActivity(AdActivity.class, next).setup().get();
            ad.findViewById(R.id.tv_skip).performClick();
            next = shadowOf(app).getNextStartedActivity();
        }
        beforeMain.prepare(UserUtils.getUserId());
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }
}
