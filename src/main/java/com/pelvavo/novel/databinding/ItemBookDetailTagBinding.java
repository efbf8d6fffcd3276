/*
 * Declares the typed handle for item_book_detail_tag, a layout whose views expose no fields. The
 * inflate overloads and bind still route through DataBindingUtil with this layout's id, so a
 * caller receives the concrete subclass and reaches the root view through the base class.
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
 * Binding for item_book_detail_tag.
 */
public abstract class ItemBookDetailTagBinding extends ViewDataBinding {
  /**
   * There is nothing to store beyond what the base class keeps.
   */
  protected ItemBookDetailTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_tag, root, attachToRoot);
  }

  @NonNull
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_tag, null, false);
  }

  /**
   * The view must be the root of an item_book_detail_tag inflation.
   */
  public static ItemBookDetailTagBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
