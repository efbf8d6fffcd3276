/*
 * Shows a centered dialog with one of two restore messages, chosen by the tipType argument. With
 * tipType 1 it shows an image and the purchase-history-lost texts; any other value hides the image
 * and uses the missing-coins texts. Confirm opens the send-feedback screen for 0 and, for every
 * other value, reports R.id.bt_confirm to the base class's dialogClickListener. Both buttons
 * dismiss the dialog.
 */
package com.pelvavo.novel.view.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentRestoreTipBinding;
import com.pelvavo.ui.feedback.SendFeedBackActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RestoreTipFragment extends BaseDialogFragment<FragmentRestoreTipBinding, EmptyPresenter> {
    /**
     * Stays 0 without arguments, so confirm opens feedback, while the texts keep their layout
     * values because initView sets them only inside the arguments check.
     */
    private int tipType = 0;

    public static RestoreTipFragment newInstance(int installType) {
        RestoreTipFragment fragment = new RestoreTipFragment();
        Bundle args = new Bundle();
        args.putInt("tipType", installType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if(args != null){
            tipType = args.getInt("tipType", 0);
            // Only the value 1 selects the image and the purchase-history texts; 0 or any other
            // value gets the missing-coins texts.
            binding.ivTip.setVisibility(tipType == 1 ? VISIBLE : GONE);
            binding.tvTitle.setText(activity.getString(tipType == 1 ? R.string.oops_purchase_history_lost : R.string.oops_we_couldnt_find));
            binding.tvContent.setText(activity.getString(tipType == 1 ? R.string.restore_coins_again_as_soon_as_possible : R.string.it_looks_like_you_bought_coins));
            binding.btConfirm.setText(activity.getString(tipType == 1 ? R.string.confirm : R.string.send_feedback));
        }
    }

    @Override
    protected void initListener() {
        binding.ivClose.setOnClickListener(this::onCancelClick);
        binding.btConfirm.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if(tipType == 0){
            SendFeedBackActivity.start(activity, 4);
        } else {
            // The listener is optional; without one, confirm only closes the dialog.
            if (dialogClickListener != null) dialogClickListener.onClick(R.id.bt_confirm);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initData() {}

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_restore_tip;
    }

    @Override
    protected int getDialogWidth() {
        // Same sizing as the other dialogs: the screen width minus a 70 dp margin converted to
        // pixels.
        return DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 70f);
    }
}
