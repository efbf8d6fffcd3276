/*
 * Declares the six views of the newer login layout and the static inflate and bind entry points.
 * The views are an agreement TextView, a close button, a content container and three TextView
 * login buttons for email, phone and a third party. The inflate overloads resolve the binding
 * through DataBindingUtil by this layout's resource id. A subclass supplies the views through the
 * protected constructor.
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
 * Binding for fragment_login_new.
 */
public abstract class FragmentLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView agreementText;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView emailLoginButton;

  @NonNull
  public final android.widget.TextView phoneLoginButton;

  @NonNull
  public final android.widget.TextView thirdPartyLoginButton;

  /**
   * Views arrive in field order: agreementText, closeButton, contentLayout, emailLoginButton,
   * phoneLoginButton, thirdPartyLoginButton. Four are TextViews, so the compiler cannot catch two
   * of them being swapped.
   */
  protected FragmentLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView agreementText,
      android.widget.ImageView closeButton,
      android.widget.LinearLayout contentLayout,
      android.widget.TextView emailLoginButton,
      android.widget.TextView phoneLoginButton,
      android.widget.TextView thirdPartyLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementText = agreementText;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.emailLoginButton = emailLoginButton;
    this.phoneLoginButton = phoneLoginButton;
    this.thirdPartyLoginButton = thirdPartyLoginButton;
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login_new, root, attachToRoot);
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root gets no parent and no layout params from a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login_new, null, false);
  }

  /**
   * Returns the existing binding for the view, or creates one if the view came from this layout.
   */
  public static FragmentLoginNewBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
