/*
 * Concrete binding for the account-manage layout, with no variables or expressions. mapBindings
 * fills a twelve-slot array: slot 0 is the root NestedScrollView, kept privately, and slots 1 to
 * 11 are located through sViewsWithIds. The private constructor passes those slots to the base in
 * the base's parameter order, which differs from slot order. Binding only clears the dirty flag.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAccountManageBindingImpl extends ActivityAccountManageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to a slot; eleven entries plus the root give the array size of
        // 12 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362515, 1);
        sViewsWithIds.put(2131362514, 2);
        sViewsWithIds.put(2131362512, 3);
        sViewsWithIds.put(2131362513, 4);
        sViewsWithIds.put(2131362516, 5);
        sViewsWithIds.put(2131362511, 6);
        sViewsWithIds.put(2131362509, 7);
        sViewsWithIds.put(2131362508, 8);
        sViewsWithIds.put(2131362510, 9);
        sViewsWithIds.put(2131362507, 10);
        sViewsWithIds.put(2131362052, 11);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * -1 marks everything dirty until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAccountManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // The count of 12 must exceed the highest slot index used, which is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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

    private ActivityAccountManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // An example of the reordering: titleView, the first field, comes from slot 11 and
        // cardContainer from slot 1, so any change to sViewsWithIds requires checking these casts.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                , (com.pelvavo.novel.view.widget.EditTextClear) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (com.pelvavo.novel.view.widget.EditTextClear) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.FrameLayout) bindings[5]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
