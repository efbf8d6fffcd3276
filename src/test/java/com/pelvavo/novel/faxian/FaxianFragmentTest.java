/*
 * Tests two paths of the Discover tab against a backend started once for the class. In the first,
 * the server is stopped after the guest login but before the tab loads, so the status view shows
 * the unknown-error text. A new server is then started, and a tap on the status view retries the
 * load until the pager holds four channels. The second test jumps from the first channel to a
 * distant one and back, and checks that the first page's fragment and view return to the pager.
 * Screens opened through DiscoverHost are closed after each test.
 */
package com.pelvavo.novel.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentDiscoverBinding;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import testing.Backend;

/** The Discover tab's error path. */
@RunWith(RobolectricTestRunner.class)
public class FaxianFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared because system properties outlive this class in the same JVM.
        System.clearProperty("novel.baseUrl");
        // This stops whichever server the static field holds last, including the one the retry
        // test starts.
        server.stop();
    }

    @After
    public void closeScreens() {
        DiscoverHost.closeAll();
    }

    /** Error path: with the server down the tab says so; a tap once it is back loads the channels. */
    @Test
    public void serverDownTheTabSaysSoAndARetryLoadsTheChannels() throws Exception {
        CustomFragmentActivity host = DiscoverHost.start(server);
        // The guest login in start has already happened, so only the tab's own channel request
        // meets the stopped server.
        server.stop();
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        FragmentDiscoverBinding tab = DataBindingUtil.getBinding(discover.getView());
        DiscoverHost.await(() -> tab.statusView.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(host.getString(R.string.Unknown_error)), DiscoverHost.texts(tab.statusView));

        // Replacing the static field means the class tear-down stops this new server.
        server = Backend.start();
        tab.statusView.performClick();
        // The retry counts as working once the pager adapter reports four channels.
        DiscoverHost.await(() -> tab.viewPager.getAdapter().getCount() == 4);
        assertEquals(View.GONE, tab.statusView.getVisibility());
    }

    /** A channel page swiped away past the offscreen limit shows its view again when swiped back. */
    @Test
    public void pageLeftBeyondTheOffscreenLimitShowsAgainWhenSwipedBack() throws Exception {
        FaxianFragment discover = DiscoverHost.showDiscover(DiscoverHost.start(server));
        FragmentDiscoverBinding tab = DataBindingUtil.getBinding(discover.getView());
        // The adapter is null until the channels arrive, which is why it is checked before its
        // count.
        DiscoverHost.await(() -> tab.viewPager.getAdapter() != null && tab.viewPager.getAdapter().getCount() == 4);
        // The first child fragment is the first channel page, held so the test can watch it leave
        // and return.
        Fragment forYou = discover.getChildFragmentManager().getFragments().get(0);

        // "Completed" is far enough from the first channel that the pager removes the first page,
        // so the wait ends when it is no longer added.
        DiscoverHost.tap(tab.magicIndicator, "Completed");
        DiscoverHost.await(() -> !forYou.isAdded());
        DiscoverHost.tap(tab.magicIndicator, "For You");
        DiscoverHost.await(() -> tab.viewPager.getCurrentItem() == 0);
        assertTrue(forYou.isAdded());
        // The returned page must be added again, and its view must sit directly inside the pager.
        assertTrue(forYou.getView() != null && forYou.getView().getParent() == tab.viewPager);
    }
}
