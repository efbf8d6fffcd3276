// Stand-in for the com.fold.recyclyerview adapter fork (a BaseRecyclerViewAdapterHelper 2.9 style
// library that no registry serves): only what the app calls.
package com.fold.recyclyerview;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.fold.recyclyerview.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items choose their row layout by item type (see addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows of this item type are inflated from layoutResId. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }
}
