/*
 * Concrete binding for the feedback-detail layout. The constructor maps the inflated tree into a
 * three-slot array, passes the included item binding and the list to the base class, and tags the
 * root. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding first and then forward to the included feedbackItem binding, so the two are dirtied,
 * queried and flushed together. mDirtyFlags is read and written only while holding the object
 * lock.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class ActivityFeedbackDetailBindingImpl extends ActivityFeedbackDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table is sized like the binding array (3). Its entry at index 0 says the root view
        // holds one include, and that include's binding lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"item_feedback"}, new int[]{1}, new int[]{R.layout.item_feedback});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedback_list, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the object counts as dirty until invalidateAll narrows it. Bit
     * 0 tracks the included binding and bit 1 is the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityFeedbackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.pelvavo.novel.databinding.ItemFeedbackBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // Links the included binding to this one, so its rebind requests go through this parent
        // instead of being scheduled on their own.
        setContainedBinding(this.feedbackItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        feedbackItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (feedbackItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        feedbackItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is local field i and owns dirty bit i; field id 0 means "all changed".
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(feedbackItem);
    }
}
