/*
 * Gives typed access to the retry button, close icon and contact text of the pending recharge
 * retry layout, creating the binding through DataBindingUtil by inflating that layout or by
 * binding an existing view. The subclass constructor assigns the three final fields once, in the
 * order btnRetry, ivClose, tvContact.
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
 * Binding for fragment_recharge_pending_retry.
 */
public abstract class FragmentRechargePendingRetryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnRetry;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvContact;

  protected FragmentRechargePendingRetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnRetry,
      android.widget.ImageView ivClose,
      android.widget.TextView tvContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.ivClose = ivClose;
    this.tvContact = tvContact;
  }

  @NonNull
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recharge_pending_retry, root, attachToRoot);
  }

  @NonNull
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recharge_pending_retry, null, false);
  }

  /**
   * Nothing is inflated here. The view passed in should be the root inflated from this same
   * layout, so that the binding DataBindingUtil returns is of this type.
   */
  public static FragmentRechargePendingRetryBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
