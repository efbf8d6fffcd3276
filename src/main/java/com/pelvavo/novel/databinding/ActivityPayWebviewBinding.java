/*
 * Abstract binding type for the pay webview layout, with no view fields of its own. It passes the
 * binding component, root and local field count to ViewDataBinding and offers static factories
 * that inflate or bind through DataBindingUtil.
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
 * Binding for activity_pay_webview.
 */
public abstract class ActivityPayWebviewBinding extends ViewDataBinding {
  protected ActivityPayWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root that parent's layout params without
    // adding it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_pay_webview, root, attachToRoot);
  }

  @NonNull
  public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_pay_webview, null, false);
  }

  public static ActivityPayWebviewBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
