/*
 * View binding for activity_book_long_img that exposes only its FrameLayout root, obtained through
 * inflate or bind.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class ActivityBookLongImgBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ActivityBookLongImgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityBookLongImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_long_img, parent, attachToParent);
    // When attaching, inflate returns the parent, so the newly added root is the parent's last
    // child; a null parent with attachToParent set to true fails here.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ActivityBookLongImgBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a FrameLayout.
    return new ActivityBookLongImgBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
