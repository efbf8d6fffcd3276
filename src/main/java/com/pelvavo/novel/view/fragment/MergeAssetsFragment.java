/*
 * Shows a centered dialog that asks the user to merge another account's reading assets into the
 * current account, and runs that merge when asked. The factory packs the source account id, merge
 * code, coin and bonus amounts and source app name into arguments. initView copies these into
 * fields and renders three HTML-formatted strings. Tapping the merge button sends the source id,
 * the current account id and the merge code to MainPresenter.mergeAccount. A nonzero result leads,
 * after a short delay on the main thread, to a success toast, a stored flag, clipboard clearing,
 * dismissal and an app relaunch, while a zero result or a failure only shows a failure toast.
 */
package com.pelvavo.novel.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.github.bean.app.ResultBean;
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentMergeAssetsBinding;
import com.pelvavo.pv.presenter.MainPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import http.HttpCallback;

public class MergeAssetsFragment extends BaseDialogFragment<FragmentMergeAssetsBinding, EmptyPresenter> {
    private String srcAccountId;
    private String mergeCode;
    /**
     * These defaults last only when there is no arguments bundle; with a bundle, initView replaces
     * them with the bundle values, which are null for absent keys.
     */
    private String nickname = "";
    private String coins = "0";
    private String bonus = "0";


    /**
     * The keys written here must match the ones initView reads; srcAppName is stored under its own
     * key and later lands in the nickname field.
     */
    public static MergeAssetsFragment newInstance(String srcAccountId, String mergeCode, String coins, String bonus, String srcAppName) {
        MergeAssetsFragment fragment = new MergeAssetsFragment();
        Bundle args = new Bundle();
        args.putString("srcAccountId", srcAccountId);
        args.putString("mergeCode", mergeCode);
        args.putString("coins", coins);
        args.putString("bonus", bonus);
        args.putString("srcAppName", srcAppName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning false here and in cancelOnTouchOutside is read by the base dialog class; the only
     * dismiss call in this class is in the merge success path.
     */
    @Override
    protected boolean cancelable() {
        return false;
    }
    @Override
    protected boolean cancelOnTouchOutside() {
        return false;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            srcAccountId = getArguments().getString("srcAccountId");
            mergeCode = getArguments().getString("mergeCode");
            coins = getArguments().getString("coins");
            bonus = getArguments().getString("bonus");
            nickname = getArguments().getString("srcAppName");
        }

        // Html.fromHtml lets the string resources carry markup around the substituted values; the
        // source name goes into the first two strings and the current account id into the tip.
        binding.tvCurrent.setText(Html.fromHtml(activity.getString(R.string.now_you_have, nickname, AppConfig.getAppName(activity))));
        binding.tvAssets.setText(Html.fromHtml(activity.getString(R.string.a_bonus_and_b_bonus, nickname, coins, bonus)));
        binding.tvMergeTip.setText(Html.fromHtml(activity.getString(R.string.if_a_0_want_to_merge_into_b_reading_assets, UserUtils.getAccountId(), AppConfig.getAppName(activity))));
    }

    @Override
    protected void initListener() {
        binding.btnMerge.setOnClickListener(this::onMergeClick);
    }

    @SensorsDataInstrumented
    private void onMergeClick(View view) {
        // requestMerge returns at once because its result arrives later in the callback, so
        // tracking runs right after the request is sent.
        requestMerge();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initData() {

    }



    private void requestMerge() {
        // Each tap builds a new MainPresenter and sends its own request, passing the source
        // account, the current account as destination, and the merge code.
        new MainPresenter().mergeAccount(srcAccountId, UserUtils.getAccountId(), mergeCode, new HttpCallback<ResultBean>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtils2.show(activity.getString(R.string.merge_fail));
            }

            @Override
            public void onSuccess(HttpResult t, ResultBean result) {
                // A result of 0 is reported as a failed merge; any other value goes down the
                // success path.
                if (result.getResult() == 0) {
                    ToastUtils2.show(activity.getString(R.string.merge_fail));
                } else {
                    //合并成功
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // These steps run on the main looper 200 ms after the response, in order:
                        // toast, persist the merge flag, empty the clipboard, dismiss, then
                        // relaunch the app with true, which also kills the current process.
                        ToastUtils2.show(activity.getString(R.string.merge_success));
                        PrefUtils.putBoolean("mergeAccount", true);
                        ClipboardUtils.copy("");
                        MergeAssetsFragment.this.dismiss();
                        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                    }, 200);
                }
            }
        });
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merge_assets;
    }

    @Override
    protected int getDialogWidth() {
        // Width is the screen width minus 70 dp; for example, a 1080 px screen at density 3 gives
        // 1080 - 210 = 870 px.
        return DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 70f);
    }



}
