package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's screens by class, optionally with one string extra; from a context that is not
 * an activity the screen opens in a new task.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Context context, Class<? extends Activity> screen) {
        startWithExtra(context, screen, null, null);
    }

    /** With key null no extra is added. */
    public static void startWithExtra(Context context, Class<? extends Activity> screen, String key, String value) {
        Intent intent = new Intent(context, screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
