/*
 * Data-bound holder for item_task_info, exposing four TextViews: title, subtitle, status and
 * action. The static factories route through DataBindingUtil, which creates the concrete subclass
 * for this layout ID. That subclass resolves the views and passes them up through the protected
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
 * Binding for item_task_info.
 */
public abstract class ItemTaskInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView action;

  @NonNull
  public final android.widget.TextView status;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * All four views share the TextView type, so the compiler cannot catch arguments passed out of
   * order. A subclass must pass them as action, status, subtitle, title, or the fields will point
   * at the wrong views.
   */
  protected ItemTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView action,
      android.widget.TextView status,
      android.widget.TextView subtitle,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_task_info, root, attachToRoot);
  }

  @NonNull
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent and so no layout params from one.
    return DataBindingUtil.inflate(inflater, R.layout.item_task_info, null, false);
  }

  public static ItemTaskInfoBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view when present; otherwise it creates one from
    // the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
