/*
 * Typed handle for book_detail_header_layout that exposes no view fields, only the root. inflate
 * goes through DataBindingUtil, and bind wraps an already inflated view.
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
 * Binding for book_detail_header_layout.
 */
public abstract class BookDetailHeaderLayoutBinding extends ViewDataBinding {
  protected BookDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.book_detail_header_layout, root, attachToRoot);
  }

  @NonNull
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.book_detail_header_layout, null, false);
  }

  public static BookDetailHeaderLayoutBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
