/*
 * Concrete binding for the account-deleted layout, with no variables or expressions. The public
 * constructor maps the view tree into a two-slot array, with the root LinearLayout at slot 0 and
 * the one view keyed in sViewsWithIds at slot 1. The private constructor then passes both slots to
 * the base. Binding work reduces to clearing the dirty flag.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAccountDeletedBindingImpl extends ActivityAccountDeletedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362884, 1);
    }

    /**
     * All bits are set so the binding counts as pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityAccountDeletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ActivityAccountDeletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; once executeBindings runs, hasPendingBindings
        // returns false.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
