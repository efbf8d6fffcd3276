package com.pelvavo.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.bean.zhifu.AutoZhifuBean;
import com.github.bean.zhifu.PayResultBean;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.AutoPayPresenter;
import com.pelvavo.pv.presenter.PurchasePresenter;
import com.pelvavo.pv.presenter.RewardPresenter;
import com.pelvavo.ui.wallet.record.UserWalletRecordActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Store;
import http.HttpCallback;
import testing.App;

/** The wallet as the Me tab opens it: the balance, the records of what the account did, auto-buy. */
@RunWith(RobolectricTestRunner.class)
public class UserWalletActivityTest {

    /**
     * Shared by all tests in the class; it is set before any test runs and stopped after the last
     * one.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Clears the property that points the app at the backend, so a later test class does not
        // reach this stopped server.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void walletShowsTheBalanceAndTheSpendingRecordsPageThrough() throws Exception {
        Store.Account account = App.signedIn(server);
        // Set directly in the backend's store, so the purchases below are paid from 1000 coins.
        account.coins = 1000;
        AtomicInteger bought = new AtomicInteger();
        // Chapters 6 to 30 inclusive make 25 purchases, more than the 20 records the list shows on
        // its first page.
        for (int chapter = 6; chapter <= 30; chapter++) {
            new PurchasePresenter().purchaseChapter("1001", "1001-" + chapter, 1, new HttpCallback<PayResultBean>() {
                @Override
                public void onSuccess(HttpResult<?> result, PayResultBean data) {
                    bought.incrementAndGet();
                }
            });
        }
        // The purchases answer asynchronously; waiting for all 25 callbacks makes the balance and
        // records final before the wallet opens.
        App.await(() -> bought.get() == 25);

        UserWalletActivity wallet = open(UserWalletActivity.class);
        TextView coins = wallet.findViewById(R.id.primary_balance_text);
        // The balance loads after the activity opens, so it is polled; 280 is what the 25
        // purchases leave of the 1000 coins.
        App.await(() -> "280".contentEquals(coins.getText()));
        assertEquals("0", ((TextView) wallet.findViewById(R.id.secondary_balance_text)).getText().toString());

        wallet.findViewById(R.id.consumption_button).performClick();
        // The button starts the records screen by intent; next builds that screen from the same
        // intent, so whatever the intent carries reaches it.
        UserWalletRecordActivity records = next(wallet);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The adapter may not be attached yet, hence the null check; the first page stops at 20 of
        // the 25 records.
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        ((RefreshLayout) records.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Loading more fetches the next page, which brings the remaining 5 records.
        App.await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void autoBuyOfABookSwitchesOffAndOnAgain() throws Exception {
        Store.Account account = App.signedIn(server);
        AtomicInteger set = new AtomicInteger();
        // The reader sends a book's auto-buy before it buys a chapter of it.
        new AutoPayPresenter().setBookAutoBuyStatus("1002", 1, new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<?> result, Object data) {
                set.incrementAndGet();
            }
        });
        // Waits until the backend holds status 1 for book 1002, so the auto-pay list has exactly
        // one row, switched on.
        App.await(() -> set.get() == 1);

        UserWalletActivity wallet = open(UserWalletActivity.class);
        wallet.findViewById(R.id.auto_pay_button).performClick();
        UserWalletRecordActivity records = next(wallet);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The records screen hosts its list in a fragment; the confirm dialog is a child fragment
        // of that page, so it is looked up there.
        Fragment page = records.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The list is read once; the waits in the loop check this list, so they see new statuses
        // only while the adapter keeps this same list object.
        List<AutoZhifuBean> row = ((BaseQuickAdapter<AutoZhifuBean, ?>) list.getAdapter()).getData();

        // The first pass switches the book off (status 0) from its starting on state, and the
        // second pass switches it back on (status 1).
        for (int status : new int[]{0, 1}) {
            // The row view is fetched again on each pass because the list may rebind it after an
            // update.
            Switch toggle = list.getChildAt(0).findViewById(R.id.sw_auto);
            // Before the tap the switch shows the opposite of the target status: on before turning
            // off, off before turning on.
            assertEquals(status == 0, toggle.isChecked());
            toggle.performClick();
            // Tapping only opens a confirmation dialog; nothing is sent until its confirm button
            // is pressed.
            App.await(() -> page.getChildFragmentManager().findFragmentByTag("dialog_exit_read") != null);
            Fragment dialog = page.getChildFragmentManager().findFragmentByTag("dialog_exit_read");
            TextView confirm = dialog.requireView().findViewById(R.id.tip_confirm);
            assertEquals(records.getString(R.string.str_confirm), confirm.getText().toString());
            confirm.performClick();
            // The list takes the new status once the backend's answer is in.
            App.await(() -> row.get(0).autoBuyStatus == status);
            // Checks the backend's own record, not just what the screen shows.
            assertEquals(status, (int) account.autoBuy.get("1002"));
            assertEquals(status == 1, ((Switch) list.getChildAt(0).findViewById(R.id.sw_auto)).isChecked());
        }
    }

    /** The bonus records list the valid bonus and, under their own label, the expired. */
    @Test
    public void bonusRecordsShowTheValidAndTheExpiredBonusApart() throws Exception {
        Store.Account account = App.signedIn(server);
        // A member's check-in whose bonus lapses at once, beside the guest's gift.
        account.oauthType = "email";
        // Only a check-in made while the expiry is -1 gets the lapsing bonus; the expiry goes back
        // to 7 once signDays shows the check-in happened, so later grants stay valid.
        server.store().settings.addProperty("bonusExpiryDays", -1);
        new RewardPresenter().getSignTaskData(false);
        App.await(() -> !account.signDays.isEmpty());
        server.store().settings.addProperty("bonusExpiryDays", 7);

        UserWalletActivity wallet = open(UserWalletActivity.class);
        wallet.findViewById(R.id.bonus_button).performClick();
        UserWalletRecordActivity records = next(wallet);
        // The valid list shows first, with the guest's gift on top; the check-in bonus appears
        // only after switching to the expired label.
        App.await(() -> "New user gift".equals(firstBonus(records)));
        records.findViewById(R.id.tv_expired).performClick();
        App.await(() -> "Daily check-in".equals(firstBonus(records)));
    }

    /**
     * Returns null while the list is missing or has no rows yet, so await keeps polling instead of
     * failing.
     */
    private static String firstBonus(android.app.Activity records) {
        RecyclerView list = records.findViewById(R.id.recycler_view);
        return list == null || list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.type_text)).getText().toString();
    }

    private static <A extends android.app.Activity> A open(Class<A> screen) {
        // Builds from an explicit intent to the class; setup then runs the activity through
        // create, start and resume, so its views are ready.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <A extends android.app.Activity> A next(android.app.Activity from) throws ClassNotFoundException {
        // Takes the next intent the given activity started off Robolectric's queue, so each call
        // sees a fresh one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is resolved from the intent's component name, and the intent itself is
        // passed on so its extras reach the new screen.
        Class<A> screen = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
