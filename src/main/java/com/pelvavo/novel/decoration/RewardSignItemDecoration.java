/*
 * Spaces the cells of a grid RecyclerView. Every item gets a bottom gap, and every item except one
 * in the last column or the very last item also gets a right gap. Both sizes pass through
 * BrowserUtils.dp2px.
 */
package com.pelvavo.novel.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.BrowserUtils;

public class RewardSignItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int rightSpace;

    private int bottomSpace;

    public RewardSignItemDecoration(int spanCount,
                                    int rightSpace,
                                    int bottomSpace) {
        this.spanCount = spanCount;
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // spanCount must be nonzero or the modulo throws. For a view without an adapter position
        // (-1), Java's remainder is -1, which is never the last column.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.bottom = BrowserUtils.dp2px(bottomSpace);

        int adapterPosition = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Example with spanCount 3 and 5 items: positions 0, 1 and 3 get a right gap. Position 2
        // ends a row and 4 is the last item, so neither gets one.
        if (column != spanCount - 1 && adapterPosition != count - 1) {
            outRect.right = BrowserUtils.dp2px(rightSpace);
        }
    }
}
