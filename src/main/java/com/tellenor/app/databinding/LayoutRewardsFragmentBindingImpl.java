/*
 * Binds the rewards screen layout to fixed view references and has no data expressions. A static
 * map gives each view id a slot in a 20-entry array from mapBindings. The private constructor
 * passes the slots, cast to their view types, to the superclass in its parameter order. After
 * construction only a dirty flag is kept: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.tellenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavo.baselibrary.widget.EmptyView;
import com.tellenor.app.R;

public class LayoutRewardsFragmentBindingImpl extends LayoutRewardsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        // Slots run from 1 to 19, and slot 0 is not mapped and is read as the root RelativeLayout.
        // For example, empty_view goes to slot 19 and is cast to EmptyView.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.view_top_bg, 1);
        viewIndexMap.put(R.id.rewards_title_bar, 2);
        viewIndexMap.put(R.id.iv_back, 3);
        viewIndexMap.put(R.id.tv_title, 4);
        viewIndexMap.put(R.id.tv_rules, 5);
        viewIndexMap.put(R.id.scroll_content, 6);
        viewIndexMap.put(R.id.iv_bg, 7);
        viewIndexMap.put(R.id.tv_daily_check, 8);
        viewIndexMap.put(R.id.fl_check, 9);
        viewIndexMap.put(R.id.rv_check, 10);
        viewIndexMap.put(R.id.ll_check_login, 11);
        viewIndexMap.put(R.id.tv_sign_in, 12);
        viewIndexMap.put(R.id.tv_novice_tasks, 13);
        viewIndexMap.put(R.id.line1, 14);
        viewIndexMap.put(R.id.rv_novice_task, 15);
        viewIndexMap.put(R.id.tv_daily_tasks, 16);
        viewIndexMap.put(R.id.line2, 17);
        viewIndexMap.put(R.id.rv_daily_task, 18);
        viewIndexMap.put(R.id.empty_view, 19);
    }

    /**
     * Nonzero while a rebind is pending; guarded by the lock on this.
     */
    private long dirtyFlags;

    public LayoutRewardsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover index 0 plus the mapped indexes 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIndexMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    private LayoutRewardsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Moving a
        // slot or changing a type here without matching the map and superclass gives a
        // ClassCastException or a wrong view.
        super(bindingComponent, root, 0,
                (EmptyView) bindings[19],
                (FrameLayout) bindings[9],
                (ImageView) bindings[3],
                (View) bindings[7],
                (RelativeLayout) bindings[0],
                (View) bindings[14],
                (View) bindings[17],
                (LinearLayout) bindings[11],
                (RelativeLayout) bindings[2],
                (RecyclerView) bindings[10],
                (RecyclerView) bindings[18],
                (RecyclerView) bindings[15],
                (NestedScrollView) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[4],
                (View) bindings[1]);
        // Starts at -1 so the binding is dirty even before invalidateAll sets it to 1.
        this.dirtyFlags = -1;
        // Clears the tag on the superclass's layoutRoot view before the root tag is set.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, so hasPendingBindings returns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
