/*
 * Alert settings are gathered by chained setters into fields, and initView copies them onto the
 * bound views once the dialog's view exists, so a setter called after that has no effect on the
 * shown alert. A null color or text, or a zero resource id, leaves the layout's own value in
 * place. initListener sends both buttons to onButtonClick, which reports through the inherited
 * dialogClickListener and then dismisses.
 */
package com.pelvavo.baselibrary.base.fragment;

import android.view.View;

import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.FragmentCommonAlertBinding;
import com.pelvavo.baselibrary.request.EmptyPresenter;

/**
 * A message with a title, an optional close icon, and two buttons: left (cancel, R.id.btn_left)
 * and right (confirm, R.id.btn_right). A button press is reported with the button's id and closes
 * the alert; the close icon only closes it. Set everything before the alert is shown.
 */
public class CommonAlertFragment extends BaseDialogFragment<FragmentCommonAlertBinding, EmptyPresenter> {

    private String title;
    private boolean showTitle = true;
    private CharSequence message;
    /**
     * Boxed so that null can mean "keep the layout's color", while 0 (a transparent color) is
     * still a value that can be set.
     */
    private Integer messageColor;
    private String confirmText;
    private Integer confirmColor;
    private String cancelText;
    private Integer cancelColor;
    private boolean showCancel = true;
    /**
     * 0 means no icon was set, and the close icon then keeps the visibility given in the layout.
     */
    private int closeIcon;
    /**
     * 0 keeps the layout's background.
     */
    private int backgroundRes;
    private boolean cancelOutside = true;

    public CommonAlertFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Another name for setTitle; both write the same field, so the later call wins.
     */
    public CommonAlertFragment setTitleText(String title) {
        return setTitle(title);
    }

    public CommonAlertFragment setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public CommonAlertFragment setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Takes only a String; styled text has to go through setMessage, which accepts any
     * CharSequence.
     */
    public CommonAlertFragment setContentText(String message) {
        return setMessage(message);
    }

    public CommonAlertFragment setMessageColor(int color) {
        this.messageColor = color;
        return this;
    }

    public CommonAlertFragment setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    /** The right (confirm) button's text color. */
    public CommonAlertFragment setConfirmColor(int color) {
        this.confirmColor = color;
        return this;
    }

    /**
     * Like setRightTextColor, this only forwards to setConfirmColor.
     */
    public CommonAlertFragment setConfirmTextColor(int color) {
        return setConfirmColor(color);
    }

    public CommonAlertFragment setRightTextColor(int color) {
        return setConfirmColor(color);
    }

    public CommonAlertFragment setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    /** The left (cancel) button's text color. */
    public CommonAlertFragment setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public CommonAlertFragment setCancelTextColor(int color) {
        return setCancelColor(color);
    }

    /** Whether the left (cancel) button shows. */
    public CommonAlertFragment setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public CommonAlertFragment setShowCancelButton(boolean showCancel) {
        return setShowCancel(showCancel);
    }

    /** Shows the close icon with this drawable. */
    public CommonAlertFragment setCloseIcon(int drawableRes) {
        this.closeIcon = drawableRes;
        return this;
    }

    public CommonAlertFragment setBackgroundResource(int drawableRes) {
        this.backgroundRes = drawableRes;
        return this;
    }

    /** Whether a touch outside closes the alert. */
    public CommonAlertFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_alert;
    }

    @Override
    protected boolean cancelOnTouchOutside() {
        // Defaults to true until setCancelOutside changes it.
        return cancelOutside;
    }

    @Override
    protected int getDialogWidth() {
        // Leaves the margin on both sides: a 1080 px wide screen with a 48 px margin gives 1080 -
        // 96 = 984 px.
        return getResources().getDisplayMetrics().widthPixels
                - 2 * getResources().getDimensionPixelSize(R.dimen.base_alert_margin);
    }

    @Override
    protected void initView() {
        // With no title set this passes null, which a TextView shows as empty text; whether the
        // title shows at all depends only on showTitle.
        binding.tvTitle.setText(title);
        binding.tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        binding.tvMessage.setText(message);
        if (messageColor != null) {
            binding.tvMessage.setTextColor(messageColor);
        }
        // A null text keeps the layout's button label.
        if (confirmText != null) {
            binding.btnRight.setText(confirmText);
        }
        if (confirmColor != null) {
            binding.btnRight.setTextColor(confirmColor);
        }
        if (cancelText != null) {
            binding.btnLeft.setText(cancelText);
        }
        if (cancelColor != null) {
            binding.btnLeft.setTextColor(cancelColor);
        }
        // With showCancel false the left button is GONE, which leaves only the right button.
        binding.btnLeft.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Only a nonzero drawable id makes the icon visible.
        if (closeIcon != 0) {
            binding.ivClose.setImageResource(closeIcon);
            binding.ivClose.setVisibility(View.VISIBLE);
        }
        if (backgroundRes != 0) {
            binding.getRoot().setBackgroundResource(backgroundRes);
        }
    }

    @Override
    protected void initListener() {
        // Both buttons share one handler, which tells them apart by view id.
        binding.btnLeft.setOnClickListener(this::onButtonClick);
        binding.btnRight.setOnClickListener(this::onButtonClick);
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    private void onButtonClick(View button) {
        // The listener receives R.id.btn_left or R.id.btn_right; the alert is dismissed even when
        // no listener is set.
        if (dialogClickListener != null) {
            dialogClickListener.onClick(button.getId());
        }
        dismiss();
    }
}
