package com.pelvavo.reader.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.github.bean.database.table.BookInfo;
import com.github.bean.enumclz.PageAnimMode;
import com.github.bean.reader.PageData;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.net.process.NetworkStateCallback;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.widget.ReadPageView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import config.AppEnvironment;

/**
 * The reader as the app opens it (ReadActivity's launcher, then the intent it started), against
 * the backend stand-in's book 1001 (42 chapters, 5 free).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    private static BackendServer server;
    /** The screen the reader is opened from. */
    private Activity host;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        System.setProperty("novel.baseUrl", server.start());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /** Logs in as a guest on a network that reaches the internet, as the app does with a screen up. */
    @Before
    public void logIn() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (callback instanceof NetworkStateCallback) {
                callback.onAvailable(manager.getActiveNetwork());
            }
        }
        await(() -> !UserUtils.getUserId().isEmpty());
    }

    /** Opens book 1001 as the shelf does (ReadActivity.launch) and waits for its first page. */
    private ActivityController<ReadActivity> open() throws Exception {
        BookInfo book = new BookInfo();
        book.setBook_id("1001");
        ReadActivity.launch(host, book);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        await(() -> page(reader) != null && page(reader).status == PageData.STATUS_FINISH);
        return reader;
    }

    private static ReadPageView pageView(ActivityController<ReadActivity> reader) {
        return reader.get().findViewById(R.id.page_view);
    }

    private static PageData page(ActivityController<ReadActivity> reader) {
        return pageView(reader).getCurPage();
    }

    private static void tap(ReadPageView view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the app's clock and lets the backend's answers arrive until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Where the page view stands: chapter index and page number. */
    private static String at(ReadPageView view) {
        return view.getChapterIndex() + ":" + view.getPageNumber();
    }

    @Test
    public void readsChapterOneAndTurnsPagesInEachFlipMode() throws Exception {
        ActivityController<ReadActivity> reader = open();
        ReadPageView view = pageView(reader);
        assertEquals("1001-1", page(reader).bookChapter.getChapter_id());
        assertTrue(String.join("", page(reader).lines).contains("The Moonlit Contract - Chapter 1"));

        for (int id : new int[]{R.id.tv_page_cover, R.id.tv_page_simulation}) {
            reader.get().findViewById(id).performClick();
            String start = at(view);
            tap(view, view.getWidth() - 5);
            String next = at(view);
            assertTrue(start + " then " + next, next.compareTo(start) > 0);
            tap(view, 5);
            assertEquals(start, at(view));
        }
        assertEquals(PageAnimMode.SIMULATION, AppEnvironment.getInstance().getPageAnimMode());
        // The volume keys turn pages too, and the chapters after the first come as they are reached.
        for (int i = 0; i < 12 && view.getChapterIndex() < 1; i++) {
            reader.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        await(() -> page(reader).status == PageData.STATUS_FINISH);
        assertEquals("1001-2", page(reader).bookChapter.getChapter_id());
    }
}
