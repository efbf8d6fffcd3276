/*
 * Runs the start-up chain from the launcher intent, through the splash, to the ad screen, with a
 * local backend supplying the banners. It then advances the main looper's clock to drive the
 * countdown. One test lets the countdown run out and checks that the main screen starts and the
 * banner index moves on. The other leaves the ad mid-countdown and checks that no main screen is
 * ever started. The shared startToAd helper captures the intent the splash starts, and each test
 * builds the ad screen from that intent.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvavo.novel.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import book.BookUtil;
import testing.Backend;

/**
 * The start-up ad: the launcher hands the backend's start-up banners to it, it shows one with a
 * countdown, and when the countdown ends the main screen opens; the next start shows the next
 * banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void theAdCountsDownToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ad is built from this intent so that it receives whatever the splash put into it.
        Intent toAd = startToAd(app);

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // the first start-up banner: a book card of the catalogue's book 1004
        assertEquals(server.store().catalog.book("1004").get("title").getAsString(),
                ((TextView) ad.findViewById(R.id.tv_book_title)).getText().toString());
        // The countdown starts at 5. After 3 seconds of looper time it reads "Skip 2", and another
        // 3 seconds (6 in all) take it past zero.
        assertEquals("Skip 5", ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());
        // idleFor advances Robolectric's main-looper clock and runs the tasks due within that
        // span, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Skip 2", ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After 6 seconds the countdown is over: the ad is finishing, and the activity it started
        // is MainActivity.
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An index of 1 after this first start means the next start-up will pick the following
        // banner.
        assertEquals(1, BookUtil.getBannerIndex());
    }

    @Test
    public void leavingTheAdDuringItsCountdownOpensNoMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent toAd = startToAd(app);

        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, toAd).setup();
        // Two seconds in, the countdown is still running when the user backs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.get().onBackPressed();
        // The ad is destroyed and then 6 more seconds of looper time pass. That is more than the 3
        // seconds left of the 5-second countdown, so any countdown still running would have fired
        // by now.
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Drains every started intent queued on the application. Any one aimed at MainActivity
        // fails the test, and an empty queue passes.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** Starts the app through its launcher and returns the intent with which the splash opens the ad. */
    private static Intent startToAd(Application app) throws Exception {
        // The launcher intent comes from the package manager, so the manifest's launcher entry
        // decides which screen opens first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash is annotated full-screen.
        assertTrue((splash.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The splash starts the ad asynchronously. The test peeks, so nothing is consumed while
        // polling, and takes the intent only once one is queued.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toAd = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        return toAd;
    }
}
