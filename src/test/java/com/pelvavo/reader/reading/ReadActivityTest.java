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
import com.pelvavo.net.process.NetworkStateCallback;
import com.pelvavo.novel.R;
import com.pelvavo.reader.adapter.ReadContentAdapter;
import com.pelvavo.reader.reading.widget.ReadPageView;
import com.pelvavo.baselibrary.util.UserUtils;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import shelf.BookShelfManager;
import theme.ReadTheme;

import org.junit.After;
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
import cache.ReadCacheManager;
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
    /** The readers a test opened: closed after it, as leaving them would let them act in the next test. */
    private final java.util.List<ActivityController<ReadActivity>> readers = new java.util.ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        System.setProperty("novel.baseUrl", server.start());
    }

    @After
    public void closeReaders() {
        for (ActivityController<ReadActivity> reader : readers) {
            if (!reader.get().isDestroyed()) {
                reader.pause().stop().destroy();
            }
        }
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
        // A reader left open by an earlier test leaves its fetches marked as running (the
        // process-wide mark a reader clears when it closes).
        ReadCacheManager.getInstance().clear();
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

    /** Opens book 1001 as the shelf does (ReadActivity.launch with the book as the backend gives
     *  it) and waits for its first page. */
    private ActivityController<ReadActivity> open() throws Exception {
        BookInfo book = new BookInfo();
        book.setBook_id("1001");
        book.setCom_book_id(server.store().catalog.book("1001").get("com_book_id").getAsString());
        ReadActivity.launch(host, book);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        readers.add(reader);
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

    /** Volume-key page turns until the reader stands in chapter index (0-based) chapter. */
    private static void turnTo(ActivityController<ReadActivity> reader, int chapter) throws Exception {
        for (int i = 0; i < 40 && pageView(reader).getChapterIndex() < chapter; i++) {
            reader.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            await(() -> page(reader).status == PageData.STATUS_FINISH);
        }
    }

    @Test
    public void scrollModeListsTheChaptersAndScrollsOn() throws Exception {
        ActivityController<ReadActivity> reader = open();
        reader.get().findViewById(R.id.tv_page_scroll).performClick();
        assertEquals(PageAnimMode.SCROLL, AppEnvironment.getInstance().getPageAnimMode());
        RecyclerView list = reader.get().findViewById(R.id.catalog_list);
        ReadContentAdapter adapter = (ReadContentAdapter) list.getAdapter();
        await(() -> list.getVisibility() == View.VISIBLE && adapter.getItemCount() > 1);
        assertEquals("1001-1", adapter.getChapters().get(adapter.getCurrentChapterPosition()).getChapter_id());
        // The book's head page comes first, then its chapters.
        list.scrollToPosition(2);
        await(() -> adapter.getCurrentChapterPosition() == 2);
        assertEquals("1001-2", adapter.getChapters().get(2).getChapter_id());
    }

    /** Opens the catalog and picks the row of chapter index (0-based) chapter. */
    private static void jump(ActivityController<ReadActivity> reader, int chapter) throws Exception {
        // The whole catalogue reaches the page view after the free chapters the book opens with.
        await(() -> pageView(reader).getChapterList().size() == 42);
        reader.get().findViewById(R.id.catalog).performClick();
        await(() -> reader.get().findViewById(R.id.catalog_recycler) != null);
        RecyclerView rows = reader.get().findViewById(R.id.catalog_recycler);
        await(() -> rows.getAdapter().getItemCount() == 42 && rows.findViewHolderForAdapterPosition(chapter) != null);
        rows.findViewHolderForAdapterPosition(chapter).itemView.performClick();
        reader.newIntent(shadowOf(reader.get()).getNextStartedActivity());
        await(() -> pageView(reader).getChapterIndex() == chapter && page(reader).status != PageData.STATUS_LOADING);
    }

    @Test
    public void catalogJumpsToTheChapterChosen() throws Exception {
        ActivityController<ReadActivity> reader = open();
        jump(reader, 2);
        assertEquals(PageData.STATUS_FINISH, page(reader).status);
        assertEquals("1001-3", page(reader).bookChapter.getChapter_id());
    }

    /** Chapter 6 is the first paid one: a guest without it bought gets its lock page, not its text. */
    @Test
    public void aPaidChapterStaysLockedUntilBought() throws Exception {
        ActivityController<ReadActivity> reader = open();
        jump(reader, 5);
        assertEquals(PageData.STATUS_LOCKED, page(reader).status);
        assertEquals("1001-6", page(reader).bookChapter.getChapter_id());
        assertTrue(server.store().accounts.get(UserUtils.getUserId()).bought.isEmpty());
    }

    @Test
    public void settingsChangeFontSpacingBackgroundNightAndBrightness() throws Exception {
        ActivityController<ReadActivity> reader = open();
        AppEnvironment env = AppEnvironment.getInstance();
        int size = env.getFontSize();
        PageData before = page(reader);
        reader.get().findViewById(R.id.tv_font_size_plus).performClick();
        await(() -> page(reader) != before && page(reader).status == PageData.STATUS_FINISH);
        assertEquals(size + 2, env.getFontSize());
        reader.get().findViewById(R.id.tv_spacing_wide).performClick();
        assertEquals(1.0f, env.getLineSpacingRatio(), 0.001f);
        reader.get().findViewById(R.id.iv_bg3).performClick();
        ReadTheme day = env.getReadTheme();
        reader.get().findViewById(R.id.night_img).performClick();
        assertTrue(env.isNightMode());
        assertEquals(ReadTheme.NIGHT, env.getReadTheme());
        reader.get().findViewById(R.id.night_img).performClick();
        assertEquals(day, env.getReadTheme());
        ((SeekBar) reader.get().findViewById(R.id.sb_brightness)).setProgress(40);
        assertEquals(40, env.getBrightness());
        assertEquals(40 / 255f, reader.get().getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void addsTheBookToTheShelfHereAndOnTheBackend() throws Exception {
        ActivityController<ReadActivity> reader = open();
        ReadPageView view = pageView(reader);
        tap(view, view.getWidth() / 2f);
        assertEquals(View.VISIBLE, reader.get().findViewById(R.id.catalog_image).getVisibility());
        reader.get().findViewById(R.id.catalog_image).performClick();
        BookInfo book = new BookInfo();
        book.setBook_id("1001");
        assertTrue(BookShelfManager.getInstance().isInShelf(book));
        await(() -> server.store().accounts.get(UserUtils.getUserId()).shelf.contains("1001"));
    }

    @Test
    public void progressIsSavedOnLeavingAndRestoredOnReturn() throws Exception {
        ActivityController<ReadActivity> reader = open();
        turnTo(reader, 1);
        String at = at(pageView(reader));
        reader.pause().stop().destroy();
        ActivityController<ReadActivity> again = open();
        assertEquals(at, at(pageView(again)));
        assertEquals("1001-2", page(again).bookChapter.getChapter_id());
    }

    /** In scroll mode a paid chapter the guest has not bought shows the pay view in its place. */
    @Test
    public void scrollModeShowsThePayViewOnAPaidChapter() throws Exception {
        ActivityController<ReadActivity> reader = open();
        reader.get().findViewById(R.id.tv_page_scroll).performClick();
        RecyclerView list = reader.get().findViewById(R.id.catalog_list);
        ReadContentAdapter adapter = (ReadContentAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 6);
        list.scrollToPosition(6);
        await(() -> list.findViewHolderForAdapterPosition(6) != null
                && list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.read_pay_view).getVisibility() == View.VISIBLE);
        assertEquals("1001-6", adapter.getChapters().get(6).getChapter_id());
    }
}
