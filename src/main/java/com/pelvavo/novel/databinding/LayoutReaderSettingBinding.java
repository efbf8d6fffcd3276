/*
 * Holds the reader settings sheet: a LinearLayout root with two SeekBars and TextView and
 * ImageView children for font size, ivBg1 to ivBg5, page modes, spacing and typeface. inflate
 * builds the view tree and hands the root to bind. bind resolves all eighteen children by ID and
 * only then calls the private constructor, so a partly filled binding is never created. Every
 * field is final and public, so callers read the views directly and the binding keeps no other
 * state.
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
 * Reader settings sheet (readerBottomBinding.readerSettingBinding).
 */
public final class LayoutReaderSettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the same LinearLayout object that
   * bind received.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.SeekBar sbBrightness;

  @NonNull
  public final android.widget.SeekBar sbReadAdjust;

  @NonNull
  public final android.widget.TextView tvFontSizeMinus;

  @NonNull
  public final android.widget.TextView tvFontSizeSystem;

  @NonNull
  public final android.widget.TextView tvFontSizePlus;

  /**
   * ivBg1 to ivBg5 are five separate fields, not an array, so code that treats them as a group has
   * to name all five itself.
   */
  @NonNull
  public final android.widget.ImageView ivBg1;

  @NonNull
  public final android.widget.ImageView ivBg2;

  @NonNull
  public final android.widget.ImageView ivBg3;

  @NonNull
  public final android.widget.ImageView ivBg4;

  @NonNull
  public final android.widget.ImageView ivBg5;

  @NonNull
  public final android.widget.TextView tvPageCover;

  @NonNull
  public final android.widget.TextView tvPageScroll;

  @NonNull
  public final android.widget.TextView tvPageSimulation;

  @NonNull
  public final android.widget.TextView tvSpacingNarrow;

  @NonNull
  public final android.widget.TextView tvSpacingMedium;

  @NonNull
  public final android.widget.TextView tvSpacingWide;

  @NonNull
  public final android.widget.TextView tvTypefaceSystem;

  @NonNull
  public final android.widget.TextView tvTypefaceAli;

  /**
   * Receives views that bind has already checked for null. The constructor is private, so bind is
   * the only way to get an instance, and the checks are not repeated here.
   */
  private LayoutReaderSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.SeekBar sbBrightness, @NonNull android.widget.SeekBar sbReadAdjust, @NonNull android.widget.TextView tvFontSizeMinus, @NonNull android.widget.TextView tvFontSizeSystem, @NonNull android.widget.TextView tvFontSizePlus, @NonNull android.widget.ImageView ivBg1, @NonNull android.widget.ImageView ivBg2, @NonNull android.widget.ImageView ivBg3, @NonNull android.widget.ImageView ivBg4, @NonNull android.widget.ImageView ivBg5, @NonNull android.widget.TextView tvPageCover, @NonNull android.widget.TextView tvPageScroll, @NonNull android.widget.TextView tvPageSimulation, @NonNull android.widget.TextView tvSpacingNarrow, @NonNull android.widget.TextView tvSpacingMedium, @NonNull android.widget.TextView tvSpacingWide, @NonNull android.widget.TextView tvTypefaceSystem, @NonNull android.widget.TextView tvTypefaceAli) {
    this.rootView = rootView;
    this.sbBrightness = sbBrightness;
    this.sbReadAdjust = sbReadAdjust;
    this.tvFontSizeMinus = tvFontSizeMinus;
    this.tvFontSizeSystem = tvFontSizeSystem;
    this.tvFontSizePlus = tvFontSizePlus;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivBg5 = ivBg5;
    this.tvPageCover = tvPageCover;
    this.tvPageScroll = tvPageScroll;
    this.tvPageSimulation = tvPageSimulation;
    this.tvSpacingNarrow = tvSpacingNarrow;
    this.tvSpacingMedium = tvSpacingMedium;
    this.tvSpacingWide = tvSpacingWide;
    this.tvTypefaceSystem = tvTypefaceSystem;
    this.tvTypefaceAli = tvTypefaceAli;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with parent but not attached, so it gets layout params matching
    // parent's type. If attachToParent is true, parent must be non-null or the addView call below
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_reader_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result, so inflating a layout that lacks any of the eighteen IDs throws the
    // same NullPointerException as calling bind directly.
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSettingBinding bind(@NonNull View rootView) {
    // Lookups run in field order and the first throw ends the method. If both sb_brightness and
    // tv_typeface_ali were absent, only sb_brightness would be named in the message.
    android.widget.SeekBar sbBrightness = rootView.findViewById(R.id.sb_brightness);
    if (sbBrightness == null) {
      throw missing(rootView, R.id.sb_brightness);
    }
    android.widget.SeekBar sbReadAdjust = rootView.findViewById(R.id.sb_read_adjust);
    if (sbReadAdjust == null) {
      throw missing(rootView, R.id.sb_read_adjust);
    }
    android.widget.TextView tvFontSizeMinus = rootView.findViewById(R.id.tv_font_size_minus);
    if (tvFontSizeMinus == null) {
      throw missing(rootView, R.id.tv_font_size_minus);
    }
    android.widget.TextView tvFontSizeSystem = rootView.findViewById(R.id.tv_font_size_system);
    if (tvFontSizeSystem == null) {
      throw missing(rootView, R.id.tv_font_size_system);
    }
    android.widget.TextView tvFontSizePlus = rootView.findViewById(R.id.tv_font_size_plus);
    if (tvFontSizePlus == null) {
      throw missing(rootView, R.id.tv_font_size_plus);
    }
    // findViewById searches the whole subtree under rootView, so these image views may sit at any
    // depth, not only directly under the root.
    android.widget.ImageView ivBg1 = rootView.findViewById(R.id.iv_bg1);
    if (ivBg1 == null) {
      throw missing(rootView, R.id.iv_bg1);
    }
    android.widget.ImageView ivBg2 = rootView.findViewById(R.id.iv_bg2);
    if (ivBg2 == null) {
      throw missing(rootView, R.id.iv_bg2);
    }
    android.widget.ImageView ivBg3 = rootView.findViewById(R.id.iv_bg3);
    if (ivBg3 == null) {
      throw missing(rootView, R.id.iv_bg3);
    }
    android.widget.ImageView ivBg4 = rootView.findViewById(R.id.iv_bg4);
    if (ivBg4 == null) {
      throw missing(rootView, R.id.iv_bg4);
    }
    android.widget.ImageView ivBg5 = rootView.findViewById(R.id.iv_bg5);
    if (ivBg5 == null) {
      throw missing(rootView, R.id.iv_bg5);
    }
    // The generic findViewById casts to the declared type at each assignment. A view of another
    // class under one of these IDs throws ClassCastException instead of the missing-view
    // NullPointerException.
    android.widget.TextView tvPageCover = rootView.findViewById(R.id.tv_page_cover);
    if (tvPageCover == null) {
      throw missing(rootView, R.id.tv_page_cover);
    }
    android.widget.TextView tvPageScroll = rootView.findViewById(R.id.tv_page_scroll);
    if (tvPageScroll == null) {
      throw missing(rootView, R.id.tv_page_scroll);
    }
    android.widget.TextView tvPageSimulation = rootView.findViewById(R.id.tv_page_simulation);
    if (tvPageSimulation == null) {
      throw missing(rootView, R.id.tv_page_simulation);
    }
    android.widget.TextView tvSpacingNarrow = rootView.findViewById(R.id.tv_spacing_narrow);
    if (tvSpacingNarrow == null) {
      throw missing(rootView, R.id.tv_spacing_narrow);
    }
    android.widget.TextView tvSpacingMedium = rootView.findViewById(R.id.tv_spacing_medium);
    if (tvSpacingMedium == null) {
      throw missing(rootView, R.id.tv_spacing_medium);
    }
    android.widget.TextView tvSpacingWide = rootView.findViewById(R.id.tv_spacing_wide);
    if (tvSpacingWide == null) {
      throw missing(rootView, R.id.tv_spacing_wide);
    }
    android.widget.TextView tvTypefaceSystem = rootView.findViewById(R.id.tv_typeface_system);
    if (tvTypefaceSystem == null) {
      throw missing(rootView, R.id.tv_typeface_system);
    }
    android.widget.TextView tvTypefaceAli = rootView.findViewById(R.id.tv_typeface_ali);
    if (tvTypefaceAli == null) {
      throw missing(rootView, R.id.tv_typeface_ali);
    }
    // The root itself is cast last, so a non-LinearLayout root fails only after all eighteen
    // lookups have succeeded.
    return new LayoutReaderSettingBinding((android.widget.LinearLayout) rootView, sbBrightness, sbReadAdjust, tvFontSizeMinus, tvFontSizeSystem, tvFontSizePlus, ivBg1, ivBg2, ivBg3, ivBg4, ivBg5, tvPageCover, tvPageScroll, tvPageSimulation, tvSpacingNarrow, tvSpacingMedium, tvSpacingWide, tvTypefaceSystem, tvTypefaceAli);
  }

  /**
   * Builds the exception without throwing it. The message uses getResourceName, which yields a
   * package:id/entry form rather than the raw int.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
