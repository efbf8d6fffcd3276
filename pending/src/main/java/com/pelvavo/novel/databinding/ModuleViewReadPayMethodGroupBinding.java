package com.pelvavo.novel.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvavo.novel.view.widget.ObservableScrollView;

/**
 * View binding whose root is an ObservableScrollView, returned as is by getRoot.
 */
public final class ModuleViewReadPayMethodGroupBinding implements ViewBinding {
  @NonNull
  private ObservableScrollView rootView;

  @Override
  @NonNull
  public ObservableScrollView getRoot() {
    return rootView;
  }

}
