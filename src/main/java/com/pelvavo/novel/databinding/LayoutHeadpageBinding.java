/*
 * Data-bound entry point for layout_headpage, with no view fields or variables. Instances are
 * obtained only through the static factories, which ask DataBindingUtil for the concrete binding
 * registered for this layout ID.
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
 * Binding for layout_headpage.
 */
public abstract class LayoutHeadpageBinding extends ViewDataBinding {
  protected LayoutHeadpageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutHeadpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_headpage, root, attachToRoot);
  }

  @NonNull
  public static LayoutHeadpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false yields an unattached view that gets no layout params from a
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.layout_headpage, null, false);
  }

  public static LayoutHeadpageBinding bind(@NonNull View view) {
    // Reuses the binding already stored on the view, otherwise it creates one from the view's
    // layout tag.
    return DataBindingUtil.bind(view);
  }
}
