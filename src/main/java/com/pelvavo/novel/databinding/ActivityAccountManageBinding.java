/*
 * Abstract data binding base for the account-manage layout, exposing eleven views as public final
 * fields: five TextViews, two EditTextClear inputs, an ImageView, a CardView and two FrameLayouts.
 * The generated subclass assigns each field from a slot of its mapped view array, so this
 * constructor's parameter order must match the order in which that subclass passes them.
 */
package com.pelvavo.novel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.novel.view.widget.EditTextClear;

public abstract class ActivityAccountManageBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final EditTextClear accountInput;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final EditTextClear passwordInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final FrameLayout footerContainer;

  /**
   * Each view is stored as given, and because the fields are final the references stay fixed for
   * the binding's lifetime.
   */
  protected ActivityAccountManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView subtitleView, TextView actionTextView,
      FrameLayout inputContainer, EditTextClear accountInput, TextView hintView,
      TextView statusView, EditTextClear passwordInput, ImageView avatarImage,
      CardView cardContainer, FrameLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionTextView = actionTextView;
    this.inputContainer = inputContainer;
    this.accountInput = accountInput;
    this.hintView = hintView;
    this.statusView = statusView;
    this.passwordInput = passwordInput;
    this.avatarImage = avatarImage;
    this.cardContainer = cardContainer;
    this.footerContainer = footerContainer;
  }
}
