/*
 * Frame container whose rounded background, stroke and optional square shape are held by a
 * RoundDelegate built from the XML attributes. Each layout either sets the radius or refreshes the
 * background, measuring can force a square, and the setters forward to the delegate.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import roundview.RoundDelegate;

/**
 * 支持圆角的 FrameLayout，通过 RoundDelegate 控制
 */

public class RoundFrameLayout extends FrameLayout {
    private RoundDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundDelegate(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is recomputed after every layout using integer division, so a height of 45
        // gives 22.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.refreshBackground();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the size from the previous layout, so a first pass with zero size is never squared.
        // After a 120 by 80 layout, both specs become EXACTLY 120.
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
        // Sends the colour to the delegate without calling FrameLayout's own setter.
        delegate.setBackgroundColor(backgroundColor);
    }

    public void setStrokeWidth(float width) {
        delegate.setStrokeWidth(width);
    }

    public void setStrokeColor(int strokeColor) {
        delegate.setStrokeColor(strokeColor);
    }
}
