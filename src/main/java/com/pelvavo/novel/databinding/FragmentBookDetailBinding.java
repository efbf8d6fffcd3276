/*
 * Exposes the thirteen views of fragment_book_detail as public final fields: one BookTypeView, two
 * ImageViews, one RecyclerView and nine TextViews. Each field is assigned once in the constructor
 * from arguments a subclass supplies. Static inflate and bind methods produce the concrete binding
 * through DataBindingUtil, so callers never construct it directly.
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
 * Binding for fragment_book_detail.
 */
public abstract class FragmentBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView bookTypeView;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  @NonNull
  public final android.widget.TextView tvAddLibrary;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvError;

  @NonNull
  public final android.widget.TextView tvInfo;

  @NonNull
  public final android.widget.TextView tvLatest;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final android.widget.TextView tvRecommendTitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Arguments arrive in the fields' alphabetical order, not the order of the views in the layout.
   * A subclass must keep exactly this order: nine of them share the TextView type, so a swap would
   * still compile.
   */
  protected FragmentBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.view.widget.BookTypeView bookTypeView,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivCover,
      androidx.recyclerview.widget.RecyclerView rvRecommend,
      android.widget.TextView tvAddLibrary,
      android.widget.TextView tvAuthor,
      android.widget.TextView tvDesc,
      android.widget.TextView tvError,
      android.widget.TextView tvInfo,
      android.widget.TextView tvLatest,
      android.widget.TextView tvRead,
      android.widget.TextView tvRecommendTitle,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTypeView = bookTypeView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.rvRecommend = rvRecommend;
    this.tvAddLibrary = tvAddLibrary;
    this.tvAuthor = tvAuthor;
    this.tvDesc = tvDesc;
    this.tvError = tvError;
    this.tvInfo = tvInfo;
    this.tvLatest = tvLatest;
    this.tvRead = tvRead;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root, the layout's root layout_* attributes are resolved against it.
    // attachToRoot true also adds the inflated view to root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_book_detail, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_book_detail, null, false);
  }

  /**
   * Returns the binding already attached to view if there is one. A view inflated from a different
   * layout fails the cast to this type.
   */
  public static FragmentBookDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
