/*
 * Exposes the seven views of fragment_bookshelf as public final fields set once in the
 * constructor. They are a LinearLayout, a LibraryLoginHintView, a SmartRefreshLayout, a
 * RecyclerView and three TextViews. Static inflate and bind methods return the concrete binding
 * through DataBindingUtil.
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
 * Binding for fragment_bookshelf.
 */
public abstract class FragmentBookshelfBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout editBar;

  @NonNull
  public final com.pelvavo.novel.view.widget.LibraryLoginHintView loginHint;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvSelectAll;

  /**
   * Parameter order is alphabetical and must match the subclass's casts. tvDelete, tvEdit and
   * tvSelectAll share the TextView type, so swapping two would compile and bind the wrong views.
   */
  protected FragmentBookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout editBar,
      com.pelvavo.novel.view.widget.LibraryLoginHintView loginHint,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvBooks,
      android.widget.TextView tvDelete,
      android.widget.TextView tvEdit,
      android.widget.TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBar = editBar;
    this.loginHint = loginHint;
    this.refreshLayout = refreshLayout;
    this.rvBooks = rvBooks;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root right away; false only uses root to build
    // its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookshelf, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookshelf, null, false);
  }

  /**
   * A view inflated from another binding layout fails the cast to this type.
   */
  public static FragmentBookshelfBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
