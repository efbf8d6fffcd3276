/*
 * Tests two ways of merging assets through prompt fragments looked up by tag. In the first, a
 * signed-in guest logs in by e-mail to an account that already exists. The "LoginMergeAssets"
 * prompt appears, the user id stays the guest's until the right button is pressed, and then the
 * shelf moves and the login screen finishes. In the second, a clipboard string naming another
 * account and its merge code makes MergeAccountHelper show a "mergeAccount" prompt, and merging
 * moves that account's 300 coins. The login routing is set up before each test through
 * LoginActivityTest's helpers.
 */
package com.pelvavo.novel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.EmailLoginActivity;
import com.pelvavo.novel.view.actvitity.LoginActivityTest;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.AccountManager;
import app.ui.MergeAccountHelper;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.Store;
import testing.App;

import static com.pelvavo.novel.view.actvitity.LoginActivityTest.emailScreen;
import static com.pelvavo.novel.view.actvitity.LoginActivityTest.openFromPrompt;
import static com.pelvavo.novel.view.actvitity.LoginActivityTest.submit;

/**
 * Merging assets: a guest's, when it logs in to an account that exists, after the merge prompt;
 * and another app's, from the merge code copied from that app.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAssetsFragmentTest {

    /**
     * Started with App.startBackend rather than Backend.start, and shared by both tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared as well as stopping the server, so a later class does not read
        // it.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Before
    public void routerOnThisApplication() throws Exception {
        // Runs before each test so the login screens that openFromPrompt and emailScreen reach are
        // routed within this application.
        LoginActivityTest.routeWithThisApplication();
    }

    @Test
    public void aGuestsLibraryIsMergedIntoTheAccountItLogsInToOnceTheUserAgrees() throws Exception {
        // The guest is the current user and owns book 1001, which must end up on the owner's
        // shelf.
        Store.Account guest = App.signedIn(server);
        guest.shelf.add("1001");
        Store.Account owner = server.store().createAccount("another-phone");
        // The owner gets an e-mail oauthType and openId, so logging in with that address resolves
        // to this account.
        owner.oauthType = "email";
        owner.openId = "owner@example.com";

        EmailLoginActivity email = emailScreen(server, openFromPrompt(), "owner@example.com");
        // The code submitted is the one the server stored for this address when the e-mail screen
        // asked for it.
        submit(email, server.store().emailCodes.get("owner@example.com"));
        // The check needs both the fragment and its view, because the button is found through
        // requireView.
        App.await(() -> prompt(email, "LoginMergeAssets") != null && prompt(email, "LoginMergeAssets").getView() != null);
        // The user is still the guest while the prompt is open; nothing has switched before the
        // user agrees.
        assertEquals(guest.id, AccountManager.getInstance().getUserId());

        // btn_right is the agree button, which sets off both the merge and the switch to the
        // owner.
        prompt(email, "LoginMergeAssets").requireView().findViewById(R.id.btn_right).performClick();
        App.await(email::isFinishing);
        assertEquals(owner.id, AccountManager.getInstance().getUserId());
        assertTrue(owner.shelf.contains("1001"));
        // The merge moves the shelf entry rather than copying it, so the guest's shelf is left
        // empty.
        assertTrue(guest.shelf.isEmpty());
    }

    @Test
    public void anotherAppsMergeCodeOnTheClipboardMergesThatAccountsCoins() throws Exception {
        Store.Account account = App.signedIn(server);
        Store.Account other = server.store().createAccount("other-app");
        other.coins = 300;
        // The destProductId parameter is added only when a product id is configured; otherwise it
        // becomes an empty string.
        String product = AppConfig.getProductId() == null ? "" : "&destProductId=" + AppConfig.getProductId();
        // The clipboard text is key=value pairs joined by "&", with the merge code taken from the
        // server for the other account.
        ClipboardUtils.copy("src_account=" + other.id + "&merge_code=" + AccountEndpoints.mergeCode(other)
                + "&coins=300&bonus=0&srcAppName=Other" + product);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MergeAccountHelper.checkMergeAccount(main);
        App.await(() -> prompt(main, "mergeAccount") != null && prompt(main, "mergeAccount").getView() != null);
        TextView assets = prompt(main, "mergeAccount").requireView().findViewById(R.id.tv_assets);
        // The text is passed as the message so a failure shows what the prompt actually displays.
        assertTrue(assets.getText().toString(), assets.getText().toString().startsWith("Other: 300 coins"));
        prompt(main, "mergeAccount").requireView().findViewById(R.id.btn_merge).performClick();
        // The test polls because the merge is asynchronous, and the 300 coins must leave the other
        // account at 0.
        App.await(() -> account.coins == 300);
        assertEquals(0, other.coins);
    }

    /**
     * Returns null when no fragment with that tag has been added yet, which the await conditions
     * rely on.
     */
    private static Fragment prompt(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
