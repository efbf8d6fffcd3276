/*
 * Gives typed access to the RelativeLayout root of the selection_popup layout. inflate creates the
 * views and bind casts and stores the root.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class SelectionPopupBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private SelectionPopupBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SelectionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.selection_popup, parent, attachToParent);
    // When attaching, the inflater returns parent, so the new root is found as the parent's last
    // child. This requires parent to be non-null.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static SelectionPopupBinding bind(@NonNull View rootView) {
    return new SelectionPopupBinding((RelativeLayout) rootView);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
