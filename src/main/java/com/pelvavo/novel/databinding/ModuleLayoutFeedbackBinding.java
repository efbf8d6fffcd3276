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
 * Binding for module_layout_feedback.
 */
public abstract class ModuleLayoutFeedbackBinding extends ViewDataBinding {
  protected ModuleLayoutFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_feedback, root, attachToRoot);
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.module_layout_feedback, null, false);
  }

  public static ModuleLayoutFeedbackBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
