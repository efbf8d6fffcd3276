/*
 * Exposes six child views of the item_new_update_book layout as final fields: author, count,
 * status and title text, a cover image and a BookTypeView. Static methods inflate the layout or
 * bind an existing view through DataBindingUtil and return this type. The concrete subclass
 * supplies the views through the protected constructor.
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
 * Binding for item_new_update_book.
 */
public abstract class ItemNewUpdateBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView authorText;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.widget.ImageView coverImage;

  /**
   * Typed as the app's BookTypeView, so the layout element with this id must be that class for the
   * subclass's cast to hold.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.BookTypeView coverView;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView titleText;

  protected ItemNewUpdateBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView authorText,
      android.widget.TextView countText,
      android.widget.ImageView coverImage,
      com.pelvavo.novel.view.widget.BookTypeView coverView,
      android.widget.TextView statusText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorText = authorText;
    this.countText = countText;
    this.coverImage = coverImage;
    this.coverView = coverView;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_new_update_book, root, attachToRoot);
  }

  @NonNull
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_new_update_book, null, false);
  }

  public static ItemNewUpdateBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
