/*
 * Abstract data-binding base for the reader's bottom layout, exposing sixteen views: plain widgets
 * plus five nested bindings for the menu, sub-menu, setting, setting layout and setting panel.
 * Instances come from DataBindingUtil through the static inflate and bind methods, which create
 * the concrete subclass from the layout id. The constructor only stores references that the
 * subclass has already resolved.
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
 * Binding for layout_reader_bottom.
 */
public abstract class LayoutReaderBottomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView animButton;

  @NonNull
  public final android.widget.TextView animText;

  @NonNull
  public final android.widget.LinearLayout bottomPanel;

  @NonNull
  public final android.widget.ImageView fontSizeButton;

  @NonNull
  public final android.widget.TextView fontSizeText;

  /**
   * The three lay* fields are container rows rather than single buttons; click handling attached
   * to them covers their whole area.
   */
  @NonNull
  public final android.widget.LinearLayout layCatalog;

  @NonNull
  public final android.widget.LinearLayout layNightMode;

  @NonNull
  public final android.widget.LinearLayout laySetting;

  /**
   * The subclass fills this from the include's root view, or with null when that view is absent
   * from the tree, so code that runs on a trimmed layout must check it first.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderMenuBinding menuBinding;

  @NonNull
  public final android.widget.TextView modeText;

  @NonNull
  public final android.widget.ImageView nightModeButton;

  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderSettingBinding readerSettingBinding;

  /**
   * Like the other nested bindings, this one is built with the nested class's own bind, so its
   * children follow that class's rules for missing views.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderSettingLayoutBinding settingLayout;

  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderSettingPanelBinding settingPanel;

  @NonNull
  public final android.widget.ImageView spaceButton;

  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderSubMenuBinding subMenu;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0,
   * since nothing here is observed.
   */
  protected LayoutReaderBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView animButton,
      android.widget.TextView animText,
      android.widget.LinearLayout bottomPanel,
      android.widget.ImageView fontSizeButton,
      android.widget.TextView fontSizeText,
      android.widget.LinearLayout layCatalog,
      android.widget.LinearLayout layNightMode,
      android.widget.LinearLayout laySetting,
      com.pelvavo.novel.databinding.LayoutReaderMenuBinding menuBinding,
      android.widget.TextView modeText,
      android.widget.ImageView nightModeButton,
      com.pelvavo.novel.databinding.LayoutReaderSettingBinding readerSettingBinding,
      com.pelvavo.novel.databinding.LayoutReaderSettingLayoutBinding settingLayout,
      com.pelvavo.novel.databinding.LayoutReaderSettingPanelBinding settingPanel,
      android.widget.ImageView spaceButton,
      com.pelvavo.novel.databinding.LayoutReaderSubMenuBinding subMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animButton = animButton;
    this.animText = animText;
    this.bottomPanel = bottomPanel;
    this.fontSizeButton = fontSizeButton;
    this.fontSizeText = fontSizeText;
    this.layCatalog = layCatalog;
    this.layNightMode = layNightMode;
    this.laySetting = laySetting;
    this.menuBinding = menuBinding;
    this.modeText = modeText;
    this.nightModeButton = nightModeButton;
    this.readerSettingBinding = readerSettingBinding;
    this.settingLayout = settingLayout;
    this.settingPanel = settingPanel;
    this.spaceButton = spaceButton;
    this.subMenu = subMenu;
  }

  @NonNull
  public static LayoutReaderBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the concrete subclass typed as this base class. When attachToRoot is true, the
    // inflated tree is added to root before the binding is returned.
    return DataBindingUtil.inflate(inflater, R.layout.layout_reader_bottom, root, attachToRoot);
  }

  @NonNull
  public static LayoutReaderBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML layout params on the root are not applied and the caller must
    // attach the view.
    return DataBindingUtil.inflate(inflater, R.layout.layout_reader_bottom, null, false);
  }

  /**
   * Returns the binding already stored on the view if there is one. Otherwise it builds one, and
   * throws IllegalArgumentException when the view has no data-binding layout tag.
   */
  public static LayoutReaderBottomBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
