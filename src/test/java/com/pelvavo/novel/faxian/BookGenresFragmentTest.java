/*
 * Walks from the discover screen through a genre's book list into the reader, against a backend
 * started once for the class. DiscoverHost hosts the screens and closes them after each test, and
 * the class teardown clears novel.baseUrl and stops the server. The test waits for the Genres
 * channel, opens it, expects four genres in a fixed order, and taps Werewolf. It then checks the
 * started list Intent, builds that list from it, clicks its first book and checks the reader
 * Intent's book_info.
 */
package com.pelvavo.novel.faxian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.CategoryBookListActivity;
import com.pelvavo.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class BookGenresFragmentTest {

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

    /** Job 6: the Genres channel lists the genres; one opens its books, most read first. */
    @Test
    public void genresOpenTheirBooks() throws Exception {
        CustomFragmentActivity host = DiscoverHost.start(server);
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        DiscoverHost.await(() -> DiscoverHost.texts(discover.getView()).contains("Genres"));
        DiscoverHost.tap(discover.getView(), "Genres");
        View genres = DiscoverHost.page(discover, BookGenresFragment.class).getView();
        RecyclerView grid = DiscoverHost.list(genres, R.id.recycler_view, 4);
        // Order matters: the genres must appear exactly as the backend lists them.
        assertEquals(Arrays.asList("Romance", "Werewolf", "Fantasy", "Mystery"), DiscoverHost.texts(grid));

        DiscoverHost.tap(genres, "Werewolf");
        // Robolectric records started activities without launching them, so the Intent is taken
        // from the host's shadow and the list activity is built from it.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CategoryBookListActivity.class.getName(), open.getComponent().getClassName());
        // Werewolf is passed to the list by its id, "2".
        assertEquals("2", open.getStringExtra("id"));
        CategoryBookListActivity list = Robolectric.buildActivity(CategoryBookListActivity.class, open).setup().get();
        RecyclerView books = DiscoverHost.list(list.getWindow().getDecorView(), R.id.recycler_view, 4);
        // Books come most read first, so position 0 holds the title checked below.
        books.getLayoutManager().findViewByPosition(0).performClick();
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Alpha of the Northern Pack", ((BookInfo) read.getParcelableExtra("book_info")).getTitle());
    }
}
