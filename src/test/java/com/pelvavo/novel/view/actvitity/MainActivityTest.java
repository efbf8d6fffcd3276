/*
 * Launches the app through AppLauncher, which hands the new guest's id to a callback so each test
 * can prepare that backend account before the main screen is used. The screen is then inspected
 * through its data binding. The main-screen controller is kept in a static field so the after-test
 * step can destroy it, and a before-test step resets the in-memory flag a run keeps. Helpers find
 * the fragment currently visible for a page class, read the shelf fragment's binding, and write a
 * read-history row into the local database. Another helper checks whether a tab page's class can
 * be loaded.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadHistory;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ActivityMainBinding;
import com.pelvavo.novel.databinding.FragmentBookshelfBinding;
import com.pelvavo.novel.view.adapter.BookShelfListAdapter;
import com.pelvavo.novel.view.fragment.BookShelfFragment;
import com.pelvavo.novel.view.widget.ToolBar;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import navigation.TabRegistry;
import runtime.AppRuntimeFlags;
import testing.AppLauncher;
import testing.Backend;

/**
 * The app as a user starts it: the manifest's launcher, a guest login that the backend stand-in
 * makes, and the main screen with its tab bar, its tabs and the Library tab's shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static BackendServer server;
    /**
     * Static so that closeMainScreen can reach the screen a test started. It is null when no
     * screen is open.
     */
    private static ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /** Each test is a new run of the app: what a run keeps in memory starts over. */
    @Before
    public void newRun() {
        // hideBooksLoaded is static, so without this reset one test's value would leak into the
        // next.
        AppRuntimeFlags.hideBooksLoaded = false;
    }

    /** The screen goes as the app's process would end it: its tab state goes with it. */
    @After
    public void closeMainScreen() {
        // Destroying the screen and clearing the field lets the next launch start with no screen,
        // and onlyTheFirstStartOpensDiscover also calls this between its two launches.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
    }

    @Test
    public void startLandsOnTheLibraryTabLoggedInAsAGuest() throws Exception {
        // An empty preparation leaves the guest account exactly as the backend made it.
        MainActivity main = start(account -> { });

        // The id the app stores after guest login must name an account in the backend store, and
        // the stored token must be that account's token.
        Store.Account account = server.store().accounts.get(UserUtils.getUserId());
        assertNotNull(account);
        assertEquals(account.token, UserUtils.getToken());
        ActivityMainBinding binding = binding(main);
        assertEquals(View.VISIBLE, binding.headerLayout.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < binding.headerLayout.getChildCount(); i++) {
            ToolBar tab = (ToolBar) binding.headerLayout.getChildAt(i);
            // Each tab is a ToolBar whose second child is its title text view.
            titles.add(((TextView) tab.getChildAt(1)).getText().toString());
        }
        assertEquals(List.of("Library", "Discover", "Rewards", "Me"), titles);
        assertTrue(binding.mainTab0.isSelected());
        // Index 0 is the Library tab, the same one that mainTab0 selects.
        assertEquals(0, TabRegistry.currentIndex);
        BookShelfFragment library = shown(main, BookShelfFragment.class);
        // The guest's shelf shows the login hint.
        assertEquals(View.VISIBLE, shelf(library).loginHint.getVisibility());
    }

    @Test
    public void theTabsSwitchPages() throws Exception {
        MainActivity main = start(account -> { });
        ActivityMainBinding binding = binding(main);
        Fragment library = shown(main, BookShelfFragment.class);
        // Page classes are looked up by name at run time, and inBuild decides whether each tab is
        // exercised.
        String[] pages = {"com.pelvavo.novel.faxian.FaxianFragment", "com.pelvavo.novel.huodong.FuliFragment",
                "com.pelvavo.novel.view.fragment.ProfileFragment"};
        View[] tabs = {binding.mainTab1, binding.mainTab2, binding.mainTab3};
        for (int i = 0; i < tabs.length; i++) {
            if (!inBuild(pages[i])) {
                continue; // a tab page that its own issue has not brought in yet
            }
            tabs[i].performClick();
            assertTrue(tabs[i].isSelected());
            assertFalse(binding.mainTab0.isSelected());
            assertNotNull(shown(main, Class.forName(pages[i])));
            // Switching tabs hides the Library page's view rather than removing it, which is why
            // the same fragment is expected back later.
            assertEquals(View.GONE, library.getView().getVisibility());
        }
        binding.mainTab0.performClick();
        // The Library page that returns is the very same instance as before, not a new fragment.
        assertSame(library, shown(main, BookShelfFragment.class));
        assertFalse(binding.mainTab3.isSelected());
    }

    /** The first start (with a network) opens Discover; the ones after it open the Library. */
    @Test
    @SuppressWarnings("unchecked")
    public void onlyTheFirstStartOpensDiscover() throws Exception {
        // Unlike start, this launch writes no CHECK_FIRST_RUN preference, and it is expected to
        // select Discover and show its page.
        mainScreen = (ActivityController<MainActivity>) AppLauncher.launch(id -> { });
        assertTrue(binding(mainScreen.get()).mainTab1.isSelected());
        assertNotNull(shown(mainScreen.get(), Class.forName("com.pelvavo.novel.faxian.FaxianFragment")));
        // The first screen is closed before a second launch in the same test, and that second
        // launch is expected to open Library.
        closeMainScreen();

        mainScreen = (ActivityController<MainActivity>) AppLauncher.launch(id -> { });
        assertTrue(binding(mainScreen.get()).mainTab0.isSelected());
    }

    @Test
    public void theShelfShowsTheAccountsBooksAndTheLastBookReadIsOffered() throws Exception {
        // The callback receives the guest's store account, so these shelf entries are on the
        // account that the screen's requests use.
        MainActivity main = start(account -> {
            account.shelf.add("1002");
            account.shelf.add("1006");
            history("1006", "Read Before");
        });
        RecyclerView list = shelf(shown(main, BookShelfFragment.class)).rvBooks;
        // A count above 2 means the two shelf books and at least one more item have arrived.
        Backend.await(() -> list.getAdapter().getItemCount() > 2);

        List<String> ids = new ArrayList<>();
        for (BookInfo book : ((BookShelfListAdapter) list.getAdapter()).getData()) {
            ids.add(book.getBook_id());
        }
        // the last added first, then a book recommended for the shelf, then the Discover tile
        assertEquals(List.of("1006", "1002"), ids.subList(0, 2));
        // The last item is the Discover tile, which has the id 9999.
        assertEquals("9999", ids.get(ids.size() - 1));
        ActivityMainBinding binding = binding(main);
        Backend.await(() -> binding.latestReadBookLayout.getRoot().getVisibility() == View.VISIBLE);
        assertEquals("Read Before", binding.latestReadBookLayout.title.getText().toString());
        // the reader's chapter index 7 is the eighth chapter
        assertEquals("Chapter 8", binding.latestReadBookLayout.chapter.getText().toString());
    }

    /** Edit mode: a long press picks a book, Remove takes it off the account's shelf. */
    @Test
    public void booksPickedInEditModeLeaveTheShelf() throws Exception {
        MainActivity main = start(account -> {
            account.shelf.add("1002");
            account.shelf.add("1006");
        });
        FragmentBookshelfBinding shelf = shelf(shown(main, BookShelfFragment.class));
        // Position 1 must be bound and more than 3 items loaded before the long press, so that the
        // press lands on a real row.
        Backend.await(() -> shelf.rvBooks.findViewHolderForAdapterPosition(1) != null
                && shelf.rvBooks.getAdapter().getItemCount() > 3);

        // Position 1 holds book 1002, second in the shelf order after 1006. Edit mode swaps the
        // header for the edit bar, and the delete label counts one pick.
        shelf.rvBooks.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, shelf.editBar.getVisibility());
        assertEquals(View.GONE, binding(main).headerLayout.getVisibility());
        assertEquals("Remove (1)", shelf.tvDelete.getText().toString());
        shelf.tvDelete.performClick();

        Store.Account account = server.store().accounts.get(UserUtils.getUserId());
        // Removal is asynchronous. Once position 1 no longer holds 1002, the backend shelf should
        // hold only 1006 and edit mode should have ended.
        Backend.await(() -> !((BookShelfListAdapter) shelf.rvBooks.getAdapter()).getData().get(1).getBook_id().equals("1002"));
        assertEquals(List.of("1006"), new ArrayList<>(account.shelf));
        assertEquals("1006", ((BookShelfListAdapter) shelf.rvBooks.getAdapter()).getData().get(0).getBook_id());
        assertEquals(View.GONE, shelf.editBar.getVisibility());
        assertEquals(View.VISIBLE, binding(main).headerLayout.getVisibility());
    }

    /** A book withdrawn from the store is not offered to continue, on any page; its history goes. */
    @Test
    public void aWithdrawnBookIsNotOfferedToContinue() throws Exception {
        // The test uses 1009 as a withdrawn book, and the app is expected to delete its history
        // row, leaving the ReadHistory table empty.
        MainActivity main = start(account -> history("1009", "Withdrawn"));
        Backend.await(() -> SQLite.select().from(ReadHistory.class).queryList().isEmpty());
        assertEquals(View.GONE, binding(main).latestReadBookLayout.getRoot().getVisibility());
        Class<?> discover = Class.forName("com.pelvavo.novel.faxian.FaxianFragment");
        binding(main).mainTab1.performClick();
        Backend.await(() -> shown(main, discover) != null);
        assertEquals(View.GONE, binding(main).latestReadBookLayout.getRoot().getVisibility());
        // On Discover, the tab layout is hidden as well.
        assertEquals(View.GONE, binding(main).tabLayout.getVisibility());
    }

    /**
     * Starts the app through its launcher, prepares the guest's account, and returns the main
     * screen. The first run of the app opens Discover; these starts are later ones.
     */
    @SuppressWarnings("unchecked")
    private static MainActivity start(Prepare prepare) throws Exception {
        PreferencesUtil.put("CHECK_FIRST_RUN", true);
        // The callback looks up the new guest's account in the store by the id AppLauncher passes,
        // so prepare works on that very account.
        mainScreen = (ActivityController<MainActivity>) AppLauncher.launch(
                id -> prepare.prepare(server.store().accounts.get(id)));
        return mainScreen.get();
    }

    private interface Prepare {
        void prepare(Store.Account account) throws Exception;
    }

    private static void history(String bookId, String title) {
        // Writes a row to the local database. chapterPos 7 is what the continue bar shows as
        // "Chapter 8", and readTime is set to the current time.
        ReadHistory history = new ReadHistory();
        history.bookId = bookId;
        history.bookInfo = new BookInfo();
        history.bookInfo.setBook_id(bookId);
        history.bookInfo.setTitle(title);
        history.chapterPos = 7;
        history.readTime = System.currentTimeMillis();
        history.save();
    }

    private static ActivityMainBinding binding(MainActivity main) {
        // The main layout's binding sits on the parent of content_container, so getBinding is
        // called with that view.
        return DataBindingUtil.getBinding((View) main.findViewById(R.id.content_container).getParent());
    }

    private static <T> T shown(MainActivity main, Class<T> page) {
        // Returns the first fragment of the class whose view exists, is visible, and still has a
        // parent; this is how hidden pages are told apart. Returns null if no fragment matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null
                    && fragment.getView().getVisibility() == View.VISIBLE && fragment.getView().getParent() != null) {
                return page.cast(fragment);
            }
        }
        return null;
    }

    private static boolean inBuild(String className) {
        try {
            // A ClassNotFoundException means the class cannot be loaded, and that tab is then
            // skipped.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static FragmentBookshelfBinding shelf(BookShelfFragment page) {
        // getBinding returns the binding attached to the fragment's root view, or null if that
        // view has none.
        return DataBindingUtil.getBinding(page.getView());
    }
}
