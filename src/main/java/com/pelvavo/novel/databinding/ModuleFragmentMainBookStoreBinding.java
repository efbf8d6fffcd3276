/*
 * Binds the main book-store fragment layout but exposes only the root, with no view fields.
 * Inflation and binding are delegated to DataBindingUtil, which returns the concrete subclass.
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
 * Binding for module_fragment_main_book_store.
 */
public abstract class ModuleFragmentMainBookStoreBinding extends ViewDataBinding {
  protected ModuleFragmentMainBookStoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleFragmentMainBookStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses root for layout parameters and attaches the new view to it only when attachToRoot is
    // true and root is non-null.
    return DataBindingUtil.inflate(inflater, R.layout.module_fragment_main_book_store, root, attachToRoot);
  }

  @NonNull
  public static ModuleFragmentMainBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.module_fragment_main_book_store, null, false);
  }

  public static ModuleFragmentMainBookStoreBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
