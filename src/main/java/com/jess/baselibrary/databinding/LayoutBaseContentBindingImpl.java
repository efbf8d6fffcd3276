/*
 * Finds the screen frame's views in an inflated layout_base_content and hands them to
 * LayoutBaseContentBinding. Unlike the other layouts, the root is itself a field, contentLayout,
 * so no separate root view is kept. The binding has no variables: invalidateAll sets a dirty flag
 * and schedules a rebind, and executeBindings only clears it, both under the binding's lock.
 */
package com.jess.baselibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.baselibrary.R;

public class LayoutBaseContentBindingImpl extends LayoutBaseContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root, contentLayout, is index 0.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.statusView, 2);
        sViewsWithIds.put(R.id.loadingLayout, 3);
        sViewsWithIds.put(R.id.loadingAnimView, 4);
        sViewsWithIds.put(R.id.tipView, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutBaseContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // 6 is the array size, the root plus the five views with ids; it must grow along with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutBaseContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root, Object[] bindings) {
        // Index 0 is the root, passed as contentLayout; the others follow sViewsWithIds: 4
        // animation, 3 loading layout, 2 status, 5 tip, 1 title bar.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (com.pelvavo.baselibrary.widget.StatusView) bindings[2]
                , (com.pelvavo.baselibrary.widget.TipView) bindings[5]
                , (com.pelvavo.baselibrary.widget.TitleBar) bindings[1]
        );
        // contentLayout is the root, so clearing its tag clears the layout string tag, and
        // setRootTag then attaches this binding to it.
        this.contentLayout.setTag(null);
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
