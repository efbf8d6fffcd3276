package testing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.net.process.NetworkStateCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.ReaderState;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app (FoApplication from the manifest) against the backend stand-in: started before the
 * application is made, then left as its launcher leaves it, a guest signed in over a network that
 * reaches the internet.
 */
public final class App {

    private App() {
    }

    /** Starts the backend and points the app at it; call before the application is created. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer();
        System.setProperty("novel.baseUrl", server.start());
        return server;
    }

    /** Waits for the app's guest login and returns its account at the backend. */
    public static Store.Account signedIn(BackendServer server) throws InterruptedException {
        // A guest login runs over the screen on top.
        Robolectric.buildActivity(Activity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (callback instanceof NetworkStateCallback) {
                callback.onAvailable(manager.getActiveNetwork());
            }
        }
        // The app checks the network a second after it changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> !UserUtils.getUserId().isEmpty());
        ReaderState.currentIndex = 0;
        return server.store().accounts.get(UserUtils.getUserId());
    }

    /**
     * Runs the main looper, its clock a little ahead each time (answers may come through a short
     * delay), until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
