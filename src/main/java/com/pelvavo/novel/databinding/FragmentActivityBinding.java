/*
 * Typed handle for fragment_activity that exposes a close image, a main image, a book list and a
 * title text. Each is a final field set once by the protected constructor. The static inflate
 * methods build the tree through DataBindingUtil, and bind returns the binding for an existing
 * view.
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
 * Binding for fragment_activity.
 */
public abstract class FragmentActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The base class gets _localFieldCount observed slots, and the views must follow this parameter
   * order.
   */
  protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivImage,
      androidx.recyclerview.widget.RecyclerView rvBooks,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.rvBooks = rvBooks;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_activity, root, attachToRoot);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_activity, null, false);
  }

  public static FragmentActivityBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
