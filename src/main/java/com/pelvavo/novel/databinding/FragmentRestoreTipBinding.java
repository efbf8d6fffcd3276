/*
 * Offers typed access to the title, content text, tip image, close icon and confirm button of the
 * restore tip layout. The binding is created by inflating that layout through DataBindingUtil or
 * by binding a view inflated elsewhere. The five fields are final and assigned once by the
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
 * Binding for fragment_restore_tip.
 */
public abstract class FragmentRestoreTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btConfirm;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivTip;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters are in alphabetical order: btConfirm, ivClose, ivTip, tvContent, tvTitle. The
   * subclass must supply its slots in this order.
   */
  protected FragmentRestoreTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btConfirm,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivTip,
      android.widget.TextView tvContent,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.ivTip = ivTip;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_restore_tip, root, attachToRoot);
  }

  @NonNull
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_restore_tip, null, false);
  }

  /**
   * Attaches a binding to an existing root from this layout instead of inflating a new one.
   */
  public static FragmentRestoreTipBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
