/*
 * Data-bound holder for layout_book_type, exposing a single TextView label. The factories go
 * through DataBindingUtil, which creates the concrete subclass. That subclass finds the label by
 * ID and passes it to the protected constructor.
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
 * Binding for layout_book_type.
 */
public abstract class LayoutBookTypeBinding extends ViewDataBinding {
  /**
   * Resolved by the concrete binding from R.id.tv_book_type_label.
   */
  @NonNull
  public final android.widget.TextView tvLabel;

  protected LayoutBookTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_book_type, root, attachToRoot);
  }

  @NonNull
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached; no parent means no layout params from one.
    return DataBindingUtil.inflate(inflater, R.layout.layout_book_type, null, false);
  }

  public static LayoutBookTypeBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view, or creates one from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
