/*
 * Typed handle for dot_recommend_book that exposes one plain View field, dotView, set by the
 * protected constructor. The static inflate and bind methods get the concrete binding through
 * DataBindingUtil.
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
 * Binding for dot_recommend_book.
 */
public abstract class DotRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dotView;

  protected DotRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dotView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotView = dotView;
  }

  @NonNull
  public static DotRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.dot_recommend_book, root, attachToRoot);
  }

  @NonNull
  public static DotRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dot_recommend_book, null, false);
  }

  public static DotRecommendBookBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
