/*
 * Connects the newer login layout's six views to FragmentLoginNewBinding, with no variables or
 * expressions to apply. mapBindings walks the tree with the static id table and returns a
 * seven-slot array whose slot 0 is the root FrameLayout. The private constructor casts the slots
 * to the parent's types. A single flag word, read and written under this instance's lock, records
 * whether a rebind is pending.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class FragmentLoginNewBindingImpl extends FragmentLoginNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // content_layout is slot 1 and agreement_text is slot 6. agreementText is the parent's
        // first field, so bindings[6] is passed first.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.phone_login_button, 3);
        sViewsWithIds.put(R.id.third_party_login_button, 4);
        sViewsWithIds.put(R.id.email_login_button, 5);
        sViewsWithIds.put(R.id.agreement_text, 6);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1L leaves every bit set until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentLoginNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observable fields. The slot order 6, 2, 1, 5, 3, 4 mirrors the parent's
        // parameters.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and requests a rebind right after the views are wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The layout has no variables; any id is reported as accepted though nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because no view property comes from an expression.
            mDirtyFlags = 0L;
        }
    }
}
