package com.pelvavo.novel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.bean.database.table.BookInfo;
import com.github.bean.operation.ActivityDataBean;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.novel.R;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.view.actvitity.BookDetailActivity;
import com.pelvavo.novel.view.actvitity.MainActivity;
import com.pelvavo.reader.reading.ReadActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiEndpoints;
import app.ui.ActivityDataPool;
import backend.BackendServer;
import http.HttpCallback;
import testing.AppLauncher;
import testing.Backend;

/**
 * The marketing pop-ups of the backend's activity data: on the main screen as the app starts, as
 * often a day as each allows, and the picture pop-up over a fragment host as the main screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingPopupTest {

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
    @SuppressWarnings("unchecked")
    public void theMainScreenOffersRecommendedBooksTwiceADayAndReadsThePickedOne() throws Exception {
        PreferencesUtil.put("CHECK_FIRST_RUN", true);
        ActivityController<MainActivity> run = (ActivityController<MainActivity>) AppLauncher.launch(id -> { });
        RecommendBookFragment popup = popup(run.get());
        // A sheet as wide as the screen, as high as it below the status bar less 60 dp.
        android.view.WindowManager.LayoutParams size = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertEquals(android.view.WindowManager.LayoutParams.MATCH_PARENT, size.width);
        assertEquals(DensityUtil.getScreenHeight(run.get()) - DensityUtil.getStatusBarHeight(run.get())
                - DensityUtil.dp2px(run.get(), 60f), size.height);
        ViewPager pages = popup.getView().findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Stories our readers could not put down this week",
                ((TextView) popup.getView().findViewById(R.id.tv_desc)).getText().toString());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        popup.getView().findViewById(R.id.tv_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent read = shadowOf(run.get()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((BookInfo) read.getParcelableExtra("book_info")).getBook_id());
        run.pause().stop().destroy();

        // m2001 allows two showings a day: the second start shows it, the third does not.
        run = (ActivityController<MainActivity>) AppLauncher.launch(id -> { });
        popup(run.get());
        // Made again with its screen (turned, or restored after the process was gone), it comes back.
        run.recreate();
        assertEquals(3, ((ViewPager) popup(run.get()).getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        run.pause().stop().destroy();
        run = (ActivityController<MainActivity>) AppLauncher.launch(id -> { });
        // Its data has come (the other page's entry is in the pool), without the pop-up.
        Backend.await(() -> ActivityDataPool.nextBean(2, true) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(run.get().getSupportFragmentManager().findFragmentByTag("RecommendBookFragment"));
        run.pause().stop().destroy();
    }

    @Test
    public void pictureWithBooksOpensThePickedBooksDetail() throws Exception {
        CustomFragmentActivity main = Robolectric.buildActivity(CustomFragmentActivity.class).setup().get();
        ActivityDataBean entry = entry("m2004");
        ActivityFragment popup = ActivityFragment.newInstance(entry.marketingId, entry.copywritingTitle,
                entry.imgUrl, new ArrayList<>(entry.bookList), entry.jumpType, entry.uri);
        List<String> actions = new ArrayList<>();
        popup.setOnActionListener((pageName, isClicked) -> actions.add(pageName + (isClicked ? " clicked" : " closed")));
        popup.showDialog(main, "ActivityFragment");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView books = popup.requireDialog().findViewById(R.id.rv_books);
        books.measure(0, 0);
        books.layout(0, 0, 800, 2000);
        // The entry names a book the catalogue lacks; only the two known ones are offered.
        assertEquals(2, books.getAdapter().getItemCount());
        books.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra(BookDetailFragment.getKeyBookId()));
        assertEquals(Collections.singletonList("m2004 clicked"), actions);
    }

    /** The main screen's recommended-books pop-up, once its activity data has come. */
    private static RecommendBookFragment popup(Activity main) throws InterruptedException {
        Backend.await(() -> ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("RecommendBookFragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecommendBookFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("RecommendBookFragment");
    }

    /** An entry of a new account's activity data, asked for the way the main screen's presenter asks. */
    private static ActivityDataBean entry(String marketingId) throws InterruptedException {
        String accountId = server.store().createAccount("device-popup").id;
        AtomicReference<List<ActivityDataBean>> data = new AtomicReference<>();
        new BasePresenter<BaseView>() {
            {
                post(ApiEndpoints.URL_GET_ACTIVITY_DATA, Collections.singletonMap("account_id", accountId),
                        new HttpCallback<List<ActivityDataBean>>() {
                            @Override
                            public void onSuccess(HttpResult<?> result, List<ActivityDataBean> beans) {
                                data.set(beans);
                            }
                        });
            }
        };
        Backend.await(() -> data.get() != null);
        for (ActivityDataBean bean : data.get()) {
            if (bean.marketingId.equals(marketingId)) {
                return bean;
            }
        }
        throw new AssertionError("no entry " + marketingId);
    }
}
