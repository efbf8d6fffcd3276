/*
 * Holds one final reference for each view of the profile layout, each passed in by a subclass
 * through the protected constructor. The static inflate and bind helpers go through
 * DataBindingUtil with R.layout.layout_profile_fragment. The concrete type is the
 * LayoutProfileFragmentBindingImpl that DataBinderMapperImpl creates when the root carries the
 * layout_profile_fragment_0 tag. Callers therefore get an instance from these helpers rather than
 * by construction.
 */
package com.tellenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellenor.app.R;

/**
 * Base binding for the profile page content of this channel module (account, wallet and menu rows).
 */
public abstract class LayoutProfileFragmentBinding extends ViewDataBinding {
  /**
   * Each field is declared with its widget class, so a caller can use RelativeLayout, CardView or
   * AppCompatTextView methods without a cast.
   */
  @NonNull
  public final android.widget.RelativeLayout avatarProfileWallet;

  @NonNull
  public final androidx.cardview.widget.CardView cardAvatar;

  /**
   * dotFeedback and dotReward are declared as plain View, so without a cast only View methods,
   * such as setVisibility, can be called on them.
   */
  @NonNull
  public final android.view.View dotFeedback;

  @NonNull
  public final android.view.View dotReward;

  @NonNull
  public final android.widget.ImageView iconBonusArrow;

  @NonNull
  public final android.widget.ImageView ivForward;

  @NonNull
  public final android.widget.ImageView ivForwardFeedback;

  @NonNull
  public final android.widget.ImageView ivIconBonus;

  @NonNull
  public final android.widget.ImageView ivIconCoins;

  @NonNull
  public final android.widget.ImageView ivUserAvatar;

  @NonNull
  public final android.widget.RelativeLayout profileFeedbackLayout;

  @NonNull
  public final android.widget.RelativeLayout profileRating;

  @NonNull
  public final android.widget.RelativeLayout profileSettingLayout;

  @NonNull
  public final android.widget.RelativeLayout profileViews;

  @NonNull
  public final android.widget.RelativeLayout profileWallet;

  @NonNull
  public final android.widget.RelativeLayout rlReward;

  @NonNull
  public final android.widget.RelativeLayout rootBecomeWriter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvProfileUsername;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUserId;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUserMotto;

  @NonNull
  public final android.widget.TextView userAccountBonus;

  @NonNull
  public final android.widget.TextView userAccountBonusTip;

  @NonNull
  public final android.widget.TextView userAccountCoins;

  @NonNull
  public final android.widget.TextView userAccountCoinsTip;

  @NonNull
  public final android.widget.RelativeLayout userAccountGroup;

  @NonNull
  public final android.widget.TextView userAccountTopUp;

  /**
   * The view arguments come in the same order as the field declarations, alphabetical by name.
   * Many of them share a type, so a subclass that swaps two RelativeLayout or TextView arguments
   * still compiles and binds the wrong views.
   */
  protected LayoutProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout avatarProfileWallet,
      androidx.cardview.widget.CardView cardAvatar,
      android.view.View dotFeedback,
      android.view.View dotReward,
      android.widget.ImageView iconBonusArrow,
      android.widget.ImageView ivForward,
      android.widget.ImageView ivForwardFeedback,
      android.widget.ImageView ivIconBonus,
      android.widget.ImageView ivIconCoins,
      android.widget.ImageView ivUserAvatar,
      android.widget.RelativeLayout profileFeedbackLayout,
      android.widget.RelativeLayout profileRating,
      android.widget.RelativeLayout profileSettingLayout,
      android.widget.RelativeLayout profileViews,
      android.widget.RelativeLayout profileWallet,
      android.widget.RelativeLayout rlReward,
      android.widget.RelativeLayout rootBecomeWriter,
      androidx.appcompat.widget.AppCompatTextView tvProfileUsername,
      androidx.appcompat.widget.AppCompatTextView tvUserId,
      androidx.appcompat.widget.AppCompatTextView tvUserMotto,
      android.widget.TextView userAccountBonus,
      android.widget.TextView userAccountBonusTip,
      android.widget.TextView userAccountCoins,
      android.widget.TextView userAccountCoinsTip,
      android.widget.RelativeLayout userAccountGroup,
      android.widget.TextView userAccountTopUp) {
    // The component, root and local field count go to ViewDataBinding unchanged. This call must
    // come first in the constructor.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into the matching final field, so a view reference is
    // set once here and never changes.
    this.avatarProfileWallet = avatarProfileWallet;
    this.cardAvatar = cardAvatar;
    this.dotFeedback = dotFeedback;
    this.dotReward = dotReward;
    this.iconBonusArrow = iconBonusArrow;
    this.ivForward = ivForward;
    this.ivForwardFeedback = ivForwardFeedback;
    this.ivIconBonus = ivIconBonus;
    this.ivIconCoins = ivIconCoins;
    this.ivUserAvatar = ivUserAvatar;
    this.profileFeedbackLayout = profileFeedbackLayout;
    this.profileRating = profileRating;
    this.profileSettingLayout = profileSettingLayout;
    this.profileViews = profileViews;
    this.profileWallet = profileWallet;
    this.rlReward = rlReward;
    this.rootBecomeWriter = rootBecomeWriter;
    this.tvProfileUsername = tvProfileUsername;
    this.tvUserId = tvUserId;
    this.tvUserMotto = tvUserMotto;
    this.userAccountBonus = userAccountBonus;
    this.userAccountBonusTip = userAccountBonusTip;
    this.userAccountCoins = userAccountCoins;
    this.userAccountCoinsTip = userAccountCoinsTip;
    this.userAccountGroup = userAccountGroup;
    this.userAccountTopUp = userAccountTopUp;
  }

  @NonNull
  public static LayoutProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil hands the inflated, tagged root to DataBinderMapperImpl, which returns the
    // Impl subclass. With attachToRoot true, the layout is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.layout_profile_fragment, root, attachToRoot);
  }

  @NonNull
  public static LayoutProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot create layout parameters for the root, so its layout_
    // attributes are not applied until the caller adds it to a parent.
    return DataBindingUtil.inflate(inflater, R.layout.layout_profile_fragment, null, false);
  }

  public static LayoutProfileFragmentBinding bind(@NonNull View view) {
    // The view's tag picks the layout, so the view must be the root of layout_profile_fragment. If
    // the view already has a binding, DataBindingUtil returns that one instead of creating
    // another.
    return DataBindingUtil.bind(view);
  }
}
