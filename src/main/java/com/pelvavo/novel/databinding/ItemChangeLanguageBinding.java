/*
 * Declares the typed handle for item_change_language, exposing a label TextView and a selection
 * ImageView. The inflate overloads and bind hand the layout id to DataBindingUtil, which returns
 * the concrete subclass that stores these two views.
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
 * Binding for item_change_language.
 */
public abstract class ItemChangeLanguageBinding extends ViewDataBinding {
  /**
   * The selection indicator image, taken from slot 2 of the mapped array.
   */
  @NonNull
  public final android.widget.ImageView ivSelectLanguage;

  @NonNull
  public final android.widget.TextView label;

  /**
   * The image comes before the label here, the reverse of their slot order.
   */
  protected ItemChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSelectLanguage,
      android.widget.TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectLanguage = ivSelectLanguage;
    this.label = label;
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the row is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_change_language, root, attachToRoot);
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row starts detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_change_language, null, false);
  }

  /**
   * The view must be the root of an item_change_language inflation.
   */
  public static ItemChangeLanguageBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
