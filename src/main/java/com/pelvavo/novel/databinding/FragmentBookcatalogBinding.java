/*
 * Binding type for fragment_bookcatalog that exposes no child views, only the base-class root. It
 * adds static helpers to inflate the layout or bind an existing view.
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
 * Binding for fragment_bookcatalog.
 */
public abstract class FragmentBookcatalogBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; the subclass passes 0 for the observable field count.
   */
  protected FragmentBookcatalogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBookcatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookcatalog, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookcatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookcatalog, null, false);
  }

  public static FragmentBookcatalogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
