/*
 * Declares the title TextView and the RecyclerView of fragment_bookcatalog2 as public final
 * fields. It also provides static inflate and bind factories that return the concrete binding.
 */
package com.pelvavo.novel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.novel.R;

/**
 * Binding for fragment_bookcatalog2.
 */
public abstract class FragmentBookcatalog2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView catalogTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView catalogRecycler;

  /**
   * The title is the first view argument and the RecyclerView the second, and the subclass must
   * keep this order.
   */
  protected FragmentBookcatalog2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView catalogTitle,
      androidx.recyclerview.widget.RecyclerView catalogRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogTitle = catalogTitle;
    this.catalogRecycler = catalogRecycler;
  }

  @NonNull
  public static FragmentBookcatalog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil selects the concrete binding class from the layout resource id, so this
    // method never names it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookcatalog2, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookcatalog2Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bookcatalog2, null, false);
  }

  /**
   * Reuses a binding already attached to view.
   */
  public static FragmentBookcatalog2Binding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
