package com.pelvavo.novel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.pelvavo.novel.view.actvitity.BookDetailActivity;
import com.pelvavo.reader.reading.ReadActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiEndpoints;
import app.ui.ActivityDataPool;
import backend.BackendServer;
import http.HttpCallback;
import testing.Backend;

/**
 * The marketing pop-ups of the backend's activity data, shown over a fragment host the way the
 * main screen shows them, and handled in the pool when they close.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingPopupTest {

    private static BackendServer server;
    private CustomFragmentActivity main;
    private List<ActivityDataBean> entries;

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

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(CustomFragmentActivity.class).setup().get();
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
        entries = data.get();
        ActivityDataPool.loadBeans(entries);
    }

    @Test
    public void recommendedBooksPopupReadsThePickedBookAndIsHandledOnClose() throws Exception {
        ActivityDataBean entry = entry("m2001");
        RecommendBookFragment popup = RecommendBookFragment.Companion.newInstance(main, entry.marketingId,
                entry.copywriting, new ArrayList<>(entry.bookList));
        List<String> closed = new ArrayList<>();
        popup.setDismissListener(listId -> {
            closed.add(listId);
            ActivityDataPool.removeByMarketingId(2, listId, true);
        });
        popup.showPopup("RecommendBookFragment");
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = popup.getView().findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(entry.copywriting, ((TextView) popup.getView().findViewById(R.id.tv_desc)).getText().toString());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        popup.getView().findViewById(R.id.tv_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((BookInfo) read.getParcelableExtra("book_info")).getBook_id());
        assertEquals(Collections.singletonList("m2001"), closed);
        assertNotEquals("m2001", ActivityDataPool.nextBean(2, true).marketingId);
    }

    @Test
    public void pictureWithBooksOpensThePickedBooksDetail() throws Exception {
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

    private ActivityDataBean entry(String marketingId) {
        for (ActivityDataBean bean : entries) {
            if (bean.marketingId.equals(marketingId)) {
                return bean;
            }
        }
        throw new AssertionError("no entry " + marketingId);
    }
}
