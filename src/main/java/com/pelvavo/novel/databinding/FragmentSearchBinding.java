/*
 * Declares the typed handle for the fragment_search layout. It exposes the search widget, the
 * history LinearLayout, and two included box bindings for history and hot entries. The inflate
 * overloads and bind pass R.layout.fragment_search to DataBindingUtil, which yields the concrete
 * subclass for that layout, and the protected constructor only stores what that subclass resolves.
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
 * Binding for fragment_search.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  /**
   * The subclass builds this binding by wrapping the include's root view, which it finds by id.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.ItemSearchHotHistoryBoxBinding includeHistory;

  /**
   * Built the same way as includeHistory, from the view mapped to the include_hot id.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.ItemSearchHotBoxBinding includeHot;

  @NonNull
  public final android.widget.LinearLayout layoutHistory;

  @NonNull
  public final com.pelvavo.novel.view.widget.SearchView searchView;

  /**
   * Every reference arrives already cast; the local field count goes straight to the base class.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.databinding.ItemSearchHotHistoryBoxBinding includeHistory,
      com.pelvavo.novel.databinding.ItemSearchHotBoxBinding includeHot,
      android.widget.LinearLayout layoutHistory,
      com.pelvavo.novel.view.widget.SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHistory = includeHistory;
    this.includeHot = includeHot;
    this.layoutHistory = layoutHistory;
    this.searchView = searchView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Setting attachToRoot to true adds the new view to root; false uses root only for layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and carries no parent layout parameters until the caller adds it
    // somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search, null, false);
  }

  /**
   * Only a view that is the root of a fragment_search inflation yields a binding of this type.
   */
  public static FragmentSearchBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
