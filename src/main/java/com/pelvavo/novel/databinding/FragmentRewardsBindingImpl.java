/*
 * Joins the fragment_rewards root FrameLayout to its included rewards content binding and keeps a
 * dirty-flag word that decides whether a rebind is pending. The constructor maps the view tree,
 * registers the child as a contained binding, then marks everything dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on layoutContent, so
 * parent and child are invalidated, queried, given an owner and rebound together. A change
 * reported by the child sets bit 0, a full invalidation sets bit 1, and executeBindings clears
 * both.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.R;

public class FragmentRewardsBindingImpl extends FragmentRewardsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Two slots: index 0 is the root, and index 1 receives the include found inside that root,
        // built from layout_rewards_fragment.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"layout_rewards_fragment"}, new int[]{1}, new int[]{R.layout.layout_rewards_fragment});
        // No view outside the include is looked up by id, so no id table is needed.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set, so the object counts as dirty even before the constructor's
     * invalidateAll narrows the word to bit 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 2 entries that match the slots recorded in
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 1 of the mapped array already holds the child binding, so the cast hands it
        // straight to the base constructor.
        super(bindingComponent, root, 1
                , (com.tellenor.app.databinding.LayoutRewardsFragmentBinding) bindings[1]
        );
        // Registering the child as contained makes its rebinds run through this parent.
        setContainedBinding(this.layoutContent);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried, and setRootTag then stores this binding on root so a
        // later bind on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The call must come after both fields are set, because invalidateAll touches
        // layoutContent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, the full-invalidation bit. A later child change ORs in bit 0,
            // giving 3.
            mDirtyFlags = 2L;
        }
        // Forwarding keeps the child's views in step when only the parent is asked to refresh
        // everything.
        layoutContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, so a caller sees the state of the whole tree.
        if (layoutContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, whatever the id; every call reports true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings observe under one lifecycle.
        layoutContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is local field i and owns dirty bit i; field id 0 means "all changed".
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                // For localFieldId 0 the shift gives 1. Returning true then tells the base class a
                // rebind is needed.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Any other field, or a change with a specific property id, is not tracked and triggers no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during the child's pass sets a bit again and is not lost.
            mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings inside this pass, rather than waiting for its own
        // frame.
        executeBindingsOn(layoutContent);
    }
}
