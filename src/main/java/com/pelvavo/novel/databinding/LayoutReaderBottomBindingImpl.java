/*
 * Concrete binding for the reader bottom layout. It declares no variables, so its work is mapping
 * views once and tracking a dirty flag. The public constructor asks mapBindings for a
 * seventeen-slot array indexed by sViewsWithIds. The private constructor casts each slot to its
 * field type, wraps the five include roots with their own bind calls, then tags the root and
 * schedules a rebind. mDirtyFlags, guarded by the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class LayoutReaderBottomBindingImpl extends LayoutReaderBottomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes are registered, so included layouts are found by their ids like any other
        // view and wrapped later in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are the array indexes the constructor reads. Some fields take ids with
        // different names: layCatalog reads slot 7 from catalog, layNightMode slot 8 from
        // night_img, and laySetting slot 11 from reading_menu_setting.
        sViewsWithIds.put(R.id.sub_menu, 1);
        sViewsWithIds.put(R.id.menu_binding, 2);
        sViewsWithIds.put(R.id.setting_panel, 3);
        sViewsWithIds.put(R.id.setting_layout, 4);
        sViewsWithIds.put(R.id.reader_setting_binding, 5);
        sViewsWithIds.put(R.id.bottom_panel, 6);
        sViewsWithIds.put(R.id.catalog, 7);
        sViewsWithIds.put(R.id.night_img, 8);
        sViewsWithIds.put(R.id.night_mode_button, 9);
        sViewsWithIds.put(R.id.mode_text, 10);
        sViewsWithIds.put(R.id.reading_menu_setting, 11);
        sViewsWithIds.put(R.id.space_button, 12);
        sViewsWithIds.put(R.id.anim_button, 13);
        sViewsWithIds.put(R.id.anim_text, 14);
        sViewsWithIds.put(R.id.font_size_button, 15);
        sViewsWithIds.put(R.id.font_size_text, 16);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, so the binding is pending from creation; only executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutReaderBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is slot 0 for the root plus the sixteen ids above; adding an id needs a free slot
        // below this count, or the count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LayoutReaderBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: animButton is slot 13,
        // animText slot 14, bottomPanel slot 6. Each include slot is wrapped with the nested
        // class's bind only when non-null, so an absent include leaves its field null, and an
        // exception thrown inside a nested bind propagates out of this constructor.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[11]
                , (bindings[2] != null) ? com.pelvavo.novel.databinding.LayoutReaderMenuBinding.bind((View) bindings[2]) : null
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (bindings[5] != null) ? com.pelvavo.novel.databinding.LayoutReaderSettingBinding.bind((View) bindings[5]) : null
                , (bindings[4] != null) ? com.pelvavo.novel.databinding.LayoutReaderSettingLayoutBinding.bind((View) bindings[4]) : null
                , (bindings[3] != null) ? com.pelvavo.novel.databinding.LayoutReaderSettingPanelBinding.bind((View) bindings[3]) : null
                , (android.widget.ImageView) bindings[12]
                , (bindings[1] != null) ? com.pelvavo.novel.databinding.LayoutReaderSubMenuBinding.bind((View) bindings[1]) : null
        );
        // Slot 0 always holds the root view itself, and this cast requires the layout's top
        // element to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, which is how DataBindingUtil.bind finds it again
        // instead of building a second one.
        setRootTag(root);
        // Sets the dirty flag and requests the first pass, which here does nothing but reset the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has run, and again after each
     * invalidateAll until the next pass.
     */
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs when the requested rebind executes. With no expressions to evaluate, it only marks the
     * binding clean, which hasPendingBindings then reports as false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
