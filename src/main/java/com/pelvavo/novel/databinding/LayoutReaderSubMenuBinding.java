/*
 * Holds a reader sub menu layout whose LinearLayout root is its only bound view. No child is
 * looked up, so bind never throws for a missing ID. It succeeds for any view that is a
 * LinearLayout.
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
 * Reader sub menu row (readerBottomBinding.subMenu).
 */
public final class LayoutReaderSubMenuBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private LayoutReaderSubMenuBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSubMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent but not attached, so it gets layout params of parent's
    // type. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_reader_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSubMenuBinding bind(@NonNull View rootView) {
    // The only check bind makes is this cast, which throws ClassCastException when rootView is not
    // a LinearLayout.
    return new LayoutReaderSubMenuBinding((android.widget.LinearLayout) rootView);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
