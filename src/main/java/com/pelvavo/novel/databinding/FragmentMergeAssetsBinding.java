/*
 * Exposes four TextViews of the merge-assets layout: a merge button, assets text, current text and
 * a tip. It also provides the static inflate and bind entry points, which resolve the binding
 * through DataBindingUtil by this layout's resource id. A subclass passes the located views to the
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
 * Binding for fragment_merge_assets.
 */
public abstract class FragmentMergeAssetsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnMerge;

  @NonNull
  public final android.widget.TextView tvAssets;

  @NonNull
  public final android.widget.TextView tvCurrent;

  @NonNull
  public final android.widget.TextView tvMergeTip;

  /**
   * All four views are TextViews and are matched only by position: btnMerge, tvAssets, tvCurrent,
   * tvMergeTip. A swap would compile and silently fill the wrong fields.
   */
  protected FragmentMergeAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnMerge,
      android.widget.TextView tvAssets,
      android.widget.TextView tvCurrent,
      android.widget.TextView tvMergeTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMerge = btnMerge;
    this.tvAssets = tvAssets;
    this.tvCurrent = tvCurrent;
    this.tvMergeTip = tvMergeTip;
  }

  @NonNull
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_merge_assets, root, attachToRoot);
  }

  @NonNull
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, leaving the caller to add the root to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_merge_assets, null, false);
  }

  /**
   * Returns the binding already attached to the view, or creates one for a view of this layout.
   */
  public static FragmentMergeAssetsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
