/*
 * Wraps the root FrameLayout of the module_view_read_pay_method_single layout so callers get it
 * typed from getRoot. inflate loads the layout, and bind only casts the view and keeps it.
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

public final class ModuleViewReadPayMethodSingleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ModuleViewReadPayMethodSingleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ModuleViewReadPayMethodSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_read_pay_method_single, parent, attachToParent);
    // With attachToParent true, inflate hands back parent itself, so the freshly added root is
    // taken as parent's last child. That branch needs a non-null parent.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ModuleViewReadPayMethodSingleBinding bind(@NonNull View rootView) {
    return new ModuleViewReadPayMethodSingleBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
