/*
 * Gives typed access to eight views of the pay layout without any findViewById calls. The static
 * inflate and bind methods pass creation to DataBindingUtil, which builds the concrete subclass.
 * That subclass looks the views up and hands them to the protected constructor. Each field is
 * final and set once, so callers can keep and read the references for the life of the binding.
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
 * Binding for module_activity_pay.
 */
public abstract class ModuleActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnPay;

  @NonNull
  public final android.widget.TextView payMethodTitle;

  @NonNull
  public final com.pelvavo.novel.view.widget.PayMethodView payMethodView;

  @NonNull
  public final com.pelvavo.novel.view.widget.PendingOrderView pendingOrderView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAmount;

  @NonNull
  public final android.widget.TextView tvAgreement;

  @NonNull
  public final android.widget.TextView tvCost;

  @NonNull
  public final android.widget.TextView tvFeedback;

  /**
   * Takes views the subclass has already resolved and stores each one in the field of the same
   * name. Arguments are matched by position, so passing them in another order would attach the
   * wrong widget to a name, for example the cost text to btnPay.
   */
  protected ModuleActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnPay,
      android.widget.TextView payMethodTitle,
      com.pelvavo.novel.view.widget.PayMethodView payMethodView,
      com.pelvavo.novel.view.widget.PendingOrderView pendingOrderView,
      androidx.recyclerview.widget.RecyclerView rvAmount,
      android.widget.TextView tvAgreement,
      android.widget.TextView tvCost,
      android.widget.TextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.payMethodTitle = payMethodTitle;
    this.payMethodView = payMethodView;
    this.pendingOrderView = pendingOrderView;
    this.rvAmount = rvAmount;
    this.tvAgreement = tvAgreement;
    this.tvCost = tvCost;
    this.tvFeedback = tvFeedback;
  }

  @NonNull
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_pay, root, attachToRoot);
  }

  @NonNull
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add getRoot() to a container
    // itself, and the root's layout parameters from the XML are not resolved against any parent.
    return DataBindingUtil.inflate(inflater, R.layout.module_activity_pay, null, false);
  }

  public static ModuleActivityPayBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
