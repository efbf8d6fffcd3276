/*
 * Abstract data-binding base for the splash ad layout, with no view fields of its own. Its static
 * methods pass the layout ID to DataBindingUtil, which returns the concrete binding, and
 * LayoutSplashAdBindingImpl supplies the dirty-flag logic.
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
 * Binding for layout_splash_ad.
 */
public abstract class LayoutSplashAdBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding. The subclass passes 0, since this layout observes no
   * fields.
   */
  protected LayoutSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_splash_ad, root, attachToRoot);
  }

  @NonNull
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false. The caller must add
    // the returned root to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_splash_ad, null, false);
  }

  /**
   * DataBindingUtil.bind returns a binding already attached to view if there is one, and only
   * otherwise creates a new one.
   */
  public static LayoutSplashAdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
