/*
 * Holds a LinearLayout with five ImageViews, readerBg1 to readerBg5, and three TextViews,
 * rowFlipType1 to rowFlipType3. inflate creates the view tree and forwards the root to bind. bind
 * finds each child by ID and throws on the first one absent, so an instance exists only when all
 * eight children were found.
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
 * Reader background and page-flip rows (readerBottomBinding.settingLayout).
 */
public final class LayoutReaderSettingLayoutBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot. It is the same view that bind was given.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * readerBg1 to readerBg5 are separate fields. Code that handles them as a set has to list all
   * five names.
   */
  @NonNull
  public final android.widget.ImageView readerBg1;

  @NonNull
  public final android.widget.ImageView readerBg2;

  @NonNull
  public final android.widget.ImageView readerBg3;

  @NonNull
  public final android.widget.ImageView readerBg4;

  @NonNull
  public final android.widget.ImageView readerBg5;

  /**
   * rowFlipType1 to rowFlipType3 are TextViews, unlike the readerBg fields, so the XML elements
   * behind these IDs must be TextView or a subclass.
   */
  @NonNull
  public final android.widget.TextView rowFlipType1;

  @NonNull
  public final android.widget.TextView rowFlipType2;

  @NonNull
  public final android.widget.TextView rowFlipType3;

  /**
   * The constructor is private and reached only from bind, after every argument has passed its
   * null check.
   */
  private LayoutReaderSettingLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView readerBg1, @NonNull android.widget.ImageView readerBg2, @NonNull android.widget.ImageView readerBg3, @NonNull android.widget.ImageView readerBg4, @NonNull android.widget.ImageView readerBg5, @NonNull android.widget.TextView rowFlipType1, @NonNull android.widget.TextView rowFlipType2, @NonNull android.widget.TextView rowFlipType3) {
    this.rootView = rootView;
    this.readerBg1 = readerBg1;
    this.readerBg2 = readerBg2;
    this.readerBg3 = readerBg3;
    this.readerBg4 = readerBg4;
    this.readerBg5 = readerBg5;
    this.rowFlipType1 = rowFlipType1;
    this.rowFlipType2 = rowFlipType2;
    this.rowFlipType3 = rowFlipType3;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params suited to parent.
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_reader_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup searches the full subtree under rootView. A null result throws at once, so later
    // IDs are not checked once one is missing.
    android.widget.ImageView readerBg1 = rootView.findViewById(R.id.reader_bg1);
    if (readerBg1 == null) {
      throw missing(rootView, R.id.reader_bg1);
    }
    android.widget.ImageView readerBg2 = rootView.findViewById(R.id.reader_bg2);
    if (readerBg2 == null) {
      throw missing(rootView, R.id.reader_bg2);
    }
    android.widget.ImageView readerBg3 = rootView.findViewById(R.id.reader_bg3);
    if (readerBg3 == null) {
      throw missing(rootView, R.id.reader_bg3);
    }
    android.widget.ImageView readerBg4 = rootView.findViewById(R.id.reader_bg4);
    if (readerBg4 == null) {
      throw missing(rootView, R.id.reader_bg4);
    }
    android.widget.ImageView readerBg5 = rootView.findViewById(R.id.reader_bg5);
    if (readerBg5 == null) {
      throw missing(rootView, R.id.reader_bg5);
    }
    android.widget.TextView rowFlipType1 = rootView.findViewById(R.id.row_flip_type1);
    if (rowFlipType1 == null) {
      throw missing(rootView, R.id.row_flip_type1);
    }
    android.widget.TextView rowFlipType2 = rootView.findViewById(R.id.row_flip_type2);
    if (rowFlipType2 == null) {
      throw missing(rootView, R.id.row_flip_type2);
    }
    android.widget.TextView rowFlipType3 = rootView.findViewById(R.id.row_flip_type3);
    if (rowFlipType3 == null) {
      throw missing(rootView, R.id.row_flip_type3);
    }
    // The root is cast to LinearLayout only after all eight lookups succeed. A root of another
    // type throws ClassCastException here.
    return new LayoutReaderSettingLayoutBinding((android.widget.LinearLayout) rootView, readerBg1, readerBg2, readerBg3, readerBg4, readerBg5, rowFlipType1, rowFlipType2, rowFlipType3);
  }

  /**
   * Returns the exception rather than throwing it, so each call site reads as a throw.
   * getResourceName gives the message an ID of the form package:id/entry.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
