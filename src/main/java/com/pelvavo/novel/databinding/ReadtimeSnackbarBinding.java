/*
 * Wraps the ConstraintLayout root of the readtime_snackbar layout. inflate creates the view tree
 * and bind casts the root and stores it for getRoot.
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

public final class ReadtimeSnackbarBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private ReadtimeSnackbarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ReadtimeSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.readtime_snackbar, parent, attachToParent);
    // On an attached inflate the return value is parent, so the new root is taken as parent's last
    // child. Parent must not be null when attachToParent is true.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static ReadtimeSnackbarBinding bind(@NonNull View rootView) {
    return new ReadtimeSnackbarBinding((ConstraintLayout) rootView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
