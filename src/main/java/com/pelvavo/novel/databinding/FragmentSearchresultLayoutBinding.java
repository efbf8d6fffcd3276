/*
 * Declares the typed handle for fragment_searchresult_layout. It exposes a header search view, an
 * empty-state view, a SmartRefreshLayout and a load-more RecyclerView. The inflate overloads and
 * bind hand off to DataBindingUtil, which returns the concrete subclass for this layout, and the
 * protected constructor only stores the references that subclass resolves.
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
 * Binding for fragment_searchresult_layout.
 */
public abstract class FragmentSearchresultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.pelvavo.novel.view.widget.SearchView ibSearchHead;

  @NonNull
  public final com.pelvavo.baselibrary.widget.EmptyView loadingView;

  /**
   * Wrapper from the SmartRefreshLayout library; the subclass maps its id to slot 2.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * List view mapped to slot 3 of the view array.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.LoadMoreRecyclerView rvSearchresult;

  /**
   * The parameters come in alphabetical order, not in the slot order of the id table.
   */
  protected FragmentSearchresultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.view.widget.SearchView ibSearchHead,
      com.pelvavo.baselibrary.widget.EmptyView loadingView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      com.pelvavo.novel.view.widget.LoadMoreRecyclerView rvSearchresult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibSearchHead = ibSearchHead;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.rvSearchresult = rvSearchresult;
  }

  @NonNull
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_searchresult_layout, root, attachToRoot);
  }

  @NonNull
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root view to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_searchresult_layout, null, false);
  }

  /**
   * Meant for a view already inflated from fragment_searchresult_layout.
   */
  public static FragmentSearchresultLayoutBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
