/*
 * Gives typed access to eleven views of the wallet layout: ten TextViews and one PendingOrderView.
 * DataBindingUtil inflates or binds the layout and builds the concrete subclass. The subclass
 * finds each view by id and passes it into the protected constructor in parameter order. The
 * public fields are final, so each reference stays fixed for the binding's lifetime.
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
 * Binding for module_activity_user_wallet.
 */
public abstract class ModuleActivityUserWalletBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView autoPayButton;

  @NonNull
  public final android.widget.TextView bonusButton;

  @NonNull
  public final android.widget.TextView bonusDetailButton;

  @NonNull
  public final android.widget.TextView consumptionButton;

  @NonNull
  public final android.widget.TextView discountText;

  @NonNull
  public final android.widget.TextView expiringSoonText;

  @NonNull
  public final android.widget.TextView payButton;

  @NonNull
  public final android.widget.TextView primaryBalanceText;

  /**
   * This is the only field that is not a TextView. The subclass casts its slot to
   * PendingOrderView, so any other widget under the restore_order_view id would fail that cast
   * when the binding is built.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.PendingOrderView restoreOrderView;

  @NonNull
  public final android.widget.TextView secondaryBalanceText;

  @NonNull
  public final android.widget.TextView topUpButton;

  /**
   * Parameters run in alphabetical field order, not slot order, and the subclass picks slots to
   * match. A new view therefore has to be added to both lists at corresponding positions.
   */
  protected ModuleActivityUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView autoPayButton,
      android.widget.TextView bonusButton,
      android.widget.TextView bonusDetailButton,
      android.widget.TextView consumptionButton,
      android.widget.TextView discountText,
      android.widget.TextView expiringSoonText,
      android.widget.TextView payButton,
      android.widget.TextView primaryBalanceText,
      com.pelvavo.novel.view.widget.PendingOrderView restoreOrderView,
      android.widget.TextView secondaryBalanceText,
      android.widget.TextView topUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPayButton = autoPayButton;
    this.bonusButton = bonusButton;
    this.bonusDetailButton = bonusDetailButton;
    this.consumptionButton = consumptionButton;
    this.discountText = discountText;
    this.expiringSoonText = expiringSoonText;
    this.payButton = payButton;
    this.primaryBalanceText = primaryBalanceText;
    this.restoreOrderView = restoreOrderView;
    this.secondaryBalanceText = secondaryBalanceText;
    this.topUpButton = topUpButton;
  }

  @NonNull
  public static ModuleActivityUserWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_user_wallet, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityUserWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree detached. The caller adds binding.getRoot() to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_user_wallet, null, false);
  }

  public static ModuleActivityUserWalletBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
