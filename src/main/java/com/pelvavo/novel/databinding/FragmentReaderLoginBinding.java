/*
 * Holds typed references to the close icon, the anchor view and the three login entry views of the
 * reader login layout. It builds the binding through DataBindingUtil, either by inflating that
 * layout or by binding a view inflated elsewhere. The fields are final and set only by the
 * subclass constructor, so they stay fixed for the life of the binding.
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
 * Binding for fragment_reader_login.
 */
public abstract class FragmentReaderLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View anchorView;

  @NonNull
  public final android.widget.TextView btnSocialLogin;

  @NonNull
  public final android.widget.TextView btnThirdPartyLogin;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvEmailLogin;

  protected FragmentReaderLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View anchorView,
      android.widget.TextView btnSocialLogin,
      android.widget.TextView btnThirdPartyLogin,
      android.widget.ImageView ivClose,
      android.widget.TextView tvEmailLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.btnSocialLogin = btnSocialLogin;
    this.btnThirdPartyLogin = btnThirdPartyLogin;
    this.ivClose = ivClose;
    this.tvEmailLogin = tvEmailLogin;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters for the root view. The
   * one-argument overload below passes no parent, so those parameters are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentReaderLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reader_login, root, attachToRoot);
  }

  @NonNull
  public static FragmentReaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reader_login, null, false);
  }

  public static FragmentReaderLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
