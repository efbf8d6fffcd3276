/*
 * Relative container that hands its rounded background and square sizing to a RoundDelegate
 * created from the XML attributes. It sets the radius or refreshes the background after each
 * layout, and it may remeasure itself as a square.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import roundview.RoundDelegate;

/**
 * 支持圆角的 RelativeLayout，通过 RoundDelegate 控制
 */

public class RoundRelativeLayout extends RelativeLayout {
    private RoundDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundDelegate(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is half the current height, rounded down, so 50 gives 25.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.refreshBackground();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs a first measure with the parent's specs every time, before the square check.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight still hold the last layout's size. If square mode is on and both
        // are positive, the view is measured again at the larger side; otherwise it is measured a
        // second time with the original specs.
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

}
