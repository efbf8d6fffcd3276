/*
 * Concrete more-settings binding. A static table maps each of eleven view IDs to a slot in the
 * array mapBindings fills, and the constructor passes those slots, cast to their view types, to
 * the base class. There are no variables or observed fields, so beyond the views the only state is
 * a dirty flag. invalidateAll sets the flag and executeBindings clears it.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class ModuleActivityMoreSettingBindingImpl extends ModuleActivityMoreSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry gives the array index where mapBindings places the view with that ID. Slot 0
        // is reserved for the root, so the indices run 1 to 11 with no gaps or repeats.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_login, 1);
        sViewsWithIds.put(R.id.ll_language, 2);
        sViewsWithIds.put(R.id.tv_language, 3);
        sViewsWithIds.put(R.id.switch_notification, 4);
        sViewsWithIds.put(R.id.ll_clear_cache, 5);
        sViewsWithIds.put(R.id.tv_cache_size, 6);
        sViewsWithIds.put(R.id.ll_about_us, 7);
        sViewsWithIds.put(R.id.ll_user_agreement, 8);
        sViewsWithIds.put(R.id.ll_del_account, 9);
        sViewsWithIds.put(R.id.tv_del_account, 10);
        sViewsWithIds.put(R.id.tv_sign_out, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The initial -1 is replaced by 1 when the constructor calls invalidateAll. The flag returns
     * to 0 only in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ModuleActivityMoreSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: one slot for the root plus the eleven IDs in sViewsWithIds. A
        // new entry would need a higher index and this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ModuleActivityMoreSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not index order. For
        // example, R.id.ll_about_us maps to 7, so bindings[7] is the first argument and becomes
        // llAboutUs.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.appcompat.widget.SwitchCompat) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
        );
        // bindings[0] is the root. Clearing its plain tag and then calling setRootTag links this
        // binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for any variableId and stores nothing, since the layout binds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag. Nothing is written to the eleven views here, so their text and
        // state come from callers using the public fields.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
