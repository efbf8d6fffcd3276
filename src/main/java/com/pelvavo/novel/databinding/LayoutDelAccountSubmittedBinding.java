/*
 * Data-bound holder for layout_del_account_submitted, exposing two TextViews, tvHint and tvOk.
 * DataBindingUtil, called from the static factories, creates the concrete subclass, which resolves
 * both views by ID and passes them to the protected constructor.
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
 * Binding for layout_del_account_submitted.
 */
public abstract class LayoutDelAccountSubmittedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvOk;

  /**
   * Both parameters are TextViews, so their order (hint first, then ok) is the only thing that
   * keeps each field on the right view.
   */
  protected LayoutDelAccountSubmittedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvHint,
      android.widget.TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
    this.tvOk = tvOk;
  }

  @NonNull
  public static LayoutDelAccountSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_del_account_submitted, root, attachToRoot);
  }

  @NonNull
  public static LayoutDelAccountSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created detached, without a parent's layout params.
    return DataBindingUtil.inflate(inflater, R.layout.layout_del_account_submitted, null, false);
  }

  public static LayoutDelAccountSubmittedBinding bind(@NonNull View view) {
    // Gives back a binding already stored on the view, or creates one from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
