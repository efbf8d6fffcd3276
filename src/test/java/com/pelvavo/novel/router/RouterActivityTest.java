/*
 * Feeds RouterActivity two VIEW intents in turn: a "router" scheme link and an https link. For
 * each one, the router must finish at once. The test waits until the application has recorded a
 * started activity, then checks that the route opened MainActivity and that the web link was
 * passed on as a VIEW intent with the same data.
 */
package com.pelvavo.novel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelvavo.novel.view.actvitity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import testing.Backend;

/** Links from other apps: a route link opens its screen, a web link the browser; none stays. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server serves the whole class; the routing path may need it through interceptors.
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void aLinkOpensWhatItNames() throws Exception {
        String[] links = {"router://novel/app/main/MainActivity", "https://example.com/event"};
        for (String link : links) {
            RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            // The router finishes during setup itself, before anything it starts has arrived.
            assertTrue(router.isFinishing());
            // a route goes through ARouter's interceptors, off the main thread, then back to it
            Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // Taking the intent removes it, so on the next pass the wait only sees the intent from
            // the next link.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Links are told apart by scheme prefix: a route must resolve to the main screen, and
            // anything else must be handed on unchanged.
            if (link.startsWith("router")) {
                assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(link, opened.getDataString());
            }
        }
    }
}
