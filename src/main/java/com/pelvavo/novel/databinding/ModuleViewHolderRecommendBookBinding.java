/*
 * The abstract binding type for module_view_holder_recommend_book, with the three ways to get one.
 * Two inflate a new view tree and the third binds a view that already exists. Each goes through
 * DataBindingUtil, which picks the generated implementation for the layout.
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
 * Binding for module_view_holder_recommend_book.
 */
public abstract class ModuleViewHolderRecommendBookBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the binding watches. The implementation passes
   * 0.
   */
  protected ModuleViewHolderRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_view_holder_recommend_book, root, attachToRoot);
  }

  @NonNull
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to apply to. Callers that
    // need them use the three-argument form.
    return DataBindingUtil.inflate(inflater, R.layout.module_view_holder_recommend_book, null, false);
  }

  public static ModuleViewHolderRecommendBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
