/*
 * Holds the root FrameLayout of the module_view_read_pop_menu layout. inflate builds the view tree
 * and delegates to bind, which casts the root and stores it for getRoot.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class ModuleViewReadPopMenuBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ModuleViewReadPopMenuBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ModuleViewReadPopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_read_pop_menu, parent, attachToParent);
    // An attached inflate returns the parent, so the root just added is its last child. Passing
    // true with a null parent is not allowed.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ModuleViewReadPopMenuBinding bind(@NonNull View rootView) {
    return new ModuleViewReadPopMenuBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
