package com.pelvavo.ui.pay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavo.baselibrary.util.DensityUtil;

/** Spaces the coin products of a top-up list 6dp apart on every side. */
public class PayDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int gap = DensityUtil.dp2px(view.getContext(), 6f);
        outRect.set(gap, gap, gap, gap);
    }
}
