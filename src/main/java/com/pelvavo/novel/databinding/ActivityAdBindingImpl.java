/*
 * Concrete binding for the ad layout, with no variables or expressions. mapBindings fills a
 * ten-slot array, with the root RelativeLayout at slot 0 and slots 1 to 9 taken from
 * sViewsWithIds. The private constructor casts these into four ImageViews, two RelativeLayouts and
 * four TextViews, in the order the base constructor expects. Binding only clears the dirty flag,
 * and invalidateAll requests a rebind.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAdBindingImpl extends ActivityAdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine id-to-slot entries; together with the root at slot 0 they set the array size of 10.
        sViewsWithIds.put(2131362243, 1);
        sViewsWithIds.put(2131362274, 2);
        sViewsWithIds.put(2131362616, 3);
        sViewsWithIds.put(2131362238, 4);
        sViewsWithIds.put(2131362239, 5);
        sViewsWithIds.put(2131362954, 6);
        sViewsWithIds.put(2131362890, 7);
        sViewsWithIds.put(2131362941, 8);
        sViewsWithIds.put(2131362952, 9);
    }

    /**
     * -1 keeps hasPendingBindings true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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

    private ActivityAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0, the layout root, is passed as the fifth argument, and slots 4 and 5 come first,
        // so argument order does not follow slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
        );
        // Clears rootLayout's tag, then setRootTag records this binding on the root, and
        // invalidateAll schedules the first bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
