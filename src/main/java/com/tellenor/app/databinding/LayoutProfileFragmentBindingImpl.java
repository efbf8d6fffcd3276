/*
 * Binds the profile screen layout to fixed view references and has no data expressions. A static
 * map gives each view id a slot in a 28-entry array that mapBindings fills. The private
 * constructor casts those slots and passes them to the superclass in its parameter order. After
 * that, the binding keeps only a dirty flag: invalidateAll raises it and requests a rebind, and
 * executeBindings lowers it without touching any view.
 */
package com.tellenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellenor.app.R;

public class LayoutProfileFragmentBindingImpl extends LayoutProfileFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        // Each view id gets a fixed slot from 2 to 27. For example, card_avatar goes to slot 4,
        // which the constructor casts to CardView. Slots 0 and 1 are not mapped and are read as
        // the two LinearLayouts.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.avatar_profile_wallet, 2);
        viewIndexMap.put(R.id.user_account_group, 3);
        viewIndexMap.put(R.id.card_avatar, 4);
        viewIndexMap.put(R.id.iv_user_avatar, 5);
        viewIndexMap.put(R.id.tv_profile_username, 6);
        viewIndexMap.put(R.id.tv_user_motto, 7);
        viewIndexMap.put(R.id.tv_user_id, 8);
        viewIndexMap.put(R.id.profile_wallet, 9);
        viewIndexMap.put(R.id.user_account_coins, 10);
        viewIndexMap.put(R.id.user_account_coins_tip, 11);
        viewIndexMap.put(R.id.iv_icon_coins, 12);
        viewIndexMap.put(R.id.user_account_bonus, 13);
        viewIndexMap.put(R.id.icon_bonus_arrow, 14);
        viewIndexMap.put(R.id.user_account_bonus_tip, 15);
        viewIndexMap.put(R.id.iv_icon_bonus, 16);
        viewIndexMap.put(R.id.user_account_top_up, 17);
        viewIndexMap.put(R.id.rl_reward, 18);
        viewIndexMap.put(R.id.dot_reward, 19);
        viewIndexMap.put(R.id.iv_forward, 20);
        viewIndexMap.put(R.id.profile_views, 21);
        viewIndexMap.put(R.id.root_become_writer, 22);
        viewIndexMap.put(R.id.profile_rating, 23);
        viewIndexMap.put(R.id.profile_feedback_layout, 24);
        viewIndexMap.put(R.id.iv_forward_feedback, 25);
        viewIndexMap.put(R.id.dot_feedback, 26);
        viewIndexMap.put(R.id.profile_setting_layout, 27);
    }

    @NonNull
    private final LinearLayout secondaryLayout;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Nonzero means a rebind is pending. It is read and written only under the lock on this.
     */
    private long dirtyFlags;

    public LayoutProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 28 slots, one more than the highest mapped index 27, so every mapped view has
        // a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includedLayouts, viewIndexMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and keeps nothing, since executeBindings reads no
        // variable.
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
        // No field is observed, because the superclass is given a local field count of zero.
        return false;
    }

    private LayoutProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, and the arguments must follow the
        // superclass constructor's parameter order. A mismatch throws ClassCastException or wires
        // the wrong view.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[2],
                (CardView) bindings[4],
                (View) bindings[26],
                (View) bindings[19],
                (ImageView) bindings[14],
                (ImageView) bindings[20],
                (ImageView) bindings[25],
                (ImageView) bindings[16],
                (ImageView) bindings[12],
                (ImageView) bindings[5],
                (RelativeLayout) bindings[24],
                (RelativeLayout) bindings[23],
                (RelativeLayout) bindings[27],
                (RelativeLayout) bindings[21],
                (RelativeLayout) bindings[9],
                (RelativeLayout) bindings[18],
                (RelativeLayout) bindings[22],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[7],
                (TextView) bindings[13],
                (TextView) bindings[15],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (RelativeLayout) bindings[3],
                (TextView) bindings[17]);
        // Starts at -1 so the binding counts as dirty before invalidateAll replaces it with 1.
        this.dirtyFlags = -1;
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the tags that mapBindings used to find these two layouts. Slot 1 gets the same
        // treatment below.
        this.rootLayout.setTag(null);
        this.secondaryLayout = ((LinearLayout) bindings[1]);
        this.secondaryLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so a pending binding exists until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated because the binding has no expressions.
            this.dirtyFlags = 0;
        }
    }
}
