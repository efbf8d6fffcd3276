/*
 * Declares the four view handles of the exit-read recommend-book layout and the static entry
 * points that inflate or bind it. A subclass that locates the views passes them in through the
 * protected constructor. Each inflate overload passes this layout's resource id to
 * DataBindingUtil, which creates the concrete binding for that layout.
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
 * Binding for fragment_exit_read_recommend_book.
 */
public abstract class FragmentExitReadRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView refreshButton;

  /**
   * Views arrive by position, in the same order as the fields: closeButton, icon, recyclerView,
   * refreshButton. A subclass that swaps the two ImageViews would still compile but fill the wrong
   * fields.
   */
  protected FragmentExitReadRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      android.widget.ImageView icon,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView refreshButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
  }

  @NonNull
  public static FragmentExitReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_exit_read_recommend_book, root, attachToRoot);
  }

  @NonNull
  public static FragmentExitReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_exit_read_recommend_book, null, false);
  }

  /**
   * Returns the binding already attached to the view, or creates one if the view was inflated from
   * this layout.
   */
  public static FragmentExitReadRecommendBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
