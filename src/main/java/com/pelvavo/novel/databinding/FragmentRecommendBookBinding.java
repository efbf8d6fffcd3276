/*
 * Gives typed access to the recommended book screen's views: an app bar, a cover image, title,
 * description and read text, a close icon, two lists and a view pager. The binding is created
 * through DataBindingUtil by inflating that layout or by binding an existing view. Each field is
 * final and assigned once by the subclass constructor. Nothing here sets text, adapters or
 * listeners, so callers do that after obtaining the binding.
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
 * Binding for fragment_recommend_book.
 */
public abstract class FragmentRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivCover;

  /**
   * Declared with the project's TouchRecyclerView type, so callers get that subclass without a
   * cast. rvDot is a plain RecyclerView.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.TouchRecyclerView rvBook;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDot;

  @NonNull
  public final android.widget.TextView tvBookName;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Parameters arrive in alphabetical field order, and the subclass must match that order when it
   * passes views from its mapped array.
   */
  protected FragmentRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivCover,
      com.pelvavo.novel.view.widget.TouchRecyclerView rvBook,
      androidx.recyclerview.widget.RecyclerView rvDot,
      android.widget.TextView tvBookName,
      android.widget.TextView tvDesc,
      android.widget.TextView tvRead,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rvBook = rvBook;
    this.rvDot = rvDot;
    this.tvBookName = tvBookName;
    this.tvDesc = tvDesc;
    this.tvRead = tvRead;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_book, root, attachToRoot);
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_book, null, false);
  }

  public static FragmentRecommendBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
