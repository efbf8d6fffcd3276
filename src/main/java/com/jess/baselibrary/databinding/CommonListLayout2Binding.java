/*
 * Holds the four views of common_list_layout2 as final fields and offers static inflate and bind
 * entry points. The fields are filled once, by CommonListLayout2BindingImpl's constructor, from
 * the views it finds in the inflated layout, and are never reassigned.
 */
package com.jess.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.R;

/**
 * Binding for the base library's list page: status-bar spacer, refreshable list and empty view.
 */
public abstract class CommonListLayout2Binding extends ViewDataBinding {
  @NonNull
  public final com.pelvavo.baselibrary.widget.EmptyView emptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.view.View statusBar;

  /**
   * The subclass passes 0 for _localFieldCount, as it observes no fields.
   */
  protected CommonListLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.baselibrary.widget.EmptyView emptyView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.view.View statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
  }

  @NonNull
  public static CommonListLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil looks up the concrete binding for this layout id through the module's
    // mapper; with attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.common_list_layout2, root, attachToRoot);
  }

  @NonNull
  public static CommonListLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent's layout parameters and is not
    // attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.common_list_layout2, null, false);
  }

  public static CommonListLayout2Binding bind(@NonNull View view) {
    // The view must carry the "layout/common_list_layout2_0" tag, or binding fails with an
    // exception.
    return DataBindingUtil.bind(view);
  }
}
