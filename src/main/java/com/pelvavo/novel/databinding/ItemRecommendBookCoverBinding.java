/*
 * Exposes the cover ImageView and the BookTypeView of the item_recommend_book_cover layout as
 * final fields. Static methods inflate that layout or bind an existing view via DataBindingUtil.
 * The concrete subclass hands the views it finds to the protected constructor.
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
 * Binding for item_recommend_book_cover.
 */
public abstract class ItemRecommendBookCoverBinding extends ViewDataBinding {
  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView bookTypeView;

  @NonNull
  public final android.widget.ImageView cover;

  /**
   * bookTypeView comes first because parameters follow alphabetical field order, not the slot
   * order the views get when mapped.
   */
  protected ItemRecommendBookCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.view.widget.BookTypeView bookTypeView,
      android.widget.ImageView cover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTypeView = bookTypeView;
    this.cover = cover;
  }

  @NonNull
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_recommend_book_cover, root, attachToRoot);
  }

  @NonNull
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes take effect only once a container adds
    // the view.
    return DataBindingUtil.inflate(inflater, R.layout.item_recommend_book_cover, null, false);
  }

  public static ItemRecommendBookCoverBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
