/*
 * Abstract data binding base for a common activity frame, holding a Toolbar, an ImageView back
 * button, a TextView title and three FrameLayout containers. The generated subclass passes each
 * view from its mapped array in this constructor's parameter order.
 */
package com.pelvavo.novel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * The parameter order is fixed: the subclass casts slot 3 to backButton and slot 1 to toolbar,
   * so both sides must change together.
   */
  protected ActivityCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, FrameLayout leftContainer, TextView titleText,
      FrameLayout rightContainer, Toolbar toolbar, FrameLayout bottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.leftContainer = leftContainer;
    this.titleText = titleText;
    this.rightContainer = rightContainer;
    this.toolbar = toolbar;
    this.bottomContainer = bottomContainer;
  }
}
