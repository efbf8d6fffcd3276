/*
 * Typed handle for activity_search with no view fields beyond the root. inflate builds the tree
 * through DataBindingUtil, and bind wraps a view that already exists.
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
 * Binding for activity_search.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
