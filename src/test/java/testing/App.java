package testing;

import android.os.Looper;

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
        return Backend.start();
    }

    /** Waits for the app's guest login and returns its account at the backend. */
    public static Store.Account signedIn(BackendServer server) throws InterruptedException {
        Store.Account account = Backend.guest(server);
        ReaderState.currentIndex = 0;
        return account;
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
