/*
 * View binding for the read menu layout, whose only tracked child is an included setting panel.
 * bind finds the include's root by the setting_panel id and delegates to
 * LayoutReadMenuSettingPanelBinding.bind. A failure inside the panel therefore surfaces as that
 * class's exception, naming the panel's own missing id rather than one of this layout's ids.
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
 * Reader menu of the other ReadActivity version (readMenu).
 */
public final class LayoutReadMenuBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding; the theme, background and flip views are reached through it, since this class
   * holds no direct reference to them.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReadMenuSettingPanelBinding settingPanel;

  private LayoutReadMenuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelvavo.novel.databinding.LayoutReadMenuSettingPanelBinding settingPanel) {
    this.rootView = rootView;
    this.settingPanel = settingPanel;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_menu, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadMenuBinding bind(@NonNull View rootView) {
    // Only the include's root is checked here; the rows inside it are checked by the nested bind
    // on the next line.
    View settingPanelView = rootView.findViewById(R.id.setting_panel);
    if (settingPanelView == null) {
      throw missing(rootView, R.id.setting_panel);
    }
    // The include's root becomes the nested binding's root, so it must itself be a LinearLayout
    // that contains the panel rows.
    com.pelvavo.novel.databinding.LayoutReadMenuSettingPanelBinding settingPanel = com.pelvavo.novel.databinding.LayoutReadMenuSettingPanelBinding.bind(settingPanelView);
    // The outer root must also be a LinearLayout, or this cast throws ClassCastException after the
    // nested bind has succeeded.
    return new LayoutReadMenuBinding((android.widget.LinearLayout) rootView, settingPanel);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
