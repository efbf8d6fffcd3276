/*
 * Drives the account-deletion screens against a backend that App.startBackend starts once for the
 * class; the class teardown clears the novel.baseUrl property and stops the server. Outcomes are
 * read from the backend store's deleteRequestedAt, where 0 means no pending request. The first
 * test confirms without agreeing, then agrees and confirms, then cancels from a fresh settings
 * screen. The second test backdates a request by 31 days, so settings start the account-deleted
 * notice, and that notice's confirm button signs the user out.
 */
package com.pelvavo.novel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.MoreSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.login.AccountManager;
import backend.BackendServer;
import backend.Store;
import testing.App;

/**
 * Deleting the account from settings (only once the notice is agreed to), cancelling that, and the
 * account-deleted notice signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class DelAccountNoticeActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void deletingNeedsTheNoticeAgreedAndCanBeCancelled() throws Exception {
        Store.Account account = App.signedIn(server);
        // The screen as settings opens it, once the account's deletion state arrived.
        DelAccountNoticeActivity screen = Robolectric.buildActivity(DelAccountNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DelAccountNoticeActivity.class)).setup().get();
        TextView confirm = screen.findViewById(R.id.tv_confirm);
        App.await(() -> screen.getString(R.string.del_account_title).contentEquals(confirm.getText()));
        // Confirming before agreeing to the notice must store no request.
        screen.findViewById(R.id.tv_confirm).performClick();
        // The condition is already true, so this is one pass through App.await before checking
        // that deleteRequestedAt is still 0.
        App.await(() -> true);
        assertEquals(0, account.deleteRequestedAt);

        // Ticking the agreement row enables confirm, and the request then becomes a positive
        // timestamp once tv_ok is shown.
        screen.findViewById(R.id.ll_agree).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        App.await(() -> screen.findViewById(R.id.tv_ok).isShown());
        assertTrue(account.deleteRequestedAt > 0);

        // Settings then offer to cancel it; confirming does, and the row offers deleting again.
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        TextView row = settings.findViewById(R.id.tv_del_account);
        App.await(() -> settings.getString(R.string.rp_cancel_del_account).contentEquals(row.getText()));
        settings.findViewById(R.id.ll_del_account).performClick();
        App.await(() -> settings.getSupportFragmentManager().findFragmentByTag("cancelDelAccount") != null);
        // btn_right in the dialog tagged cancelDelAccount confirms the cancellation, which resets
        // deleteRequestedAt to 0 and the row label back to rp_setting_del_account.
        settings.getSupportFragmentManager().findFragmentByTag("cancelDelAccount").requireView().findViewById(R.id.btn_right).performClick();
        App.await(() -> settings.getString(R.string.rp_setting_del_account).contentEquals(row.getText()));
        assertEquals(0, account.deleteRequestedAt);
        // Reads the text of the latest toast's message view and expects submit_success.
        assertEquals(settings.getString(R.string.submit_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    /** Deleting was asked for more than 30 days ago: settings learn the account is gone, and its notice signs out. */
    @Test
    public void theAccountDeletedNoticeSignsOut() throws Exception {
        Store.Account account = App.signedIn(server);
        // 31 days puts the request past the 30-day limit rather than exactly on it.
        account.deleteRequestedAt = System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(31);
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Robolectric does not launch started activities, so the Intent settings fired is taken
        // from its shadow and used to build the notice.
        App.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        AccountDeletedDialogActivity notice = Robolectric.buildActivity(AccountDeletedDialogActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        notice.findViewById(R.id.tvConfirm).performClick();
        // Confirming must clear both the login flag and the stored user id.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("", AccountManager.getInstance().getUserId());
    }
}
