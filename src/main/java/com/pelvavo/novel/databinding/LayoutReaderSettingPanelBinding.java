/*
 * Holds the reader setting panel: a LinearLayout root with two TextViews, seven ImageViews, three
 * SeekBars and one ProgressBar. inflate builds the tree and passes the root to bind. bind resolves
 * all thirteen children in field order and calls the private constructor only when every lookup
 * has succeeded. The fields are final and public, so callers use the views directly and the
 * binding keeps no state beyond them.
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
 * Reader setting panel (readerBottomBinding.settingPanel).
 */
public final class LayoutReaderSettingPanelBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the exact view bind received.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView settingTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  @NonNull
  public final android.widget.ImageView animIcon;

  /**
   * animIcon, brightnessIcon, fontIcon, lightIcon and spaceIcon share the ImageView type with
   * dayButton and nightButton. Only the field name tells them apart.
   */
  @NonNull
  public final android.widget.ImageView brightnessIcon;

  @NonNull
  public final android.widget.ImageView fontIcon;

  @NonNull
  public final android.widget.ImageView lightIcon;

  @NonNull
  public final android.widget.ImageView spaceIcon;

  @NonNull
  public final android.widget.ImageView dayButton;

  @NonNull
  public final android.widget.ImageView nightButton;

  /**
   * seekBar, readSettingLightProgress and readSettingLightProgressNight are three distinct SeekBar
   * fields. A callback wired to one does not affect the others.
   */
  @NonNull
  public final android.widget.SeekBar seekBar;

  /**
   * progressView is typed as ProgressBar, the parent class of SeekBar. The view under
   * progress_view may therefore be a plain ProgressBar or any subclass of it.
   */
  @NonNull
  public final android.widget.ProgressBar progressView;

  @NonNull
  public final android.widget.SeekBar readSettingLightProgress;

  @NonNull
  public final android.widget.SeekBar readSettingLightProgressNight;

  /**
   * Private, so bind is the only caller and every argument reaching it has already been checked
   * for null.
   */
  private LayoutReaderSettingPanelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView settingTitle, @NonNull android.widget.TextView tvValue, @NonNull android.widget.ImageView animIcon, @NonNull android.widget.ImageView brightnessIcon, @NonNull android.widget.ImageView fontIcon, @NonNull android.widget.ImageView lightIcon, @NonNull android.widget.ImageView spaceIcon, @NonNull android.widget.ImageView dayButton, @NonNull android.widget.ImageView nightButton, @NonNull android.widget.SeekBar seekBar, @NonNull android.widget.ProgressBar progressView, @NonNull android.widget.SeekBar readSettingLightProgress, @NonNull android.widget.SeekBar readSettingLightProgressNight) {
    this.rootView = rootView;
    this.settingTitle = settingTitle;
    this.tvValue = tvValue;
    this.animIcon = animIcon;
    this.brightnessIcon = brightnessIcon;
    this.fontIcon = fontIcon;
    this.lightIcon = lightIcon;
    this.spaceIcon = spaceIcon;
    this.dayButton = dayButton;
    this.nightButton = nightButton;
    this.seekBar = seekBar;
    this.progressView = progressView;
    this.readSettingLightProgress = readSettingLightProgress;
    this.readSettingLightProgressNight = readSettingLightProgressNight;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSettingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with parent but does not attach, so the root gets layout params of parent's type.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_reader_setting_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result, so a layout missing any of the thirteen IDs fails here with the same
    // NullPointerException.
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSettingPanelBinding bind(@NonNull View rootView) {
    // The lookups run in field order and the first missing ID throws. If setting_title and
    // seek_bar were both absent, only setting_title would be reported.
    android.widget.TextView settingTitle = rootView.findViewById(R.id.setting_title);
    if (settingTitle == null) {
      throw missing(rootView, R.id.setting_title);
    }
    android.widget.TextView tvValue = rootView.findViewById(R.id.tv_value);
    if (tvValue == null) {
      throw missing(rootView, R.id.tv_value);
    }
    android.widget.ImageView animIcon = rootView.findViewById(R.id.anim_icon);
    if (animIcon == null) {
      throw missing(rootView, R.id.anim_icon);
    }
    android.widget.ImageView brightnessIcon = rootView.findViewById(R.id.brightness_icon);
    if (brightnessIcon == null) {
      throw missing(rootView, R.id.brightness_icon);
    }
    android.widget.ImageView fontIcon = rootView.findViewById(R.id.font_icon);
    if (fontIcon == null) {
      throw missing(rootView, R.id.font_icon);
    }
    android.widget.ImageView lightIcon = rootView.findViewById(R.id.light_icon);
    if (lightIcon == null) {
      throw missing(rootView, R.id.light_icon);
    }
    android.widget.ImageView spaceIcon = rootView.findViewById(R.id.space_icon);
    if (spaceIcon == null) {
      throw missing(rootView, R.id.space_icon);
    }
    android.widget.ImageView dayButton = rootView.findViewById(R.id.day_button);
    if (dayButton == null) {
      throw missing(rootView, R.id.day_button);
    }
    android.widget.ImageView nightButton = rootView.findViewById(R.id.night_button);
    if (nightButton == null) {
      throw missing(rootView, R.id.night_button);
    }
    android.widget.SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
    if (seekBar == null) {
      throw missing(rootView, R.id.seek_bar);
    }
    // findViewById casts to ProgressBar at this assignment. A view here that is not a ProgressBar
    // throws ClassCastException rather than the missing-view exception.
    android.widget.ProgressBar progressView = rootView.findViewById(R.id.progress_view);
    if (progressView == null) {
      throw missing(rootView, R.id.progress_view);
    }
    android.widget.SeekBar readSettingLightProgress = rootView.findViewById(R.id.read_setting_light_progress);
    if (readSettingLightProgress == null) {
      throw missing(rootView, R.id.read_setting_light_progress);
    }
    android.widget.SeekBar readSettingLightProgressNight = rootView.findViewById(R.id.read_setting_light_progress_night);
    if (readSettingLightProgressNight == null) {
      throw missing(rootView, R.id.read_setting_light_progress_night);
    }
    // The root is cast last. A root that is not a LinearLayout fails only after all thirteen
    // children were found.
    return new LayoutReaderSettingPanelBinding((android.widget.LinearLayout) rootView, settingTitle, tvValue, animIcon, brightnessIcon, fontIcon, lightIcon, spaceIcon, dayButton, nightButton, seekBar, progressView, readSettingLightProgress, readSettingLightProgressNight);
  }

  /**
   * Builds the exception without throwing it. getResourceName turns the int ID into a
   * package:id/entry name for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
