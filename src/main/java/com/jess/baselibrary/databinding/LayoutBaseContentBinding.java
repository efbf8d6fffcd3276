/*
 * Holds the six views of the screen frame as final fields, filled once by
 * LayoutBaseContentBindingImpl's constructor from the inflated layout_base_content. The content
 * container is also the layout's root, so screens read their views from these fields instead of
 * looking them up by id.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvavo.baselibrary.widget.StatusView;
import com.pelvavo.baselibrary.widget.TipView;
import com.pelvavo.baselibrary.widget.TitleBar;

/**
 * Base binding for the frame of every screen: title bar, the content's container, and the status,
 * loading and tip views over it.
 */
public abstract class LayoutBaseContentBinding extends ViewDataBinding {
  /**
   * The root of the layout itself, index 0 in the subclass.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LottieAnimationView loadingAnimView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TipView tipView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The subclass passes 0 for _localFieldCount, as it observes no fields.
   */
  protected LayoutBaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, LottieAnimationView loadingAnimView, FrameLayout loadingLayout,
      StatusView statusView, TipView tipView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingAnimView = loadingAnimView;
    this.loadingLayout = loadingLayout;
    this.statusView = statusView;
    this.tipView = tipView;
    this.titleBar = titleBar;
  }
}
