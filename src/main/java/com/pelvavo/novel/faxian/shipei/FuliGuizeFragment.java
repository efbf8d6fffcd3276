/*
 * Shows the reward rules as a bottom-anchored dialog. The rules text contains a link; tapping it
 * opens the terms URL and closes the dialog. The close button also closes it, while taps outside
 * are ignored. Each handled click is then passed to the Sensors auto-tracker.
 */
package com.pelvavo.novel.faxian.shipei;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentRewardRulesBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import intent.IntentUtils;

import router.ArouterNavigator;

import textlink.TextLinkUtils;

public class FuliGuizeFragment extends BaseDialogFragment<FragmentRewardRulesBinding, EmptyPresenter> {

    @Override
    protected void initViews() {
        // The listener runs when the link part of the generated text is tapped.
        binding.rulesText.setText(TextLinkUtils.createLinkText(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                IntentUtils.start(context, ArouterNavigator.getTermsUrl());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }));
        // Without LinkMovementMethod the clickable span gets no touch events and the link does
        // nothing.
        binding.rulesText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getStyleRes() {
        return R.style.IMSTyleBottomAnimationDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        // The width is the screen width minus 120dp; for example, on a 360dp-wide screen the
        // dialog is 240dp wide.
        return DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 120.0F);
    }

    @Override
    protected int getHeight() {
        return DensityUtil.getScreenHeight(context);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reward_rules;
    }

    /**
     * Left empty: the dialog loads no data, and its content comes from the layout and the link
     * text.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));

    }

    /**
     * The click is tracked after dismiss, so it is recorded even though the dialog is closing.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
