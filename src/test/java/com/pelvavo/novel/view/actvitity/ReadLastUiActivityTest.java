/*
 * Tests the page shown after a book's last chapter. A real account is set as the current user.
 * ReadLastUiActivity.launch records an intent from a bare host activity, and the page is built
 * from that intent. The test then waits for the backend's recommendations and the first chapter,
 * checks the leading book, taps read, and checks that ReaderActivity gets that book and that the
 * server records the view.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ReaderState;
import backend.BackendServer;
import backend.Store;
import testing.Backend;

/** The page after the last chapter: the next books, the first chapter of each, reading one. */
@RunWith(RobolectricTestRunner.class)
public class ReadLastUiActivityTest {

    /**
     * Shared by the class; set in startBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // The novel.baseUrl system property is cleared together with stopping the server, so no
        // later class reads it.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void finishedBookLeadsToTheNextBooksFirstChapterAndReader() throws Exception {
        // The account is made in the server's store, and its id is stored as KEY_USER_ID so the
        // page's requests act as this user.
        Store.Account account = server.store().createAccount("device-last");
        PreferencesUtil.put("KEY_USER_ID", account.id);
        // Matches what the launcher sets; ProfileFragmentTest notes the same thing.
        ReaderState.currentIndex = 0;
        FragmentActivity reader = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookInfo finished = new BookInfo();
        finished.setBook_id("1005");
        finished.setTitle("The Silent Detective");

        // launch only starts an intent from reader; the page is built from that intent on the next
        // line.
        ReadLastUiActivity.launch(reader, finished);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        ReadLastUiActivity page = Robolectric.buildActivity(ReadLastUiActivity.class, intent).setup().get();

        RecyclerView next = page.findViewById(R.id.rv_recommend);
        TextView chapter = page.findViewById(R.id.tv_chapter_content);
        // Both the adapter and the chapter text come from the backend, so the assertions must wait
        // for both.
        Backend.await(() -> next.getAdapter() != null && chapter.getText().length() > 0);
        // Mysteries first: the other one leads, and its first chapter is shown.
        assertEquals("Midnight at the Last Station", ((TextView) page.findViewById(R.id.tv_book_title)).getText().toString());
        assertEquals("Chapter 1", ((TextView) page.findViewById(R.id.tv_chapter_title)).getText().toString());
        // More than 100 characters shows that the chapter body arrived, not just a title.
        assertTrue(chapter.getText().length() > 100);

        page.findViewById(R.id.tv_read).performClick();
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // 1007 is the id of the leading book shown above, so the read button opens the book on
        // display.
        assertEquals("1007", ((BookInfo) read.getParcelableExtra("book_info")).getBook_id());
        // The view is recorded on the server asynchronously, so the test polls the account's
        // viewed map.
        Backend.await(() -> account.viewed.containsKey("1007"));
    }
}
