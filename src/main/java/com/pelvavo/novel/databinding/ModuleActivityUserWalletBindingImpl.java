/*
 * Resolves the wallet layout's eleven id-tagged views and its LinearLayout root in one pass over
 * the tree, then hands them to the parent constructor by slot. No data variables are declared, so
 * the dirty flag only marks whether a bind pass is owed. invalidateAll sets the flag and asks for
 * a rebind, and executeBindings clears it.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class ModuleActivityUserWalletBindingImpl extends ModuleActivityUserWalletBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots here run from 1 to 11 and slot 0 is the root, which is why the array size passed
        // to mapBindings is 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.restore_order_view, 1);
        sViewsWithIds.put(R.id.primary_balance_text, 2);
        sViewsWithIds.put(R.id.secondary_balance_text, 3);
        sViewsWithIds.put(R.id.expiring_soon_text, 4);
        sViewsWithIds.put(R.id.discount_text, 5);
        sViewsWithIds.put(R.id.pay_button, 6);
        sViewsWithIds.put(R.id.top_up_button, 7);
        sViewsWithIds.put(R.id.bonus_button, 8);
        sViewsWithIds.put(R.id.bonus_detail_button, 9);
        sViewsWithIds.put(R.id.consumption_button, 10);
        sViewsWithIds.put(R.id.auto_pay_button, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ModuleActivityUserWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ModuleActivityUserWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are taken out of sequence. For
        // example, slot 11 (auto_pay_button) comes first as autoPayButton, and slot 1
        // (restore_order_view) is ninth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (com.pelvavo.novel.view.widget.PendingOrderView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, so it cannot interleave with executeBindings clearing it.
     * requestRebind then asks for a later executeBindings rather than running it immediately.
     */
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
            // A nonzero value means invalidateAll has run since the last executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
