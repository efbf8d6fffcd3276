/*
 * Exposes the twelve child views of the item_feedback layout as final fields. They are an avatar
 * image, an indicator view and a divider view, a LinearLayout container and eight text views.
 * Static inflate and bind methods go through DataBindingUtil. A concrete subclass locates the
 * views and passes them to the protected constructor, after which the fields never change.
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
 * Binding for item_feedback.
 */
public abstract class ItemFeedbackBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get no widget-specific methods on it; the same holds for
   * viewDivider.
   */
  @NonNull
  public final android.view.View indicator;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout llNews;

  @NonNull
  public final android.widget.TextView tvAnswerCount;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvIssuesType;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvNew;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvType;

  @NonNull
  public final android.view.View viewDivider;

  /**
   * Twelve views are taken in alphabetical field order and stored one to one. A caller that swaps
   * two views of the same type, such as tvName and tvNickname, would still compile but wire the
   * wrong views.
   */
  protected ItemFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View indicator,
      android.widget.ImageView ivAvatar,
      android.widget.LinearLayout llNews,
      android.widget.TextView tvAnswerCount,
      android.widget.TextView tvContent,
      android.widget.TextView tvIssuesType,
      android.widget.TextView tvName,
      android.widget.TextView tvNew,
      android.widget.TextView tvNickname,
      android.widget.TextView tvTime,
      android.widget.TextView tvType,
      android.view.View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.llNews = llNews;
    this.tvAnswerCount = tvAnswerCount;
    this.tvContent = tvContent;
    this.tvIssuesType = tvIssuesType;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root, yet the binding is still what
    // is returned.
    return DataBindingUtil.inflate(inflater, R.layout.item_feedback, root, attachToRoot);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_feedback, null, false);
  }

  public static ItemFeedbackBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
