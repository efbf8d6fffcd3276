/*
 * Drives the panel that asks the reader to pay for a locked chapter. setChapter stores the chapter
 * and its intro, and updateUI then shows either the balance with a purchase-now button or, when
 * coins are not enough, a row of recharge rules, a pay method group and a top-up button. The inner
 * adapter keeps its selected rule in step with this view's selectedRule field, and picking another
 * pay method refetches the rules for that platform. A top-up goes through either an SDK purchase
 * flow or a server-created web order; once the recharge succeeds, purchaseChapter buys the chapter
 * and publishes its content. The view joins the event bus when constructed, repeats the last
 * clicked action after login events, and leaves the bus only on an UnregisterEvent.
 */
package com.pelvavo.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.pelvavo.novel.event.EventDispatcher;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.pelvavo.novel.view.fragment.RechargePendingRetryFragment;
import com.pelvavo.novel.view.fragment.RestoreTipFragment;
import com.pelvavo.novel.yuedu.houde.YueduPayAmountViewHolder;
import com.pelvavo.pv.presenter.AutoPayPresenter;
import com.pelvavo.pv.presenter.PayPresenter;
import com.pelvavo.pv.presenter.PurchasePresenter;
import com.pelvavo.pv.presenter.ReadPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.pay.PayPalWebViewActivity;

import app.login.AccountManager;

import app.analytics.FacebookEventLogger;

import billing.EventBusHelper;
import billing.IPayCallBack;

import org.greenrobot.eventbus.Subscribe;

import cache.ChapterCache;

import app.ui.LoadingDialogHelper;
import app.ui.RechargeRetryManager;

import events.ReadLoginHintEvent;
import event.CancelPayEvent;
import event.RechargeLoginResultEvent;
import event.UnregisterEvent;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityStack;

import app.log.Logger;

import org.greenrobot.eventbus.ThreadMode;

import event.PaySuccessEvent;

import payment.PurchaseSuccessEvent;
import message.LoginStateEvent;

import runtime.AppRuntimeFlags;


import bootstrap.RuntimeFlags;

import router.ArouterNavigator;
import book.BookUtil;
import utils.BrowserUtils;
import common.LoginTracker;

/**
 * 阅读页面底部弹出的 支付章节选择界面
 */
public class ReadPayView2 extends RelativeLayout {
    private final TextView titleView;
    private final TextView originalPriceView;
    private final TextView coinsView;
    private final ImageView autoPayIcon;
    private final ViewGroup topUpContainer;
    private final View topUpButton;
    private final TextView moreAmountsView;
    TextView freeCoinsView;
    private final TextView purchaseNowView;
    private final ViewGroup topUpGroup;
    /**
     * Reports pay method changes; its listener in the constructor rewrites both platform fields.
     */
    private final ReadPayMethodGroup payMethodGroup;
    private final RecyclerView recyclerView;
    /**
     * Shows the recharge rules and pushes the tapped rule back into this view through
     * bindRuleItem.
     */
    private final ReadPayRecyclerViewAdapter ruleAdapter;
    private PayPresenter payPresenter;
    private View rootView;
    /**
     * Rule that a top-up uses. It is written by updateUI, by the adapter's setRules and by
     * bindRuleItem on a tap, so it can point into the intro's own rules or into rules fetched for
     * another pay method.
     */
    private ChapterIntroBean.RechargeRulesBean selectedRule;
    /**
     * Told the chapter index whenever the user flips auto-pay while a chapter is set.
     */
    public OnAutoPayCheckChangeListener autoPayListener;

    // for status, like Recharge Login, Purchase Login.., focus receive status change event.
    private int lastClickedViewId = 0;
    /**
     * Passed unchanged to the chapter-buy tracking in purchaseChapter.
     */
    private String source;


    private BookChapter bookChapter = null;

    private ChapterIntroBean chapterIntro = null;
    /**
     * setChapter resets this to true, then updateUI overwrites it from the per-book value in
     * BookUtil.
     */
    private boolean autoPay = true;


    /**
     * Default platform until the pay method group or setRules replaces it. startGooglePay reads
     * this bean's own code.
     */
    private RechargePlatformBean rechargePlatform = RechargePlatformBean.createGooglePlatform();
    /**
     * Kept beside the bean. The web order and getPayRule send this code rather than the bean's
     * code.
     */
    private int rechargePlatformCode = 1;
    private String payTag = "";

    @SuppressLint("SetTextI18n")
    public ReadPayView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so rootView and this are the
        // same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pay_read2, this, true);

        // The view stays registered until an UnregisterEvent arrives. Creating the panel again
        // without that event leaves the old instance receiving events.
        EventBusUtils.register(this);

        titleView = rootView.findViewById(R.id.title_tv);
        originalPriceView = rootView.findViewById(R.id.original_price_tv);
        coinsView = rootView.findViewById(R.id.coins_tv);
        autoPayIcon = rootView.findViewById(R.id.auto_pay_iv);

        topUpContainer = rootView.findViewById(R.id.top_up_container);
        topUpButton = rootView.findViewById(R.id.top_up_and_purchase);
        moreAmountsView = rootView.findViewById(R.id.more_top_up_amounts);
        freeCoinsView = rootView.findViewById(R.id.get_free_coins);
        purchaseNowView = rootView.findViewById(R.id.purchase_now);

        topUpGroup = rootView.findViewById(R.id.top_up_group);

        payMethodGroup = rootView.findViewById(R.id.pay_method_group);
        TextView tvRule = rootView.findViewById(R.id.tv_rule);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ReadPayDecoration());
        // Turning off change animations stops every item from cross-fading when the whole list is
        // rebound after a tap.
        if (recyclerView.getItemAnimator() != null) {
            // 取消更新动画
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // A tap stores the rule in the outer selectedRule and rewrites the rule text under the
        // list.
        ruleAdapter = new ReadPayRecyclerViewAdapter(context, rule -> bindRuleItem(tvRule, context, rule));
        recyclerView.setAdapter(ruleAdapter);
        // When the flag says initializing, only the two platform fields change. A request for that
        // platform's rules is made only for a change the user picked.
        payMethodGroup.setOnPayMethodChangeListener((bean, initializing) -> {
            rechargePlatformCode = bean.getCode();
            rechargePlatform = bean;
            if (!initializing) {
                getPayRule();
            }

        });

        bindClickListeners();
    }

    /**
     * True only when the context is a ReadActivity that is neither finishing nor destroyed. In any
     * other context, the helpers guarded by it do nothing.
     */
    private boolean isActivityAlive() {
        return getContext() instanceof ReadActivity
                && !((ReadActivity) getContext()).isFinishing()
                && !((ReadActivity) getContext()).isDestroyed();
    }

    /**
     * Asks the server for a web payment order for the selected rule and opens the returned
     * approval URL. The rule id goes as a string, with this view's platform code, the bean's
     * payment and the book id.
     */
    private void createWebPayOrder() {
        if (selectedRule == null || bookChapter == null) return;


        showLoading();

        Logger.log("ReadPayView2", "createOrder--> bookChapterIndex: " + bookChapter.getIndex());
        PayPresenter p = new PayPresenter();
        p.rechargeOrder2(selectedRule.id + "", rechargePlatformCode, rechargePlatform.getPayment(), bookChapter.book_id, AppRuntimeFlags.channel, "", "", new HttpCallback<RechargeOrderBean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // onTopUpClick disabled the button before this request, so a failed order enables
                // it again.
                topUpButton.setEnabled(true);
                hideLoading();
                if (e != null) {
                    Logger.log("ReadPayView", "createOrderFail--->rechargePlatform==" + rechargePlatformCode + " ,exception==" + e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean bean) {
                hideLoading();

                // The web page opens only while the reading activity is alive and the order
                // carries an approval URL. The else branch only logs.
                if (isActivityAlive() && !TextUtils.isEmpty(bean.approvalUrl)) {
                    PayPalWebViewActivity.launcher.start(getContext(), String.valueOf(selectedRule.id), rechargePlatformCode, bookChapter.getBook_id(), bean.approvalUrl);
                    topUpButton.setEnabled(true);

                    // The first-payer flag is true when there is no user or the user's is_paying
                    // is 0.
                    SensorsConfig.INSTANCE.trackRecharge(bookChapter.getCom_book_id(), "book", bean.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, rechargePlatform.getPlatform(),
                            AccountManager.getInstance().getUser() == null || AccountManager.getInstance().getUser().is_paying == 0,
                            bean.primaryAmount, bean.primaryGiveAmount, bean.primaryActivityAmount);
                    Logger.log("ReadPayView2", "createOrderSuccess--->rechargePlatform==" + rechargePlatformCode + " ,order==" + bean.orderNo);
                } else {
                    Logger.log("ReadPayView2", "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                }
            }
        });


    }

    /**
     * Dismisses every dialog fragment on the reading activity before the restore tip appears. The
     * state-loss variant lets this run after the activity saved its state.
     */
    private void dismissDialogFragments() {
        // close open dialogs
        if (isActivityAlive()) {
            List<Fragment> fragments = ((ReadActivity) getContext()).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Starts the SDK purchase from the top activity. It reads selectedRule and bookChapter without
     * checks; onTopUpClick has already returned when selectedRule is null. The product id is
     * passed in two argument slots.
     */
    private void startGooglePay() {
        showLoading();
        EventBusHelper.getInstance().launchPurchase(ActivityStack.getInstance().getTopActivity(), UserUtils.getUid(), selectedRule.id + "", rechargePlatform.getCode(), rechargePlatform.getPayment(),
                selectedRule.platformProductId, selectedRule.platformProductId,
                selectedRule.rechargeFace, selectedRule.rechargeMoney, selectedRule.productPrice, bookChapter.book_id,
                AppRuntimeFlags.channel, "", "", new IPayCallBack() {
                    // Holds the order from onOrderCreated, so later callbacks can track it; it
                    // stays null if no order was reported.
                    RechargeOrderBean order = null;

                    @Override
                    public void onOrderCreated(RechargeOrderBean bean) {
                        order = bean;
                        if (bean != null) {
                            SensorsConfig.INSTANCE.trackRecharge(bookChapter.getCom_book_id(), "book", bean.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay",
                                    AccountManager.getInstance().getUser() == null || AccountManager.getInstance().getUser().is_paying == 0,
                                    bean.primaryAmount, bean.primaryGiveAmount, bean.primaryActivityAmount);

                        }
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                        topUpButton.setEnabled(true);
                        // After a successful recharge, the chapter is bought with the intro's
                        // purchase rule, the same call as purchase now.
                        purchaseChapter(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id
                                , chapterIntro.csNeedPay, chapterIntro.price);
                        if (order != null) {
                            SensorsConfig.INSTANCE.trackRechargeFailed(bookChapter.getCom_book_id(), "book", order.orderNo, true, "",
                                    selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay",
                                    order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                        // 异步 showRestoreTip, showRechargePendingRetry
                        if ((ApiException.isPendingOrderError(code)
                                && (selectedRule == null || order == null || !TextUtils.equals(RechargeRetryManager.lastRechargeId, order.orderNo) || !TextUtils.equals(RechargeRetryManager.lastRechargeTag, selectedRule.platformProductId)))) {
                            // lastRechargeTag: 商品ID,   order.orderNumber: 后台订单，用户去显示订单
                        } else {
                            // Work on the loading dialog and the fragments is posted to the main
                            // thread, since this callback may arrive on another one.
                            ResourceUtils.runOnMainThread(() -> {
                                hideLoading();
                                topUpButton.setEnabled(true);
                                if (code == ApiException.PENDING_ORDER) {
                                    showRechargePendingRetry();
                                } else if (code == 3) {
                                    showRestoreTip();
                                }
                            });
                        }


                        // The error status is shown for every failure, including the ignored
                        // pending case above.
                        showApiError(new ApiException(code, msg));
                        // A failure is tracked only when an order exists and the code is not
                        // 100011.
                        if (order != null && code != 100011)
                            SensorsConfig.INSTANCE.trackRechargeFailed(bookChapter.getCom_book_id(), "book", order.orderNo, false, msg, selectedRule.rechargeMoney, selectedRule.rechargeFace, selectedRule.rechargeGive, "google pay"
                                    , order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);

                    }
                });
    }


    private void bindClickListeners() {
        rootView.findViewById(R.id.auto_pay_ll).setOnClickListener(this::onAutoPayClick);
        topUpButton.setOnClickListener(this::onTopUpClick);
        moreAmountsView.setOnClickListener(this::onMoreAmountsClick);
        purchaseNowView.setOnClickListener(this::onPurchaseNowClick);
        freeCoinsView.setOnClickListener(this::onFreeCoinsClick);
    }

    /**
     * Flips auto-pay and redraws the switch. With a chapter set, it also stores the value per book
     * through BookUtil, sends it to the server through setWalletAutoPay and tells autoPayListener
     * the chapter index.
     */
    private void onAutoPayClick(View v) {
        lastClickedViewId = R.id.auto_pay_ll;
        Logger.log("ReadPayView2", "Click Auto-purchase next chapter.");
        autoPay = !autoPay;
        if (autoPay) {
            autoPayIcon.setBackgroundResource(R.drawable.switch_bt_pressed);
        } else {
            autoPayIcon.setBackgroundResource(R.drawable.switch_bt_normal);
        }

        SensorsConfig.INSTANCE.trackButtonClick("reader_pay_page", "auto_pay_button", "19", "");
        if (bookChapter != null) {
            // The analytics id is com_book_id, or book_id when com_book_id is empty.
            SensorsConfig.INSTANCE.setAutoBuy(TextUtils.isEmpty(bookChapter.getCom_book_id()) ? bookChapter.book_id : bookChapter.getCom_book_id(), !autoPay);
            BookUtil.setAutoBuy(bookChapter.book_id, autoPay);

            setWalletAutoPay(bookChapter.book_id);

            if (autoPayListener != null) {
                autoPayListener.onChanged(bookChapter.getIndex());
            }
        }
    }


    /**
     * The gates run in order: forced login, login hint, fast-click check, then a selected rule.
     * Only then does the click pick the SDK or the web path by platform.
     */
    private void onTopUpClick(View v) {
        lastClickedViewId = topUpButton.getId();
        // With need_recharge_login set and no account, the login screen opens and nothing is
        // bought. The LoginStateEvent handler repeats this click after a successful login.
        boolean needRechargeLogin = PrefUtils.getBoolean("need_recharge_login", false);
        if (!AccountManager.getInstance().isLoginAccount() && needRechargeLogin) {

            SensorsConfig.trackPageView("read_pay_page");

            ArouterNavigator.navigate("/app/login/LoginActivity");
            Logger.log("ReadPayView", "needForceLogin-->true");
            return;
        }
        // The hint is answered through RechargeLoginResultEvent. Confirming clears
        // RuntimeFlags.enabled and repeats this click, so the second pass skips this gate.
        if (!AccountManager.getInstance().isLoginAccount() && RuntimeFlags.enabled) {
            EventBusUtils.post(new ReadLoginHintEvent(true));
            Logger.log("ReadPayView", "showReadLoginAlert");
            return;
        }

        if (ClickUtils.isFastClick(1500)) {
            Logger.log("ReadPayView2", "Click top_up_and_purchase--> in fast click, return!");
            return;
        }

        if (selectedRule == null) {
            Logger.log("ReadPayView2", "Click top_up_and_purchase--> chosePayBean is null, return!");
            return;
        }

        // Copies the intro's paying state to the account before the recharge, so the first-payer
        // flags tracked during payment use it.
        if (chapterIntro != null) {
            AccountManager.getInstance().updatePaying(chapterIntro.isPaying);
        }

        SensorsConfig.INSTANCE.trackPayEntry("", "", "", "reader");
        if (RechargePlatformBean.useSdk(rechargePlatform)) {
            Logger.log("ReadPayView2", "Click top_up_and_purchase--> googlePay(), bookChapterIndex: " + (bookChapter == null ? 0 : bookChapter.getIndex()));
            startGooglePay();
        } else {
            if (bookChapter != null) {
                Logger.log("ReadPayView2", "Click top_up_and_purchase--> WebPay, bookChapterIndex:" + bookChapter.getIndex());
                // The chapter id is stored globally so that onPaySuccess, in this panel or
                // another, can find the chapter when the web payment finishes.
                AppRuntimeFlags.pendingChapterId = bookChapter.getChapter_id();
                SensorsConfig.INSTANCE.setCurrentBook(bookChapter.getCom_book_id());
                createWebPayOrder();
            } else {
                Logger.log("ReadPayView2", "Click top_up_and_purchase--> bookChapter is null.");
            }
        }

        // The button is disabled after either path. Failure callbacks and onCancelPay enable it
        // again.
        topUpButton.setEnabled(false);
        SensorsConfig.INSTANCE.trackButtonClick("reader_pay_page", "chapter_top_up", "16", "");
        // The try block keeps an error in the ad-event logging from escaping the click handler.
        try {
            if (selectedRule != null) {
                FacebookEventLogger.getInstance().trackAddToCart(selectedRule.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the full pay page with the selected rule id, or 0 when none is selected. Nothing opens
     * before an intro is bound.
     */
    private void onMoreAmountsClick(View v) {
        lastClickedViewId = moreAmountsView.getId();

        if (chapterIntro == null) {
            return;
        }
        Logger.log("ReadPayView2", "Click more_top_up_amounts.");

        PayActivity.startWithRecommend(ActivityStack.getInstance().getTopActivity(), selectedRule == null ? 0 : selectedRule.id);
    }

    /**
     * Buys the chapter from the current balance, after the login and network checks.
     */
    private void onPurchaseNowClick(View v) {
        lastClickedViewId = purchaseNowView.getId();

        // the book still asks for login unless the user already declined it for this book
        boolean isBookLogin = bookChapter != null
                && !RuntimeFlags.tags.contains(bookChapter.getCom_book_id())
                && !RuntimeFlags.tags.contains(bookChapter.getBook_id());
        boolean needRechargeLogin = PrefUtils.getBoolean("need_recharge_login", false);
        // Example: with no account, need_recharge_login false and the book not in tags, a hint is
        // posted. If the user declines, onCancelRechargeLoginEvent adds com_book_id to tags and
        // clicks again, so isBookLogin is false and the purchase runs.
        if (!AccountManager.getInstance().isLoginAccount() && (needRechargeLogin || isBookLogin)) {
            EventBusUtils.post(new ReadLoginHintEvent(false));
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(purchaseNowView.getContext())) {
            ToastUtils.showShort(getContext().getString(R.string.toast_teamlet_internet));
            Logger.log("ReadPayView2", "Click purchase_now--> Net Available!");
            return;
        }

        // The purchase needs the intro's purchaseRule, whose id picks what the server charges.
        if (chapterIntro != null && bookChapter != null && chapterIntro.purchaseRule != null) {
            Logger.log("ReadPayView2", "Click purchase_now--> payChapter()");
            purchaseChapter(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id
                    , chapterIntro.csNeedPay, chapterIntro.price);
            SensorsConfig.INSTANCE.trackButtonClick("reader_pay_page", "pay_button", "18", "");
        } else {
            Logger.log("ReadPayView2", "Click purchase_now--> bean is null!");

        }
    }

    /**
     * Opens the reward page for the chapter's com_book_id.
     */
    private void onFreeCoinsClick(View v) {
        lastClickedViewId = freeCoinsView.getId();

        Logger.log("ReadPayView2", "Click get_free_coins.");
        RewardActivity.RewardLauncher.open(getContext(), bookChapter.getCom_book_id());
    }

    /**
     * Sets the outer selection and the caption. Example: face 500 with give 100 uses the give
     * string with 500 and 100; give 0 uses the plain string with 500 only. A null rule changes the
     * selection but leaves the caption as it was.
     */
    private void bindRuleItem(TextView tvRule, Context context, ChapterIntroBean.RechargeRulesBean bean) {
        selectedRule = bean;
        if (selectedRule != null) {
            if (selectedRule.rechargeGive > 0) {
                tvRule.setText(context.getString(R.string.read_pay_rule_give, selectedRule.rechargeFace, selectedRule.rechargeGive));
            } else {
                tvRule.setText(context.getString(R.string.read_pay_rule_new, selectedRule.rechargeFace));

            }
        }

    }

    /**
     * Shows the error on the reading activity only while it is alive; in any other context, errors
     * are dropped.
     */
    private void showApiError(ApiException e) {
        if (!(getContext() instanceof ReadActivity)
                || ((ReadActivity) getContext()).isFinishing()
                || ((ReadActivity) getContext()).isDestroyed()) {
            return;
        }
        ((ReadActivity) getContext()).showErrorStatus(e);
    }

    public interface OnRuleSelectedListener {
        void onSelected(ChapterIntroBean.RechargeRulesBean selectedRule);
    }

    public interface OnAutoPayCheckChangeListener {
        void onChanged(int bookIndex);
    }

    /**
     * Keeps the rule list and its own selection. Each bean's checked flag marks the chosen item
     * for the view holders, and selectedPosition records where setRules found a checked rule.
     */
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<ChapterIntroBean.RechargeRulesBean> rules;
        private final OnRuleSelectedListener selectListener;
        public ChapterIntroBean.RechargeRulesBean selectedRule;
        /**
         * -1 means there is no position to scroll to.
         */
        int selectedPosition = -1;

        public ReadPayRecyclerViewAdapter(Context context, OnRuleSelectedListener onSelectListener) {
            this.context = context;
            selectListener = onSelectListener;

            rules = new ArrayList<>();
        }

        /**
         * Marks the rule checked, reports it to the outer view, then rebinds every item so the old
         * and new checked states are both redrawn.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void notifySelectionChanged() {
            if (selectedRule != null) {
                selectedRule.checked = true;
                if (selectListener != null) {
                    selectListener.onSelected(selectedRule);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clearing every flag first leaves exactly one rule checked after a tap.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean bean) {
            clearChecked();
            selectedRule = bean;
            notifySelectionChanged();
        }

        /**
         * Scrolls the checked item into view, 98 dp from the start after conversion to pixels, and
         * only while the position is still in range.
         */
        private void scrollToSelected() {
            if (selectedPosition != -1 && getItemCount() > selectedPosition) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(selectedPosition, DensityUtil.dp2px(context, 98.0F));
                }
            }
        }

        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean bean : rules
            ) {
                bean.checked = false;
            }
        }

        @Override
        public int getItemCount() {
            if (rules == null) return 0;
            // The builder is created and discarded; only rules.size() is returned.
            new StringBuilder().append("getItemCount size: ").append(rules.size());
            return rules.size();
        }


        @SuppressLint("NotifyDataSetChanged")
        public void setRules(List<ChapterIntroBean.RechargeRulesBean> list) {
            rules.clear();
            rules.addAll(list);
            if (CollectionUtils2.isEmpty(rules)) {
                return;
            }
            // The selection of the previous list does not carry over.
            selectedRule = null;
            selectedPosition = -1;

            // For a non-paying user, the intro's own rules take the platform from the first rule's
            // recharge_platform and the chapter's defaultRecharge; rules fetched for the method
            // chosen in the pay method group keep that method.
            if (chapterIntro != null && chapterIntro.isPaying == 0 && list == chapterIntro.rechargeRules) {
                rechargePlatformCode = rules.get(0).recharge_platform;
                rechargePlatform = chapterIntro.defaultRecharge;
            }

            for (int i = 0; i < rules.size(); i++) {
                ChapterIntroBean.RechargeRulesBean rule = rules.get(i);
                // The price from the billing helper replaces the server's price only when it is
                // not empty.
                String productPrice = EventBusHelper.getInstance().getProductPrice(rule.platformProductId);
                if (!TextUtils.isEmpty(productPrice))
                    rule.productPrice = productPrice;
                // When several rules come checked, the last one wins.
                if (rule.checked) {
                    // This selection bypasses the listener, so the caption under the list changes
                    // only when a rule is tapped.
                    selectedRule = ReadPayView2.this.selectedRule = rule;

                    selectedPosition = i;
                }
            }
            // With no rule checked, the first rule is selected here and in the outer view;
            // selectedPosition stays -1, so nothing is scrolled to.
            if (selectedRule == null && rules.size() >= 1) {
                selectedRule = ReadPayView2.this.selectedRule = rules.get(0);
            }
            notifyDataSetChanged();
            // The scroll is posted so that it runs after the new items are laid out.
            recyclerView.post(() -> {
                scrollToSelected();
            });
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Positions outside the list are skipped. A tap on a holder calls selectRule.
            if (rules == null || position < 0 || position >= rules.size()) {
                return;
            }
            ((YueduPayAmountViewHolder) holder).bind(rules.get(position), this::selectRule);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater ll = LayoutInflater.from(context);
            return new YueduPayAmountViewHolder(ll.inflate(R.layout.item_yuedu_pay_amount, parent, false));
        }

    }


    /**
     * 在主线程设置本视图的可见性
     *
     * @param visibility
     */
    private void setViewVisibility(final int visibility) {
        // Posting the change runs it on the main thread on a later pass, whatever thread calls
        // this.
        post(() -> doSetVisibility(visibility));
    }

    private void doSetVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Buys one chapter on the server. It returns early when the activity is finishing or the
     * chapter, book id or chapter id is missing. Before the request, it sends the current auto-pay
     * value for the book. csNeedPay is accepted but not used here.
     */
    private void purchaseChapter(BookChapter bc, String bookId, String bookChapterId, int id, int csNeedPay, int price) {
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            Logger.log("ReadPayView2", "payChapter-> Activity isFinishing");
            return;
        }
        if (bc == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookChapterId)) {
            Logger.log("ReadPayView", "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }


        setWalletAutoPay(bookId);

        showLoading();
        Logger.log("ReadPayView2", "purchaseChapter request, bookChapterIndex: " + bc.getIndex());

        PurchasePresenter p = new PurchasePresenter();
        p.purchaseChapter(bookId, bookChapterId, id, new HttpCallback<PayResultBean>() {
            @Override
            public void onSuccess(HttpResult result, PayResultBean response) {
                hideLoading();
                if (response != null) {
                    Logger.log("ReadPayView2", "purchaseChapter request--> success. " + response.toString());
                    FacebookEventLogger.getInstance().trackCreditsSpent(ActivityStack.getInstance().getTopActivity(), bookId, bookChapterId, id);

                    // The chapter index is passed as both the first and the last index of a
                    // one-chapter buy.
                    LoginTracker.getInstance().trackChapterBuy(bc.getTitle(), price, bookId,
                            source, "Book", 1, bc.getIndex(), bc.getIndex());
                    // Only the first download entry is used. With none, no PurchaseSuccessEvent is
                    // posted, though the chapter is still cached.
                    if (response.downloadUrls.size() > 0) {
                        saveDownloadedChapter(bc, response.downloadUrls.get(0).url, response.downloadUrls.get(0).chapterContent);
                    }
                    ToastUtils.showShort(getContext().getString(R.string.book_pay_result_success));

                    // Caches the same chapter object that saveDownloadedChapter may have just
                    // marked as free.
                    ChapterCache.getInstance().cacheChapter(bc); //存入缓存

                } else {
                    Logger.log("ReadPayView2", "purchaseChapter request--> finish, response is null.");
                    ToastUtils.showShort(getContext().getString(R.string.book_pay_result_failed));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log("ReadPayView2", "purchaseChapter request-->fail, " + e.getDisplayMessage());
                hideLoading();
                ToastUtils.showLong(BrowserUtils.getString(R.string.book_pay_result_failed));
                showApiError(e);
                notifyChapterPaid(bookChapterId);
            }
        });
    }

    /**
     * Asks the reading activity to refresh the chapter with that id, and only while the activity
     * is alive.
     */
    private void notifyChapterPaid(String id) {
        if (!(getContext() instanceof ReadActivity)
                || ((ReadActivity) getContext()).isFinishing()
                || ((ReadActivity) getContext()).isDestroyed()) {
            return;
        }
        ((ReadActivity) getContext()).updateChapterContent(id);
    }

    /**
     * 保存购买后返回的章节内容, 并派发章节更新事件
     *
     * @param operationChapter
     * @param url              章节内容 下载地址
     * @param content          章节内容
     */
    private void saveDownloadedChapter(BookChapter operationChapter, String url, String content) {
        // Changes the shared chapter object in place. It becomes free, its URL is set, and its
        // text is replaced only by non-empty content, before listeners get the event.
        operationChapter.introBean = null; // already purchased
        operationChapter.setFree(true);
        operationChapter.setUrl(url);
        if (!TextUtils.isEmpty(content)) {
            operationChapter.setTxt(content);
        }
        EventDispatcher.getInstance().post(new PurchaseSuccessEvent(operationChapter));
    }

    /**
     * On confirm, restoreState is reset to 0, which makes updateUI show the pay method group
     * again. A user who is not paying also gets the current chapter reloaded.
     */
    private void showRestoreTip() {
        dismissDialogFragments();

        if (!isActivityAlive()) return;
        RestoreTipFragment f = RestoreTipFragment.newInstance(1);
        if (f.isAdded()) f.dismiss();
        f.setResultCallback(new BaseDialogFragment.ResultCallback() {
            @Override
            public void onResult(int id, Object... args) {
                if (id == R.id.bt_confirm) {
                    AppRuntimeFlags.restoreState = 0;
                    boolean isPaying = AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getUser().is_paying == 1;
                    if (!isPaying && bookChapter != null) {
                        notifyChapterPaid(bookChapter.getChapter_id());
                    }
                }
            }
        });
        f.showFragment(getContext(), "restoreTip");
    }

    /**
     * The retry repeats only the chapter purchase with the intro's purchase rule, not the
     * recharge. By then bookChapter and chapterIntro must both be set.
     */
    private void showRechargePendingRetry() {
        if (!(getContext() instanceof Activity)) return;
        RechargePendingRetryFragment f = RechargePendingRetryFragment.newInstance();
        if (f.isAdded()) f.dismiss();
        f.setRetryCallback(() ->
                purchaseChapter(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id
                        , chapterIntro.csNeedPay, chapterIntro.price));
        f.showFragment(getContext(), "rechargePendingRetry");
    }

    /**
     * Fills the panel from chapterIntro. Without an intro, it fetches one for the chapter and
     * calls itself once more on success; a null response leaves the panel unfilled.
     */
    @SuppressLint("SetTextI18n")
    private void updateUI() {
        if (bookChapter != null) {
            // The per-book auto-buy value replaces the true that setChapter set.
            autoPay = BookUtil.isAutoBuy(bookChapter.book_id);
        }
        autoPayIcon.setBackgroundResource(autoPay ? R.drawable.switch_bt_pressed : R.drawable.switch_bt_normal);

        if (chapterIntro != null) {
            titleView.setText(getContext().getString(R.string.tip_remaining_amount) + " " + getContext().getString(R.string.book_pay_price, chapterIntro.price));
            // Example: price 30 and originalPrice 50 shows 50 struck through beside the price;
            // with equal prices, the original price is hidden.
            originalPriceView.setVisibility(chapterIntro.originalPrice == chapterIntro.price ? View.GONE : View.VISIBLE);
            originalPriceView.setText(getContext().getString(R.string.book_pay_price, chapterIntro.originalPrice));
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            coinsView.setText(getContext().getString(R.string.tip_my_coins, chapterIntro.conins, chapterIntro.bonus));

            if (chapterIntro.notEnough) {
                topUpGroup.setVisibility(VISIBLE);

                if (CollectionUtils2.isNotEmpty(chapterIntro.rechargeRules)) {
                    // The first rule is only a starting point; setRules replaces it with a rule
                    // the server marked checked.
                    selectedRule = chapterIntro.rechargeRules.get(0);
                    ruleAdapter.setRules(chapterIntro.rechargeRules);
                }

                topUpButton.setVisibility(VISIBLE);

                purchaseNowView.setVisibility(GONE);
                // The pay method group shows for paying users, or when no restore is pending.
                payMethodGroup.setVisibility((chapterIntro.isPaying == 1 || AppRuntimeFlags.restoreState == 0) ? VISIBLE : GONE);
                // Setting the list can fire the method listener. When it is flagged as
                // initializing, only the platform fields change and no rules are refetched.
                payMethodGroup.setPayList(chapterIntro.payList);
                Logger.log("ReadPayView2-->updateUI-->TopUpAndPurchase(visible)-->PurchaseNow(gone)");
            } else {
                topUpGroup.setVisibility(GONE);
                topUpButton.setVisibility(GONE);
                moreAmountsView.setVisibility(GONE);
                purchaseNowView.setVisibility(VISIBLE);
                payMethodGroup.setVisibility(GONE);
                Logger.log("ReadPayView2-->updateUI-->TopUpAndPurchase(gone)-->PurchaseNow(visible)");
            }
        } else {
            Logger.log("ReadPayView2-->updateUI-->introBean is null");
            if (bookChapter != null) {
                ReadPresenter p = new ReadPresenter();
                p.getChapterContent(bookChapter.getBook_id(), bookChapter.getChapter_id(), new HttpCallback<ChapterIntroBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Logger.log("ReadPayView2-->getChapterContent fail-->msg: " + e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(HttpResult result, ChapterIntroBean response) {
                        if (response != null) {
                            // The fetched intro is stored on the chapter as well, so the next
                            // setChapter with this chapter does not fetch again.
                            bookChapter.introBean = response;
                            chapterIntro = response;
                            updateUI();
                        }
                    }
                });
            }
        }
    }


    /**
     * Fetches the rules for the current platform code and replaces the adapter's list. The
     * presenter is created on first use and reused after that.
     */
    private void getPayRule() {
        showLoading();
        if (payPresenter == null) {
            payPresenter = new PayPresenter();
        }

        Logger.log("ReadPayView2", "getPayRule()");
        payPresenter.getChapterPayRule(rechargePlatformCode, new HttpCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
                showApiError(e);
                Logger.log("ReadPayView2", "getPayRule()-->onFail, " + e.getDisplayMessage());
            }

            @Override
            public void onSuccess(HttpResult<?> result, List<ChapterIntroBean.RechargeRulesBean> response) {
                hideLoading();
                if (ruleAdapter != null) {
                    ruleAdapter.setRules(response);
                }
                Logger.log("ReadPayView2", "getPayRule()-->success.");
            }
        });
    }

    private void setWalletAutoPay(String bookId) {
        // The value is captured at call time, so a later toggle does not change what this
        // request's success records.
        boolean isCheck = autoPay;
        int state = isCheck ? 1 : 0;
        Logger.log("ReadPayView2", "request set_autobuy");
        AutoPayPresenter p = new AutoPayPresenter();
        // Only success updates the global flag; no error handler is defined here.
        p.setBookAutoBuyStatus(bookId, state, new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResult result, Object response) {
                AppRuntimeFlags.autoPayEnabled = isCheck;
                Logger.log("ReadPayView2", "request set_autobuy-->success, autoPay:" + AppRuntimeFlags.autoPayEnabled);
            }
        });
    }


    /**
     * Entry point for each locked chapter. The item must be non-null because its intro is read at
     * once. After the UI is filled, the activity shows its scroll guide.
     */
    public void setChapter(BookChapter item, String source) {
        bookChapter = item;

        chapterIntro = item.introBean;

        this.source = source;
        autoPay = true;

        updateUI();
        if (isActivityAlive()) {
            ((ReadActivity) getContext()).showScrollGuide();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(RechargeLoginResultEvent event) {
        // A confirmed hint clears RuntimeFlags.enabled, so a repeated top-up click passes that
        // gate.
        if (event.isConfirmed()) {
            RuntimeFlags.enabled = false;
            if (lastClickedViewId == topUpButton.getId()) {
                topUpButton.performClick();
            }
        } else {
            if (bookChapter != null) {
                RuntimeFlags.tags.add(bookChapter.getCom_book_id());
            }
            // A decline is remembered per book, and the purchase is retried unless login is forced
            // for recharges.
            if (!PrefUtils.getBoolean("need_recharge_login", false)
                    && lastClickedViewId == purchaseNowView.getId()) {
                purchaseNowView.performClick();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> stateEvent) {
        if (stateEvent == null) return;

        // After a successful login (state 1 with value true), the last clicked button is clicked
        // again, so the user does not have to tap twice.
        if (stateEvent.state == 1 && stateEvent.value) {
            if (lastClickedViewId == purchaseNowView.getId()) {
                purchaseNowView.performClick();
            } else if (lastClickedViewId == topUpButton.getId()) {
                topUpButton.performClick();
            }
        }
    }

    /**
     * Acts only for the chapter whose id onTopUpClick stored before a web payment, in any page
     * mode (like ReadPayView), so a mode changed during the payment does not lose the chapter.
     * pendingChapterId is cleared before buying, so a second PaySuccessEvent, or the other panel,
     * does not buy it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        if (bookChapter != null && TextUtils.equals(AppRuntimeFlags.pendingChapterId, bookChapter.getChapter_id())) {
            AppRuntimeFlags.pendingChapterId = "";
            hideLoading();
            purchaseChapter(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id
                    , chapterIntro.csNeedPay, chapterIntro.price);
            // Lets the activity move its scroll view to the chapter that was just bought.
            if (isActivityAlive()) {
                ((ReadActivity) getContext()).updateScrollChapter(bookChapter.getChapter_id());
            }
        }

    }

    /**
     * The dismissal is posted to the main thread because payment callbacks may arrive on another
     * thread.
     */
    private void hideLoading() {
        ResourceUtils.runOnMainThread(LoadingDialogHelper::dismissLoadingOnMainThread);
    }

    /**
     * The loading dialog is shown on the top activity, which may not be this view's context.
     */
    private void showLoading() {
        LoadingDialogHelper.showLoadingCancelable(ActivityStack.getInstance().getTopActivity(), getContext().getString(R.string.tips_loading), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(CancelPayEvent payCancelEvent) {
        // Enables the top-up button again when a payment is cancelled, since onTopUpClick disabled
        // it.
        topUpButton.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnregisterEvent unregisterEvent) {
        // The only place where this view leaves the event bus.
        EventBusUtils.unregister(this);
    }

    public void setOnAutoPayCheckChangeListener(OnAutoPayCheckChangeListener onAutoPayCheckChangeListener) {
        autoPayListener = onAutoPayCheckChangeListener;
    }


}
