/*
 * Finds the common alert's title, close icon, message and two buttons in an inflated
 * fragment_common_alert and hands them to FragmentCommonAlertBinding. It holds no variables:
 * invalidateAll sets the dirty flag and schedules a rebind, and executeBindings only clears the
 * flag again, both under the binding's lock.
 */
package com.jess.baselibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.baselibrary.R;

public class FragmentCommonAlertBindingImpl extends FragmentCommonAlertBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root LinearLayout is index 0.
        sViewsWithIds.put(R.id.tv_alert_title, 1);
        // Each id's number is its index in the bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.iv_alert_close, 2);
        sViewsWithIds.put(R.id.tv_alert_message, 3);
        sViewsWithIds.put(R.id.btn_left, 4);
        sViewsWithIds.put(R.id.btn_right, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentCommonAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // 6 is the array size, the root plus the five views with ids; it must grow along with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCommonAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                           @NonNull View root, Object[] bindings) {
        // Indices follow sViewsWithIds: 4 left button, 5 right button, 2 close icon, 3 message, 1
        // title; a mismatch would fail these casts or swap the buttons.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout string tag, and setRootTag then attaches this binding to the
        // root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, then false until the next
            // invalidateAll.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }
}
