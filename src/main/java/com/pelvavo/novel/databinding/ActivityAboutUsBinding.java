/*
 * View binding for the activity_about_us layout that exposes only its ConstraintLayout root.
 * inflate inflates the layout and passes the resulting root view to bind, which casts it.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, attachToParent);
    // With attachToParent true, inflate returns the parent itself, so the new root is taken as the
    // parent's last child; parent must then be non-null.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    return new ActivityAboutUsBinding((ConstraintLayout) rootView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
