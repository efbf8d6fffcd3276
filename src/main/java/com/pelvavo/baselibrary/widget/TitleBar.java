/*
 * Inflates layout_title_bar into itself and wires its back icon and right-hand text. Back calls
 * the listener's onLeftClick, then the hosting activity's onBackPressed. The right text calls
 * onRightClick. The right-text setters return the bar so calls can be chained. The listener may be
 * set, replaced or cleared at any time; while it is null, back only closes the screen.
 */
package com.pelvavo.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.baselibrary.R;

/**
 * A screen's title bar: back on the left, the title, and an optional action on the right. Back
 * tells the listener, if any, and closes the screen.
 */
public class TitleBar extends RelativeLayout {

    public interface OnToolbarClickListener {
        void onRightClick();

        /**
         * Empty by default, so a listener need only handle the right-hand action.
         */
        default void onLeftClick() {
        }
    }

    private final TextView titleText;
    private final TextView rightText;
    private OnToolbarClickListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        titleText = findViewById(R.id.tv_title_bar_title);
        rightText = findViewById(R.id.tv_title_bar_right);
        // The listener runs before the back press, while the screen is still open.
        findViewById(R.id.iv_title_bar_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            // Only a context that is itself an Activity is closed; with any other context, back
            // reaches only the listener.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        rightText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TitleBar setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    public TitleBar setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
        return this;
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }
}
