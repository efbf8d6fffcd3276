/*
 * Abstract data-binding base for the download tip layout, with no view fields. Both inflate
 * overloads and bind go through DataBindingUtil using this layout's ID. The concrete subclass,
 * ModuleActivityDownloadTipBindingImpl, holds the rebind state.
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
 * Binding for module_activity_download_tip.
 */
public abstract class ModuleActivityDownloadTipBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 as _localFieldCount because this layout has no observed fields.
   */
  protected ModuleActivityDownloadTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_download_tip, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false for attaching, so the returned root is detached and gets no
    // parent-specific layout params.
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_download_tip, null, false);
  }

  public static ModuleActivityDownloadTipBinding bind(@NonNull View view) {
    // DataBindingUtil.bind hands back a binding already attached to view when one exists, rather
    // than creating a second.
    return DataBindingUtil.bind(view);
  }
}
