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

import com.github.bean.database.table.BookChapter;
import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadingRecord;
import com.github.bean.database.table.RechargeFailOrder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.github.bean.enumclz.PageAnimMode;
import com.github.bean.reader.PageData;
import com.pelvavo.net.process.NetworkStateCallback;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.ReadLastUiActivity;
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
import backend.Catalog;
import backend.Store;
import com.google.gson.JsonObject;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.tencent.common.util.PreferencesUtil;
import app.config.ReaderState;
import bootstrap.RuntimeFlags;
import com.pelvavo.ui.download.DownloadOrPurchaseActivity;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.read.ReadPayView;
import testing.Backend;
import testing.PaidPlay;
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
        server = Backend.start();
    }

    @After
    public void closeReaders() {
        PaidPlay.uninstall();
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
        // No login under way either (Backend.guest).
        app.login.AccountManager.getInstance().setLoginInProgress(false);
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
        // A new process: no login prompt answered yet, nor an earlier test's fetch still to land; and
        // the database, which outlives a test in this JVM, without an earlier test's reading record,
        // unpaid order or catalogue (whose text urls are that test's account's).
        okhttp3.Dispatcher calls = http.HttpManager.getInstance().getClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeFlags.enabled = true;
        RuntimeFlags.tags.clear();
        SQLite.delete(BookChapter.class).execute();
        SQLite.delete(ReadingRecord.class).execute();
        SQLite.delete(RechargeFailOrder.class).execute();
        // Nor a last click: the clock starts over with each test, the guard's static time does not.
        java.lang.reflect.Field lastClick = com.pelvavo.baselibrary.util.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
    }

    private static Store.Account account() {
        return server.store().accounts.get(UserUtils.getUserId());
    }

    /** Answers the dialog (by its tag) that the reader shows a guest before paying with button. */
    private static void answer(ActivityController<ReadActivity> reader, String tag, int button) throws Exception {
        await(() -> reader.get().getSupportFragmentManager().findFragmentByTag(tag) != null
                && reader.get().getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        reader.get().getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(button).performClick();
    }

    /** Buys the locked chapter shown with the page pay view's purchase button, closing the guest's login warning. */
    private static void purchaseNow(ActivityController<ReadActivity> reader) throws Exception {
        reader.get().findViewById(R.id.page_pay_view).findViewById(R.id.purchase_now).performClick();
        answer(reader, "readerLoginWarning", R.id.iv_close);
        await(() -> page(reader).status == PageData.STATUS_FINISH);
    }

    private ActivityController<ReadActivity> open() throws Exception {
        return open("1001", PageData.STATUS_FINISH);
    }

    /** Opens the book as the shelf does (ReadActivity.launch with the book as the backend gives
     *  it) and waits for its first page to stand in status. */
    private ActivityController<ReadActivity> open(String bookId, int status) throws Exception {
        BookInfo book = new BookInfo();
        book.setBook_id(bookId);
        book.setCom_book_id(server.store().catalog.book(bookId).get("com_book_id").getAsString());
        ReadActivity.launch(host, book);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        readers.add(reader);
        try {
            await(() -> page(reader) != null && page(reader).status == status);
        } catch (AssertionError e) {
            PageData first = page(reader);
            throw new AssertionError("no first page: " + pageView(reader).getChapterList().size() + " chapters, at "
                    + pageView(reader).getChapterIndex() + ", status " + (first == null ? "none" : first.status), e);
        }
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
            if (i > 1000) {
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
        // The recommended books end the list once they arrive.
        await(() -> adapter.getChapters().get(adapter.getChapters().size() - 1).isRecommendPage);
    }

    /** Turning on from the last page of the last chapter opens the book's end screen. */
    @Test
    public void turningOnFromTheLastPageOpensTheBooksEnd() throws Exception {
        for (int chapter = 6; chapter <= 42; chapter++) {
            account().bought.add("1001-" + chapter);
        }
        ActivityController<ReadActivity> reader = open();
        jump(reader, 41);
        for (int i = 0; i < 40 && shadowOf(reader.get()).peekNextStartedActivity() == null; i++) {
            reader.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            await(() -> page(reader).status == PageData.STATUS_FINISH);
        }
        assertEquals(41, pageView(reader).getChapterIndex());
        assertEquals(ReadLastUiActivity.class.getName(),
                shadowOf(reader.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the catalog and picks the row of chapter index (0-based) chapter. */
    private static void jump(ActivityController<ReadActivity> reader, int chapter) throws Exception {
        // The whole catalogue reaches the page view after the free chapters the book opens with.
        await(() -> pageView(reader).getChapterList().size() == 42);
        reader.get().findViewById(R.id.catalog).performClick();
        await(() -> reader.get().findViewById(R.id.catalog_recycler) != null);
        RecyclerView rows = reader.get().findViewById(R.id.catalog_recycler);
        await(() -> rows.getAdapter().getItemCount() == 42);
        rows.scrollToPosition(chapter);
        await(() -> rows.findViewHolderForAdapterPosition(chapter) != null);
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

    /** A long press bookmarks the page; the catalogue lists the bookmark first, and it opens the reader at that page. */
    @Test
    public void aLongPressBookmarksThePageWhichTheCatalogueOpens() throws Exception {
        ActivityController<ReadActivity> reader = open();
        ReadPageView view = pageView(reader);
        tap(view, view.getWidth() - 5);
        // Only a page whose text is laid out can be bookmarked.
        await(() -> page(reader).status == PageData.STATUS_FINISH);
        String marked = at(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_CANCEL, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        tap(view, 5);
        assertTrue(!marked.equals(at(view)));

        await(() -> view.getChapterList().size() == 42);
        reader.get().findViewById(R.id.catalog).performClick();
        await(() -> reader.get().findViewById(R.id.catalog_recycler) != null);
        RecyclerView rows = reader.get().findViewById(R.id.catalog_recycler);
        await(() -> rows.getAdapter().getItemCount() == 1 + 42 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        reader.newIntent(shadowOf(reader.get()).getNextStartedActivity());
        await(() -> marked.equals(at(view)) && page(reader).status == PageData.STATUS_FINISH);
    }

    /** A long press at the page's right edge, released where it began, does not also turn the page. */
    @Test
    public void aLongPressAtTheEdgeDoesNotTurnThePage() throws Exception {
        ActivityController<ReadActivity> reader = open();
        ReadPageView view = pageView(reader);
        reader.get().findViewById(R.id.tv_page_cover).performClick();
        String start = at(view);
        float x = view.getWidth() - 5;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(start, at(view));
    }

    /** Chapter 6 is the first paid one: a guest gets its lock page and pay view until the bonus buys it. */
    @Test
    public void aPaidChapterStaysLockedUntilBought() throws Exception {
        ActivityController<ReadActivity> reader = open();
        jump(reader, 5);
        assertEquals(PageData.STATUS_LOCKED, page(reader).status);
        assertEquals("1001-6", page(reader).bookChapter.getChapter_id());
        assertTrue(account().bought.isEmpty());
        View pay = reader.get().findViewById(R.id.page_pay_view);
        assertEquals(View.VISIBLE, pay.getVisibility());

        purchaseNow(reader);
        assertEquals("1001-6", page(reader).bookChapter.getChapter_id());
        assertTrue(account().bought.contains("1001-6"));
        assertEquals(0, account().bonus);
        assertEquals(View.GONE, pay.getVisibility());
    }

    /** A book with no free chapter opens on chapter 1's lock page and pay view. */
    @Test
    @SuppressWarnings("unchecked")
    public void aBookWithNoFreeChapterOpensOnItsLockPage() throws Exception {
        JsonObject book = server.store().catalog.book("1007");
        book.addProperty("free_chapters", 0);
        java.lang.reflect.Field books = Catalog.class.getDeclaredField("books");
        books.setAccessible(true);
        ((java.util.Map<String, JsonObject>) books.get(server.store().catalog)).put("1007", book);
        ActivityController<ReadActivity> reader = open("1007", PageData.STATUS_LOCKED);
        // The whole catalogue, coming after the lock page, keeps it.
        await(() -> pageView(reader).getChapterList().size() == 28);
        assertEquals(PageData.STATUS_LOCKED, page(reader).status);
        assertEquals("1007-1", page(reader).bookChapter.getChapter_id());
        assertEquals(View.VISIBLE, reader.get().findViewById(R.id.page_pay_view).getVisibility());
    }

    /** A member's coins from the reward centre, opened by the lock page's Get free coins, let the chapter be unlocked. */
    @Test
    public void rewardCoinsFromGetFreeCoinsReachThePayView() throws Exception {
        ActivityController<ReadActivity> reader = open();
        account().oauthType = "email";
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
        ReaderState.currentIndex = 0; // what the launcher sets
        account().bonus = 25;
        jump(reader, 5);
        View pay = reader.get().findViewById(R.id.page_pay_view);
        assertEquals(View.GONE, pay.findViewById(R.id.purchase_now).getVisibility());
        pay.findViewById(R.id.get_free_coins).performClick();
        ActivityController<RewardActivity> rewards = Robolectric.buildActivity(RewardActivity.class,
                shadowOf(reader.get()).getNextStartedActivity()).setup();
        // The day's check-in gives 5: with 30 the 30-coin chapter is covered. The screen is left once it
        // shows the coins, as the reader hears of them only then.
        await(() -> rewards.get().getSupportFragmentManager().findFragmentByTag("GetTaskCoin") != null);
        assertEquals(30, account().bonus);
        rewards.pause().stop().destroy();
        await(() -> pay.findViewById(R.id.purchase_now).getVisibility() == View.VISIBLE);
    }

    /** With auto-buy turned on in the pay view, the next paid chapter is bought as it is reached. */
    @Test
    public void autoBuyOpensTheNextLockedChapterByItself() throws Exception {
        ActivityController<ReadActivity> reader = open();
        account().coins = 100;
        jump(reader, 5);
        reader.get().findViewById(R.id.page_pay_view).findViewById(R.id.auto_pay_layout).performClick();
        await(() -> account().autoBuy.getOrDefault("1001", 0) == 1);
        purchaseNow(reader);

        turnTo(reader, 6);
        assertEquals("1001-7", page(reader).bookChapter.getChapter_id());
        assertTrue(account().bought.contains("1001-7"));
        // Each chapter bought, the one the reader fetches ahead included, took its price.
        assertEquals(130 - 30 * account().bought.size(), account().coins + account().bonus);
    }

    /** The toolbar's buy button buys the next chapters in one go; the reader then opens the first of them. */
    @Test
    public void buysTheNextChaptersInOneGo() throws Exception {
        ActivityController<ReadActivity> reader = open();
        account().coins = 300;
        jump(reader, 5);
        reader.get().findViewById(R.id.chapter_catalog_img).performClick();
        DownloadOrPurchaseActivity batch = Robolectric.buildActivity(DownloadOrPurchaseActivity.class,
                shadowOf(reader.get()).getNextStartedActivity()).setup().get();
        android.widget.LinearLayout options = batch.findViewById(R.id.options);
        // From chapter 6: the next 10, or all 37 left, which the balance does not cover.
        await(() -> options.getChildCount() == 2);
        options.getChildAt(1).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(batch).getNextStartedActivity().getComponent().getClassName());

        options.getChildAt(0).performClick();
        await(() -> batch.isFinishing() && page(reader).status == PageData.STATUS_FINISH);
        assertEquals("1001-6", page(reader).bookChapter.getChapter_id());
        assertEquals(10, account().bought.size());
        assertEquals(330 - 10 * 30, account().coins + account().bonus);
    }

    /** Too few coins: the pay view offers top-ups; one Play leaves unpaid buys nothing, a paid one buys the chapter. */
    @Test
    public void tooFewCoinsOfferATopUpThatBuysTheChapterOncePaid() throws Exception {
        ActivityController<ReadActivity> reader = open();
        account().bonus = 0;
        jump(reader, 5);
        View pay = reader.get().findViewById(R.id.page_pay_view);
        assertEquals(View.GONE, pay.findViewById(R.id.purchase_now).getVisibility());
        pay.findViewById(R.id.more_top_up_amounts).performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        pay.findViewById(R.id.top_up_and_purchase).performClick();
        answer(reader, "PaySignHint", R.id.btn_left);
        await(() -> !RechargeFailOrder.getFailOrders().isEmpty());
        assertEquals(0, account().coins);
        assertEquals(PageData.STATUS_LOCKED, page(reader).status);

        PaidPlay.install(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> pay.findViewById(R.id.top_up_and_purchase).isEnabled());
        pay.findViewById(R.id.top_up_and_purchase).performClick();
        await(() -> page(reader).status == PageData.STATUS_FINISH);
        assertTrue(account().bought.contains("1001-6"));
        // The 500-coin product with its 50 bonus and the first top-up's 75; the chapter took bonus first.
        assertEquals(500, account().coins);
        assertEquals(50 + 75 - 30, account().bonus);
    }

    /** With no recharge rules in the chapter's intro, More amounts in either pay view opens the top-up page with no recommendation. */
    @Test
    public void moreAmountsWithoutRechargeRulesOpensTheTopUpPage() throws Exception {
        java.lang.reflect.Field payData = Class.forName("backend.PayEndpoints").getDeclaredField("PAY");
        payData.setAccessible(true);
        JsonObject pay = (JsonObject) payData.get(null);
        com.google.gson.JsonElement products = pay.remove("products");
        pay.add("products", new com.google.gson.JsonArray());
        try {
            ActivityController<ReadActivity> reader = open();
            account().bonus = 0;
            jump(reader, 5);
            reader.get().findViewById(R.id.page_pay_view).findViewById(R.id.more_top_up_amounts).performClick();
            Intent topUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), topUp.getComponent().getClassName());
            assertEquals(0, topUp.getIntExtra("RECOMMEND_ID", -1));

            reader.get().findViewById(R.id.tv_page_scroll).performClick();
            RecyclerView list = reader.get().findViewById(R.id.catalog_list);
            list.scrollToPosition(6);
            await(() -> list.findViewHolderForAdapterPosition(6) != null
                    && list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.read_pay_view).getVisibility() == View.VISIBLE);
            list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.more_top_up_amounts).performClick();
            topUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), topUp.getComponent().getClassName());
            assertEquals(0, topUp.getIntExtra("RECOMMEND_ID", -1));
        } finally {
            pay.add("products", products);
        }
    }

    /** A new reader who picks PayPal in the pay view tops up on PayPal's page, with the rules fetched for it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aNewReadersChosenPayMethodIsTheOneThatTopsUp() throws Exception {
        ActivityController<ReadActivity> reader = open();
        account().bonus = 0;
        jump(reader, 5);
        View pay = reader.get().findViewById(R.id.page_pay_view);
        java.lang.reflect.Field adapter = ReadPayView.class.getDeclaredField("ruleAdapter");
        adapter.setAccessible(true);
        java.lang.reflect.Field list = adapter.getType().getDeclaredField("rules");
        list.setAccessible(true);
        java.util.List<com.github.bean.model.ChapterIntroBean.RechargeRulesBean> rules =
                (java.util.List<com.github.bean.model.ChapterIntroBean.RechargeRulesBean>) list.get(adapter.get(pay));
        android.view.ViewGroup methods = (android.view.ViewGroup) ((android.view.ViewGroup) pay.findViewById(R.id.pay_methods_group)).getChildAt(0);
        methods.getChildAt(1).performClick();
        await(() -> rules.get(0).recharge_platform == 2);

        pay.findViewById(R.id.top_up_and_purchase).performClick();
        answer(reader, "PaySignHint", R.id.btn_left);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.pelvavo.ui.pay.PayPalWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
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

    /** The reading time kept (here a session of 40 s, as the reader stores one) reaches the backend when the reader closes. */
    @Test
    public void readingTimeIsUploadedOnLeaving() throws Exception {
        ActivityController<ReadActivity> reader = open();
        com.github.bean.database.table.ReadTimeRecord.Companion.saveReadTimeRecord("1001", System.currentTimeMillis() - 40_500);
        reader.pause().stop().destroy();
        await(() -> account().readSeconds.getOrDefault("1001", 0) == 40);
    }

    /** In scroll mode a paid chapter the guest has not bought shows the pay view in its place, which buys it. */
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

        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.purchase_now).performClick();
        answer(reader, "readerLoginWarning", R.id.iv_close);
        await(() -> account().bought.contains("1001-6") && list.findViewHolderForAdapterPosition(6) != null
                && list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.read_pay_view).getVisibility() == View.GONE);
        assertEquals(0, account().bonus);
    }
}
