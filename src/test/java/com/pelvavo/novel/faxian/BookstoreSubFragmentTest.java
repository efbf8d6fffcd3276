/*
 * Exercises the discover tab's store pages against a backend started once for the class; each test
 * gets a new DiscoverHost activity, and its screens are closed afterwards. The first test checks
 * the four channel titles and, on For You, the module rows and new-update paging through load-more
 * and refresh. It then covers search, and a Most Read view-all leading into the reader. The second
 * test stops the server once the channels have loaded, opens Completed and expects the error view,
 * then restarts the backend so the class teardown and later tests still have one.
 */
package com.pelvavo.novel.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.baselibrary.fragment.adapter.CustomFragmentPagerAdapter;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentDiscoverBinding;
import com.pelvavo.novel.databinding.FragmentListToolbarBinding;
import com.pelvavo.novel.view.actvitity.SearchActivity;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.ui.main.bookstore.ViewAllActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class BookstoreSubFragmentTest {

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

    private CustomFragmentActivity host;

    @Before
    public void setUp() throws Exception {
        host = DiscoverHost.start(server);
    }

    @After
    public void closeScreens() {
        DiscoverHost.closeAll();
    }

    /** Job 4: the channels, a store page's rows, its new updates page by page, and a view-all. */
    @Test
    public void storePageShowsModulesPagesOnAndOpensViewAll() throws Exception {
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        FragmentDiscoverBinding tab = DataBindingUtil.getBinding(discover.getView());
        // The channels load from the backend, so the test waits until the pager has an adapter
        // holding all four pages.
        DiscoverHost.await(() -> tab.viewPager.getAdapter() != null && tab.viewPager.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("For You", "Rankings", "Genres", "Completed"), DiscoverHost.texts(tab.magicIndicator));

        // Fragment 0 of the child fragment manager is the For You page.
        BookstoreSubFragment forYou = (BookstoreSubFragment) discover.getChildFragmentManager().getFragments().get(0);
        FragmentListToolbarBinding page = DataBindingUtil.getBinding(forYou.getView());
        // The first page of new updates holds 10 books, and the module list holds 5 rows.
        DiscoverHost.await(() -> page.rvUpdate.getAdapter().getItemCount() == 10);
        assertEquals(5, page.recyclerView.getAdapter().getItemCount());
        assertEquals("New Updates", page.tvUpdateBooks.getText().toString());

        page.refreshLayout.autoLoadMore();
        // Loading more appends the next page: 10 becomes 14, so that page adds 4.
        DiscoverHost.await(() -> page.rvUpdate.getAdapter().getItemCount() == 14);
        // autoRefresh starts only from RefreshState.None and otherwise returns false, so the
        // load-more has to settle first; the refresh then drops back to the first 10.
        DiscoverHost.await(() -> page.refreshLayout.getState() == RefreshState.None);
        assertTrue(page.refreshLayout.autoRefresh());
        DiscoverHost.await(() -> page.rvUpdate.getAdapter().getItemCount() == 10);

        page.searchBar.performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(forYou).getComponent().getClassName());

        // Row 2 of the module list is the Most Read module, whose view-all control opens
        // ViewAllActivity.
        View mostRead = page.recyclerView.getLayoutManager().findViewByPosition(2);
        assertTrue(DiscoverHost.texts(mostRead).contains("Most Read"));
        mostRead.findViewById(R.id.cl_module_view_all_one_line_view_num).performClick();
        Intent viewAll = nextStarted(forYou);
        ViewAllActivity all = Robolectric.buildActivity(ViewAllActivity.class, viewAll).setup().get();
        RecyclerView books = all.findViewById(R.id.recycler_view);
        DiscoverHost.await(() -> books.getAdapter().getItemCount() == 10);
        assertTrue(DiscoverHost.texts(all.getWindow().getDecorView()).contains("Most Read"));
        books.getLayoutManager().findViewByPosition(0).performClick();
        Intent read = shadowOf(all).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The first view-all book opens the reader with book id 1004.
        assertEquals("1004", ((BookInfo) read.getParcelableExtra("book_info")).getBook_id());
    }

    /** A store page whose load finds the server down shows its error view. */
    @Test
    public void storePageLoadWithTheServerDownShowsTheErrorView() throws Exception {
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        FragmentDiscoverBinding tab = DataBindingUtil.getBinding(discover.getView());
        DiscoverHost.await(() -> tab.viewPager.getAdapter() != null && tab.viewPager.getAdapter().getCount() == 4);
        // Stopping the server only after the channels have loaded means that only the Completed
        // page's own load fails.
        server.stop();
        try {
            DiscoverHost.tap(tab.magicIndicator, "Completed");
            BookstoreSubFragment completed = (BookstoreSubFragment)
                    ((CustomFragmentPagerAdapter<?>) tab.viewPager.getAdapter()).getPageItems().get(3).fragment;
            FragmentListToolbarBinding page = DataBindingUtil.getBinding(completed.getView());
            DiscoverHost.await(() -> page.emptyView.getVisibility() == View.VISIBLE);
        } finally {
            // The new server is stored in the static field, so stopBackend stops the running one.
            server = Backend.start();
        }
    }

    /**
     * Fragments start activities through their host activity, so the Intent is read from that
     * activity's shadow.
     */
    private static Intent nextStarted(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }
}
