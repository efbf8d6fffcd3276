/*
 * Connects the seven views of the list-toolbar layout to FragmentListToolbarBinding; the layout
 * has no variables or expressions to evaluate. mapBindings walks the tree with the static id table
 * and returns an eight-slot array whose slot 0 is the root FrameLayout. The private constructor
 * casts the other slots to the parent's view types. Pending-rebind state is one flag word shared
 * by invalidateAll, hasPendingBindings and executeBindings under this instance's lock.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class FragmentListToolbarBindingImpl extends FragmentListToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // refresh_layout is slot 1 but is the third view passed to the parent, because the parent
        // orders its parameters by field name.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.search_bar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_update_books, 5);
        sViewsWithIds.put(R.id.rv_update, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1L marks every bit dirty until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentListToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentListToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. bindings[7], the EmptyView, comes first
        // because emptyView is the parent's first view parameter.
        super(bindingComponent, root, 0
                , (com.pelvavo.baselibrary.widget.EmptyView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
                , (com.pelvavo.novel.view.widget.LoadMoreRecyclerView) bindings[6]
                , (com.pelvavo.novel.view.widget.ObservableScrollView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 keeps hasPendingBindings true until the scheduled rebind calls
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag completes the rebind; no expression updates a view.
            mDirtyFlags = 0L;
        }
    }
}
