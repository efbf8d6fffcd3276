/*
 * Holds direct references to the profile content views so callers avoid repeated lookups. inflate
 * builds the layout and passes its root to bind, which looks up each of the twenty child views by
 * id. bind fails fast with a NullPointerException naming the first id it cannot find, and only
 * then constructs the immutable holder. getRoot returns the LinearLayout the tree hangs from.
 * Instances share no state, and each bind call does a fresh set of lookups.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

/**
 * Content of the profile page (fragment_profile's layoutContent).
 */
public final class LayoutProfileContentBinding implements ViewBinding {
  /**
   * This is the layout's top view. It is kept private and exposed only through getRoot, which
   * narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layoutUser;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvLogin;

  @NonNull
  public final android.widget.TextView tvAccountId;

  @NonNull
  public final android.widget.LinearLayout layoutWallet;

  @NonNull
  public final android.widget.TextView tvWallet;

  @NonNull
  public final android.widget.TextView tvCoins;

  @NonNull
  public final android.widget.TextView tvRecharge;

  @NonNull
  public final android.widget.LinearLayout layoutBonusRecord;

  @NonNull
  public final android.widget.TextView tvBonusTitle;

  @NonNull
  public final android.widget.TextView tvBonus;

  @NonNull
  public final android.widget.TextView tvReward;

  /**
   * Typed as a plain View, so any view class in the layout fits under this id; without a cast,
   * callers get only View methods such as setVisibility.
   */
  @NonNull
  public final android.view.View ivRewardDot;

  @NonNull
  public final android.widget.TextView tvReadHistory;

  @NonNull
  public final android.widget.TextView tvBecomeWriter;

  @NonNull
  public final android.widget.TextView tvShare;

  @NonNull
  public final android.widget.TextView tvFeedback;

  /**
   * Like ivRewardDot, held as a plain View rather than an ImageView, so the layout may use any
   * view class here.
   */
  @NonNull
  public final android.view.View ivFeedbackDot;

  @NonNull
  public final android.widget.TextView tvSettings;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private LayoutProfileContentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout layoutUser, @NonNull android.widget.ImageView ivAvatar, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvLogin, @NonNull android.widget.TextView tvAccountId, @NonNull android.widget.LinearLayout layoutWallet, @NonNull android.widget.TextView tvWallet, @NonNull android.widget.TextView tvCoins, @NonNull android.widget.TextView tvRecharge, @NonNull android.widget.LinearLayout layoutBonusRecord, @NonNull android.widget.TextView tvBonusTitle, @NonNull android.widget.TextView tvBonus, @NonNull android.widget.TextView tvReward, @NonNull android.view.View ivRewardDot, @NonNull android.widget.TextView tvReadHistory, @NonNull android.widget.TextView tvBecomeWriter, @NonNull android.widget.TextView tvShare, @NonNull android.widget.TextView tvFeedback, @NonNull android.view.View ivFeedbackDot, @NonNull android.widget.TextView tvSettings) {
    this.rootView = rootView;
    this.layoutUser = layoutUser;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvLogin = tvLogin;
    this.tvAccountId = tvAccountId;
    this.layoutWallet = layoutWallet;
    this.tvWallet = tvWallet;
    this.tvCoins = tvCoins;
    this.tvRecharge = tvRecharge;
    this.layoutBonusRecord = layoutBonusRecord;
    this.tvBonusTitle = tvBonusTitle;
    this.tvBonus = tvBonus;
    this.tvReward = tvReward;
    this.ivRewardDot = ivRewardDot;
    this.tvReadHistory = tvReadHistory;
    this.tvBecomeWriter = tvBecomeWriter;
    this.tvShare = tvShare;
    this.tvFeedback = tvFeedback;
    this.ivFeedbackDot = ivFeedbackDot;
    this.tvSettings = tvSettings;
  }

  /**
   * Returns the same LinearLayout that bind received; this is the view to add to a parent or pass
   * to setContentView.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets layout params generated by
    // that parent while bind runs on a detached tree.
    View root = inflater.inflate(R.layout.layout_profile_content, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the view
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileContentBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants, so an id used twice in this tree
    // resolves to the first match found.
    android.widget.LinearLayout layoutUser = rootView.findViewById(R.id.layout_user);
    // Lookups run in field order and stop at the first absent id, so the exception names only that
    // one. For example, if both layout_user and tv_settings were absent, the message would name
    // layout_user.
    if (layoutUser == null) {
      throw missing(rootView, R.id.layout_user);
    }
    // The generic findViewById casts to the declared type on assignment, so a view of another
    // class under this id throws ClassCastException instead of returning null.
    android.widget.ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    if (ivAvatar == null) {
      throw missing(rootView, R.id.iv_avatar);
    }
    android.widget.TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
    if (tvNickname == null) {
      throw missing(rootView, R.id.tv_nickname);
    }
    android.widget.TextView tvLogin = rootView.findViewById(R.id.tv_login);
    if (tvLogin == null) {
      throw missing(rootView, R.id.tv_login);
    }
    android.widget.TextView tvAccountId = rootView.findViewById(R.id.tv_account_id);
    if (tvAccountId == null) {
      throw missing(rootView, R.id.tv_account_id);
    }
    android.widget.LinearLayout layoutWallet = rootView.findViewById(R.id.layout_wallet);
    if (layoutWallet == null) {
      throw missing(rootView, R.id.layout_wallet);
    }
    android.widget.TextView tvWallet = rootView.findViewById(R.id.tv_wallet);
    if (tvWallet == null) {
      throw missing(rootView, R.id.tv_wallet);
    }
    android.widget.TextView tvCoins = rootView.findViewById(R.id.tv_coins);
    if (tvCoins == null) {
      throw missing(rootView, R.id.tv_coins);
    }
    android.widget.TextView tvRecharge = rootView.findViewById(R.id.tv_recharge);
    if (tvRecharge == null) {
      throw missing(rootView, R.id.tv_recharge);
    }
    android.widget.LinearLayout layoutBonusRecord = rootView.findViewById(R.id.layout_bonus_record);
    if (layoutBonusRecord == null) {
      throw missing(rootView, R.id.layout_bonus_record);
    }
    android.widget.TextView tvBonusTitle = rootView.findViewById(R.id.tv_bonus_title);
    if (tvBonusTitle == null) {
      throw missing(rootView, R.id.tv_bonus_title);
    }
    android.widget.TextView tvBonus = rootView.findViewById(R.id.tv_bonus);
    if (tvBonus == null) {
      throw missing(rootView, R.id.tv_bonus);
    }
    android.widget.TextView tvReward = rootView.findViewById(R.id.tv_reward);
    if (tvReward == null) {
      throw missing(rootView, R.id.tv_reward);
    }
    // Looked up as a plain View, so this assignment cannot fail on a class mismatch, unlike the
    // typed lookups around it.
    android.view.View ivRewardDot = rootView.findViewById(R.id.iv_reward_dot);
    if (ivRewardDot == null) {
      throw missing(rootView, R.id.iv_reward_dot);
    }
    android.widget.TextView tvReadHistory = rootView.findViewById(R.id.tv_read_history);
    if (tvReadHistory == null) {
      throw missing(rootView, R.id.tv_read_history);
    }
    android.widget.TextView tvBecomeWriter = rootView.findViewById(R.id.tv_become_writer);
    if (tvBecomeWriter == null) {
      throw missing(rootView, R.id.tv_become_writer);
    }
    android.widget.TextView tvShare = rootView.findViewById(R.id.tv_share);
    if (tvShare == null) {
      throw missing(rootView, R.id.tv_share);
    }
    android.widget.TextView tvFeedback = rootView.findViewById(R.id.tv_feedback);
    if (tvFeedback == null) {
      throw missing(rootView, R.id.tv_feedback);
    }
    android.view.View ivFeedbackDot = rootView.findViewById(R.id.iv_feedback_dot);
    if (ivFeedbackDot == null) {
      throw missing(rootView, R.id.iv_feedback_dot);
    }
    android.widget.TextView tvSettings = rootView.findViewById(R.id.tv_settings);
    if (tvSettings == null) {
      throw missing(rootView, R.id.tv_settings);
    }
    // The cast requires the layout's root to be a LinearLayout. Any other root class throws
    // ClassCastException here, after all twenty lookups have passed.
    return new LayoutProfileContentBinding((android.widget.LinearLayout) rootView, layoutUser, ivAvatar, tvNickname, tvLogin, tvAccountId, layoutWallet, tvWallet, tvCoins, tvRecharge, layoutBonusRecord, tvBonusTitle, tvBonus, tvReward, ivRewardDot, tvReadHistory, tvBecomeWriter, tvShare, tvFeedback, ivFeedbackDot, tvSettings);
  }

  /**
   * Builds the exception for an absent id without throwing it, so bind can throw it.
   * getResourceName gives the full package:type/entry name, and itself throws
   * Resources.NotFoundException if the resources do not know the id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
