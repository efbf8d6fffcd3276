/*
 * Holds typed references to the views of item_search_hot_box: a LinearLayout root, the layout_hot
 * container and the rv_hot RecyclerView. inflate builds the view tree and passes its root to bind.
 * bind looks up each required view by ID and stops with a NullPointerException naming the first
 * missing ID, so a binding is only built when every view exists. Callers then use layoutHot and
 * rvHot directly, and add getRoot to the screen.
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
 * Hot-search block of fragment_search (includeHot).
 */
public final class ItemSearchHotBoxBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layoutHot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHot;

  private ItemSearchHotBoxBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout layoutHot, @NonNull androidx.recyclerview.widget.RecyclerView rvHot) {
    this.rootView = rootView;
    this.layoutHot = layoutHot;
    this.rvHot = rvHot;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // passing parent still applies its layout params. Because the view is attached by hand
    // afterwards, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hot_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBoxBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, so when both views are absent the error names layout_hot.
    android.widget.LinearLayout layoutHot = rootView.findViewById(R.id.layout_hot);
    if (layoutHot == null) {
      throw missing(rootView, R.id.layout_hot);
    }
    androidx.recyclerview.widget.RecyclerView rvHot = rootView.findViewById(R.id.rv_hot);
    if (rvHot == null) {
      throw missing(rootView, R.id.rv_hot);
    }
    // The cast needs the layout root to be a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new ItemSearchHotBoxBinding((android.widget.LinearLayout) rootView, layoutHot, rvHot);
  }

  /**
   * getResourceName turns the numeric ID into its package:type/entry name, so the message names
   * the view that is missing.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
