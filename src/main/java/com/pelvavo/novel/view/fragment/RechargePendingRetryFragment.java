/*
 * Shows a non-cancelable dialog for retrying recharge orders that are still pending. Tapping retry
 * fetches the pending order list from PayPresenter, stores its size in
 * AppRuntimeFlags.pendingOrderCount and resubmits each order through rechargeFailOrder.
 * totalOrders and processedOrders track how many of those submissions have answered. Each
 * successful repair removes the local failed-order row, notifies the RetryCallback and dismisses
 * the dialog, posting RechargeRetryEvent(false) once processedOrders reaches totalOrders. Closing
 * while answers are outstanding posts RechargeRetryEvent(true).
 */
package com.pelvavo.novel.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.zhifu.PendingOrderBean;
import com.github.bean.zhifu.RechargeQueryBean;
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentRechargePendingRetryBinding;
import com.pelvavo.pv.presenter.PayPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import router.ArouterNavigator;

import event.RechargeRetryEvent;

import http.HttpCallback;

import java.util.List;

import app.log.Logger;

import runtime.AppRuntimeFlags;

import span.LinkSpanHelper;

import app.ui.LoadingDialogHelper;

public class RechargePendingRetryFragment extends BaseDialogFragment<FragmentRechargePendingRetryBinding, EmptyPresenter> {

    /**
     * totalOrders comes from the fetched list size, and processedOrders counts answered repair
     * requests, failed or not; both start at 0, so closing before any retry posts nothing.
     */
    private int totalOrders = 0;
    private int processedOrders = 0;

    /**
     * Called after each successful repair while the fragment is attached; it must be set before a
     * repair succeeds for that repair to reach it.
     */
    public interface RetryCallback {
        void onRetryDone();
    }

    private RetryCallback retryCallback;

    public static RechargePendingRetryFragment newInstance() {
        return new RechargePendingRetryFragment();
    }

    public void setRetryCallback(RetryCallback callback) {
        this.retryCallback = callback;
    }

    @Override
    protected void initView() {
        binding.tvContact.setText(
                LinkSpanHelper.createLink(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // The link opens the URL from ArouterNavigator with ACTION_VIEW; the
                        // setMovementMethod call below is what lets the link span receive taps.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ArouterNavigator.getUrl()));
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
        );
        binding.tvContact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.btnRetry.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected void initData() {}

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Orders count as outstanding while fewer answers than orders have arrived; for example, 3
        // orders with 1 answered posts RechargeRetryEvent(true) before dismissing.
        if (totalOrders > processedOrders) {
            EventBusUtils.post(new RechargeRetryEvent(true));
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        retryPendingOrders();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void retryPendingOrders() {
        // The loading dialog is shown before the fetch and hidden on fetch failure, on an empty
        // list, or by a repair answer.
        showLoading(true);
        new PayPresenter().getPendingOrderList(new HttpCallback<List<PendingOrderBean>>() {
            @Override
            public void onFail(com.pelvavo.baselibrary.request.ApiException e) {
                super.onFail(e);
                showLoading(false);
            }

            @Override
            public void onSuccess(HttpResult<?> t, List<PendingOrderBean> pendingOrderList) {
                if (CollectionUtils2.isNotEmpty(pendingOrderList)) {
                    // The shared counter is set to the list size here and lowered by one for each
                    // successful repair; an empty list resets it to 0.
                    AppRuntimeFlags.pendingOrderCount = pendingOrderList.size();
                    for (int i = 0; i < pendingOrderList.size(); i++) {
                        // totalOrders is set to the full list size before each repairOrder call,
                        // for example 3 for a list of three orders.
                        totalOrders = pendingOrderList.size();
                        repairOrder(pendingOrderList.get(i));
                    }

                } else {
                    AppRuntimeFlags.pendingOrderCount = 0;
                    showLoading(false);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            LoadingDialogHelper.showLoadingCancelable(activity, activity.getString(R.string.please_wait), false);
        } else {
            LoadingDialogHelper.dismissLoadingOnMainThread();
        }
    }

    private void repairOrder(final PendingOrderBean pendingOrder) {

        // Each pending order's stored purchase fields are sent again, together with an empty
        // string and two fixed values of 1.
        new PayPresenter().rechargeFailOrder(
                pendingOrder.order,
                pendingOrder.outTradeNo,
                pendingOrder.purchaseToken,
                pendingOrder.currencyCode,
                pendingOrder.productId,
                "",
                1,
                pendingOrder.itemId,
                pendingOrder.topUpSource,
                pendingOrder.bookModule,
                pendingOrder.bookModuleId,
                pendingOrder.bookPosition,
                pendingOrder.source,
                1,
                new HttpCallback<RechargeQueryBean>() {
                    @Override
                    public void onFail(com.pelvavo.baselibrary.request.ApiException e) {
                        super.onFail(e);
                        // A failed repair still counts as processed but leaves pendingOrderCount,
                        // the local row and the dialog unchanged, and posts no event.
                        processedOrders++;
                        showLoading(false);
                        Logger.log("RechargePendingRetryFragment-->repairOrder-->onFail-->code:" + e.getCode() + ", msg:" + e.getMsg());
                    }

                    @Override
                    public void onSuccess(HttpResult t, RechargeQueryBean rechargeQueryBean) {
                        // On success the loading dialog is hidden, the order is counted, the
                        // shared pending count drops by one and the local failed-order row with
                        // this order id is deleted.
                        showLoading(false);
                        processedOrders++;
                        AppRuntimeFlags.pendingOrderCount--;
                        RechargeFailOrder.delByOrderId(pendingOrder.order);

                        // UI work runs only while attached; dismissAllowingStateLoss avoids an
                        // exception if the state was already saved, and the first successful
                        // answer closes the dialog.
                        if (!isDetached()) {
                            if (retryCallback != null) {
                                retryCallback.onRetryDone();
                            }
                            // With 2 orders, the first success gives 1 >= 2, which is false, so no
                            // event fires; the event fires only on the success that brings
                            // processedOrders up to totalOrders.
                            if (processedOrders >= totalOrders) {
                                EventBusUtils.post(new RechargeRetryEvent(false));
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected int getGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_pending_retry;
    }

    @Override
    protected int getDialogWidth() {
        return DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 70f);
    }
}
