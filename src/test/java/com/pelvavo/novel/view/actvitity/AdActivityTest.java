package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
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
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toAd = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // the first start-up banner: a book card of the catalogue's book 1004
        assertEquals(server.store().catalog.book("1004").get("title").getAsString(),
                ((TextView) ad.findViewById(R.id.tv_book_title)).getText().toString());
        assertEquals("Skip 5", ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Skip 2", ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, BookUtil.getBannerIndex());
    }
}
