/*
 * Gives typed access to the root of the module_view_read_pay_method_group layout, which is an
 * ObservableScrollView. inflate loads the layout and passes the root on to bind, which casts the
 * root and stores it.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

import com.pelvavo.novel.view.widget.ObservableScrollView;

public final class ModuleViewReadPayMethodGroupBinding implements ViewBinding {
  @NonNull
  private ObservableScrollView rootView;

  private ModuleViewReadPayMethodGroupBinding(@NonNull ObservableScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ModuleViewReadPayMethodGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_read_pay_method_group, parent, attachToParent);
    // When attaching, LayoutInflater returns parent rather than the new view, so the new root is
    // read as the parent's last child. A non-null parent is required on that path.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ModuleViewReadPayMethodGroupBinding bind(@NonNull View rootView) {
    return new ModuleViewReadPayMethodGroupBinding((ObservableScrollView) rootView);
  }

  @Override
  @NonNull
  public ObservableScrollView getRoot() {
    return rootView;
  }

}
