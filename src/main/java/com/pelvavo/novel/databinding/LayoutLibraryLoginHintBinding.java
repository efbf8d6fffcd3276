/*
 * Abstract data-binding base for the login hint layout: it holds the close icon and two text
 * views, and its static inflate and bind methods go through DataBindingUtil, which builds the
 * concrete subclass and returns it under this type.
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
 * Binding for layout_library_login_hint.
 */
public abstract class LayoutLibraryLoginHintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvLogin;

  @NonNull
  public final android.widget.TextView tvLoginHint;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then keeps the three
   * child views, which the subclass has already looked up.
   */
  protected LayoutLibraryLoginHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.TextView tvLogin,
      android.widget.TextView tvLoginHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvLogin = tvLogin;
    this.tvLoginHint = tvLoginHint;
  }

  @NonNull
  public static LayoutLibraryLoginHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflating through DataBindingUtil rather than LayoutInflater alone attaches the binding to
    // the root, so a later bind on that root returns this same instance.
    return DataBindingUtil.inflate(inflater, R.layout.layout_library_login_hint, root, attachToRoot);
  }

  @NonNull
  public static LayoutLibraryLoginHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and the caller must add the view itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_library_login_hint, null, false);
  }

  /**
   * Returns the binding already stored on the view if there is one; otherwise builds one, and
   * throws IllegalArgumentException if the view carries no data-binding layout tag.
   */
  public static LayoutLibraryLoginHintBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
