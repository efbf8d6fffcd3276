/*
 * Declares the typed handle for item_activity_book, exposing a cover ImageView and a title
 * TextView. The inflate overloads and bind route through DataBindingUtil with this layout's id, so
 * callers receive the concrete subclass that fills these two fields.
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
 * Binding for item_activity_book.
 */
public abstract class ItemActivityBookBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 1 of the mapped view array.
   */
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Both views arrive already cast; the local field count is passed through unchanged.
   */
  protected ItemActivityBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView cover,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public static ItemActivityBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the row is added to root; with false, root only supplies layout
    // parameters, which suits list adapters.
    return DataBindingUtil.inflate(inflater, R.layout.item_activity_book, root, attachToRoot);
  }

  @NonNull
  public static ItemActivityBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_activity_book, null, false);
  }

  /**
   * The view has to be the root of an item_activity_book inflation.
   */
  public static ItemActivityBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
