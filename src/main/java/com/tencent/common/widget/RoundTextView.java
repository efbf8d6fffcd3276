/*
 * Text view whose rounded background, stroke and corner radius are held by a RoundDelegate built
 * from the XML attributes. Layout keeps the radius at half the height when the delegate asks for
 * it, measuring can force a square, and the public setters pass values straight to the delegate.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import roundview.RoundDelegate;

/**
 * 支持圆角的 TextView，通过 RoundDelegate 控制
 */

public class RoundTextView extends AppCompatTextView {
    private RoundDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Passes the textViewStyle default, so the theme text style is applied.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate reads the same attrs as the view, so its settings come from XML; with the
        // one-argument constructor, attrs is null.
        delegate = new RoundDelegate(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For example, a height of 44 gives a radius of 22; otherwise the delegate only refreshes
        // its background.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.refreshBackground();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squares from the previous layout's size, so 100 by 40 becomes EXACTLY 100 for both
        // sides; a zero size keeps the parent's specs.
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
        delegate.setBackgroundColor(backgroundColor);
    }

    /**
     * A radius set here is replaced at the next layout when the delegate is in half-height mode.
     */
    public void setCornerRadius(int radius) {
        delegate.setCornerRadius(radius);
    }

    public void setStrokeWidth(int width) {
        delegate.setStrokeWidth(width);
    }

    public void setStrokeColor(int strokeColor) {
        delegate.setStrokeColor(strokeColor);
    }
}
