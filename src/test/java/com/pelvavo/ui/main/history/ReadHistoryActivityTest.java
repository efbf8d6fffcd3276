/*
 * Checks the reading-history screen against locally saved ReadHistory entries and a test backend.
 * Two entries carry book data fetched from the backend catalog; a third, read later than both, has
 * none. The test expects only the two with book data, ordered by read time with the latest first.
 * It then opens the first row in the reader and shelves the second, checking the local shelf at
 * once and the backend's shelf once it catches up.
 */
package com.pelvavo.ui.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadHistory;
import com.google.gson.Gson;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ReaderState;
import backend.BackendServer;
import backend.Store;
import shelf.BookShelfManager;
import testing.Backend;

/**
 * Reading history (the Me tab's entry): the books read, last read first, one opened in the reader and
 * one added to the shelf; entries without a stored book are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void historyListsTheBooksReadAndOpensOrShelvesThem() throws Exception {
        ReaderState.currentIndex = 0; // what the launcher sets
        Store.Account account = Backend.guest(server);
        // Book 1002 is read later (2000 against 1000), so it is row 0 and 1001 is row 1, which the
        // shelf click below relies on.
        read("1001", 1_000L);
        read("1002", 2_000L);
        // Entry 1003 has the latest read time, 3000, but no bookInfo, so the list shows two rows,
        // not three.
        ReadHistory lost = new ReadHistory();
        lost.bookId = "1003";
        lost.readTime = 3_000L;
        lost.save();

        ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_read_history);
        // Measure and layout make the RecyclerView create the row views read through getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Alpha of the Northern Pack", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(history.getString(R.string.completed), ((TextView) first.findViewById(R.id.txt_now_zt)).getText().toString());

        first.performClick();
        Intent reader = shadowOf(history).getNextStartedActivity();
        // Tapping a row starts the reader for that book.
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());

        list.getChildAt(1).findViewById(R.id.img_zxdq_shelf).performClick();
        BookInfo shelved = new BookInfo();
        shelved.setBook_id("1001");
        // The shelf holds the book locally as soon as the click returns.
        assertTrue(BookShelfManager.getInstance().isInShelf(shelved));
        // The backend's copy of the shelf is updated asynchronously, hence the wait.
        Backend.await(() -> account.shelf.contains("1001"));
    }

    /** What the reader stores when a book is read: the book and when. */
    private static void read(String bookId, long time) throws Exception {
        ReadHistory history = new ReadHistory();
        history.bookId = bookId;
        // The book data is the backend catalog's JSON for that id, parsed with Gson into a
        // BookInfo.
        history.bookInfo = new Gson().fromJson(server.store().catalog.book(bookId), BookInfo.class);
        history.readTime = time;
        history.save();
    }
}
