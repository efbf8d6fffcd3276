package com.pelvavo.novel.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.qianbao.QianbaoBean;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentRewardsBinding;
import com.pelvavo.pv.presenter.WalletPresenter;
import com.tencent.common.util.PreferencesUtil;
import com.pelvavo.novel.faxian.shipei.FuliGuizeFragment;
import com.pelvavo.novel.view.actvitity.EmailLoginActivity;
import com.pelvavo.novel.view.actvitity.LoginActivity;
import com.pelvavo.novel.view.actvitity.LoginActivityTest;
import com.pelvavo.novel.view.actvitity.MainActivity;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.tellenor.app.databinding.LayoutRewardsFragmentBinding;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Store;
import router.ArouterNavigator;
import testing.App;
import testing.Backend;

/**
 * The Rewards tab, and the reward centre as Me, Discover or a push opens it (RewardActivity hosting
 * FuliFragment), with the started application logged in as a guest against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FuliFragmentTest {

    private static BackendServer server;
    private Store.Account account;
    /** The main screens and reward centres a test opened: closed after it, as left open they go on hearing the app's events. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /** The app signs in as a guest; then the state an e-mail login leaves on both sides. */
    @Before
    public void logIn() throws Exception {
        account = App.signedIn(server);
        account.oauthType = "email";
        account.email = "reader@example.com";
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void checkingInGivesTheDaysCoinsOnceADay() throws Exception {
        int bonus = account.bonus;
        // From the main screen's Rewards tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(controller);
        MainActivity main = controller.get();
        main.findViewById(R.id.main_tab2).performClick();
        Backend.await(() -> fragment(main) != null && dialog(fragment(main), "GetTaskCoin") != null);
        FuliFragment page = fragment(main);
        assertEquals(View.INVISIBLE, content(page).ivBack.getVisibility());

        TextView coins = dialog(page, "GetTaskCoin").requireView().findViewById(R.id.coin_text);
        assertEquals("+5", coins.getText().toString());
        assertEquals(bonus + 5, account.bonus);
        assertEquals("Checked", dayRow(page, 0).getText().toString());
        // The coins show in the wallet.
        AtomicReference<QianbaoBean> wallet = new AtomicReference<>();
        WalletPresenter presenter = new WalletPresenter();
        presenter.attachView(new BaseView<QianbaoBean>() {
            @Override
            public void onBalanceLoaded(QianbaoBean balance) {
                wallet.set(balance);
            }
        });
        presenter.getWalletBalance();
        Backend.await(() -> wallet.get() != null);
        assertEquals(bonus + 5, wallet.get().secondaryBalance);

        // Opened again the same day, as the reward centre: the check-in is refused and the week shows as it is.
        FuliFragment again = open();
        Backend.await(() -> content(again).rvCheck.getAdapter().getItemCount() == 7);
        assertNull(dialog(again, "GetTaskCoin"));
        assertEquals(bonus + 5, account.bonus);
    }

    @Test
    public void aFinishedTaskIsClaimedForItsCoinsAndAnotherOpensItsPage() throws Exception {
        FuliFragment page = open();
        RecyclerView novice = content(page).rvNoviceTask;
        // The day's check-in coins come first, with their dialog.
        Backend.await(() -> novice.getChildCount() == 4 && dialog(page, "GetTaskCoin") != null);
        int bonus = account.bonus;

        // Logged in: the log-in task is done, and tapping Claim reports it.
        assertEquals("Claim", taskButton(novice, 0).getText().toString());
        taskButton(novice, 0).performClick();
        Backend.await(() -> dialog(page, "GetTaskCoin") != null && "Claimed".contentEquals(taskButton(novice, 0).getText()));
        assertEquals(bonus + 20, account.bonus);

        // Adding a book to the library is still to do: Go leads to Discover, which this page asks
        // the main screen for as it closes.
        assertEquals("Go", taskButton(novice, 1).getText().toString());
        taskButton(novice, 1).performClick();
        assertTrue(page.requireActivity().isFinishing());
    }

    @Test
    public void theRulesOpenFromTheTitleBarAndLinkToTheTerms() throws Exception {
        FuliFragment page = open();
        content(page).tvRules.performClick();
        Backend.await(() -> dialog(page, "rewardRules") != null);

        FuliGuizeFragment rules = (FuliGuizeFragment) dialog(page, "rewardRules");
        Spanned text = (Spanned) ((TextView) rules.requireView().findViewById(R.id.rules_text)).getText();
        assertTrue(text.toString().startsWith("Check in once a day"));
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(rules.requireView());
        Backend.await(() -> dialog(page, "rewardRules") == null);

        Intent terms = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(ArouterNavigator.getTermsUrl(), terms.getDataString());
    }

    /** A guest sees a log-in prompt in place of the check-in; logging in from it brings the check-in. */
    @Test
    public void loggingInFromThePromptShowsTheCheckIn() throws Exception {
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", false);
        LoginActivityTest.routeWithThisApplication();
        FuliFragment page = open();
        View prompt = content(page).llCheckLogin;
        assertEquals(View.VISIBLE, prompt.getVisibility());

        prompt.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivityTest.nextStarted(LoginActivity.class)).setup().get();
        EmailLoginActivity email = LoginActivityTest.emailScreen(server, login, account.email);
        LoginActivityTest.submit(email, server.store().emailCodes.get(account.email));
        Backend.await(() -> prompt.getVisibility() != View.VISIBLE && content(page).rvCheck.getVisibility() == View.VISIBLE);
    }

    /** The reward centre as RewardActivity.RewardLauncher.open starts it. */
    private FuliFragment open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RewardActivity.RewardLauncher.open(from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class, intent).setup();
        screens.add(controller);
        FragmentActivity activity = controller.get();
        Backend.await(() -> fragment(activity) != null);
        return fragment(activity);
    }

    private static FuliFragment fragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FuliFragment) {
                return (FuliFragment) f;
            }
        }
        return null;
    }

    private static Fragment dialog(FuliFragment page, String tag) {
        return page.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static LayoutRewardsFragmentBinding content(FuliFragment page) {
        return ((FragmentRewardsBinding) DataBindingUtil.getBinding(page.requireView())).layoutContent;
    }

    private static TextView taskButton(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.title);
    }

    private static TextView dayRow(FuliFragment page, int position) {
        return content(page).rvCheck.getChildAt(position).findViewById(R.id.coin_text);
    }
}
