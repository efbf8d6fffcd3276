/*
 * View binding for the read setting layout, tracking one included font section. bind finds the
 * include's root by the layout_font id and hands it to LayoutReadSettingFontBinding.bind. A
 * missing include throws here, while a missing font-size text throws from the nested class, naming
 * tv_font_size.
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
 * Reader setting sheet of the other ReadActivity version (readSetting).
 */
public final class LayoutReadSettingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding; the font-size text is reached as layoutFont.tvFontSize, since this class keeps
   * no direct reference to it.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReadSettingFontBinding layoutFont;

  private LayoutReadSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelvavo.novel.databinding.LayoutReadSettingFontBinding layoutFont) {
    this.rootView = rootView;
    this.layoutFont = layoutFont;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_setting, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadSettingBinding bind(@NonNull View rootView) {
    // Only the include's presence is verified here; its contents are verified by the nested bind.
    View layoutFontView = rootView.findViewById(R.id.layout_font);
    if (layoutFontView == null) {
      throw missing(rootView, R.id.layout_font);
    }
    // The view found by layout_font becomes the nested binding's root, so that view must be a
    // LinearLayout.
    com.pelvavo.novel.databinding.LayoutReadSettingFontBinding layoutFont = com.pelvavo.novel.databinding.LayoutReadSettingFontBinding.bind(layoutFontView);
    // This cast requires the outer root to be a LinearLayout as well; it runs after the nested
    // bind has succeeded.
    return new LayoutReadSettingBinding((android.widget.LinearLayout) rootView, layoutFont);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
