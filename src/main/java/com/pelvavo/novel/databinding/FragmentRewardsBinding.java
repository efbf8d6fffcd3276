/*
 * Declares the typed handle for the fragment_rewards layout. It exposes the included rewards
 * content as the binding layoutContent. Its static factories either inflate the layout or attach
 * to a view already inflated from it, and in both cases DataBindingUtil returns the concrete
 * subclass tied to that layout.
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
 * Binding for fragment_rewards.
 */
public abstract class FragmentRewardsBinding extends ViewDataBinding {
  /**
   * Holds the child binding for the included layout; the subclass takes it from the include slot
   * of the mapped view array.
   */
  @NonNull
  public final com.tellenor.app.databinding.LayoutRewardsFragmentBinding layoutContent;

  /**
   * The subclass resolves the child binding before it calls this constructor, so the field is set
   * as soon as the base is built.
   */
  protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.tellenor.app.databinding.LayoutRewardsFragmentBinding layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_rewards, root, attachToRoot);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no container layout parameters and stays detached until the
    // caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_rewards, null, false);
  }

  /**
   * The view must be the root of a fragment_rewards inflation for the returned binding to match
   * this type.
   */
  public static FragmentRewardsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
