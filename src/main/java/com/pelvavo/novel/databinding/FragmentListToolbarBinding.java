/*
 * Declares the seven views of the list-toolbar layout: a SmartRefreshLayout, an
 * ObservableScrollView, a search bar, a RecyclerView, a LoadMoreRecyclerView, a TextView and an
 * EmptyView. It also declares the static inflate and bind entry points. Both inflate overloads
 * pass this layout's id to DataBindingUtil, which returns the concrete subclass. That subclass
 * locates the views and hands them to the protected constructor in a fixed order.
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
 * Binding for fragment_list_toolbar.
 */
public abstract class FragmentListToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.pelvavo.baselibrary.widget.EmptyView emptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.pelvavo.novel.view.widget.LoadMoreRecyclerView rvUpdate;

  @NonNull
  public final com.pelvavo.novel.view.widget.ObservableScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.TextView tvUpdateBooks;

  /**
   * Views must arrive in field order: emptyView, recyclerView, refreshLayout, rvUpdate,
   * scrollView, searchBar, tvUpdateBooks. The subclass casts each one to its declared type before
   * the call, so a slot mix-up fails at that cast or, between two RecyclerViews, goes unnoticed.
   */
  protected FragmentListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.baselibrary.widget.EmptyView emptyView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      com.pelvavo.novel.view.widget.LoadMoreRecyclerView rvUpdate,
      com.pelvavo.novel.view.widget.ObservableScrollView scrollView,
      android.widget.LinearLayout searchBar,
      android.widget.TextView tvUpdateBooks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvUpdate = rvUpdate;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.tvUpdateBooks = tvUpdateBooks;
  }

  @NonNull
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_list_toolbar, root, attachToRoot);
  }

  @NonNull
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns the layout root on its own, without layout params from
    // a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_list_toolbar, null, false);
  }

  /**
   * Returns the existing binding for a view from this layout, or creates one.
   */
  public static FragmentListToolbarBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
