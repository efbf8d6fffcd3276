/*
 * Abstract binding type for the library booklist layout. It exposes the FrameLayout container and
 * static factories that inflate the layout or bind an existing view through DataBindingUtil, which
 * picks the concrete subclass from the layout id.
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
 * Binding for activity_library_booklist.
 */
public abstract class ActivityLibraryBooklistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  protected ActivityLibraryBooklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, a non-null parent supplies only layout params, and the view comes
    // back unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_library_booklist, root, attachToRoot);
  }

  @NonNull
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_library_booklist, null, false);
  }

  /**
   * Reuses a binding already attached to the view; the result is nullable, as DataBindingUtil.bind
   * is.
   */
  public static ActivityLibraryBooklistBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
