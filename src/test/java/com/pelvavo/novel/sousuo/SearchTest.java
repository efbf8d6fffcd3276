/*
 * Tests search as the Discover search bar opens it. SearchActivity is launched from the intent
 * that SearchActivity.start records on a plain host activity. The search page and result pages
 * swap inside search_container, and top() always reads the current one. Because of that, every
 * helper that taps runs the main looper with idle() first, so the fragment transaction has landed
 * before top() is read; backend answers are waited for with Backend.await. The tests cover hot
 * words and paging, history order, deleting and clearing, refusal of blank input, the offline
 * error and retry, an empty result, and load-more keeping the submitted word. openSearch must run
 * first in each test, because it sets the activity that the other helpers use.
 */
package com.pelvavo.novel.sousuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.SearchActivity;
import com.pelvavo.novel.view.adapter.BookListAdapter;
import com.pelvavo.novel.view.widget.SearchView;
import com.pelvavo.reader.reading.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ReaderState;
import backend.BackendServer;
import testing.Backend;

/**
 * Search as the Discover tab opens it (SearchActivity.start with its search bar's text), against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static BackendServer server;
    /**
     * Set by openSearch for each test and read by top(), search results and toast checks.
     */
    private SearchActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void searchFromDiscoverShowsHotWordsFindsBooksPageByPageAndOpensOne() throws Exception {
        View page = openSearch("Billionaire's Secret Twins");
        RecyclerView hot = page.findViewById(R.id.rv_hot);
        // The hot-word list fills from the backend with eight entries.
        Backend.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 8);
        // The hint passed to openSearch becomes the search box's hint text.
        assertEquals("Billionaire's Secret Twins", ((SearchView) page.findViewById(R.id.search_view)).getTextHint());

        View results = search(page, "a");
        RecyclerView list = results.findViewById(R.id.rv_searchresult);
        // The first page for "a" holds ten books; autoLoadMore then appends the rest, up to
        // fifteen.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) results.findViewById(R.id.refresh_layout)).autoLoadMore();
        Backend.await(() -> list.getAdapter().getItemCount() == 15);

        row(list, 0).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The first row opens the reader with that book, whose id here is "1004".
        assertEquals("1004", read.<BookInfo>getParcelableExtra(ReadActivity.Companion.getKeyBook()).getBook_id());
    }

    @Test
    public void searchedWordsAreKeptNewestFirstATapSearchesOneAndTheyCanBeDeletedOrCleared() throws Exception {
        View page = openSearch("");
        View history = page.findViewById(R.id.layout_history);
        // The history section stays hidden until something has been searched.
        assertEquals(View.GONE, history.getVisibility());
        back(search(page, "moonlit"));
        RecyclerView hot = page.findViewById(R.id.rv_hot);
        Backend.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        // Tapping a hot word searches it, and idle lets the result page replace the search page
        // before back is pressed on it.
        row(hot, 0).findViewById(R.id.txt_text_h).performClick();
        idle();
        back(top().getView());
        RecyclerView words = page.findViewById(R.id.rv_history);
        // The history lists the newest search first: the hot word, then "moonlit".
        assertEquals(List.of("Billionaire's Secret Twins", "moonlit"), texts(words));

        // Tapping an older word searches it again and moves it to the front of the list.
        row(words, 1).performClick();
        idle();
        View results = top().getView();
        assertEquals("moonlit", ((SearchView) results.findViewById(R.id.ib_search_head)).getText());
        RecyclerView list = results.findViewById(R.id.rv_searchresult);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        back(results);
        // The history list is looked up again after each change rather than reused.
        words = page.findViewById(R.id.rv_history);
        assertEquals(List.of("moonlit", "Billionaire's Secret Twins"), texts(words));

        // Deleting the second row leaves only "moonlit".
        row(words, 1).findViewById(R.id.iv_delete_h).performClick();
        words = page.findViewById(R.id.rv_history);
        assertEquals(List.of("moonlit"), texts(words));
        // Clearing hides the section and also empties the search view's own history list.
        page.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(((SearchView) page.findViewById(R.id.search_view)).getHistoryList().isEmpty());
    }

    @Test
    public void aBlankSearchIsRefusedWithAPrompt() throws Exception {
        View page = openSearch("");
        Fragment searchPage = top();
        // Three spaces count as blank. A toast asks for a word and no result page replaces the
        // search page.
        search(page, "   ");
        assertEquals(activity.getString(R.string.search_word_hint), lastToast());
        assertEquals(searchPage, top());

        View results = search(page, "moonlit");
        RecyclerView list = results.findViewById(R.id.rv_searchresult);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Here the result page's head search box gets a single space. It shows its own prompt and
        // keeps the one shown result.
        search(results.findViewById(R.id.ib_search_head), " ");
        assertEquals(activity.getString(R.string.input_book_hint), lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheResultPageShowsTheErrorAndARetryOnlineLoadsTheBooks() throws Exception {
        View page = openSearch("");
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the result page shows its error view at once, without waiting on
        // the backend.
        shadowOf(network).setActiveNetworkInfo(null);
        View results = search(page, "moonlit");
        View error = results.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The network is restored before the retry tap, so the reload can reach the backend.
        shadowOf(network).setActiveNetworkInfo(online);
        error.performClick();
        RecyclerView list = results.findViewById(R.id.rv_searchresult);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aSearchWithNoHitsSaysThereIsNothing() throws Exception {
        // This word has no matches on the backend, so the loading view ends up showing the
        // empty-list text in its second child.
        View results = search(openSearch(""), "zzzzqq");
        View empty = results.findViewById(R.id.loading_view);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.base_list_empty),
                ((TextView) ((android.view.ViewGroup) empty).getChildAt(1)).getText().toString());
    }

    /** Loading more after an edit of the search field that was not submitted goes on with the results shown. */
    @Test
    public void loadingMoreAfterAnUnsubmittedEditKeepsTheShownSearch() throws Exception {
        View results = search(openSearch(""), "a");
        RecyclerView list = results.findViewById(R.id.rv_searchresult);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        ((SearchView) results.findViewById(R.id.ib_search_head)).setText("e");
        ((SmartRefreshLayout) results.findViewById(R.id.refresh_layout)).autoLoadMore();
        Backend.await(() -> list.getAdapter().getItemCount() > 10);
        for (BookInfo book : ((BookListAdapter) list.getAdapter()).getData()) {
            // Every loaded title still contains "a", so the extra page was fetched for the
            // submitted word and not for the edited one. The title is used as the failure message
            // so a wrong book is named.
            assertTrue(book.getTitle(), book.getTitle().toLowerCase(java.util.Locale.ROOT).contains("a"));
        }
    }

    /** Taps the Discover search bar: SearchActivity.start's intent, launched; its search page's view. */
    private View openSearch(String hint) {
        // Set before every launch, so the value does not depend on what an earlier test left.
        ReaderState.currentIndex = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(host, hint, "Discover");
        // The activity is built from the exact intent that start recorded on the host.
        activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // idle lets the first page's fragment transaction commit, so top() finds it.
        idle();
        return top().getView();
    }

    /** Types the words into the search box in view and taps its search button; the page on top. */
    private View search(View view, String words) {
        // Takes either a SearchView itself, such as a result page's head, or a page that holds one
        // under search_view.
        SearchView box = view instanceof SearchView ? (SearchView) view : view.findViewById(R.id.search_view);
        box.getEt_search().setText(words);
        box.findViewById(R.id.tv_search).performClick();
        idle();
        // The page returned is whichever fragment is on top after the tap, which may be unchanged
        // if the search was refused.
        return top().getView();
    }

    /** The result page's back button. */
    private void back(View results) {
        // Both the back button and the search box sit inside the result page's head.
        results.findViewById(R.id.ib_search_head).findViewById(R.id.iv_search_back).performClick();
        idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.search_container);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView only creates view holders during layout, so it is measured and laid out
        // at 480 by 2000 pixels before the lookup; a row outside that area would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Rows are read in adapter order, and each read lays the list out again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.txt_text_h)).getText().toString());
        }
        return texts;
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    private static String lastToast() {
        // The toast's text is read from the message view inside the toast's own view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper; unlike Backend.await it does not wait
        // for backend answers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
