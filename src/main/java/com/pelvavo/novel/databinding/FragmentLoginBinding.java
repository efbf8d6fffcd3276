/*
 * Declares the seven views of the login layout and the static inflate and bind entry points. The
 * views are a close button, three TextView login buttons, an agreement container and two TextViews
 * for terms and privacy. Both inflate overloads resolve the binding through DataBindingUtil by
 * this layout's resource id. A subclass finds the views and passes them to the protected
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
 * Binding for fragment_login.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout agreementView;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView guestLoginButton;

  @NonNull
  public final android.widget.TextView phoneLoginButton;

  @NonNull
  public final android.widget.TextView privacyView;

  @NonNull
  public final android.widget.TextView termsView;

  @NonNull
  public final android.widget.TextView thirdPartyLoginButton;

  /**
   * Views are positional, in field order: agreementView, closeButton, guestLoginButton,
   * phoneLoginButton, privacyView, termsView, thirdPartyLoginButton. Five of them are TextViews,
   * so swapping two of those would compile but fill the wrong fields.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout agreementView,
      android.widget.ImageView closeButton,
      android.widget.TextView guestLoginButton,
      android.widget.TextView phoneLoginButton,
      android.widget.TextView privacyView,
      android.widget.TextView termsView,
      android.widget.TextView thirdPartyLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementView = agreementView;
    this.closeButton = closeButton;
    this.guestLoginButton = guestLoginButton;
    this.phoneLoginButton = phoneLoginButton;
    this.privacyView = privacyView;
    this.termsView = termsView;
    this.thirdPartyLoginButton = thirdPartyLoginButton;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the root into a container
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false);
  }

  /**
   * Returns the binding already on the view, or builds one for a view of this layout.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
