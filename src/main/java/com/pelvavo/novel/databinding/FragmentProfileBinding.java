/*
 * Exposes typed handles to the profile fragment layout's views and creates them through
 * DataBindingUtil, either by inflating the layout or by wrapping a view that was already inflated.
 * The subclass constructor fills the final fields once, and callers then reach the refresh
 * container and the nested content binding directly.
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
 * Binding for fragment_profile.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Binding of the included content layout, which holds its own view handles, so inner views are
   * reached through this object.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutProfileContentBinding layoutContent;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.novel.databinding.LayoutProfileContentBinding layoutContent,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, null, false);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
