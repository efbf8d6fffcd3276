/*
 * Concrete binding for the main layout. The constructor maps the inflated tree into thirteen
 * slots, hands eleven views and the included latest-read-book binding to the base class, links
 * that child binding and tags the root. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each handle this binding's own flags and then forward to the child, so both are
 * dirtied, queried and flushed as one. onFieldChange marks bit 0 when the child reports a
 * whole-object change, and every flag access is synchronized on this object.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots: the root at 0, ids at 1–3 and 5–12, and the include's binding at 4,
        // which is why the id table skips 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_latest_read_book"}, new int[]{4}, new int[]{R.layout.layout_latest_read_book});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.float_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.continue_reading_close, 7);
        sViewsWithIds.put(R.id.header_layout, 8);
        sViewsWithIds.put(R.id.main_tab0, 9);
        sViewsWithIds.put(R.id.main_tab1, 10);
        sViewsWithIds.put(R.id.main_tab2, 11);
        sViewsWithIds.put(R.id.main_tab3, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0 follows the child binding's field and bit 1 is the refresh-all bit. The value -1L
     * keeps every bit set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (com.pelvavo.novel.view.widget.FloatIconView) bindings[3]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (com.pelvavo.novel.databinding.LayoutLatestReadBookBinding) bindings[4]
                , (com.pelvavo.novel.view.widget.ToolBar) bindings[9]
                , (com.pelvavo.novel.view.widget.ToolBar) bindings[10]
                , (com.pelvavo.novel.view.widget.ToolBar) bindings[11]
                , (com.pelvavo.novel.view.widget.ToolBar) bindings[12]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        // Routes the child's rebind requests through this binding, which later flushes the child
        // in executeBindings.
        setContainedBinding(this.latestReadBookLayout);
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
        // Invalidating the child as well makes a full refresh cover the included layout, not only
        // this binding's own flags.
        latestReadBookLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Without this check, a dirty child would go unnoticed once this binding's own flags are
        // clear.
        if (latestReadBookLayout.hasPendingBindings()) {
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
        latestReadBookLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is local field i and owns dirty bit i; field id 0 means "all changed".
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                // For localFieldId 0 this sets bit 0, so flags of 0 become 1, or 2 become 3 if a
                // full refresh is already pending.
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
        executeBindingsOn(latestReadBookLayout);
    }
}
