/*
 * Holds the five child views of the item_exit_read_recommend_book layout as final fields: category
 * and title text, a cover image, a view-count text and a BookTypeView. Static methods inflate the
 * layout or bind an existing view through DataBindingUtil. The concrete subclass finds the views
 * and hands them to the protected constructor.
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
 * Binding for item_exit_read_recommend_book.
 */
public abstract class ItemExitReadRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView category;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView marketing;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView tvViewNum;

  /**
   * Views arrive in alphabetical field order. Each is stored without checks, so the subclass must
   * pass them in exactly this order.
   */
  protected ItemExitReadRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView category,
      android.widget.ImageView cover,
      com.pelvavo.novel.view.widget.BookTypeView marketing,
      android.widget.TextView title,
      android.widget.TextView tvViewNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.cover = cover;
    this.marketing = marketing;
    this.title = title;
    this.tvViewNum = tvViewNum;
  }

  @NonNull
  public static ItemExitReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_exit_read_recommend_book, root, attachToRoot);
  }

  @NonNull
  public static ItemExitReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_exit_read_recommend_book, null, false);
  }

  public static ItemExitReadRecommendBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
