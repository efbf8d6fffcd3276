/*
 * Opens the book detail screen the way a link would: a route string goes through IntentUtils, and
 * the activity is built from the intent that routing starts. A local backend serves the books and
 * records account state. Before each test, a backend account is created and its id is written to
 * preferences. One test checks the loaded title, the recommendations, the view count, adding to
 * the library, and the read button's intent. The other checks that an unknown id shows the error
 * view and leaves the shelf empty.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ReaderState;
import backend.BackendServer;
import backend.Store;
import intent.IntentUtils;
import testing.Backend;

/** A book's detail opened by its route: the book, its recommendations, the library and reading. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    private static BackendServer server;
    private Store.Account account;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /** Signed in, past the launcher. */
    @Before
    public void setUp() {
        // This account is kept in a field so the test can later read its shelf and its view
        // counts.
        account = server.store().createAccount("device-detail");
        PreferencesUtil.put("KEY_USER_ID", account.id);
        // The reader index is shared static state, and resetting it to 0 stops a value left by an
        // earlier test from carrying over.
        ReaderState.currentIndex = 0;
    }

    @Test
    public void bookOpenedByItsRouteIsAddedToTheLibraryAndRead() throws Exception {
        BookDetailActivity activity = open("1002");
        TextView title = activity.findViewById(R.id.tv_title);
        RecyclerView recommended = activity.findViewById(R.id.rv_recommend);
        // The title and the recommendations load asynchronously, so the test waits for both before
        // reading the list.
        Backend.await(() -> title.getText().toString().equals("Alpha of the Northern Pack")
                && recommended.getAdapter() != null);
        // The same category first: the other werewolf book.
        assertEquals("1008", firstRecommended(recommended).getBook_id());
        // Opening the detail should record exactly one view of book 1002 on the account, and the
        // wait ends once the count equals 1.
        Backend.await(() -> Integer.valueOf(1).equals(account.viewed.get("1002")));

        TextView add = activity.findViewById(R.id.tv_add_library);
        add.performClick();
        // The add counts as done once the button text changes to the in-library string. Only then
        // is the shelf checked and the button expected to be disabled.
        Backend.await(() -> activity.getString(R.string.detail_in_library).equals(add.getText().toString()));
        assertTrue(account.shelf.contains("1002"));
        assertFalse(add.isEnabled());

        activity.findViewById(R.id.tv_read).performClick();
        // The read tap starts the reader directly, and its book_info extra carries the BookInfo
        // for 1002.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((BookInfo) read.getParcelableExtra("book_info")).getBook_id());
    }

    @Test
    public void unknownBookOffersToTryAgain() throws Exception {
        // The test uses 4040 as a book id the backend cannot find.
        BookDetailActivity activity = open("4040");
        View error = activity.findViewById(R.id.tv_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(account.shelf.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static BookInfo firstRecommended(RecyclerView list) {
        // The unchecked cast assumes the recommendation adapter is a RecyclerViewBaseAdapter of
        // BookInfo, and index 0 is the first recommendation shown.
        return ((RecyclerViewBaseAdapter<BookInfo>) list.getAdapter()).getDataList().get(0);
    }

    /** Follows a banner's link to the detail route, and shows the screen it starts. */
    private static BookDetailActivity open(String bookId) {
        Application app = RuntimeEnvironment.getApplication();
        // The route string goes through IntentUtils exactly as a link would, so the activity built
        // next is whichever one the route resolves to.
        IntentUtils.open(app, IntentUtils.SCHEME + "app/book/BookDetailActivity?book_id=" + bookId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }
}
