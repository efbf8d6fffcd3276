/*
 * Gives typed access to the send-feedback layout's RadioGroup, two EditTexts and a TextView. All
 * four fields are final and filled once by the protected constructor. Instances come from
 * DataBindingUtil through inflate or bind, which build the concrete binding for
 * R.layout.module_layout_send_feedback.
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
 * Binding for module_layout_send_feedback: the problem types to choose from, the message, a contact and the submit button.
 */
public abstract class ModuleLayoutSendFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioGroup rgProblems;

  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.widget.EditText etContacts;

  @NonNull
  public final android.widget.TextView tvSubmit;

  /**
   * Stores each view in its field by parameter position, starting with rgProblems. Views passed in
   * another order would bind the text fields under the wrong names.
   */
  protected ModuleLayoutSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RadioGroup rgProblems, android.widget.EditText etContent, android.widget.EditText etContacts, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rgProblems = rgProblems;
    this.etContent = etContent;
    this.etContacts = etContacts;
    this.tvSubmit = tvSubmit;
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
    // Returns the binding for a view already inflated from this layout, rather than inflating a
    // new one.
    return DataBindingUtil.bind(view);
  }
}
