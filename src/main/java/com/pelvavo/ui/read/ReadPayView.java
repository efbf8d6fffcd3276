/*
 * Implements the payment panel of the reading page: it shows a chapter's price and the user's
 * balance, and offers either a direct purchase or a top-up section with recharge rules and pay
 * methods. The host calls setChapter, which stores the chapter, the intro data and a callback and
 * renders the panel through updateUI. Clicks lead either to purchaseChapter right away or to a
 * recharge first: an SDK purchase in startGooglePay, or a web order in createWebPayOrder that
 * finishes when a PaySuccessEvent arrives. EventBus handlers, registered in the constructor,
 * replay the last click after login, re-enable the top-up button and unregister on
 * UnregisterEvent. The inner adapter shares selectedRule, rechargePlatform and
 * rechargePlatformCode with the outer view.
 */
package com.pelvavo.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.database.table.BookChapter;
import com.github.bean.model.ChapterIntroBean;
import com.github.bean.qianbao.RechargePlatformBean;
import com.github.bean.zhifu.PayResultBean;
import com.github.bean.zhifu.RechargeOrderBean;
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.ClickUtils;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.pelvavo.novel.view.fragment.RechargePendingRetryFragment;
import com.pelvavo.novel.view.fragment.RestoreTipFragment;
import com.pelvavo.novel.yuedu.houde.YueduPayAmountViewHolder;
import com.pelvavo.pv.presenter.AutoPayPresenter;
import com.pelvavo.pv.presenter.PayPresenter;
import com.pelvavo.pv.presenter.PurchasePresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.pay.PayPalWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.FacebookEventLogger;

import billing.EventBusHelper;
import billing.IPayCallBack;

import bootstrap.RuntimeFlags;

import cache.ChapterCache;

import config.AppEnvironment;

import event.CancelPayEvent;
import events.ReadLoginHintEvent;
import event.RechargeLoginResultEvent;
import event.UnregisterEvent;

import runtime.AppRuntimeFlags;

import router.ArouterNavigator;
import book.BookUtil;
import common.LoginTracker;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityStack;

import app.log.Logger;

import app.login.AccountManager;

import payment.PurchaseSuccessEvent;
import message.LoginStateEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import event.PaySuccessEvent;

import theme.ReadTheme;

import app.ui.LoadingDialogHelper;
import app.ui.RechargeRetryManager;

/**
 * Network callbacks, SDK callbacks and EventBus handlers read the fields below when they run, not
 * when their request was made, so they see whatever the latest setChapter call stored.
 */
public class ReadPayView extends LinearLayout {

    private static final String TAG = "ReadPayView";

    /**
     * The inflated layout, added as a child by the constructor; every view lookup goes through it.
     */
    private View rootView;
    /**
     * Set by setChapter and read by the click handlers and event handlers when they fire.
     */
    private BookChapter bookChapter = null;
    /**
     * Carries the price, balance, notEnough flag, recharge rules, pay list and purchase rule;
     * updateUI picks between the top-up layout and the purchase-now layout from it.
     */
    private ChapterIntroBean chapterIntro;

    /**
     * Choose a recharge rule.
     */
    private ChapterIntroBean.RechargeRulesBean selectedRule;

    /**
     * Starts true, but updateUI overwrites it from BookUtil.isAutoBuy for the current book;
     * onAutoPayClick flips it, and setWalletAutoPay sends it to the server as 1 or 0.
     */
    private boolean autoPay = true;

    int viewMode = 0;

    private TextView titleView;
    private TextView originalPriceView;
    private TextView coinsView;

    private ImageView autoPayIcon;
    private ImageView backgroundView;
    /**
     * Shows the recharge rules in a horizontal list; choosing a rule calls bindSelectedRule
     * through the listener that initViews passes in.
     */
    private ReadPayRecyclerViewAdapter ruleAdapter;

    private ViewGroup containerView;
    private View topUpButton;
    private TextView moreAmountsView;
    TextView freeCoinsView;
    private TextView purchaseNowView;
    private ViewGroup topUpGroup;
    /**
     * Reports pay-method changes to onPayMethodChanged and its own horizontal scrolls to
     * onHorizontalScroll.
     */
    private ReadPayMethodGroup payMethodGroup;
    /**
     * Used only by getPayRule; createWebPayOrder builds a new PayPresenter for each order.
     */
    private PayPresenter payPresenter;

    /**
     * Supplied by setChapter; refresh is called after selections, scrolls and layout changes so
     * the host can redraw, and touches on rootView are passed to onTouchEvent.
     */
    private ReadPayCallback callback;

    private RecyclerView recyclerView;

    /**
     * Passed to LoginTracker.trackReadPurchase after a successful chapter purchase.
     */
    private String source;

    /**
     * The chosen pay method; RechargePlatformBean.useSdk on it decides between the SDK purchase
     * and a web order. onPayMethodChanged replaces it, and so does setRules for users whose
     * isPaying is 0.
     */
    private RechargePlatformBean rechargePlatform = RechargePlatformBean.createGooglePlatform();

    /**
     * Sent with web orders and with rule requests. onPayMethodChanged keeps it in step with
     * rechargePlatform, but setRules for new users takes it from the first rule's
     * recharge_platform.
     */
    private int rechargePlatformCode = 1;

    /**
     * Id of the last clicked control, 0 before any click; the login event handlers compare it with
     * the top-up and purchase-now ids to decide which click to replay.
     */
    private int lastClickedViewId = 0;

    /**
     * Registers on EventBus first, so this instance stays subscribed until an UnregisterEvent is
     * posted. The layout is inflated with a null root, which drops the XML root's layout params,
     * and is then added as a child of this view.
     */
    public ReadPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own onDraw by default; clearing that flag lets this view draw
        // itself.
        setWillNotDraw(false);
        EventBusUtils.register(this);

        rootView = LayoutInflater.from(context).inflate(R.layout.yuedu_fragment_chapter_pay, null);
        this.addView(rootView);

        payPresenter = new PayPresenter();

        // initViews must run before bindViews, because bindViews sets listeners on the views that
        // initViews looks up.
        initViews(context);
        bindViews();
    }

    /**
     * True only when the context is a ReadActivity that is neither finishing nor destroyed; it
     * gates the web-pay launch, dialog dismissal, the restore tip and the scroll update after
     * payment.
     */
    private boolean isActivityAlive() {
        return getContext() instanceof ReadActivity
                && !((ReadActivity) getContext()).isFinishing()
                && !((ReadActivity) getContext()).isDestroyed();
    }

    /**
     * Creates a server order for the selected rule on the current platform and opens the web
     * payment page with the returned approval URL. Without a rule or a chapter it does nothing.
     * The chapter itself is bought later, in onPaySuccess, for the chapter that onTopUpClick
     * stored in pendingChapterId.
     */
    private void createWebPayOrder() {
        if (selectedRule != null && bookChapter != null) {
            // The loading dialog shown here is closed on both the failure path and the success
            // path.
            showLoading();
            Logger.log(TAG, "createOrder--> bookChapterIndex: " + bookChapter.getIndex());
            new PayPresenter().rechargeOrder2("" + selectedRule.id,
                    rechargePlatformCode,
                    rechargePlatform.getPayment(),
                    bookChapter.book_id,
                    AppRuntimeFlags.channel,
                    "",
                    "",
                    new HttpCallback<RechargeOrderBean>() {

                        @Override
                        public void onFailure(ApiException exception) {
                            super.onFailure(exception);
                            // Turns the button back on, since onTopUpClick disabled it after
                            // starting this order.
                            topUpButton.setEnabled(true);
                            hideLoading();
                            if (exception != null) {
                                Logger.log(TAG, "createOrderFail--->" + "rechargePlatform==" + rechargePlatformCode + " ," + "exception==" + exception.getErrorMessage());
                            }
                        }

                        @Override
                        public void onSuccess(HttpResult httpResult, RechargeOrderBean chargeOrder) {
                            hideLoading();
                            // The page opens only while the ReadActivity is alive and the order
                            // carries an approvalUrl; otherwise the loading is closed and only a
                            // log line is written.
                            if (isActivityAlive() && !TextUtils.isEmpty(chargeOrder.approvalUrl)) {
                                PayPalWebViewActivity.launcher.start(getContext(), String.valueOf(selectedRule.id), rechargePlatformCode, bookChapter.getBook_id(), chargeOrder.approvalUrl);
                                topUpButton.setEnabled(true);
                                // The new-user flag sent to tracking is true when no user is
                                // logged in or when the user's is_paying is 0.
                                com.pelvavo.sensors.SensorsConfig.INSTANCE.trackRecharge(bookChapter.getCom_book_id(), "book", chargeOrder.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, rechargePlatform.getPlatform(), AccountManager.getInstance().getUser() == null || AccountManager.getInstance().getUser().is_paying == 0, chargeOrder.primaryAmount, chargeOrder.primaryGiveAmount, chargeOrder.primaryActivityAmount);
                                Logger.log(TAG, "createOrder--> onSuccess, " + bookChapter.getIndex() + ", goto WebViewPayActivity");
                                Logger.log(TAG, "createOrderSuccess--->" + "rechargePlatform==" + rechargePlatformCode + " ," + "order==" + chargeOrder.orderNo);
                            } else {
                                Logger.log(TAG, "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                            }
                        }
                    });
        }
    }

    /**
     * Closes each top-level DialogFragment of the ReadActivity; dismissAllowingStateLoss lets this
     * run even after state has been saved, where a plain dismiss would throw.
     */
    private void dismissDialogFragments() {
        if (isActivityAlive()) {
            List<Fragment> fragmentList = ((ReadActivity) getContext()).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Starts an in-app purchase through EventBusHelper on the top activity for the selected rule's
     * platform product, with its face value, money and price. It reads selectedRule without a
     * check, so onTopUpClick's null check on selectedRule has to come first. The anonymous
     * callback then gets order creation, success or failure.
     */
    private void startGooglePay() {
        showLoading();
        EventBusHelper.getInstance().launchPurchase(ActivityStack.getInstance().getTopActivity(), UserUtils.getToken(), "" + selectedRule.id, rechargePlatform.getCode(), rechargePlatform.getPayment(), selectedRule.platformProductId, selectedRule.platformProductId, selectedRule.rechargeFace, selectedRule.rechargeMoney, selectedRule.productPrice, bookChapter.book_id, AppRuntimeFlags.channel, "", "",
                new IPayCallBack() {

                    // This holds the order reported by onOrderCreated so that onSuccess and
                    // onFail can track it. It stays null if no order was reported, and then
                    // result tracking is skipped.
                    RechargeOrderBean order = null;

                    @Override
                    public void onOrderCreated(RechargeOrderBean order) {
                        this.order = order;

                        if (order != null) {
                            com.pelvavo.sensors.SensorsConfig.INSTANCE.trackRecharge(bookChapter.getCom_book_id(), "book", this.order.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay", AccountManager.getInstance().getUser() == null || AccountManager.getInstance().getUser().is_paying == 0, this.order.primaryAmount, this.order.primaryGiveAmount, this.order.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // After a successful recharge, the chapter is bought right away with the
                        // intro's purchase rule, through the same purchaseChapter path as
                        // purchase-now.
                        hideLoading();
                        topUpButton.setEnabled(true);
                        //after payment -> pay chapter.
                        purchaseChapter(bookChapter
                                , bookChapter.book_id
                                , bookChapter.getChapter_id()
                                , chapterIntro.purchaseRule.id
                                , chapterIntro.csNeedPay
                                , chapterIntro.price
                        );

                        if (order != null) {
                            com.pelvavo.sensors.SensorsConfig.INSTANCE.trackRechargeResult(bookChapter.getCom_book_id(), "book", order.orderNo, true, "", selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay", order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }

                    // If the code is not retryable, or it is retryable and matches the order and
                    // product that RechargeRetryManager remembers, the loading is closed and the
                    // button turned back on. In that case PENDING_ORDER opens the pending-retry
                    // dialog and code 3 opens the restore tip. Example: a retryable code with
                    // lastRechargeId "A" and orderNo "B" skips that block, so the button stays
                    // disabled. onRequestError runs for every failure either way.
                    @Override
                    public void onFail(int errorCode, String message) {
                        // A retryable error is only handled here when it belongs to the pending order of the chosen rule.
                        if (!ApiException.isRetryable(errorCode)
                                || (selectedRule != null
                                && order != null
                                && TextUtils.equals(RechargeRetryManager.lastRechargeId, order.orderNo)
                                && TextUtils.equals(RechargeRetryManager.lastRechargeTag, selectedRule.platformProductId))) {
                            // The UI changes and dialogs are posted to the UI thread, since view
                            // work has to happen there.
                            ResourceUtils.runOnUiThread(() -> {
                                hideLoading();
                                topUpButton.setEnabled(true);
                                if (errorCode == ApiException.PENDING_ORDER) {
                                    showRechargePendingRetry();
                                } else if (errorCode == 3) {
                                    showRestoreTip();
                                }
                            });
                        }
                        onRequestError(new ApiException(errorCode, message));

                        if (order != null) {
                            com.pelvavo.sensors.SensorsConfig.INSTANCE.trackRechargeResult(bookChapter.getCom_book_id(), "book", order.orderNo, false, message, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay", order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }
                }
        );
    }

    /**
     * auto_pay_layout is looked up here instead of being kept in a field, since only its click is
     * needed.
     */
    private void bindViews() {
        rootView.findViewById(R.id.auto_pay_layout)
                .setOnClickListener(this::onAutoPayClick);

        topUpButton.setOnClickListener(this::onTopUpClick);
        moreAmountsView.setOnClickListener(this::onMoreAmountsClick);
        purchaseNowView.setOnClickListener(this::onPurchaseNowClick);
        freeCoinsView.setOnClickListener(this::onFreeCoinsClick);
    }

    /**
     * Flips autoPay and its checkbox icon, saves the choice locally through BookUtil.setAutoBuy
     * and on the server through setWalletAutoPay, then asks the host to refresh. Until setChapter
     * has supplied a callback, the click is only tracked. trackAutoPay gets the common book id, or
     * book_id when that is empty, together with !autoPay.
     */
    @SensorsDataInstrumented
    private void onAutoPayClick(View view) {
        // Set before the callback check; this id matches neither replay target in the login
        // handlers, so a login after this click replays nothing.
        lastClickedViewId = R.id.auto_pay_layout;
        Logger.log(TAG, "Click Auto-purchase next chapter.");

        if (callback == null) {
            // Each return path calls trackViewOnClick exactly once, so the instrumented click is
            // counted on every path.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (autoPay) {
            autoPayIcon.setBackgroundResource(R.drawable.reading_checkbox_normal);
            autoPay = false;
        } else {
            autoPayIcon.setBackgroundResource(R.drawable.reading_checkbox_selected);
            autoPay = true;
        }
        if (bookChapter != null) {
            com.pelvavo.sensors.SensorsConfig.INSTANCE.trackAutoPay(
                    TextUtils.isEmpty(bookChapter.getCom_book_id()) ? bookChapter.book_id : bookChapter.getCom_book_id(),
                    !autoPay);
            BookUtil.setAutoBuy(bookChapter.book_id, autoPay);
            setWalletAutoPay(bookChapter.book_id);
        }
        callback.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Runs through gates in order: forced login sends the user to the login screen; an active
     * login hint posts ReadLoginHintEvent(true); fast repeat taps and a missing rule are dropped.
     * Past those gates it syncs the paying flag, starts the SDK purchase or a web order, and
     * disables the button.
     */
    @SensorsDataInstrumented
    private void onTopUpClick(View view) {
        lastClickedViewId = topUpButton.getId();
        // need_recharge_login reads as false when it was never stored.
        boolean needForceLogin = PrefUtils.getBoolean("need_recharge_login", false);
        if (!AccountManager.getInstance().isLoginAccount() && needForceLogin) {
            //登录入口
            com.pelvavo.sensors.SensorsConfig.trackLoginEntry("read_pay_page");
            ArouterNavigator.navigate("/app/login/LoginActivity");
            Logger.log(TAG, "needForceLogin-->" + "true");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Without forced login, an anonymous user still gets the hint while RuntimeFlags.enabled
        // is set; a confirmed login in onCancelRechargeLoginEvent clears it.
        if (!AccountManager.getInstance().isLoginAccount() && RuntimeFlags.enabled) {
            EventBusUtils.post(new ReadLoginHintEvent(true));
            Logger.log(TAG, "showReadLoginAlert");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The login checks come before this throttle, so a redirect to login never counts as a
        // click here.
        if (ClickUtils.isFastClick(1500)) {
            Logger.log(TAG, "Click top_up_and_purchase--> in fast click, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (selectedRule == null) {
            Logger.log(TAG, "Click top_up_and_purchase--> chosePayBean is null, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (chapterIntro != null) {
            // The account's paying flag is updated from the intro before the purchase starts.
            AccountManager.getInstance().updatePaying(chapterIntro.isPaying);
        }

        //充值点击
        com.pelvavo.sensors.SensorsConfig.INSTANCE.trackPayEntry("", "", "", "reader");
        // useSdk chooses the in-app purchase; any other platform goes through a server order and
        // the web page.
        if (RechargePlatformBean.useSdk(rechargePlatform)) {
            startGooglePay();
            Logger.log(TAG, "Click top_up_and_purchase-->" + " googlePay(), bookChapterIndex: " + (bookChapter == null ? 0 : bookChapter.getIndex()));
        } else {
            // WebView PayAPI
            if (bookChapter != null) {
                Logger.log(TAG, "Click top_up_and_purchase-->" + " WebPay, bookChapterIndex:" + bookChapter.getIndex());
                // Records which chapter started the web payment, so that onPaySuccess buys only
                // that chapter once the payment is reported.
                AppRuntimeFlags.pendingChapterId = bookChapter.getChapter_id();
                com.pelvavo.sensors.SensorsConfig.INSTANCE.trackTopUp(bookChapter.getCom_book_id());
                createWebPayOrder();
            } else {
                Logger.log(TAG, "Click top_up_and_purchase--> bookChapter is null.");
            }
        }

        // The button stays off until an order callback, the SDK callbacks or a CancelPayEvent
        // turns it back on.
        topUpButton.setEnabled(false);

        com.pelvavo.sensors.SensorsConfig.INSTANCE.trackPayClick("reader_pay_page", "chapter_top_up", "16", "");

        // The add-to-cart tracking is wrapped so that an exception there cannot break the click.
        try {
            if (selectedRule != null) {
                FacebookEventLogger.getInstance().trackAddToCart(selectedRule.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens PayActivity on the top activity with the selected rule's id as the recommendation, or
     * 0 when none is chosen. Before an intro is set the click is only tracked, and
     * lastClickedViewId changes only after that check.
     */
    @SensorsDataInstrumented
    private void onMoreAmountsClick(View view) {
        if (chapterIntro == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        lastClickedViewId = moreAmountsView.getId();
        Logger.log(TAG, "Click more_top_up_amounts.");
        PayActivity.startWithRecommend(ActivityStack.getInstance().getTopActivity(), selectedRule == null ? 0 : selectedRule.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Buys the current chapter with the intro's purchase rule after three gates: login, network
     * and data.
     */
    @SensorsDataInstrumented
    private void onPurchaseNowClick(View view) {
        lastClickedViewId = purchaseNowView.getId();
        boolean needForceLogin = PrefUtils.getBoolean("need_recharge_login", false);
        // An anonymous user gets the login hint when login is forced, or when neither the
        // chapter's common book id nor its book_id is in RuntimeFlags.tags. Example: not forced
        // and the book already in tags means the purchase goes ahead without the hint.
        if (!AccountManager.getInstance().isLoginAccount() && (needForceLogin || bookChapter != null && !RuntimeFlags.tags.contains(bookChapter.getCom_book_id()) && !RuntimeFlags.tags.contains(bookChapter.getBook_id()))) {
            EventBusUtils.post(new ReadLoginHintEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Without a network connection the user only sees a toast.
        if (!NetworkUtil.isNetworkAvailable(purchaseNowView.getContext())) {
            ToastUtils.showShort(getContext().getString(R.string.text_net_available));
            Logger.log(TAG, "Click purchase_now--> Net Available!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The purchase rule has to be present, because its id is the rule sent with the purchase
        // request.
        if (this.chapterIntro == null || this.bookChapter == null || this.chapterIntro.purchaseRule == null) {
            Logger.log(TAG, "Click purchase_now--> bean is null!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        Logger.log(TAG, "Click purchase_now--> payChapter()");
        purchaseChapter(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
        com.pelvavo.sensors.SensorsConfig.INSTANCE.trackPayClick("reader_pay_page", "pay_button", "18", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the reward screen for the chapter's common book id.
     */
    @SensorsDataInstrumented
    private void onFreeCoinsClick(View view) {
        lastClickedViewId = freeCoinsView.getId();
        Logger.log(TAG, "Click get_free_coins.");
        RewardActivity.RewardLauncher.open(getContext(), bookChapter.getCom_book_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Selection listener of the adapter: it stores the rule as this view's selectedRule and writes
     * the coins text, using the bonus string when rechargeGive is above 0. Example: face 500 and
     * give 50 format the bonus string with 500 and 50, while give 0 uses the plain string with
     * 500. A null rule clears selectedRule and leaves the text as it is. callback.refresh is
     * called without a check, so setChapter must have run first.
     */
    private void bindSelectedRule(final TextView tv, Context ctx, ChapterIntroBean.RechargeRulesBean rule) {
        this.selectedRule = rule;
        if (rule != null) {
            if (rule.rechargeGive > 0) {
                tv.setText(ctx.getString(R.string.reading_chapter_get_coins_give,
                        rule.rechargeFace, selectedRule.rechargeGive));
            } else {
                tv.setText(ctx.getString(R.string.reading_chapter_get_coins,
                        rule.rechargeFace));
            }
        }
        callback.refresh();
    }

    /**
     * Takes on the chosen method and its code; when isRecharge is false, getPayRule fetches the
     * rules for the new platform and replaces the adapter's list.
     */
    private void onPayMethodChanged(RechargePlatformBean selectedMethod, boolean isRecharge) {
        rechargePlatformCode = selectedMethod.getCode();
        rechargePlatform = selectedMethod;
        if (!isRecharge) {
            getPayRule();
        }
    }

    /**
     * Lets the host redraw while the pay-method row scrolls.
     */
    private void onHorizontalScroll() {
        if (callback != null) {
            callback.refresh();
        }
    }


    /**
     * Shows the error on the ReadActivity only while it is alive; in any other host the error is
     * dropped.
     */
    private void onRequestError(ApiException error) {
        if (getContext() instanceof ReadActivity) {
            if (!((ReadActivity) getContext()).isFinishing() && !((ReadActivity) getContext()).isDestroyed()) {
                ((ReadActivity) getContext()).showErrorStatus(error);
            }
        }
    }

    /**
     * Sets up the horizontal rule list and finds every view used later; the adapter's listener
     * captures tvGetMoney, so each selection rewrites that text.
     */
    private void initViews(Context context) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Item changes do not change the RecyclerView's own size, so it can skip measuring itself
        // on each data change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ReadPayDecoration());
        // Turning off change animations stops the cross-fade on every row when
        // notifyDataSetChanged rebinds the checked states.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        TextView tvMoney = rootView.findViewById(R.id.tvGetMoney);
        // The lambda routes each selection to bindSelectedRule with the captured text view and
        // context.
        ruleAdapter = new ReadPayRecyclerViewAdapter(context, rule -> this.bindSelectedRule(tvMoney, context, rule));
        recyclerView.setAdapter(ruleAdapter);

        titleView = rootView.findViewById(R.id.title);
        originalPriceView = rootView.findViewById(R.id.original_price);
        coinsView = rootView.findViewById(R.id.coins);
        autoPayIcon = rootView.findViewById(R.id.auto_pay_imageView);
        backgroundView = rootView.findViewById(R.id.background_top);
        containerView = rootView.findViewById(R.id.container);

        topUpButton = rootView.findViewById(R.id.top_up_and_purchase);
        moreAmountsView = rootView.findViewById(R.id.more_top_up_amounts);
        freeCoinsView = rootView.findViewById(R.id.get_free_coins);

        purchaseNowView = rootView.findViewById(R.id.purchase_now);
        topUpGroup = rootView.findViewById(R.id.top_up_group);
        payMethodGroup = rootView.findViewById(R.id.pay_methods_group);
        // Each scroll of the rule list asks the host to refresh.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null) {
                    callback.refresh();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        payMethodGroup.setOnPayMethodChangeListener(this::onPayMethodChanged);
        payMethodGroup.setOnHorizontalScrollListener(this::onHorizontalScroll);

        // Returns false, so the touch is not consumed here and rootView's own handling goes on
        // after the host has seen it.
        rootView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null) {
                    callback.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Buys one chapter with the given purchase rule. It returns early when the host activity is
     * finishing or destroyed, or when the chapter, bookId or chapterId is missing. On success, the
     * first download entry marks the chapter free and posts PurchaseSuccessEvent, and the chapter
     * is cached; on failure, a toast and the error are shown and the chapter content is reloaded.
     */
    private void purchaseChapter(BookChapter chapter, String bookId, String chapterId, int payRuleId, int csNeedPay, int price) {

        // This check covers any Activity, unlike isActivityAlive, which requires a ReadActivity.
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            Logger.log(TAG, "payChapter-> Activity isFinishing");
            return;
        }

        if (chapter == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            Logger.log(TAG, "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }

        // The current checkbox choice is sent before each purchase, so the server's auto-buy state
        // matches what the user sees.
        setWalletAutoPay(bookId);

        showLoading();


        Logger.log(TAG, "purchaseChapter request, bookChapterIndex: " + chapter.getIndex());
        new PurchasePresenter().purchaseChapter(
                bookId,
                chapterId,
                payRuleId,
                new HttpCallback<PayResultBean>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        Logger.log(TAG, "purchaseChapter request-->fail, " + exception.getErrorMessage());
                        hideLoading();

                        ToastUtils.showShort(getContext().getString(R.string.reading_chapter_fail));
                        onRequestError(exception);
                        // Asks ReadActivity, while it is alive, to update the content of the
                        // chapter that failed.
                        reloadChapterContent(chapterId);
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult, PayResultBean payResultBean) {
                        hideLoading();

                        if (payResultBean != null) {
                            Logger.log(TAG, "purchaseChapter request--> success. " + payResultBean.toString());
                            FacebookEventLogger.getInstance().trackCreditsSpent(ActivityStack.getInstance().getTopActivity()
                                    , bookId, chapterId, payRuleId);

                            // Tracks one chapter, passing its index both as the first and as the
                            // last chapter of the purchase.
                            LoginTracker.getInstance().trackReadPurchase(chapter.getTitle(), price, bookId, source, "Book", 1, chapter.getIndex(), chapter.getIndex());

                            // Only the first download entry is used; an empty list leaves the
                            // chapter as it was, but it is still cached below.
                            if (payResultBean.downloadUrls.size() > 0) {
                                saveDownloadedChapter(chapter, payResultBean.downloadUrls.get(0).url,
                                        payResultBean.downloadUrls.get(0).chapterContent);
                            }

                            ToastUtils.showShort(getContext().getString(R.string.reading_chapter_purchase_success));

                            // When a download entry came back, the cached object is the same
                            // instance that saveDownloadedChapter changed.
                            ChapterCache.getInstance().putChapter(chapter);

                        } else {
                            Logger.log(TAG, "purchaseChapter request--> finish, response is null.");
                            ToastUtils.showShort(getContext().getString(R.string.reading_chapter_fail));
                        }
                    }
                });
    }

    /**
     * Does nothing unless the context is a ReadActivity that is still alive.
     */
    private void reloadChapterContent(String chapterId) {
        if (getContext() instanceof ReadActivity
                && !((ReadActivity) getContext()).isFinishing()
                && !((ReadActivity) getContext()).isDestroyed()) {
            ((ReadActivity) getContext()).updateChapterContent(chapterId);
        }
    }

    /**
     * This changes the given chapter in place: the intro is dropped and the chapter is marked free
     * with its URL and text. Listeners then get the same instance through PurchaseSuccessEvent.
     */
    private void saveDownloadedChapter(BookChapter chapterBean, String downloadUrl, String chapterContent) {
        chapterBean.introBean = null;
        chapterBean.setFree(true);
        chapterBean.setUrl(downloadUrl);
        chapterBean.setTxt(chapterContent);
        EventBusUtils.post(new PurchaseSuccessEvent(chapterBean));
    }

    /**
     * Closes every open DialogFragment before the tip is shown. OK resets restoreState to 0, and
     * for non-paying users reloads the chapter.
     */
    private void showRestoreTip() {
        dismissDialogFragments();
        if (isActivityAlive()) {
            RestoreTipFragment restoreTipFragment = RestoreTipFragment.newInstance(1);
            if (restoreTipFragment.isAdded()) {
                restoreTipFragment.dismiss();
            }
            restoreTipFragment.setOnButtonClickListener(new BaseDialogFragment.OnButtonClickListener() {
                @Override
                public void onButtonClick(int resId, Object... args) {
                    if (resId == R.id.bt_confirm) {
                        AppRuntimeFlags.restoreState = 0;
                        // This isVip comes from the logged-in user, while updateUI takes isVip
                        // from the intro's isPaying.
                        boolean isVip = AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getUser().is_paying == 1;
                        if (!isVip && bookChapter != null) {
                            reloadChapterContent(bookChapter.getChapter_id());
                        }
                    }
                }
            });
            restoreTipFragment.show(getContext(), "restoreTip");
        }
    }

    /**
     * Opens the pending-order dialog in any Activity host; when its retry finishes, the chapter is
     * bought with the intro's purchase rule.
     */
    private void showRechargePendingRetry() {
        if (getContext() instanceof Activity) {
            RechargePendingRetryFragment rechargePendingRetryFragment = RechargePendingRetryFragment.newInstance();
            if (rechargePendingRetryFragment.isAdded()) {
                rechargePendingRetryFragment.dismiss();
            }
            rechargePendingRetryFragment.setRetryCallback(new RechargePendingRetryFragment.RetryCallback() {
                @Override
                public void onRetryDone() {
                    //after payment -> pay chapter.
                    purchaseChapter(bookChapter
                            , bookChapter.book_id
                            , bookChapter.getChapter_id()
                            , chapterIntro.purchaseRule.id
                            , chapterIntro.csNeedPay
                            , chapterIntro.price
                    );
                }
            });
            rechargePendingRetryFragment.show(getContext(), "rechargePendingRetry");
        }
    }

    /**
     * Renders the intro: the price with its unit, the original price struck through when it
     * differs, the balance, and then one of two layouts. With notEnough the top-up group, rule
     * list and pay methods show; otherwise only purchase-now shows. Example: price 30 and
     * originalPrice 30 hide the original price, while 30 and 50 show 50 struck through.
     * callback.refresh runs last whenever a callback is set.
     */
    @SuppressLint("SetTextI18n")
    private void updateUI() {

        if (bookChapter != null) {
            // autoPay is reloaded from the saved per-book choice each time, so the checkbox
            // follows the book rather than the last toggle.
            autoPay = BookUtil.isAutoBuy(bookChapter.book_id);
        }

        autoPayIcon.setBackgroundResource(
                autoPay ? R.drawable.reading_checkbox_selected : R.drawable.reading_checkbox_normal
        );
        if (chapterIntro != null) {
            titleView.setText(getContext().getString(R.string.text_chapter_price) + " "
                    + getContext().getString(R.string.reading_chapter_coins_with_unit,
                    chapterIntro.price));
            // The strike-through flag is set on the view's own Paint, which keeps it for every
            // later text.
            originalPriceView.setVisibility(chapterIntro.originalPrice == chapterIntro.price ? View.GONE : View.VISIBLE);
            originalPriceView.setText(getContext().getString(R.string.reading_chapter_coins_with_unit,
                    chapterIntro.originalPrice));
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            coinsView.setText(getContext().getString(R.string.reading_chapter_my_coins,
                    chapterIntro.conins,
                    chapterIntro.bonus));

            if (chapterIntro.notEnough) {
                topUpGroup.setVisibility(View.VISIBLE);

                if (CollectionUtils2.isNotEmpty(chapterIntro.rechargeRules)) {
                    // Selects the first rule before the list loads; setRules then replaces it with
                    // a checked rule if there is one, or with the first rule again.
                    selectedRule = chapterIntro.rechargeRules.get(0);
                    ruleAdapter.setRules(chapterIntro.rechargeRules);
                }
                topUpButton.setVisibility(View.VISIBLE);
                purchaseNowView.setVisibility(View.GONE);
                boolean isVip = chapterIntro.isPaying == 1;
                // Pay methods are shown to paying users, or whenever restoreState is 0; the restore
                // tip's OK button sets it back to 0.
                boolean restoreFlag = AppRuntimeFlags.restoreState == 0;
                payMethodGroup.setVisibility(isVip || restoreFlag ? View.VISIBLE : View.GONE);
                payMethodGroup.setPayList(chapterIntro.payList);
                Logger.log(TAG + "2-->updateUI-->TopUpAndPurchase(visible)-->PurchaseNow(gone)");
            } else {
                topUpGroup.setVisibility(View.GONE);
                topUpButton.setVisibility(View.GONE);
                moreAmountsView.setVisibility(View.GONE);
                purchaseNowView.setVisibility(View.VISIBLE);
                payMethodGroup.setVisibility(View.GONE);
                Logger.log(TAG + "2-->updateUI-->TopUpAndPurchase(gone)-->PurchaseNow(visible)");
            }
        }

        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Loads the rules for rechargePlatformCode and hands them to the adapter; because that list is
     * not chapterIntro.rechargeRules, setRules keeps the platform the user chose.
     */
    private void getPayRule() {
        if (payPresenter != null) {
            showLoading();
            payPresenter.getChapterPayRule(rechargePlatformCode,
                    new HttpCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
                        @Override
                        public void onFailure(ApiException exception) {
                            super.onFailure(exception);
                            hideLoading();
                            onRequestError(exception);
                        }

                        @Override
                        public void onSuccess(HttpResult<?> result, List<ChapterIntroBean.RechargeRulesBean> rechargeRulesBeans) {
                            hideLoading();
                            if (ruleAdapter != null) {
                                ruleAdapter.setRules(rechargeRulesBeans);

                                if (callback != null) {
                                    callback.refresh();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The value is captured when the call is made. AppRuntimeFlags.autoPayEnabled changes only
     * when the server accepts it, and no failure override is given here.
     */
    private void setWalletAutoPay(String book_id) {
        // Captured as 1 or 0 when the call is made, and used both in the request and in the
        // success handler.
        int autoBuy = autoPay ? 1 : 0;
        Logger.log(TAG, "request set_autobuy");
        new AutoPayPresenter().setBookAutoBuyStatus(book_id, autoBuy,
                new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(HttpResult result, Object data) {
                        AppRuntimeFlags.autoPayEnabled = autoBuy == 1;
                        Logger.log(TAG, "request set_autobuy-->success, autoPay:" + AppRuntimeFlags.autoPayEnabled);
                    }
                });
    }

    /**
     * Entry point for the host: stores the chapter, intro, source and callback, tracks the intro,
     * renders through updateUI and applies the theme's backgrounds. It must run before any
     * interaction that calls callback without a check.
     */
    public void setChapter(BookChapter chapter, ChapterIntroBean chapterIntroBean, String source, ReadPayCallback readPayCallback) {
        this.bookChapter = chapter;
        this.chapterIntro = chapterIntroBean;
        this.callback = readPayCallback;
        this.source = source;
        Logger.info(TAG + "---------------initView");
        // The chapter is used without a check here, so a non-null intro needs a non-null chapter.
        if (chapterIntroBean != null) {
            com.pelvavo.sensors.SensorsConfig.INSTANCE.trackChapterIntro(chapterIntroBean.needPay && chapterIntroBean.notEnough, chapter.getCom_book_id(), chapter.getIndex());
        }
        updateUI();

        ReadTheme readTheme = AppEnvironment.getInstance().getReadTheme();
        containerView.setBackgroundColor(readTheme.getBackgroundColor());
        // Themes are compared by reference with ReadTheme's getters; a theme that matches none
        // keeps the previous top background.
        if (readTheme == ReadTheme.getWhite()) {
            backgroundView.setBackgroundResource(R.drawable.reading_pay_top_bg_white);
        } else if (readTheme == ReadTheme.getPaper()) {
            backgroundView.setBackgroundResource(R.drawable.reading_pay_top_bg_paper);
        } else if (readTheme == ReadTheme.getNight()) {
            backgroundView.setBackgroundResource(R.drawable.reading_pay_top_bg_night);
        } else if (readTheme == ReadTheme.getGreen()) {
            backgroundView.setBackgroundResource(R.drawable.reading_pay_top_bg_green);
        } else if (readTheme == ReadTheme.getPink()) {
            backgroundView.setBackgroundResource(R.drawable.reading_pay_top_bg_pink);
        }
        // postInvalidate can be called from any thread and schedules a redraw on the UI thread.
        postInvalidate();

    }

    /**
     * A successful login clears RuntimeFlags.enabled, so onTopUpClick stops posting
     * ReadLoginHintEvent, and then replays the top-up if that was the last click. A declined login
     * adds the book to RuntimeFlags.tags and replays purchase-now, but only when login is not
     * forced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(RechargeLoginResultEvent event) {
        if (event.isConfirmed()) {
            RuntimeFlags.enabled = false;
            if (lastClickedViewId == topUpButton.getId()) {
                topUpButton.performClick();
            }
        } else {
            if (bookChapter != null) {
                RuntimeFlags.tags.add(bookChapter.getCom_book_id());
            }
            boolean needForceLogin = PrefUtils.getBoolean("need_recharge_login", false);
            if (!needForceLogin && lastClickedViewId == purchaseNowView.getId()) {
                purchaseNowView.performClick();
            }
        }
    }

    /**
     * After a successful login, where state is 1 and value is true, replays whichever of
     * purchase-now or top-up was clicked last; any other last click replays nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> event) {
        if (event != null && event.state == 1 && event.value) {
            //登陆成功，进行执行上次操作
            if (lastClickedViewId == purchaseNowView.getId()) {
                purchaseNowView.performClick();
            } else if (lastClickedViewId == topUpButton.getId()) {
                topUpButton.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // This only acts on the PaySuccessEvent for the chapter that started a web payment;
        // onTopUpClick sets pendingChapterId. It acts in any page mode, like ReadPayView2: the id
        // is cleared before buying, so the other panel does not buy the chapter again.
        if (bookChapter != null && TextUtils.equals(AppRuntimeFlags.pendingChapterId, bookChapter.getChapter_id())) {
            AppRuntimeFlags.pendingChapterId = "";
            hideLoading();
            // after payment -> pay chapter.
            purchaseChapter(bookChapter
                    , bookChapter.book_id
                    , bookChapter.getChapter_id()
                    , chapterIntro.purchaseRule.id
                    , chapterIntro.csNeedPay
                    , chapterIntro.price
            );

            // While the activity is alive, ReadActivity also updates its scrolled chapter to this
            // one.
            if (isActivityAlive()) {
                ((ReadActivity) getContext()).updateScrollChapter(bookChapter.getChapter_id());
            }
        }
    }

    /**
     * Always posts to the UI thread, so any callback can call it whatever thread it runs on.
     */
    private void hideLoading() {
        ResourceUtils.runOnUiThread(LoadingDialogHelper::dismissLoadingOnMainThread);
    }

    /**
     * Uses the top activity from ActivityStack as the dialog's host instead of this view's
     * context.
     */
    private void showLoading() {
        LoadingDialogHelper.showLoadingCancelable(ActivityStack.getInstance().getTopActivity(), getContext().getString(R.string.common_loading), false);
    }

    /**
     * A payment cancelled elsewhere turns top-up back on, since onTopUpClick left it disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(CancelPayEvent event) {
        topUpButton.setEnabled(true);
    }


    /**
     * The constructor is the only place that registers this view, so after this event none of its
     * subscribers fire again for this instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnregisterEvent event) {
        EventBusUtils.unregister(this);
    }

    /**
     * Non-static inner adapter, so it can write the outer selectedRule, rechargePlatform and
     * rechargePlatformCode and read chapterIntro, recyclerView and callback. When a list loads,
     * the checked flags on the rule objects decide the selection.
     */
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * -1 means no checked rule was found; scrollToSelected then only refreshes.
         */
        int selectedIndex = -1;
        Context context;
        List<ChapterIntroBean.RechargeRulesBean> rules;
        /**
         * The adapter's own selection, kept in step with the outer field: setRules writes both
         * directly, and taps reach the outer field through the listener.
         */
        public ChapterIntroBean.RechargeRulesBean selectedRule;
        private final OnRuleSelectedListener listener;

        /**
         * Marks the selected rule as checked, reports it through the listener, then rebinds every
         * row so the old check mark goes away.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void notifySelection() {
            if (selectedRule != null) {
                selectedRule.checked = true;
                if (listener != null) {
                    listener.onRuleSelected(selectedRule);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Row tap handler: every rule is unchecked before the tapped one is checked, so at most
         * one rule is checked afterwards; selectedIndex is left as it was.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean item) {
            clearChecked();
            this.selectedRule = item;
            notifySelection();
        }

        /**
         * Scrolls the selected rule into view, offset 98dp from the start and converted to pixels:
         * at a density of 3 that is 294 px. It only scrolls when the index lies inside the current
         * list.
         */
        private void scrollToSelected() {
            if (this.selectedIndex != -1 && getItemCount() > selectedIndex) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(selectedIndex, DensityUtil.dp2px(context, 98.0f));
                }
            }
            if (callback != null) {
                callback.refresh();
            }
        }

        /**
         * Resets the flag on every rule in the adapter's list, including rules the caller still
         * holds, since the objects are shared.
         */
        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean rule : rules) {
                rule.checked = false;
            }
        }

        public ReadPayRecyclerViewAdapter(Context context, OnRuleSelectedListener onRuleSelectedListener) {
            this.context = context;
            this.listener = onRuleSelectedListener;
            rules = new ArrayList<>();
        }

        /**
         * Returns 0 for a null list; the constructor starts the list empty.
         */
        @Override
        public int getItemCount() {
            if (rules == null) {
                return 0;
            }

            new StringBuilder().append("getItemCount size: ").append(rules.size());
            return rules.size();
        }

        /**
         * Copies the given list into the adapter's own list, but the rule objects stay shared, and
         * productPrice and checked are written on them. An empty list returns right after the
         * clear, before the selection reset and without a notify.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setRules(List<ChapterIntroBean.RechargeRulesBean> rules) {
            // The list reference is kept and refilled, so the list is never replaced.
            this.rules.clear();
            this.rules.addAll(rules);
            if (CollectionUtils2.isEmpty(this.rules)) {
                return;
            }
            // The selection of the previous list does not carry over.
            this.selectedRule = null;
            this.selectedIndex = -1;
            // New users (isPaying 0) take the first rule's platform code and the intro's default
            // pay method for the intro's own rules; rules fetched for a chosen method keep it.
            if (chapterIntro != null && chapterIntro.isPaying == 0 && rules == chapterIntro.rechargeRules) {
                //NEW USER GET THE FIRST RULE'S PAY CHANNEL AS DEFAULT.
                rechargePlatformCode = this.rules.get(0).recharge_platform;
                rechargePlatform = chapterIntro.defaultRecharge;
            }

            for (int i = 0; i < this.rules.size(); i++) {
                ChapterIntroBean.RechargeRulesBean ruleBean = this.rules.get(i);
                // A price known to the purchase helper for the product id overrides the rule's
                // productPrice; an empty result keeps the server's value.
                String productPrice = EventBusHelper.getInstance().getProductPrice(ruleBean.platformProductId);
                if (!TextUtils.isEmpty(productPrice)) {
                    ruleBean.productPrice = productPrice;
                }
                // If several rules are checked, the last one wins, both here and in ReadPayView.
                if (ruleBean.checked) {
                    //GET THE VALUE FROM SELECTED RECHARGE RULE.
                    ReadPayView.this.selectedRule = ruleBean;
                    this.selectedRule = ruleBean;
                    this.selectedIndex = i;
                }
            }

            // With no rule checked, the first rule is selected here and in ReadPayView; its checked
            // flag stays unchanged.
            if (this.selectedRule == null && this.rules.size() >= 1) {
                ReadPayView.this.selectedRule = this.selectedRule = this.rules.get(0);
            }

            notifyDataSetChanged();
            // The scroll is posted, so it runs after the rebind that notifyDataSetChanged has
            // scheduled.
            recyclerView.post(this::scrollToSelected);
        }

        /**
         * Positions outside the list are skipped; each row binds its rule with selectRule as the
         * tap handler. The cast relies on onCreateViewHolder, which creates only
         * YueduPayAmountViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (rules == null || position < 0 || position >= rules.size()) {
                return;
            }
            ((YueduPayAmountViewHolder) holder).bind(rules.get(position), this::selectRule);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            return new YueduPayAmountViewHolder(layoutInflater.inflate(R.layout.yuedu_item_amount, parent, false));
        }
    }


    /**
     * Hooks for the host: refresh after visible changes, and touches from rootView that its
     * children did not consume.
     */
    public interface ReadPayCallback {
        void refresh();

        void onTouchEvent(MotionEvent event);
    }

    /**
     * Lets the adapter report a selection to the outer view, which handles it in bindSelectedRule.
     */
    public interface OnRuleSelectedListener {
        void onRuleSelected(ChapterIntroBean.RechargeRulesBean rule);
    }


}
