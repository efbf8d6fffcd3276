/*
 * Exposes the coin text, the confirm button and the dialog container of the task-coin layout. It
 * also provides inflate and bind entry points that resolve the binding through DataBindingUtil by
 * this layout's resource id. Finding the views is left to a subclass that calls the protected
 * constructor.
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
 * Binding for fragment_get_task_coin.
 */
public abstract class FragmentGetTaskCoinBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.LinearLayout dialogLayout;

  /**
   * The parameters are positional: coinText, confirmButton, dialogLayout. Swapping the two
   * TextViews would compile yet put each in the wrong field.
   */
  protected FragmentGetTaskCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView coinText,
      android.widget.TextView confirmButton,
      android.widget.LinearLayout dialogLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinText = coinText;
    this.confirmButton = confirmButton;
    this.dialogLayout = dialogLayout;
  }

  @NonNull
  public static FragmentGetTaskCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_get_task_coin, root, attachToRoot);
  }

  @NonNull
  public static FragmentGetTaskCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attach, so the caller is responsible for adding
    // the root to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_get_task_coin, null, false);
  }

  public static FragmentGetTaskCoinBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
