/*
 * Holds typed references to the search-history block: a LinearLayout root containing the tv_title
 * label, the iv_clear image and the rv_history RecyclerView. inflate creates the view tree and
 * passes its root to bind. bind resolves the three views in order, and the first one missing
 * aborts with a NullPointerException naming its ID. Construction therefore only happens when every
 * field can be non-null, which lets callers use the public fields without null checks.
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
 * Search history block of fragment_search (includeHistory).
 */
public final class ItemSearchHotHistoryBoxBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  private ItemSearchHotHistoryBoxBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.ImageView ivClear, @NonNull androidx.recyclerview.widget.RecyclerView rvHistory) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClear = ivClear;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotHistoryBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the layout root itself comes back; passing parent still applies its
    // layout params. addView is then called on parent, which must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_search_hot_history_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotHistoryBoxBinding bind(@NonNull View rootView) {
    // Views are checked in the order tv_title, iv_clear, rv_history. With several absent, only the
    // first is reported.
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw missing(rootView, R.id.tv_title);
    }
    android.widget.ImageView ivClear = rootView.findViewById(R.id.iv_clear);
    if (ivClear == null) {
      throw missing(rootView, R.id.iv_clear);
    }
    androidx.recyclerview.widget.RecyclerView rvHistory = rootView.findViewById(R.id.rv_history);
    if (rvHistory == null) {
      throw missing(rootView, R.id.rv_history);
    }
    // Casting to LinearLayout requires that exact root type; a different root throws
    // ClassCastException.
    return new ItemSearchHotHistoryBoxBinding((android.widget.LinearLayout) rootView, tvTitle, ivClear, rvHistory);
  }

  /**
   * Builds the exception rather than throwing it, so each check site can write throw missing(...)
   * as a single statement.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
