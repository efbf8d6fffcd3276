/*
 * Abstract data-binding base for the more-settings screen, exposing eleven views as public final
 * fields: six LinearLayout rows, one SwitchCompat and four TextViews. The subclass constructor
 * supplies every view, each already cast from the array mapBindings fills. The static inflate and
 * bind methods go through DataBindingUtil to reach that subclass.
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
 * Binding for module_activity_more_setting.
 */
public abstract class ModuleActivityMoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llAboutUs;

  @NonNull
  public final android.widget.LinearLayout llClearCache;

  @NonNull
  public final android.widget.LinearLayout llDelAccount;

  @NonNull
  public final android.widget.LinearLayout llLanguage;

  @NonNull
  public final android.widget.LinearLayout llLogin;

  @NonNull
  public final android.widget.LinearLayout llUserAgreement;

  /**
   * switchNotification is the only field typed from the appcompat library. The XML view under
   * switch_notification must be a SwitchCompat, or the cast in the subclass constructor fails.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchNotification;

  @NonNull
  public final android.widget.TextView tvCacheSize;

  @NonNull
  public final android.widget.TextView tvDelAccount;

  @NonNull
  public final android.widget.TextView tvLanguage;

  @NonNull
  public final android.widget.TextView tvSignOut;

  /**
   * Parameter order must match the order of casts in ModuleActivityMoreSettingBindingImpl, because
   * that constructor passes array slots by position. Swapping two LinearLayout parameters would
   * compile but bind the wrong rows.
   */
  protected ModuleActivityMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llAboutUs,
      android.widget.LinearLayout llClearCache,
      android.widget.LinearLayout llDelAccount,
      android.widget.LinearLayout llLanguage,
      android.widget.LinearLayout llLogin,
      android.widget.LinearLayout llUserAgreement,
      androidx.appcompat.widget.SwitchCompat switchNotification,
      android.widget.TextView tvCacheSize,
      android.widget.TextView tvDelAccount,
      android.widget.TextView tvLanguage,
      android.widget.TextView tvSignOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAboutUs = llAboutUs;
    this.llClearCache = llClearCache;
    this.llDelAccount = llDelAccount;
    this.llLanguage = llLanguage;
    this.llLogin = llLogin;
    this.llUserAgreement = llUserAgreement;
    this.switchNotification = switchNotification;
    this.tvCacheSize = tvCacheSize;
    this.tvDelAccount = tvDelAccount;
    this.tvLanguage = tvLanguage;
    this.tvSignOut = tvSignOut;
  }

  @NonNull
  public static ModuleActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_more_setting, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. The root comes back
    // detached, for the caller to place.
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_more_setting, null, false);
  }

  public static ModuleActivityMoreSettingBinding bind(@NonNull View view) {
    // DataBindingUtil.bind returns a binding already attached to view if one exists, and otherwise
    // creates one for the view.
    return DataBindingUtil.bind(view);
  }
}
