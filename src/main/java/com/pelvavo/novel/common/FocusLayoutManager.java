package com.pelvavo.novel.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of book covers in which one is in focus: the cover nearest the start offset (orientation
 * 1, focus on the left). Covers are itemSpacing apart; those further from the focus shrink, step
 * by step up to maxLayerCount steps. With autoSelect the row settles on the nearest cover when a
 * scroll ends.
 */
public class FocusLayoutManager extends LinearLayoutManager {

    /** How much smaller each step away from the focus draws a cover. */
    private static final float LAYER_SCALE_STEP = 0.1f;

    private final float itemSpacing;
    private final float startOffset;
    private final int maxLayerCount;
    private final boolean autoSelect;
    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.left = Math.round(leftInset(parent.getChildAdapterPosition(view)));
        }
    };
    private RecyclerView recyclerView;
    private int focusedPosition;

    private FocusLayoutManager(Builder builder) {
        super(null, HORIZONTAL, false);
        itemSpacing = builder.itemSpacing;
        startOffset = builder.startOffset;
        maxLayerCount = Math.max(1, builder.maxLayerCount);
        autoSelect = builder.autoSelect;
    }

    /** The adapter position of the cover in focus. */
    public int getFocusedPosition() {
        View child = focusedChild();
        if (child != null) {
            focusedPosition = getPosition(child);
        }
        return focusedPosition;
    }

    /** Puts the cover at position in focus at once. */
    public void setFocusedPosition(int position) {
        focusedPosition = position;
        scrollToPositionWithOffset(position, Math.round(startOffset - leftInset(position)));
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.addItemDecoration(spacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(spacing);
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View child = focusedChild();
        if (state == RecyclerView.SCROLL_STATE_IDLE && autoSelect && child != null && recyclerView != null) {
            int dx = Math.round(coverLeft(child) - focusX());
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            }
        }
    }

    /** The space before the cover at position: the start offset before the first one. */
    private float leftInset(int position) {
        return position == 0 ? startOffset : itemSpacing;
    }

    private float focusX() {
        return getPaddingLeft() + startOffset;
    }

    /** Where the cover itself starts, after its spacing. */
    private float coverLeft(View child) {
        return getDecoratedLeft(child) + leftInset(getPosition(child));
    }

    private View focusedChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(coverLeft(child) - focusX());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void scaleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float step = child.getWidth() + itemSpacing;
            float layers = step <= 0 ? 0 : Math.min(maxLayerCount, Math.abs(coverLeft(child) - focusX()) / step);
            float scale = 1f - LAYER_SCALE_STEP * layers;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /** Sets up a FocusLayoutManager. */
    public static class Builder {
        private float itemSpacing;
        private float startOffset;
        private int maxLayerCount = 1;
        private boolean autoSelect;
        private int orientation = 1;

        /** Pixels between covers. */
        public Builder setItemSpacing(float itemSpacing) {
            this.itemSpacing = itemSpacing;
            return this;
        }

        /** Pixels from the start of the row to the cover in focus. */
        public Builder setStartOffset(float startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        /** How many steps covers shrink away from the focus. */
        public Builder setMaxLayerCount(int maxLayerCount) {
            this.maxLayerCount = maxLayerCount;
            return this;
        }

        public Builder setAutoSelect(boolean autoSelect) {
            this.autoSelect = autoSelect;
            return this;
        }

        /** 1: a horizontal row with the focus on the left, the only layout there is. */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public FocusLayoutManager build() {
            if (orientation != 1) {
                throw new IllegalArgumentException("unknown focus orientation " + orientation);
            }
            return new FocusLayoutManager(this);
        }
    }
}
