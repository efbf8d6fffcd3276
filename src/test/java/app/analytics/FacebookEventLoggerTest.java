package app.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.ui.pay.PayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Store;
import testing.Backend;

/**
 * The Facebook events of a user who came from an ad's web page go to the backend's relay (with
 * the ad's cookie) instead of the SDK: here the top-up screen's exposure.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookEventLoggerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void aWebDeepLinkUsersPageExposureGoesToTheRelay() throws Exception {
        // The link an earlier start opened the app with, as the deep links keep it.
        PrefUtils.putString("web_deep_link_uri", "https://apps.books.example/deeplink?book=1001&cookie_id=c-9");
        Store.Account account = Backend.guest(server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PayActivity.start(host);
        Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        Backend.await(() -> server.store().facebookEvents.stream().anyMatch(event ->
                "fb_page_recharge_expose".equals(event.get("event_name"))
                        && account.id.equals(event.get("account_id"))
                        && event.get("event_data").contains("top_up")));
    }
}
