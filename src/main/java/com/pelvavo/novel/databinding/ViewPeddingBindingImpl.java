/*
 * Concrete binding that collects the root FrameLayout and four id-tagged children in one
 * mapBindings pass and hands the children to ViewPeddingBinding. Pending work is tracked in
 * mDirtyFlags. With no variables or observed fields, a rebind only clears the flags.
 */
package com.pelvavo.novel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelvavo.novel.R;

public class ViewPeddingBindingImpl extends ViewPeddingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the array mapBindings returns. Slot 0 holds the root, so the array
    // passed below has size 5.
    sViewsWithIds.put(R.id.first_image_layer, 1);
    sViewsWithIds.put(R.id.first_image, 2);
    sViewsWithIds.put(R.id.first_text_layer, 3);
    sViewsWithIds.put(R.id.second_text, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starting at -1 makes hasPendingBindings true before the constructor's invalidateAll runs. Any
   * nonzero value means a rebind is pending, and executeBindings resets it to 0. Every access is
   * synchronized on this.
   */
  private long mDirtyFlags = -1L;

  public ViewPeddingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ViewPeddingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Reports every id as set, and nothing is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
