/*
 * Data-bound holder for layout_float_icon, exposing a close image, an icon image and a countdown
 * TextView. The static factories delegate to DataBindingUtil, which builds the concrete subclass.
 * That subclass resolves the three views by ID and passes them to the protected constructor.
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
 * Binding for layout_float_icon.
 */
public abstract class LayoutFloatIconBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvCountdown;

  /**
   * The two ImageViews share a type, so a subclass must pass close before icon; swapping them
   * would bind each field to the other image without any error.
   */
  protected LayoutFloatIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvCountdown = tvCountdown;
  }

  @NonNull
  public static LayoutFloatIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_float_icon, root, attachToRoot);
  }

  @NonNull
  public static LayoutFloatIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached, with no container and no layout params from one.
    return DataBindingUtil.inflate(inflater, R.layout.layout_float_icon, null, false);
  }

  public static LayoutFloatIconBinding bind(@NonNull View view) {
    // Returns any binding already stored on the view, or creates one from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
