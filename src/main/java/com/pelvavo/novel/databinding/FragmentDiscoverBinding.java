/*
 * Exposes ten views of fragment_discover as public final fields assigned once in the constructor.
 * They are three LinearLayouts, two ImageViews, two TextViews, a MagicIndicator, a StatusView and
 * a ViewPager. Static inflate and bind methods return the concrete binding via DataBindingUtil.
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
 * Binding for fragment_discover.
 */
public abstract class FragmentDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.ImageView languageButton;

  @NonNull
  public final android.widget.LinearLayout languageLayout;

  @NonNull
  public final android.widget.TextView languageText;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final android.widget.ImageView rewardButton;

  @NonNull
  public final android.widget.LinearLayout searchLayout;

  @NonNull
  public final android.widget.TextView searchText;

  @NonNull
  public final com.pelvavo.baselibrary.widget.StatusView statusView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Parameters follow the fields' alphabetical order. The LinearLayouts, ImageViews and TextViews
   * share types within each group, so a subclass passing them out of order compiles yet binds the
   * wrong views.
   */
  protected FragmentDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout contentLayout,
      android.widget.ImageView languageButton,
      android.widget.LinearLayout languageLayout,
      android.widget.TextView languageText,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      android.widget.ImageView rewardButton,
      android.widget.LinearLayout searchLayout,
      android.widget.TextView searchText,
      com.pelvavo.baselibrary.widget.StatusView statusView,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.languageButton = languageButton;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.magicIndicator = magicIndicator;
    this.rewardButton = rewardButton;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.statusView = statusView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to LayoutInflater with the same root and attachToRoot, then builds the matching
    // binding for the inflated view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_discover, root, attachToRoot);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller attaches the root later, and the root's layout_* attributes
    // are not applied.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_discover, null, false);
  }

  public static FragmentDiscoverBinding bind(@NonNull View view) {
    // Returns the binding already tied to view when one exists, rather than building a second one.
    return DataBindingUtil.bind(view);
  }
}
