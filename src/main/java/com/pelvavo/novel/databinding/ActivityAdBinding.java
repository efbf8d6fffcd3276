/*
 * Holds the ten views of the activity_ad layout (ad image, promoted book cover, title,
 * description, background, labels and skip text) as final fields. The constructor fills them once,
 * from references that a subclass supplies. The inflate methods create the layout through
 * DataBindingUtil with R.layout.activity_ad, and bind attaches to a view tree that is already
 * inflated.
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
 * Binding for the splash ad screen: a full-screen ad image or a promoted book.
 */
public abstract class ActivityAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView adImage;

  @NonNull
  public final android.widget.ImageView bookBackground;

  @NonNull
  public final android.widget.ImageView bookCover;

  @NonNull
  public final android.widget.ImageView logoImage;

  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final android.widget.RelativeLayout bookLayout;

  @NonNull
  public final android.widget.TextView adLabel;

  @NonNull
  public final android.widget.TextView bookDesc;

  @NonNull
  public final android.widget.TextView bookTitle;

  @NonNull
  public final android.widget.TextView skipText;

  /**
   * _bindingComponent and _localFieldCount go unchanged to ViewDataBinding; the view arguments
   * must be in the same order as the fields they fill.
   */
  protected ActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView adImage,
      android.widget.ImageView bookBackground,
      android.widget.ImageView bookCover,
      android.widget.ImageView logoImage,
      android.widget.RelativeLayout rootLayout,
      android.widget.RelativeLayout bookLayout,
      android.widget.TextView adLabel,
      android.widget.TextView bookDesc,
      android.widget.TextView bookTitle,
      android.widget.TextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.bookBackground = bookBackground;
    this.bookCover = bookCover;
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
    this.bookLayout = bookLayout;
    this.adLabel = adLabel;
    this.bookDesc = bookDesc;
    this.bookTitle = bookTitle;
    this.skipText = skipText;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_ad, root, attachToRoot);
  }

  /**
   * The same as inflate(inflater, null, false): no parent, so the layout is not attached anywhere.
   */
  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_ad, null, false);
  }

  /**
   * For a view that was inflated from activity_ad; it returns the binding for that view tree.
   */
  public static ActivityAdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
