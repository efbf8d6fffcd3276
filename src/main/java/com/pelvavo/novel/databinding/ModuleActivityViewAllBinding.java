/*
 * Binds the view-all layout with no view fields of its own. Its static factories delegate to
 * DataBindingUtil, which instantiates the concrete subclass for this layout resource.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.novel.R;

/**
 * Binding for module_activity_view_all.
 */
public abstract class ModuleActivityViewAllBinding extends ViewDataBinding {
  protected ModuleActivityViewAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleActivityViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_view_all, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. No container's layout parameters apply, and attaching the
    // root is left to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_view_all, null, false);
  }

  public static ModuleActivityViewAllBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
