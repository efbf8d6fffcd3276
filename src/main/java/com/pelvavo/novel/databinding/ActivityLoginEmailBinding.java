/*
 * Abstract binding type for the email login layout. It holds final references to six views (three
 * TextViews, two EditTexts and one ImageView), which the subclass constructor supplies in a fixed
 * parameter order. Static factories inflate the layout or bind an existing view through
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
 * Binding for activity_login_email.
 */
public abstract class ActivityLoginEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnLogin;

  @NonNull
  public final android.widget.TextView btnSendCode;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etVerify;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvCodeSendHint;

  /**
   * Parameter order is alphabetical by field name, not layout order, so the subclass passes
   * binding slots 6, 4, 2, 3, 1, 5 to line them up.
   */
  protected ActivityLoginEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnLogin,
      android.widget.TextView btnSendCode,
      android.widget.EditText etEmail,
      android.widget.EditText etVerify,
      android.widget.ImageView ivClose,
      android.widget.TextView tvCodeSendHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.etEmail = etEmail;
    this.etVerify = etVerify;
    this.ivClose = ivClose;
    this.tvCodeSendHint = tvCodeSendHint;
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login_email, root, attachToRoot);
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login_email, null, false);
  }

  /**
   * Returns the existing binding if the view already has one; otherwise DataBindingUtil creates it
   * from the view's layout tag. The result is nullable.
   */
  public static ActivityLoginEmailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
