/*
 * Holds the reader brightness menu layout: a LinearLayout root with one SeekBar and three
 * ImageViews. inflate builds the view tree and passes its root to bind. Callers that already have
 * the root call bind directly. Both paths end in the private constructor, so each public field is
 * set once and is never null.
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
 * Reader brightness menu (readerBottomBinding.menuBinding).
 */
public final class LayoutReaderMenuBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.SeekBar brightnessSeekBar;

  @NonNull
  public final android.widget.ImageView menuFirst;

  @NonNull
  public final android.widget.ImageView menuSecond;

  @NonNull
  public final android.widget.ImageView menuThird;

  private LayoutReaderMenuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.SeekBar brightnessSeekBar, @NonNull android.widget.ImageView menuFirst, @NonNull android.widget.ImageView menuSecond, @NonNull android.widget.ImageView menuThird) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.menuFirst = menuFirst;
    this.menuSecond = menuSecond;
    this.menuThird = menuThird;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the root gets layout params that
    // suit parent's type. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_reader_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderMenuBinding bind(@NonNull View rootView) {
    // Children are looked up in a fixed order and the method stops at the first absent one. A
    // layout without brightness_seek_bar fails here, before any image view is checked.
    android.widget.SeekBar brightnessSeekBar = rootView.findViewById(R.id.brightness_seek_bar);
    if (brightnessSeekBar == null) {
      throw missing(rootView, R.id.brightness_seek_bar);
    }
    android.widget.ImageView menuFirst = rootView.findViewById(R.id.menu_first);
    if (menuFirst == null) {
      throw missing(rootView, R.id.menu_first);
    }
    android.widget.ImageView menuSecond = rootView.findViewById(R.id.menu_second);
    if (menuSecond == null) {
      throw missing(rootView, R.id.menu_second);
    }
    android.widget.ImageView menuThird = rootView.findViewById(R.id.menu_third);
    if (menuThird == null) {
      throw missing(rootView, R.id.menu_third);
    }
    // This cast throws ClassCastException if the root given to bind is not a LinearLayout.
    return new LayoutReaderMenuBinding((android.widget.LinearLayout) rootView, brightnessSeekBar, menuFirst, menuSecond, menuThird);
  }

  /**
   * Builds the exception without throwing it. getResourceName turns the int ID into a name of the
   * form package:id/entry for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
