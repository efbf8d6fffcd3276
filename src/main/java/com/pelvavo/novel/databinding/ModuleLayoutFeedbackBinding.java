/*
 * Holds four views of the feedback layout as final fields: a SmartRefreshLayout, a RecyclerView
 * and two TextViews. The generated subclass sets them once through the protected constructor, and
 * callers get instances from DataBindingUtil through the static inflate and bind methods.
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
 * Binding for module_layout_feedback: the user's feedback list, pulled to refresh and paged, with the button to send one.
 */
public abstract class ModuleLayoutFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFeedback;

  @NonNull
  public final android.widget.TextView tvEmpty;

  @NonNull
  public final android.widget.TextView tvSendFeedback;

  /**
   * Argument order is refreshLayout, rvFeedback, tvEmpty, tvSendFeedback. The subclass passes
   * slots 1 to 4 in that order, so reordering the parameters here would attach views to the wrong
   * fields.
   */
  protected ModuleLayoutFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvFeedback, android.widget.TextView tvEmpty, android.widget.TextView tvSendFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvFeedback = rvFeedback;
    this.tvEmpty = tvEmpty;
    this.tvSendFeedback = tvSendFeedback;
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_feedback, root, attachToRoot);
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_feedback, null, false);
  }

  public static ModuleLayoutFeedbackBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
