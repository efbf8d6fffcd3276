/*
 * Declares the typed handle for the activity_read_last_ui layout: a cover image, a recommendation
 * list and six text views. Each is a final field that the protected constructor sets once. The
 * static inflate methods build the view tree through DataBindingUtil and return the concrete
 * binding, and bind attaches a binding to a view that already exists.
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
 * Binding for activity_read_last_ui.
 */
public abstract class ActivityReadLastUiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.TextView tvBookTitle;

  @NonNull
  public final android.widget.TextView tvChapterContent;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final android.widget.TextView tvStatus;

  /**
   * _localFieldCount is the number of observed slots the base class tracks. A subclass must pass
   * the views in this parameter order.
   */
  protected ActivityReadLastUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCover,
      androidx.recyclerview.widget.RecyclerView rvRecommend,
      android.widget.TextView tvAction,
      android.widget.TextView tvBookTitle,
      android.widget.TextView tvChapterContent,
      android.widget.TextView tvChapterTitle,
      android.widget.TextView tvRead,
      android.widget.TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.rvRecommend = rvRecommend;
    this.tvAction = tvAction;
    this.tvBookTitle = tvBookTitle;
    this.tvChapterContent = tvChapterContent;
    this.tvChapterTitle = tvChapterTitle;
    this.tvRead = tvRead;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_read_last_ui, root, attachToRoot);
  }

  @NonNull
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return DataBindingUtil.inflate(inflater, R.layout.activity_read_last_ui, null, false);
  }

  public static ActivityReadLastUiBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout, and returns the binding DataBindingUtil finds or
    // creates for it.
    return DataBindingUtil.bind(view);
  }
}
