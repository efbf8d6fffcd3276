/*
 * Tests the Me tab and the settings screen against the in-process backend. A guest with set coins
 * and bonus is shown in a ProfileFragment added to a bare host. The test waits for the backend
 * values, changes the bonus, and refreshes. Each entry row is clicked, and the intent it starts is
 * checked through the host's shadow. The Intent for settings is then used to build
 * MoreSettingActivity, where the cache size, clearing, notifications, About, terms and sign out
 * are tested. Sign out is followed until the app is a guest again. The second test saves a
 * language list of one and then two entries to show that the language row depends on its length.
 */
package com.pelvavo.novel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvavo.baselibrary.util.CacheUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.AboutUsActivity;
import com.pelvavo.novel.view.actvitity.MoreSettingActivity;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.pelvavo.ui.feedback.FeedBackActivity;
import com.pelvavo.ui.main.history.ReadHistoryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.common.util.PreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.wallet.UserWalletActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.config.ReaderState;
import app.login.AccountManager;
import backend.BackendServer;
import backend.Store;
import book.BookUtil;
import router.ArouterNavigator;
import testing.Backend;

/**
 * The Me tab: the account, coins and bonus from the backend, pull to refresh, the rewards dot,
 * the history and feedback entries, and settings (cache, notifications, terms, About, sign out;
 * the language row only with more than one language).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Shared by both tests; it is started in startBackend and stopped in stopBackend.
     */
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
    public void meTabShowsTheAccountAndItsSettingsClearTheCacheAndSignOut() throws Exception {
        ReaderState.currentIndex = 0; // what the launcher sets
        // The server's values are set before the fragment loads, so its first fetch shows them.
        Store.Account account = Backend.guest(server);
        account.coins = 1250;
        account.bonus = 40;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment me = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        TextView coins = host.findViewById(R.id.tv_coins);
        // 1250 coins is shown as "1.3K": 1250 / 1000 is 1.25, which rounds up at one decimal. The
        // value comes from the backend, so the test polls.
        Backend.await(() -> "1.3K".contentEquals(coins.getText()));
        assertEquals("40", ((TextView) host.findViewById(R.id.tv_bonus)).getText().toString());
        // The nickname is the user_account string, a space, then the account id.
        assertEquals(host.getString(R.string.user_account) + " " + account.id,
                ((TextView) host.findViewById(R.id.tv_nickname)).getText().toString());

        // The server's bonus changes, and autoRefresh must fetch it again before 75 shows.
        account.bonus = 75;
        ((SmartRefreshLayout) host.findViewById(R.id.refresh_layout)).autoRefresh();
        Backend.await(() -> "75".contentEquals(((TextView) host.findViewById(R.id.tv_bonus)).getText()));

        // The dot shows until the rewards page is visited; the click hides it and stores the visit
        // in BookUtil.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_reward_dot).getVisibility());
        host.findViewById(R.id.tv_reward).performClick();
        assertEquals(RewardActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, host.findViewById(R.id.iv_reward_dot).getVisibility());
        assertTrue(BookUtil.isRewardVisited());

        host.findViewById(R.id.tv_read_history).performClick();
        assertEquals(ReadHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The money entries: top-up and the wallet (PayActivityTest and UserWalletActivityTest go on from there).
        host.findViewById(R.id.tv_recharge).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.layout_wallet).performClick();
        assertEquals(UserWalletActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.tv_settings).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), open.getComponent().getClassName());
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true); // as after an e-mail login
        CacheUtils.clearCache(host); // what earlier tests left
        File cached = new File(host.getCacheDir(), "chapter.txt");
        // 2048 zero bytes make the cache 2048 / 1024 = 2 KB, which is shown with two decimals as
        // "2.00KB".
        Files.write(cached.toPath(), new byte[2048]);
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class, open).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // After clearing, the size label is updated at once, without waiting, to "0.0Byte", and
        // the file is gone.
        assertEquals("0.0Byte", size.getText().toString());
        assertFalse(cached.exists());

        // The notification switch opens the system's per-app notification settings, which are told
        // this package's name.
        settings.findViewById(R.id.switch_notification).performClick();
        Intent notifications = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(settings.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        settings.findViewById(R.id.ll_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.ll_user_agreement).performClick();
        // The terms row starts an intent whose data URL equals the one ArouterNavigator gives.
        assertEquals(ArouterNavigator.getTermsUrl(), shadowOf(settings).getNextStartedActivity().getDataString());

        // The token is captured before sign out, so a change on the server shows that sign out
        // reached it.
        String token = account.token;
        settings.findViewById(R.id.tv_sign_out).performClick();
        // Being signed out is checked at once, while the server side is awaited below.
        assertFalse(AccountManager.getInstance().isLoginAccount());
        Backend.await(() -> !token.equals(account.token));
        // The app carries on as a guest again.
        Backend.await(() -> !UserUtils.getUserId().isEmpty() && !AccountManager.getInstance().isLoginInProgress());
    }

    @Test
    public void theLanguageRowShowsOnlyWithMoreThanOneLanguage() {
        ReaderState.currentIndex = 0; // what the launcher sets
        // With one language in the list, the row is hidden.
        BookUtil.saveLanguageList("[{\"language\":\"en\",\"des_local\":\"English\"}]");
        MoreSettingActivity one = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.ll_language).getVisibility());

        BookUtil.saveLanguageList("[{\"language\":\"en\",\"des_local\":\"English\"},"
                + "{\"language\":\"es\",\"des_local\":\"Espa\u00f1ol\"}]");
        MoreSettingActivity two = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.ll_language).getVisibility());
        two.findViewById(R.id.tv_language).performClick();
        // The language dialog is added through a fragment transaction, which runs only when the
        // main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(two.getSupportFragmentManager().findFragmentByTag("changeLanguage"));
    }
}
