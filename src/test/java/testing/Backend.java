package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.pelvavo.baselibrary.util.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import api.ApiConfig;
import api.ApiEndpoints;
import app.login.AccountManager;
import backend.BackendServer;
import backend.Store;

import java.util.function.BooleanSupplier;

/** The tests' link to the backend stand-in: started once per test, with the app pointed at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        ApiConfig.baseUrl = server.start();
        ApiEndpoints.rebuild();
        // For an application created after this (from @BeforeClass): its start reads the setting.
        System.setProperty("novel.baseUrl", ApiConfig.baseUrl);
        return server;
    }

    /**
     * The app's own guest login, as it happens at start: with a screen shown (login needs one),
     * the network becomes usable (the app's network callbacks hear it) and the app logs in to the
     * stand-in. Returns the account.
     */
    public static Store.Account guest(BackendServer server) throws InterruptedException {
        // A new process has no login under way: a retry an earlier test left scheduled went with
        // its main looper, and would leave the app waiting for it.
        AccountManager.getInstance().setLoginInProgress(false);
        Robolectric.buildActivity(Activity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
        // The app checks the network 1 s after it changes and then logs in. The answer is awaited
        // without moving the app's clock, so that its timers (the start's log upload at 10 s) do
        // not depend on how fast the answer comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10_000;
        while (UserUtils.getUserId().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no guest login");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return server.store().accounts.get(UserUtils.getUserId());
    }

    /** Runs the main looper until the condition holds, for answers that arrive from the network. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
