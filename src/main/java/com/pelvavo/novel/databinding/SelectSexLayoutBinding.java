/*
 * Holds the LinearLayout root of the select_sex_layout layout. inflate loads the layout and passes
 * the root to bind, which casts it.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class SelectSexLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private SelectSexLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SelectSexLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_sex_layout, parent, attachToParent);
    // An attached inflate hands back parent, so the root just added is read as its last child. A
    // non-null parent is required.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static SelectSexLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LinearLayout.
    return new SelectSexLayoutBinding((LinearLayout) rootView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
