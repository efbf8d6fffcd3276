/*
 * Concrete binding for the delete-account notice layout; its only dynamic part is an included
 * layout_del_account_submitted binding. mapBindings builds a six-slot array: the root LinearLayout
 * at slot 0, the included binding at slot 1, and four views in slots 2 to 5. The included binding
 * is observed as local field 0. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner each also act on the included binding, which keeps the two in step.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDelAccountNoticeBindingImpl extends ActivityDelAccountNoticeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits under the root, at index 0, and fills slot 1; the last array holds the
        // included layout's resource id.
        sIncludes.setIncludes(0, new String[]{"layout_del_account_submitted"}, new int[]{1}, new int[]{2131558558});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362322, 2);
        sViewsWithIds.put(2131362617, 3);
        sViewsWithIds.put(2131362279, 4);
        sViewsWithIds.put(2131362878, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // bit 0: included layout changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public ActivityDelAccountNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs pending bindings on the included layout even though this binding has nothing of its
        // own to bind.
        executeBindingsOn(submittedLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; any pending work in the included layout keeps the whole
        // binding pending.
        if (submittedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, the full-rebind flag, and invalidates the included binding too before
            // requesting a rebind.
            mDirtyFlags = 2L;
        }
        submittedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        submittedLayout.setLifecycleOwner(lifecycleOwner);
    }

    private ActivityDelAccountNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 1 covers the included binding, which is tracked as field 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (com.pelvavo.novel.databinding.LayoutDelAccountSubmittedBinding) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.submittedLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMboundView01((com.pelvavo.novel.databinding.LayoutDelAccountSubmittedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView01(com.pelvavo.novel.databinding.LayoutDelAccountSubmittedBinding mboundView01, int fieldId) {
        // Only fieldId 0 marks the include as dirty; any other field id returns false and leaves
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
