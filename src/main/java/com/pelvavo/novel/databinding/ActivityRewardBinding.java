/*
 * Typed handle for activity_reward that exposes one FrameLayout field, container, set once by the
 * protected constructor. The static inflate and bind methods get the concrete binding through
 * DataBindingUtil.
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
 * Binding for activity_reward.
 */
public abstract class ActivityRewardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  protected ActivityRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_reward, root, attachToRoot);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.inflate(inflater, R.layout.activity_reward, null, false);
  }

  public static ActivityRewardBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
