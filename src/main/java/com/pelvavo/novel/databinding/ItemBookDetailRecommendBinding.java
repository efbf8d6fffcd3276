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
 * Binding for item_book_detail_recommend.
 */
public abstract class ItemBookDetailRecommendBinding extends ViewDataBinding {
  protected ItemBookDetailRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_recommend, root, attachToRoot);
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_book_detail_recommend, null, false);
  }

  public static ItemBookDetailRecommendBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
