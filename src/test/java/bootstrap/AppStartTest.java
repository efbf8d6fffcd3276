/*
 * Runs the real application start under Robolectric with novel.baseUrl pointing at a local
 * backend, then checks the start's side effects and the guest login. Each test gets a fresh host
 * activity, a cleared login-in-progress flag and a validated network. setNetwork fakes both the
 * capabilities the app reads and the calls its network callbacks receive. await advances the main
 * looper's fake clock while giving the backend real time to answer.
 */
package bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.bean.database.AppDatabase;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.widget.CustomRefreshFooter;
import com.pelvavo.net.process.NetworkStateCallback;
import com.pelvavo.novel.app.FoApplication;
import com.pelvavo.novel.view.actvitity.MainActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiEndpoints;
import app.login.AccountManager;
import backend.BackendServer;
import backend.Store;

/**
 * The application starts for real (FoApplication from the manifest) against the backend
 * stand-in, which the setting novel.baseUrl points it at, and logs in as a guest once the
 * network is there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static BackendServer server;
    private Activity host;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        // The property is set before any test, so the application Robolectric creates for each
        // test reads the backend's address during its start.
        System.setProperty("novel.baseUrl", server.start());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /** The screen a login needs, and a network the system found to reach the internet. */
    @Before
    public void setUp() {
        // No login under way either (Backend.guest).
        app.login.AccountManager.getInstance().setLoginInProgress(false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        setNetwork(true);
    }

    @Test
    public void startUpRunsEveryStepAndLogsInAsGuest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FoApplication);
        assertEquals(server.baseUrl() + "guest/login", ApiEndpoints.guestLogin);
        // Reads EventBus's private indexCount, which must show exactly one subscriber index added
        // to the default bus during start.
        assertEquals(1, field(EventBus.getDefault(), "indexCount"));
        assertTrue(FlowManager.getDatabase(AppDatabase.class).getWritableDatabase() != null);
        // ARouter's compiler made the route table from MainActivity's @Route, and the start
        // registered it: the path resolves to the screen.
        Postcard route = ARouter.getInstance().build("/app/main/MainActivity");
        // completion fills in the postcard's destination from the route table the start
        // registered.
        LogisticsCenter.completion(route);
        assertEquals(MainActivity.class, route.getDestination());
        SmartRefreshLayout list = new SmartRefreshLayout(host);
        host.setContentView(list);
        // A new SmartRefreshLayout picks up the default footer the start installed, so the footer
        // type shows that step ran.
        assertTrue(list.getRefreshFooter() instanceof CustomRefreshFooter);

        // The guest login runs in the background once the network is valid; the stored user id
        // turns non-empty when it has finished.
        await(() -> !UserUtils.getUserId().isEmpty());

        Store.Account account = server.store().accounts.get(UserUtils.getUserId());
        assertNotNull(account);
        // The token and account id kept on the device must be the ones the backend issued.
        assertEquals(account.token, UserUtils.getToken());
        assertEquals(account.id, AccountManager.getInstance().getUser().account_id);
    }

    @Test
    public void whenTheNetworkReturnsASignedOutAppLogsInAgain() throws Exception {
        await(() -> !UserUtils.getUserId().isEmpty());
        String first = UserUtils.getUserId();
        // Logging out clears the stored user; the dropped network and 2 s of fake time let the app
        // see the loss before the network returns.
        AccountManager.getInstance().logout();
        setNetwork(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        setNetwork(true);
        await(() -> !UserUtils.getUserId().isEmpty());

        // The backend hands this device's second guest login the same account, so the id matches
        // the first.
        assertEquals(first, UserUtils.getUserId());
        assertNotEquals("", UserUtils.getToken());
    }

    /** Switches the active network's internet access, and tells the app's network callbacks. */
    private static void setNetwork(boolean valid) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object has none; only a valid network gets internet and validated,
        // which together mark a network that reaches the internet.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (valid) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Only the app's NetworkStateCallback instances are called here; any other registered
        // callbacks are left alone.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (callback instanceof NetworkStateCallback) {
                if (valid) {
                    callback.onAvailable(manager.getActiveNetwork());
                } else {
                    callback.onLost(manager.getActiveNetwork());
                }
            }
        }
    }

    /** Lets the app's clock and the backend's answers run until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The 10 s limit is real time, while each round advances the fake clock by 500 ms and then
        // sleeps 20 ms so the backend and HTTP client can answer. The condition is checked after
        // each round, so at least one round runs, and a round past the deadline fails even if the
        // condition now holds.
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        } while (!condition.getAsBoolean());
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
