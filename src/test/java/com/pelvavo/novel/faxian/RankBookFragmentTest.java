/*
 * Runs the Rankings channel of the Discover tab against a class-wide backend. The test taps the
 * Rankings tab and waits for the pager to build the RankBookFragment page. It reads the unfiltered
 * list of ten rows, then taps the Ongoing filter to get seven rows. Clicking the first of those
 * rows must start the reader with that book passed in the intent.
 */
package com.pelvavo.novel.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.novel.R;
import com.pelvavo.novel.faxian.suipian.RankBookFragment;
import com.pelvavo.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class RankBookFragmentTest {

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

    @After
    public void closeScreens() {
        DiscoverHost.closeAll();
    }

    /** Job 5: the Rankings channel ranks books by readers, by status, and opens one in the reader. */
    @Test
    public void rankingsListBooksByReadersAndOpenOne() throws Exception {
        CustomFragmentActivity host = DiscoverHost.start(server);
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        // The channel titles only appear once the backend has answered, so the tap waits for
        // "Rankings" to be shown.
        DiscoverHost.await(() -> DiscoverHost.texts(discover.getView()).contains("Rankings"));
        DiscoverHost.tap(discover.getView(), "Rankings");
        View rankings = DiscoverHost.page(discover, RankBookFragment.class).getView();

        // The wait ends when the shown list's adapter reports exactly ten rows.
        RecyclerView all = DiscoverHost.list(rankings, R.id.recycler_view, 10);
        // texts walks the row in layout order, so the rank number comes first, ahead of the title.
        List<String> top = DiscoverHost.texts(all.getLayoutManager().findViewByPosition(0));
        assertEquals("1", top.get(0));
        assertTrue(top.contains("Billionaire's Secret Twins"));

        // The Ongoing filter reloads the same list, now with seven rows.
        DiscoverHost.tap(rankings, "Ongoing");
        RecyclerView ongoing = DiscoverHost.list(rankings, R.id.recycler_view, 7);
        ongoing.getLayoutManager().findViewByPosition(0).performClick();
        // The reader is started from the host screen, so the intent is taken from that screen's
        // shadow.
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The book travels as a parcelable BookInfo under the "book_info" extra.
        assertEquals("Sword Saint Reborn", ((BookInfo) read.getParcelableExtra("book_info")).getTitle());
    }
}
