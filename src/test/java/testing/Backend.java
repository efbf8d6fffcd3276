package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ApiConfig;
import api.ApiEndpoints;
import backend.BackendServer;

import java.util.function.BooleanSupplier;

/** The tests' link to the backend stand-in: started once per test, with the app pointed at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        ApiConfig.baseUrl = server.start();
        ApiEndpoints.rebuild();
        return server;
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
