/*
 * Abstract data binding base for the account-deleted screen, holding a LinearLayout and a TextView
 * that the generated subclass takes from its mapped view array.
 */
package com.pelvavo.novel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountDeletedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks.
   */
  protected ActivityAccountDeletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }
}
