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
 * Binding for module_layout_send_feedback.
 */
public abstract class ModuleLayoutSendFeedbackBinding extends ViewDataBinding {
  protected ModuleLayoutSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_send_feedback, root, attachToRoot);
  }

  @NonNull
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_send_feedback, null, false);
  }

  public static ModuleLayoutSendFeedbackBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
