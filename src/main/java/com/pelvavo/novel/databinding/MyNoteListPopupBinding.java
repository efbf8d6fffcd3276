/*
 * Keeps the root FrameLayout of the my_note_list_popup layout. inflate creates it and calls bind,
 * which casts it and stores it.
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

public final class MyNoteListPopupBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private MyNoteListPopupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static MyNoteListPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_note_list_popup, parent, attachToParent);
    // When attached, the inflater's result is parent, so the root is read back as its last child,
    // which needs a non-null parent.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static MyNoteListPopupBinding bind(@NonNull View rootView) {
    // Any root that is not a FrameLayout fails the cast with ClassCastException.
    return new MyNoteListPopupBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
