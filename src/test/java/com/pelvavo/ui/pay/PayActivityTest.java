/*
 * Drives the top-up screen in Robolectric against a backend started once per class, always opening
 * it the way the wallet's Pay button does. Tests pick how Play behaves through PaidPlay (install
 * to pay, uninstall to stay unpaid) and check coins, bonus, errors and stored failed orders on the
 * backend account and in RechargeFailOrder. Unpaid purchases leave a failed order locally, which
 * the pending-order view, the retry fragment and the title bar's Restore all work from. Every
 * top-up screen opened is recorded in a static list so that it can be torn down after the test.
 */
package com.pelvavo.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.table.RechargeFailOrder;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.fragment.RechargePendingRetryFragment;
import com.pelvavo.ui.wallet.UserWalletActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import bootstrap.RuntimeFlags;
import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import runtime.AppRuntimeFlags;
import testing.App;
import testing.PaidPlay;

/**
 * Topping up from the wallet's Pay button, as a guest who went on without logging in at the login
 * prompt: through Google Play (the billing stand-in, unpaid unless a test pays) and through a web
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static BackendServer server;
    /**
     * Static so payScreen can register screens for closeScreens; it is emptied after each test.
     */
    private static final List<ActivityController<PayActivity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @After
    public void playNeverPays() {
        // Each test starts with Play unpaid unless it installs PaidPlay itself.
        PaidPlay.uninstall();
    }

    /** Closes the top-up screens a test opened: one left open still hears the event bus, and a
     *  later test's login prompt would replay its Pay. */
    @After
    public void closeScreens() {
        for (ActivityController<PayActivity> screen : screens) {
            // Only screens that are not yet destroyed are driven through pause, stop and destroy.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    @Test
    public void aGooglePlayTopUpStaysUnpaidUntilPlayHoldsItPaidThenTheRetryCreditsIt() throws Exception {
        PaidPlay.uninstall();
        Store.Account account = App.signedIn(server);
        PayActivity pay = payScreen();

        pay.findViewById(R.id.btn_pay).performClick();
        // Both conditions are awaited: the failed order saved and the Pay button enabled again,
        // meaning the attempt has ended.
        App.await(() -> failedOrder() != null && pay.findViewById(R.id.btn_pay).isEnabled());
        assertEquals(0, account.coins);
        assertFalse(pay.isFinishing());

        // The top-up screen opened again shows the unfinished order.
        View pending = payScreen().findViewById(R.id.pending_order_view);
        App.await(() -> pending.getVisibility() == View.VISIBLE);

        // Play takes the payment later; the pending order's retry has the backend credit it.
        RechargeFailOrder order = failedOrder();
        // Putting the order's token into the backend's Play purchases makes that backend find it
        // paid on the next check.
        server.store().playPurchases.put(order.token, order.productId);
        // The retry fragment is shown on the first screen and must be resumed before its button is
        // clicked.
        RechargePendingRetryFragment retry = RechargePendingRetryFragment.newInstance();
        retry.showFragment(pay, "rechargePendingRetry");
        App.await(retry::isResumed);
        retry.requireView().findViewById(R.id.btn_retry).performClick();
        App.await(() -> account.coins == 500);
        assertEquals(30 + 50 + 75, account.bonus);
        // A credited order leaves the local failed-order table.
        App.await(() -> failedOrder() == null);
        // The second screen's pending view hides itself once a click finds no failed order.
        pending.performClick();
        App.await(() -> pending.getVisibility() == View.GONE);
    }

    /** Play never pays: the kept order is retried (20, 40 and 60 s on), then reported to the backend as an error and kept. */
    @Test
    public void anUnpaidTopUpIsRetriedThenReportedAsAnError() throws Exception {
        Store.Account account = App.signedIn(server);
        PayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        App.await(() -> failedOrder() != null);
        String orderNo = failedOrder().orderNo;
        // A ten-second wall-clock limit; each pass moves the main looper one second of virtual
        // time, so the 20, 40 and 60 second retries pass within about sixty passes.
        long end = System.currentTimeMillis() + 10_000;
        while (account.errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The short real sleep lets background work, such as the backend call, run between
            // looper steps.
            Thread.sleep(10);
        }
        assertEquals(orderNo, account.errors.get(0).get("order"));
        assertEquals("recharger", account.errors.get(0).get("error_type"));
        // The same order is still stored after it has been reported.
        assertEquals(orderNo, failedOrder().orderNo);
    }

    @Test
    public void aPaidGooglePlayTopUpIsCreditedAndListedInTheRecords() throws Exception {
        Store.Account account = App.signedIn(server);
        PaidPlay.install(server);
        PayActivity pay = payScreen();

        pay.findViewById(R.id.btn_pay).performClick();
        // A paid top-up finishes the screen, so coins and bonus can be read right after.
        App.await(pay::isFinishing);
        assertEquals(500, account.coins);
        assertEquals(30 + 50 + 75, account.bonus);

        // The top-up records show exactly one row and the bonus records exactly two; records waits
        // for that many and returns the real count.
        assertEquals(1, records(R.id.top_up_button, 1));
        assertEquals(2, records(R.id.bonus_button, 2));
    }

    /** Play took the money but the backend could not verify it then: the title bar's Restore has it credited. */
    @Test
    public void restoreCreditsATopUpPlayHoldsPaid() throws Exception {
        Store.Account account = App.signedIn(server);
        // Installed with false, the purchase ends as a failed order with no coins, which the await
        // below confirms.
        PaidPlay.install(server, false);
        PayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        App.await(() -> failedOrder() != null);
        assertEquals(0, account.coins);

        RechargeFailOrder order = failedOrder();
        server.store().playPurchases.put(order.token, order.productId);
        // The title bar's right-hand view is Restore, which credits the order once the backend
        // holds it paid.
        pay.findViewById(R.id.tv_title_bar_right).performClick();
        App.await(() -> account.coins == 500 && failedOrder() == null);
    }

    /** A guest asked to log in before paying goes on as a guest, and the top-up goes through. */
    @Test
    public void aGuestWhoGoesOnAtTheLoginPromptTopsUp() throws Exception {
        Store.Account account = App.signedIn(server);
        PaidPlay.install(server);
        PayActivity pay = payScreen();
        // Set after payScreen, which turns it off, so that this Pay click shows the login prompt.
        RuntimeFlags.enabled = true;
        pay.findViewById(R.id.btn_pay).performClick();
        // The fragment is found before its view exists, so the wait also needs getView to be
        // non-null.
        App.await(() -> pay.getSupportFragmentManager().findFragmentByTag("PaySignHint") != null
                && pay.getSupportFragmentManager().findFragmentByTag("PaySignHint").getView() != null);
        // The left button goes on as a guest, and the purchase then proceeds.
        pay.getSupportFragmentManager().findFragmentByTag("PaySignHint").requireView().findViewById(R.id.btn_left).performClick();
        App.await(pay::isFinishing);
        assertEquals(500, account.coins);
    }

    @Test
    public void restoreWithNothingBoughtSaysNoPurchaseWasFound() throws Exception {
        App.signedIn(server);
        PaidPlay.uninstall();
        PayActivity pay = payScreen();
        pay.findViewById(R.id.tv_title_bar_right).performClick();
        // The toast's text is read from its view's message field.
        App.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(pay.getString(R.string.order_does_not_exist),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aWebTopUpOpensTheApprovalPageWhichLeavesItUnpaid() throws Exception {
        Store.Account account = App.signedIn(server);
        AppRuntimeFlags.payFlowState = 0;
        PayActivity pay = payScreen();
        ViewGroup methods = pay.findViewById(R.id.pay_method_view);
        // Three pay methods are loaded; the one at index 1 starts the web flow.
        App.await(() -> methods.getChildCount() == 3);
        methods.getChildAt(1).performClick();

        pay.findViewById(R.id.btn_pay).performClick();
        // The web page is started asynchronously: peek waits without consuming the intent that the
        // next line takes.
        App.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayPalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("platform", 0));
        // The approval URL is fetched directly with OkHttp, and its page reports the payment as
        // unfinished.
        String approval = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build())
                .execute().body().string();
        assertTrue(approval.contains("Payment not completed"));
        PayPalWebViewActivity paypal = Robolectric.buildActivity(PayPalWebViewActivity.class, page).setup().get();
        assertEquals(0, account.coins);
        // The bridge is for the pay page's own host: a page elsewhere loads without it, the pay page with it again.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) paypal.findViewById(R.id.content_container)).getChildAt(0);
        // Loading a page on another host removes the "android" JavaScript interface; loading the
        // pay URL again adds it back.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/pay");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getStringExtra("url"));
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }

    /** The top-up screen as the wallet's Pay button opens it, with its products shown. */
    private static PayActivity payScreen() throws Exception {
        // Cleared so that Pay goes straight to the purchase without a login prompt.
        RuntimeFlags.enabled = false;
        Activity wallet = Robolectric.buildActivity(UserWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class)).setup().get();
        wallet.findViewById(R.id.pay_button).performClick();
        // The intent the wallet's Pay button started is the one that opens this screen.
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        screens.add(screen);
        PayActivity pay = screen.get();
        RecyclerView products = pay.findViewById(R.id.rv_amount);
        // Returns only after four products are listed, so Pay is never pressed on an empty list.
        App.await(() -> products.getAdapter().getItemCount() == 4);
        return pay;
    }

    /** The number of rows the wallet's record list behind button shows once loaded. */
    private static int records(int button, int atLeast) throws Exception {
        Activity wallet = Robolectric.buildActivity(UserWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class)).setup().get();
        wallet.findViewById(button).performClick();
        Activity records = Robolectric.buildActivity(com.pelvavo.ui.wallet.record.UserWalletRecordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Rows load asynchronously: it waits for at least atLeast rows, then returns the real
        // count so that callers can assert an exact number.
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        return list.getAdapter().getItemCount();
    }

    /**
     * Returns the first stored failed order, or null when none is stored.
     */
    private static RechargeFailOrder failedOrder() {
        List<RechargeFailOrder> orders = RechargeFailOrder.getFailOrders();
        return orders.isEmpty() ? null : orders.get(0);
    }
}
