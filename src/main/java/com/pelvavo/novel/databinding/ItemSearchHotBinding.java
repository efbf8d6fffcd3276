/*
 * Wraps the item_search_hot layout, which exposes no child view fields, through static inflate and
 * bind methods that delegate to DataBindingUtil and return this type.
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
 * Binding for item_search_hot.
 */
public abstract class ItemSearchHotBinding extends ViewDataBinding {
  protected ItemSearchHotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_search_hot, root, attachToRoot);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.item_search_hot, null, false);
  }

  public static ItemSearchHotBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
