/*
 * Abstract data binding base for the delete-account notice screen. Besides an ImageView, a
 * LinearLayout, a RelativeLayout and a TextView, it holds submittedLayout, the binding of an
 * included layout that the generated subclass observes and forwards rebinds to.
 */
package com.pelvavo.novel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDelAccountNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LayoutDelAccountSubmittedBinding submittedLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter order fixes which array slot feeds each field in the generated subclass.
   */
  protected ActivityDelAccountNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, LayoutDelAccountSubmittedBinding submittedLayout,
      LinearLayout contentLayout, RelativeLayout headerLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.submittedLayout = submittedLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.messageText = messageText;
  }
}
