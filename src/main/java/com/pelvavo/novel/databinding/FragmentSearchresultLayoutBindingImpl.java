/*
 * Fills FragmentSearchresultLayoutBinding from the inflated fragment_searchresult_layout tree and
 * keeps one dirty bit. The static id table sends four ids to slots 1 to 4. The constructor casts
 * those slots into the base fields, tags the root LinearLayout and invalidates. No view value is
 * computed from bound data, so a rebind pass only clears the flag, and hasPendingBindings turns
 * false after that pass.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class FragmentSearchresultLayoutBindingImpl extends FragmentSearchresultLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes are declared, so only the id table drives the mapping.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are search header 1, refresh layout 2, list 3 and loading view 4. The constructor
        // passes them in parameter order, so bindings[4] goes second as loadingView.
        sViewsWithIds.put(R.id.ib_search_head, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.rv_searchresult, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentSearchresultLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSearchresultLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (com.pelvavo.novel.view.widget.SearchView) bindings[1]
                , (com.pelvavo.baselibrary.widget.EmptyView) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (com.pelvavo.novel.view.widget.LoadMoreRecyclerView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only bit used, because no variable or field has its own bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is nonzero only between an invalidation and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No value is kept for any variable id; true is returned regardless.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag completes the pass, since no view depends on bound expressions.
            mDirtyFlags = 0L;
        }
    }
}
