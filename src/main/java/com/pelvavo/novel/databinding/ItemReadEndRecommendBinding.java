/*
 * Wraps the item_read_end_recommend layout, whose binding exposes no child views, through static
 * inflate and bind methods that delegate to DataBindingUtil and return this type.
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
 * Binding for item_read_end_recommend.
 */
public abstract class ItemReadEndRecommendBinding extends ViewDataBinding {
  /**
   * Only a subclass calls this; it passes the arguments straight to ViewDataBinding and adds no
   * fields.
   */
  protected ItemReadEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the root also receives the view; the binding is returned either way.
    return DataBindingUtil.inflate(inflater, R.layout.item_read_end_recommend, root, attachToRoot);
  }

  @NonNull
  public static ItemReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_read_end_recommend, null, false);
  }

  public static ItemReadEndRecommendBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
