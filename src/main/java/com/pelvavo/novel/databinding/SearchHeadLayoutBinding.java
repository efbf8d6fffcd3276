/*
 * Gives getRoot access to the LinearLayout root of the search_head_layout layout. inflate creates
 * the views, and bind casts the root and holds it.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.R;

public final class SearchHeadLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private SearchHeadLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_head_layout, parent, attachToParent);
    // Attaching makes inflate return parent, so the added root is fetched as its last child. That
    // path requires a parent.
    return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }

  @NonNull
  public static SearchHeadLayoutBinding bind(@NonNull View rootView) {
    // Views of another class fail this cast with ClassCastException.
    return new SearchHeadLayoutBinding((LinearLayout) rootView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
