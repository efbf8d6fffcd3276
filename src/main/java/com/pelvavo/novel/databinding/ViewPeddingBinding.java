/*
 * Abstract data-binding base that publishes two ImageViews and two TextViews as final fields, set
 * once in its constructor. A subclass locates those views and passes them in, together with the
 * binding component, the root and the observed-field count that ViewDataBinding needs.
 */
package com.pelvavo.novel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPeddingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  protected ViewPeddingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
