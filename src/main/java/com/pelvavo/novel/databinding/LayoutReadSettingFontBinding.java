/*
 * View binding for the font section of the read settings, holding one text view. bind looks up
 * tv_font_size and throws a NullPointerException naming it if it is absent.
 * LayoutReadSettingBinding reuses this bind on its included layout_font view.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

/**
 * Font-size row of readSetting (layoutFont).
 */
public final class LayoutReadSettingFontBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * This is the only child reference, so font-size text updates go through this field.
   */
  @NonNull
  public final android.widget.TextView tvFontSize;

  private LayoutReadSettingFontBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvFontSize) {
    this.rootView = rootView;
    this.tvFontSize = tvFontSize;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadSettingFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The section inflates detached and is added only if attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_read_setting_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadSettingFontBinding bind(@NonNull View rootView) {
    // The assignment casts the result to TextView, so a view of another class under tv_font_size
    // throws ClassCastException.
    android.widget.TextView tvFontSize = rootView.findViewById(R.id.tv_font_size);
    if (tvFontSize == null) {
      throw missing(rootView, R.id.tv_font_size);
    }
    // The root must be a LinearLayout; when LayoutReadSettingBinding calls this, that root is its
    // layout_font view.
    return new LayoutReadSettingFontBinding((android.widget.LinearLayout) rootView, tvFontSize);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message carries the full resource name, so a failure reads as the id entry name rather
    // than a number.
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
