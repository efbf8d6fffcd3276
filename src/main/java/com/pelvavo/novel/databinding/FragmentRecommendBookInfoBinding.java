/*
 * Provides typed handles to the title, category and intro text views of the recommended book info
 * layout, obtained through DataBindingUtil by inflating that layout or by binding an existing root
 * view. The fields are final and set only in the subclass constructor.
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
 * Binding for fragment_recommend_book_info.
 */
public abstract class FragmentRecommendBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCategory;

  @NonNull
  public final android.widget.TextView tvIntro;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters are in alphabetical order, tvCategory then tvIntro then tvTitle, which differs from
   * the order of ids in the slot table.
   */
  protected FragmentRecommendBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCategory,
      android.widget.TextView tvIntro,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_book_info, root, attachToRoot);
  }

  @NonNull
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_book_info, null, false);
  }

  public static FragmentRecommendBookInfoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
