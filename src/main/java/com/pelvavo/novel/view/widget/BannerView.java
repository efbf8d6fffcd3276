package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A slide show of pictures: one slot per slide, the shown slide turning every few seconds unless
 * stopped. A tap reports the shown slide to the listener.
 */
public class BannerView extends FrameLayout {

    /** Told of each turn to another slide, and of a tap on the shown slide. */
    public interface OnBannerClickListener {
        void onPageChanged(int position);

        void onBannerClick(int position);
    }

    private static final long TURN_MILLIS = 3000;

    private OnBannerClickListener listener;
    private int current;
    private boolean stopped;
    private final Runnable turn = this::turn;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && getChildCount() > 0) {
                listener.onBannerClick(current);
            }
        });
    }

    /** Makes count empty slots, showing the first. */
    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView slide = new ImageView(getContext());
            slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slide.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
            addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        current = 0;
        schedule();
    }

    public void setImage(int index, Bitmap bitmap) {
        if (index < getChildCount()) {
            ((ImageView) getChildAt(index)).setImageBitmap(bitmap);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** Stops (true) or restarts the turning of the slides. */
    public void setStop(boolean stop) {
        stopped = stop;
        schedule();
    }

    private void schedule() {
        removeCallbacks(turn);
        if (!stopped && getChildCount() > 1) {
            postDelayed(turn, TURN_MILLIS);
        }
    }

    private void turn() {
        if (getChildCount() == 0) {
            return;
        }
        getChildAt(current).setVisibility(INVISIBLE);
        current = (current + 1) % getChildCount();
        getChildAt(current).setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPageChanged(current);
        }
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}
