/*
 * Wires the reading screen's inflated view tree to typed fields. The static tables give each
 * tagged view a slot in the array that mapBindings fills, and the constructor passes those slots
 * to the parent constructor. It binds the read menu and read settings views on the spot, and takes
 * the bottom menu binding from the include table. The only state is mDirtyFlags, guarded by this
 * object's lock. Invalidation, pending checks, rebinds and the lifecycle owner are each forwarded
 * to the included bottom-menu binding.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class ActivityReadBindingImpl extends ActivityReadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 24 matches the slot count given to mapBindings below. Slot 23 is the include's parent
        // view, and slot 15 receives the included binding itself.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The bottom menu sits in the drawer's content (tag binding_23), not in the root.
        sIncludes.setIncludes(23, new String[]{"layout_reader_bottom"}, new int[]{15}, new int[]{R.layout.layout_reader_bottom});
        // Keys are view ids and values are slots in the bindings array. The root (slot 0) and
        // slots 15 and 23 have no entry because they come from the root and the include data
        // above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.page_view, 2);
        sViewsWithIds.put(R.id.read_recycler, 3);
        sViewsWithIds.put(R.id.bottom_text, 4);
        sViewsWithIds.put(R.id.left_menu_layout, 5);
        sViewsWithIds.put(R.id.catalog_image, 6);
        sViewsWithIds.put(R.id.catalog_list, 7);
        sViewsWithIds.put(R.id.ll_add_shelf, 8);
        // The toolbar's download (backImage) and more (menuImage, ivMore: one view) buttons.
        sViewsWithIds.put(R.id.chapter_catalog_img, 9);
        sViewsWithIds.put(R.id.iv_more, 10);
        sViewsWithIds.put(R.id.pending_container, 12);
        sViewsWithIds.put(R.id.pending_view, 13);
        sViewsWithIds.put(R.id.view_pending, 14);
        sViewsWithIds.put(R.id.read_menu, 16);
        sViewsWithIds.put(R.id.read_setting, 17);
        sViewsWithIds.put(R.id.empty_view, 18);
        sViewsWithIds.put(R.id.loading_container, 19);
        sViewsWithIds.put(R.id.loading_layout, 20);
        sViewsWithIds.put(R.id.loading_animation, 21);
        sViewsWithIds.put(R.id.loading_view, 22);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Bit 0 marks a change in the included bottom binding and bit 1 a full invalidation. -1 sets
     * every bit, so the binding counts as pending until the constructor's invalidateAll narrows it
     * to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 24-slot array. A slot stays null when its
        // view is not in the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The literal 1 is the local field count: one observed slot, used by the included binding
        // in onFieldChange. Slots 16 and 17 are wrapped with their own bind call and give null
        // when the view is missing, while slot 15 already holds a binding object made from the
        // include table.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.pelvavo.baselibrary.widget.EmptyView) bindings[18]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (com.pelvavo.novel.view.widget.LoadingAnimationView) bindings[21]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.FrameLayout) bindings[20]
                , (android.view.View) bindings[22]
                , (android.widget.ImageView) bindings[10]
                , (com.pelvavo.reader.reading.widget.ReadPageView) bindings[2]
                , (android.widget.FrameLayout) bindings[12]
                , (com.pelvavo.novel.view.widget.PendingOrderView) bindings[13]
                , (bindings[16] != null) ? com.pelvavo.novel.databinding.LayoutReadMenuBinding.bind((View) bindings[16]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (bindings[17] != null) ? com.pelvavo.novel.databinding.LayoutReadSettingBinding.bind((View) bindings[17]) : null
                , (com.pelvavo.novel.databinding.LayoutReaderBottomBinding) bindings[15]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.pelvavo.novel.view.widget.PendingOrderView) bindings[14]
        );
        // Links the included binding to this one, so a rebind it requests is routed up through
        // this binding instead of being scheduled on its own.
        setContainedBinding(this.readerBottomBinding);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the lookup tag that mapBindings matched on, here for the root and on the next line
        // for the include's parent.
        this.mboundView0.setTag(null);
        ((View) bindings[23]).setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Must run after the fields are assigned, because invalidateAll reaches
        // readerBottomBinding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 sets only the full-invalidation bit and drops a pending bit 0, since the child is
            // invalidated on the next line anyway.
            mDirtyFlags = 2L;
        }
        readerBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The result is true if either this binding or the included one still has work; the
            // lock covers only the read of the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readerBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is not stored, and every id gets true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to the child ties lifecycle-aware observers in the included
        // layout to this screen.
        readerBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is local field i and owns dirty bit i; field id 0 means "all changed".
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                // For local field 0 this ORs in bit 0, so flags of 0 become 1. Any other field, or
                // a specific fieldId, returns false and leaves the flags unchanged.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the work starts, so a change that arrives
            // during the rebind sets a fresh bit instead of being wiped.
            mDirtyFlags = 0L;
        }
        // No expressions of its own are evaluated; the rebind only runs the included binding's
        // pending work.
        executeBindingsOn(readerBottomBinding);
    }
}
