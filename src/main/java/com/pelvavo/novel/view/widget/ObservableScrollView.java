package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A nested scroll view that reports each change of its vertical scroll position to a listener.
 */
public class ObservableScrollView extends NestedScrollView {

    /**
     * Told of every vertical scroll: the view, the new and the old scroll position, and the change.
     */
    public interface OnVerticalScrollChangeListener {
        void onVerticalScrollChange(ObservableScrollView view, int scrollY, int oldScrollY, int dy);
    }

    private OnVerticalScrollChangeListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && t != oldt) {
            listener.onVerticalScrollChange(this, t, oldt, t - oldt);
        }
    }
}
