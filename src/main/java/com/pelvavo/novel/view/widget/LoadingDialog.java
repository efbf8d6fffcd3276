/*
 * Builds a busy dialog in code: a vertical card with a dark, translucent, rounded background
 * holding a progress bar and an optional message line. The setters only record values. show()
 * applies the offset, the dim amount and a transparent background to the window, then runs the
 * enter animation on the card. dismiss() hands the real dismissal to the exit animation and
 * ignores repeated calls meanwhile.
 */
package com.pelvavo.novel.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.enteranim.EnterAnimation;
import app.exitanim.ExitAnimation;

/**
 * A small dialog that says the app is busy: a spinner and a message on a dark rounded card. Its
 * appearance is set fluently before show(); dismiss() plays the exit animation first.
 */
public class LoadingDialog extends Dialog {

    private final LinearLayout card;
    private final TextView message;
    private EnterAnimation showAnimation;
    private ExitAnimation dismissAnimation;
    private int offsetY;
    private float dimAmount = 0.5f;
    /**
     * True from the start of the exit animation until the next show(), so a second dismiss()
     * cannot start the exit animation again.
     */
    private boolean dismissing;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        card.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, padding / 2, 0, 0);
        message.setVisibility(View.GONE);
        card.addView(message);
        setContentView(card);
    }

    public LoadingDialog setMessage(String text) {
        message.setText(text);
        // Null or empty text hides the line, so the card shrinks to the spinner alone.
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setShowAnimation(EnterAnimation animation) {
        showAnimation = animation;
        return this;
    }

    public LoadingDialog setDismissAnimation(ExitAnimation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** Moves the card down (or up, when negative) from the middle of the screen, in pixels. */
    public LoadingDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** How much the screen behind darkens, from 0 (not at all) to 1. */
    public LoadingDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded card show, instead of the
            // dialog's default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // With centre gravity, params.y shifts the card from the middle by offsetY pixels.
            params.y = offsetY;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            // The dim amount only takes effect while FLAG_DIM_BEHIND is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Resets the guard so a dialog that was dismissed with an animation can be shown and
        // dismissed again.
        dismissing = false;
        super.show();
        if (showAnimation != null) {
            showAnimation.start(card);
        }
    }

    @Override
    public void dismiss() {
        // Without an exit animation, or when the dialog is not showing, it closes at once.
        if (dismissAnimation == null || !isShowing()) {
            super.dismiss();
        } else if (!dismissing) {
            dismissing = true;
            // super::dismiss is passed to the animation as its end action instead of being called
            // here.
            dismissAnimation.start(card, super::dismiss);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation; for example, 16 dp on a
     * 2.0-density screen gives 32 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
