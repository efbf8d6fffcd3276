package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that tells a listener when the user puts a finger on it (so an auto-scrolling owner can
 * stop).
 */
public class TouchRecyclerView extends RecyclerView {

    /**
     * Told when a touch on the list begins.
     */
    public interface OnRecyclerViewTouchListener {
        void onTouch();
    }

    private OnRecyclerViewTouchListener touchListener;

    public TouchRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecyclerViewTouchListener(OnRecyclerViewTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
