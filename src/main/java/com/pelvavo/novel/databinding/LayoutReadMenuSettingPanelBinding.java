/*
 * View binding for the read menu's setting panel, holding three groups of views: five theme
 * images, three background colour texts and three page-flip texts. bind looks up each view by id
 * and stores it in a public final field. inflate builds the tree and then calls bind.
 * LayoutReadMenuBinding instead calls bind directly on the panel view it finds inside its own
 * layout. A missing id aborts bind with a NullPointerException before any instance exists.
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
 * Theme, background and page-flip rows of readMenu.
 */
public final class LayoutReadMenuSettingPanelBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The five theme views are ImageViews, while the background and flip views are TextViews, so
   * each group is driven through a different widget API.
   */
  @NonNull
  public final android.widget.ImageView rowTheme1;

  @NonNull
  public final android.widget.ImageView rowTheme2;

  @NonNull
  public final android.widget.ImageView rowTheme3;

  @NonNull
  public final android.widget.ImageView rowTheme4;

  @NonNull
  public final android.widget.ImageView rowTheme5;

  /**
   * The three background views are numbered 1 to 3, and each number matches its id suffix, so
   * rowBgColor2 comes from row_bg_color2.
   */
  @NonNull
  public final android.widget.TextView rowBgColor1;

  @NonNull
  public final android.widget.TextView rowBgColor2;

  @NonNull
  public final android.widget.TextView rowBgColor3;

  /**
   * The flip views follow the same numbering: rowFlipType1 to rowFlipType3 come from
   * row_flip_type1 to row_flip_type3.
   */
  @NonNull
  public final android.widget.TextView rowFlipType1;

  @NonNull
  public final android.widget.TextView rowFlipType2;

  @NonNull
  public final android.widget.TextView rowFlipType3;

  /**
   * Parameters are in the same order as the lookups in bind. Reordering them here needs the same
   * change at the call in bind, or views of one type would silently swap fields.
   */
  private LayoutReadMenuSettingPanelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView rowTheme1, @NonNull android.widget.ImageView rowTheme2, @NonNull android.widget.ImageView rowTheme3, @NonNull android.widget.ImageView rowTheme4, @NonNull android.widget.ImageView rowTheme5, @NonNull android.widget.TextView rowBgColor1, @NonNull android.widget.TextView rowBgColor2, @NonNull android.widget.TextView rowBgColor3, @NonNull android.widget.TextView rowFlipType1, @NonNull android.widget.TextView rowFlipType2, @NonNull android.widget.TextView rowFlipType3) {
    this.rootView = rootView;
    this.rowTheme1 = rowTheme1;
    this.rowTheme2 = rowTheme2;
    this.rowTheme3 = rowTheme3;
    this.rowTheme4 = rowTheme4;
    this.rowTheme5 = rowTheme5;
    this.rowBgColor1 = rowBgColor1;
    this.rowBgColor2 = rowBgColor2;
    this.rowBgColor3 = rowBgColor3;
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
  public static LayoutReadMenuSettingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The panel inflates detached and is added only afterwards, and a null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.layout_read_menu_setting_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadMenuSettingPanelBinding bind(@NonNull View rootView) {
    // Checks run in the order theme, background, flip, so when several ids are absent the message
    // names the first one in that order, such as row_theme1 ahead of row_flip_type3.
    android.widget.ImageView rowTheme1 = rootView.findViewById(R.id.row_theme1);
    if (rowTheme1 == null) {
      throw missing(rootView, R.id.row_theme1);
    }
    android.widget.ImageView rowTheme2 = rootView.findViewById(R.id.row_theme2);
    if (rowTheme2 == null) {
      throw missing(rootView, R.id.row_theme2);
    }
    android.widget.ImageView rowTheme3 = rootView.findViewById(R.id.row_theme3);
    if (rowTheme3 == null) {
      throw missing(rootView, R.id.row_theme3);
    }
    android.widget.ImageView rowTheme4 = rootView.findViewById(R.id.row_theme4);
    if (rowTheme4 == null) {
      throw missing(rootView, R.id.row_theme4);
    }
    android.widget.ImageView rowTheme5 = rootView.findViewById(R.id.row_theme5);
    if (rowTheme5 == null) {
      throw missing(rootView, R.id.row_theme5);
    }
    android.widget.TextView rowBgColor1 = rootView.findViewById(R.id.row_bg_color1);
    if (rowBgColor1 == null) {
      throw missing(rootView, R.id.row_bg_color1);
    }
    android.widget.TextView rowBgColor2 = rootView.findViewById(R.id.row_bg_color2);
    if (rowBgColor2 == null) {
      throw missing(rootView, R.id.row_bg_color2);
    }
    android.widget.TextView rowBgColor3 = rootView.findViewById(R.id.row_bg_color3);
    if (rowBgColor3 == null) {
      throw missing(rootView, R.id.row_bg_color3);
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
    // The cast requires a LinearLayout root. When LayoutReadMenuBinding calls this, that root is
    // the view it found by setting_panel.
    return new LayoutReadMenuSettingPanelBinding((android.widget.LinearLayout) rootView, rowTheme1, rowTheme2, rowTheme3, rowTheme4, rowTheme5, rowBgColor1, rowBgColor2, rowBgColor3, rowFlipType1, rowFlipType2, rowFlipType3);
  }

  /**
   * Used by every lookup in bind; it formats the id through the view's resources, so the message
   * shows a readable resource name instead of the raw integer.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
