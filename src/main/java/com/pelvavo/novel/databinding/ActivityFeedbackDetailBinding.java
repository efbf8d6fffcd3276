/*
 * Abstract data binding base for the feedback detail screen, holding an included
 * ItemFeedbackBinding and a RecyclerView, both supplied by the generated subclass.
 */
package com.pelvavo.novel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
  @NonNull
  public final ItemFeedbackBinding feedbackItem;

  @NonNull
  public final RecyclerView feedbackList;

  /**
   * Both fields are assigned once here and stay fixed for the binding's lifetime.
   */
  protected ActivityFeedbackDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemFeedbackBinding feedbackItem, RecyclerView feedbackList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackItem = feedbackItem;
    this.feedbackList = feedbackList;
  }
}
