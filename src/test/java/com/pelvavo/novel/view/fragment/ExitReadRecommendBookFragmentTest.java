/*
 * Tests the dialog that ExitReadRecommendBookFragment shows when the user leaves ReadActivity. The
 * first test opens a real reader on book 1003, with 1004 on the shelf, and waits for BookUtil to
 * hold recommendations. Pressing back must then show the dialog under the tag
 * "exitReadRecommendBook" with three books that are neither of those. Refresh must keep three, and
 * tapping one must open it in a new reader. The second test checks that an empty offer and the
 * close button both finish the host. setUp gives each test a new account and host, and closeReader
 * tears down any reader a test opened.
 */
package com.pelvavo.novel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import book.BookUtil;
import backend.Store;
import testing.Backend;

/** The books offered on leaving the reader. */
@RunWith(RobolectricTestRunner.class)
public class ExitReadRecommendBookFragmentTest {

    /**
     * Started once for the class; the Store it exposes holds the accounts that setUp creates.
     */
    private static BackendServer server;
    /**
     * Created again in every setUp, so shelf and viewed start empty in each test.
     */
    private Store.Account account;
    /**
     * A plain host that ReadActivity.launch and the second test's dialog start from.
     */
    private FragmentActivity reader;
    /** The reader a test opened: closed after it, as a reader left open keeps its book marked as read. */
    private ActivityController<ReadActivity> opened;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /**
     * Setting KEY_USER_ID to the new account makes the reader's requests act for it.
     */
    @Before
    public void setUp() {
        account = server.store().createAccount("device-exit");
        PreferencesUtil.put("KEY_USER_ID", account.id);
        reader = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void closeReader() {
        // Only the first test sets opened, so the check keeps the second test from failing here.
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void leavingTheReaderOffersThreeOtherBooksRefreshedAndOneOpensInTheReader() throws Exception {
        // 1004 is on the shelf and 1003 is being read, so the check below expects both to be left
        // out of the offer.
        account.shelf.add("1004");
        BookInfo book = new BookInfo();
        book.setBook_id("1003");
        ReadActivity.launch(reader, book);
        // visible() attaches the window, which the reader's back handling and dialog need in order
        // to show.
        opened = Robolectric.buildActivity(ReadActivity.class, shadowOf(reader).getNextStartedActivity())
                .setup().visible();
        ReadActivity read = opened.get();
        // The reader fetches what to offer while it reads; back then offers it instead of closing.
        Backend.await(() -> !BookUtil.getRecommendBooks().isEmpty());
        read.onBackPressed();
        // The fragment transaction posted by onBackPressed only runs once the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        ExitReadRecommendBookFragment fragment = (ExitReadRecommendBookFragment)
                read.getSupportFragmentManager().findFragmentByTag("exitReadRecommendBook");
        RecyclerView list = fragment.requireDialog().findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        Set<String> offered = new HashSet<>();
        for (BookInfo offer : books(list)) {
            offered.add(offer.getBook_id());
        }
        // A set of size 3 means three distinct ids, not just three rows.
        assertEquals(3, offered.size());
        assertTrue(!offered.contains("1003") && !offered.contains("1004"));

        // Refresh replaces the list, and only its size is checked afterwards.
        fragment.requireDialog().findViewById(R.id.refresh_button).performClick();
        assertEquals(3, books(list).size());

        BookInfo picked = books(list).get(0);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The new reader is started from the open ReadActivity, so its shadow is asked, not the
        // host's.
        Intent next = shadowOf(read).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked.getBook_id(), ((BookInfo) next.getParcelableExtra("book_info")).getBook_id());
        // Opening the picked book is recorded on the server asynchronously.
        Backend.await(() -> account.viewed.containsKey(picked.getBook_id()));
    }

    @Test
    public void closingOrHavingNothingToOfferLeavesTheReader() throws Exception {
        // An empty book id gives the dialog nothing to show for, and it finishes the host as soon
        // as it is shown.
        ExitReadRecommendBookFragment.FACTORY.create("").showDialog(reader, "exitReadRecommendBook");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());

        // A new host is needed because the first one is already finishing.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExitReadRecommendBookFragment fragment = ExitReadRecommendBookFragment.FACTORY.create("1003");
        fragment.showDialog(other, "exitReadRecommendBook");
        shadowOf(Looper.getMainLooper()).idle();
        // The close button must finish the host as well, not just dismiss the dialog.
        fragment.requireDialog().findViewById(R.id.close_button).performClick();
        assertTrue(other.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<BookInfo> books(RecyclerView list) {
        // The unchecked cast assumes the list's adapter is a RecyclerViewBaseAdapter of BookInfo;
        // getDataList is what the dialog is showing.
        return ((RecyclerViewBaseAdapter<BookInfo>) list.getAdapter()).getDataList();
    }
}
