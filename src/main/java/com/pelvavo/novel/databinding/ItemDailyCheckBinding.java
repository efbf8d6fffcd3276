/*
 * Exposes the day and coin text views of the item_daily_check layout as final fields, and offers
 * static methods that inflate that layout or bind an already inflated view and return this type.
 * DataBindingUtil picks the concrete subclass, which passes the views it finds to the protected
 * constructor.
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
 * Binding for item_daily_check.
 */
public abstract class ItemDailyCheckBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.TextView dayText;

  /**
   * Views are stored exactly as passed, so a subclass must supply coinText before dayText.
   */
  protected ItemDailyCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView coinText,
      android.widget.TextView dayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinText = coinText;
    this.dayText = dayText;
  }

  @NonNull
  public static ItemDailyCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_daily_check, root, attachToRoot);
  }

  @NonNull
  public static ItemDailyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_daily_check, null, false);
  }

  public static ItemDailyCheckBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
