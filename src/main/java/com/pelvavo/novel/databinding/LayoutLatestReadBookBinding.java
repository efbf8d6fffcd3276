/*
 * Data-bound holder for layout_latest_read_book, exposing cover, title, chapter, continue button
 * and close views. The static factories go through DataBindingUtil, which builds the concrete
 * subclass. That subclass resolves the five views by ID and passes them in a fixed order to the
 * protected constructor, which assigns the public fields.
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
 * Binding for layout_latest_read_book.
 */
public abstract class LayoutLatestReadBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView chapter;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView continueButton;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The order is chapter, close, continueButton, cover, title. Two ImageViews and three TextViews
   * share types, so a misordered argument would compile and bind a field to the wrong view.
   */
  protected LayoutLatestReadBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView chapter,
      android.widget.ImageView close,
      android.widget.TextView continueButton,
      android.widget.ImageView cover,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapter = chapter;
    this.close = close;
    this.continueButton = continueButton;
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_latest_read_book, root, attachToRoot);
  }

  @NonNull
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, so it takes no layout params from a parent.
    return DataBindingUtil.inflate(inflater, R.layout.layout_latest_read_book, null, false);
  }

  public static LayoutLatestReadBookBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view, or creates one from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
