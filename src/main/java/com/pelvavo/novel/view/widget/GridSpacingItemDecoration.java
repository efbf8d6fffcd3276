/*
 * Offsets each grid cell so columns share the horizontal gap evenly and rows are divided by the
 * vertical gap. A cell's column is its adapter position modulo spanCount.
 */
package com.pelvavo.novel.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: horizontal between columns, vertical between rows,
 * and (includeEdge) the same gaps around the grid's edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int horizontal, int vertical, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION, as while it is being removed) keeps the
        // offsets it was given.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and horizontal 30, the columns get left/right 30/10, 20/20 and
            // 10/30, so the outer edges and each gap between neighbours are 30.
            outRect.left = horizontal - column * horizontal / spanCount;
            outRect.right = (column + 1) * horizontal / spanCount;
            outRect.top = position < spanCount ? vertical : 0;
        } else {
            // The same numbers give 0/20, 10/10 and 20/0 here: no outer inset and 30 between
            // neighbours.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            outRect.top = position >= spanCount ? vertical : 0;
        }
        outRect.bottom = includeEdge ? vertical : 0;
    }
}
