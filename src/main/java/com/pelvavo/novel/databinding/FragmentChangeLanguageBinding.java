/*
 * Holds the single RecyclerView of fragment_change_language as a public final field. It offers
 * static factories that inflate that layout or bind an existing view through DataBindingUtil.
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
 * Binding for fragment_change_language.
 */
public abstract class FragmentChangeLanguageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The RecyclerView is the only view argument; the base class keeps the root and the observable
   * field count.
   */
  protected FragmentChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_change_language, root, attachToRoot);
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the view unattached, so the layout_* attributes on its root
    // are ignored.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_change_language, null, false);
  }

  public static FragmentChangeLanguageBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
