/*
 * Gives typed access to the close button and rules text of the reward rules layout, creating the
 * binding by inflating that layout through DataBindingUtil or by binding an existing root. Both
 * fields are final and assigned once by the subclass constructor.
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
 * Binding for fragment_reward_rules.
 */
public abstract class FragmentRewardRulesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView rulesText;

  protected FragmentRewardRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      android.widget.TextView rulesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.rulesText = rulesText;
  }

  /**
   * When root is given and attachToRoot is false, root only shapes the layout parameters and the
   * view is not added to it.
   */
  @NonNull
  public static FragmentRewardRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reward_rules, root, attachToRoot);
  }

  @NonNull
  public static FragmentRewardRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reward_rules, null, false);
  }

  public static FragmentRewardRulesBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
