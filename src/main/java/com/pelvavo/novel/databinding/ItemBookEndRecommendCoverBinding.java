/*
 * Declares the typed handle for item_book_end_recommend_cover, exposing a cover image and a book
 * type view. The inflate overloads and bind pass this layout's id to DataBindingUtil, which
 * returns the concrete subclass that fills both references.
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
 * Binding for item_book_end_recommend_cover.
 */
public abstract class ItemBookEndRecommendCoverBinding extends ViewDataBinding {
  /**
   * A custom widget; the subclass takes it from slot 2 of the mapped array.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView bookTypeView;

  /**
   * The cover image comes from slot 1.
   */
  @NonNull
  public final android.widget.ImageView coverImage;

  /**
   * The order of the two views here is not the slot order, so the subclass passes slot 2 first.
   */
  protected ItemBookEndRecommendCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.view.widget.BookTypeView bookTypeView,
      android.widget.ImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTypeView = bookTypeView;
    this.coverImage = coverImage;
  }

  @NonNull
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_end_recommend_cover, root, attachToRoot);
  }

  @NonNull
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach the inflated view.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_end_recommend_cover, null, false);
  }

  /**
   * Expects the root of an item_book_end_recommend_cover inflation.
   */
  public static ItemBookEndRecommendCoverBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
