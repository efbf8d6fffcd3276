/*
 * Declares the typed handle for item_book_detail_recommend, exposing a book type view, a cover
 * image and a title. The inflate overloads and bind delegate to DataBindingUtil with this layout's
 * id, returning the subclass that resolves and stores these three references.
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
 * Binding for item_book_detail_recommend.
 */
public abstract class ItemBookDetailRecommendBinding extends ViewDataBinding {
  /**
   * A custom view from the app's widget package; the subclass takes it from slot 2.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView bookTypeView;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters arrive in alphabetical order, which differs from the slot order used by the
   * subclass.
   */
  protected ItemBookDetailRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.view.widget.BookTypeView bookTypeView,
      android.widget.ImageView cover,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTypeView = bookTypeView;
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_recommend, root, attachToRoot);
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_recommend, null, false);
  }

  /**
   * Expects the root view of an item_book_detail_recommend inflation.
   */
  public static ItemBookDetailRecommendBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
