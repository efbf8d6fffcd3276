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
  @NonNull
  public final android.widget.EditText contactEdit;

  @NonNull
  public final android.widget.EditText contentEdit;

  @NonNull
  public final android.widget.RadioGroup problemGroup;

  @NonNull
  public final android.widget.TextView submitButton;

  protected ModuleLayoutSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText contactEdit,
      android.widget.EditText contentEdit,
      android.widget.RadioGroup problemGroup,
      android.widget.TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEdit = contactEdit;
    this.contentEdit = contentEdit;
    this.problemGroup = problemGroup;
    this.submitButton = submitButton;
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
