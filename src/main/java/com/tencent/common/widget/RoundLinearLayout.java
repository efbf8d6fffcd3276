/*
 * Linear container that hands its rounded background and square sizing to a RoundDelegate created
 * from the XML attributes. Each layout updates the radius or the background, and measuring may
 * force a square.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import roundview.RoundDelegate;

/**
 * 支持圆角的 LinearLayout，通过 RoundDelegate 控制
 */

public class RoundLinearLayout extends LinearLayout {
    private RoundDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundDelegate(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A height of 31 gives a radius of 15, since the halving is integer division.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.refreshBackground();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squares only once an earlier layout gave a nonzero size. For example, 60 by 90 becomes
        // EXACTLY 90 in both directions.
        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int size = Math.max(getWidth(), getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public RoundDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Routes the colour to the delegate instead of LinearLayout's own background.
        delegate.setBackgroundColor(backgroundColor);
    }
}
