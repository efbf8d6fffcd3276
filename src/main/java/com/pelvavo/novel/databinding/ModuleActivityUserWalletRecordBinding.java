/*
 * Binds the wallet-record layout but declares no view fields, so callers reach its views only
 * through the root. Creation and binding go through DataBindingUtil, which returns the concrete
 * subclass.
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
 * Binding for module_activity_user_wallet_record.
 */
public abstract class ModuleActivityUserWalletRecordBinding extends ViewDataBinding {
  protected ModuleActivityUserWalletRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_user_wallet_record, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_user_wallet_record, null, false);
  }

  /**
   * Hands an already inflated root view to DataBindingUtil, which returns the binding tied to it.
   * The view must come from this layout for the returned binding to be of this type.
   */
  public static ModuleActivityUserWalletRecordBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
