/*
 * Holds the two TextViews of the fragment_bonus_record layout. Its static entry points inflate
 * that layout or attach to an already inflated view, and each returns the concrete binding via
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
 * Binding for fragment_bonus_record.
 */
public abstract class FragmentBonusRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvValid;

  @NonNull
  public final android.widget.TextView tvExpired;

  protected FragmentBonusRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvValid, android.widget.TextView tvExpired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvValid = tvValid;
    this.tvExpired = tvExpired;
  }

  @NonNull
  public static FragmentBonusRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bonus_record, root, attachToRoot);
  }

  @NonNull
  public static FragmentBonusRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the view detached and ignores the layout_* attributes
    // on the layout's root. Use the three-argument form when a parent is known.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bonus_record, null, false);
  }

  public static FragmentBonusRecordBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
