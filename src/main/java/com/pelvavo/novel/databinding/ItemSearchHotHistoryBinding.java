/*
 * Entry point for the data-bound item_search_hot_history layout, which exposes no view fields and
 * no variables. Instances are built only through the static factories, which delegate to
 * DataBindingUtil to create the concrete binding registered for the layout ID.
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
 * Binding for item_search_hot_history.
 */
public abstract class ItemSearchHotHistoryBinding extends ViewDataBinding {
  protected ItemSearchHotHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_search_hot_history, root, attachToRoot);
  }

  @NonNull
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached and gets no layout params from a container.
    return DataBindingUtil.inflate(inflater, R.layout.item_search_hot_history, null, false);
  }

  public static ItemSearchHotHistoryBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view if one exists, and otherwise creates one from
    // the layout tag on the view.
    return DataBindingUtil.bind(view);
  }
}
