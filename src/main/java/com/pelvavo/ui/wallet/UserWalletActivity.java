/*
 * Shows the user's wallet balance and opens the payment and record screens. initView and
 * paySuccessEvent both ask presenter.getWalletBalance() for data. The result comes back through
 * onBalanceLoaded into showBalance, which fills the balance texts and shows or hides the notice
 * and discount labels. Each button opens PayActivity or UserWalletRecordActivity with a record
 * type from 1 to 4, and each click is also reported to the Sensors analytics helper.
 */
package com.pelvavo.ui.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.github.bean.qianbao.QianbaoBean;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleActivityUserWalletBinding;
import com.pelvavo.pv.presenter.WalletPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.wallet.record.UserWalletRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.ActivityUtils;

import event.PaySuccessEvent;

import org.greenrobot.eventbus.Subscribe;

import listener.RestoreSuccessListener;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户钱包
 */
public class UserWalletActivity extends BaseActivity<ModuleActivityUserWalletBinding, WalletPresenter> implements BaseView<QianbaoBean> {

    @Override
    protected boolean needsEventBus() {
        // Returns true so the base activity's EventBus handling applies; paySuccessEvent is the
        // subscriber that relies on it.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_user_wallet;
    }

    @Override
    public void onBalanceLoaded(QianbaoBean qianbaoBean) {
        showBalance(qianbaoBean);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        showLoading(getString(R.string.msg_balance_loading));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(PaySuccessEvent event) {
        // Runs on the main thread; after a payment succeeds, the balance is requested again
        // through the presenter instead of being adjusted locally.
        presenter.getWalletBalance();
    }
    @SuppressLint("SetTextI18n")
    private void showBalance(QianbaoBean qianbaoBean) {
        // Concatenating with "" turns each balance field into text, whatever the field's type.
        viewBinding.primaryBalanceText.setText("" + qianbaoBean.primaryBalance);
        viewBinding.secondaryBalanceText.setText("" + qianbaoBean.secondaryBalance);
        // The notice shows only for a positive count, e.g. 3 is passed into the pay_notice format;
        // otherwise it is hidden, so a reload that reports zero clears an earlier notice.
        if (qianbaoBean.expiringSoon > 0) {
            viewBinding.expiringSoonText.setVisibility(View.VISIBLE);
            viewBinding.expiringSoonText.setText(getString(R.string.pay_notice, qianbaoBean.expiringSoon));
        } else {
            viewBinding.expiringSoonText.setVisibility(View.GONE);
        }
        if (qianbaoBean.discount > 0) {
            viewBinding.discountText.setVisibility(View.VISIBLE);
            // A discount of 15 shows as "+15%"; zero or a negative value hides the label.
            viewBinding.discountText.setText("+" + qianbaoBean.discount + "%");
        } else {
            viewBinding.discountText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Requests the first balance, then prepares the restore-order view and asks it for any
        // pending order.
        refreshBalance();
        viewBinding.restoreOrderView.init();
        viewBinding.restoreOrderView.getPendingOrder();
    }

    @Override
    protected void initData() {
        // Record buttons map to types 1 top-up, 2 bonus, 3 consumption and 4 auto-pay;
        // bonusDetailButton reuses type 2.
        viewBinding.payButton.setOnClickListener(this::onPayClick);
        viewBinding.topUpButton.setOnClickListener(this::onTopUpClick);
        viewBinding.bonusButton.setOnClickListener(this::onBonusClick);
        viewBinding.consumptionButton.setOnClickListener(this::onConsumptionClick);
        viewBinding.autoPayButton.setOnClickListener(this::onAutoPayClick);
        viewBinding.bonusDetailButton.setOnClickListener(this::onBonusDetailClick);
        viewBinding.restoreOrderView.setOnRestoreSuccessListener(new RestoreSuccessListener(this));
    }

    //支付按钮
    @SensorsDataInstrumented
    private void onPayClick(View view) {
        //跳转到 支付页面
        ActivityUtils.startActivity(this,PayActivity.class);
        // Only the last argument is filled, with "my_wallet" marking this screen in the pay-click
        // event.
        SensorsConfig.Companion.trackPayClick("","","","my_wallet");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //充值按钮
    @SensorsDataInstrumented
    private void onTopUpClick(View view) {
        UserWalletRecordActivity.start(this,1);
        // Every click handler ends by passing its view to the Sensors auto-track helper so the tap
        // itself is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //赠送
    @SensorsDataInstrumented
    private void onBonusClick(View view) {
        UserWalletRecordActivity.start(this,2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //消费
    @SensorsDataInstrumented
    private void onConsumptionClick(View view) {
        UserWalletRecordActivity.start(this,3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //自动支付
    @SensorsDataInstrumented
    private void onAutoPayClick(View view) {
        UserWalletRecordActivity.start(this,4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //赠送详情
    @SensorsDataInstrumented
    private void onBonusDetailClick(View view) {
        UserWalletRecordActivity.start(this,2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so this close plays the slide-right exit instead of the default
        // one.
        TransitionUtils.overrideTransition(this, android.R.anim.slide_in_left, R.anim.exit_to_right);
    }


    //刷新余额
    private void refreshBalance() {
        presenter.getWalletBalance();
    }
}
