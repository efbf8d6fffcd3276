package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.github.bean.operation.ActivityDataBean;
import com.pelvavo.novel.databinding.LayoutFloatIconBinding;

import java.util.Locale;

/**
 * The floating marketing icon of the main screen (layout_float_icon): the entry's picture, a
 * count-down when it has one, and a close button. A tap on the icon or on close, or the end of
 * the count-down, hides it and reports (marketingId, tapped) to the close listener.
 */
public class FloatIconView extends FrameLayout {

    /** The icon went away: tapped true for a tap on the icon, false for close or time-out. */
    public interface OnCloseListener {
        void onClose(String marketingId, boolean clicked);
    }

    private final LayoutFloatIconBinding binding;
    private ActivityDataBean data;
    private OnCloseListener onCloseListener;
    private final Runnable tick = this::updateCountDown;

    public FloatIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutFloatIconBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivIcon.setOnClickListener(v -> close(true));
        binding.ivClose.setOnClickListener(v -> close(false));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Shows the entry: its picture and, when its deadline is ahead, the time left.
     */
    public void bind(ActivityDataBean data) {
        this.data = data;
        removeCallbacks(tick);
        if (!TextUtils.isEmpty(data.imgUrl)) {
            Glide.with(this).load(data.imgUrl).into(binding.ivIcon);
        }
        setVisibility(VISIBLE);
        updateCountDown();
    }

    private void updateCountDown() {
        if (data == null || data.countDown <= 0) {
            binding.tvCountdown.setVisibility(GONE);
            return;
        }
        long left = data.countDown - SystemClock.elapsedRealtime();
        if (left <= 0) {
            close(false);
            return;
        }
        long s = left / 1000;
        binding.tvCountdown.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        binding.tvCountdown.setVisibility(VISIBLE);
        postDelayed(tick, 1000);
    }

    private void close(boolean clicked) {
        removeCallbacks(tick);
        setVisibility(GONE);
        if (data != null && onCloseListener != null) {
            onCloseListener.onClose(data.marketingId, clicked);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
