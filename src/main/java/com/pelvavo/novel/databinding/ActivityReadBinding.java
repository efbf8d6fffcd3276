/*
 * Abstract binding type for the reading layout. It holds final references to its views and to
 * three child bindings of included layouts (readMenu, readSetting, readerBottomBinding). The
 * concrete subclass sets every field once through the constructor, in the order of its parameters.
 * The static factories inflate the layout or bind an existing view through DataBindingUtil, which
 * resolves the concrete subclass by layout id. Callers reach views inside the included layouts
 * through those child bindings, not through fields on this class.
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
 * Binding for activity_read.
 */
public abstract class ActivityReadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backImage;

  @NonNull
  public final android.widget.TextView bottomText;

  @NonNull
  public final android.widget.ImageView catalogImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView catalogList;

  /**
   * EmptyView comes from the baselibrary package and pageView from the reader package, so this
   * binding depends on both.
   */
  @NonNull
  public final com.pelvavo.baselibrary.widget.EmptyView emptyView;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.LinearLayout leftMenuLayout;

  @NonNull
  public final android.widget.LinearLayout llAddShelf;

  @NonNull
  public final com.pelvavo.novel.view.widget.LoadingAnimationView loadingAnimation;

  @NonNull
  public final android.widget.FrameLayout loadingContainer;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final android.widget.ImageView menuImage;

  @NonNull
  public final com.pelvavo.reader.reading.widget.ReadPageView pageView;

  @NonNull
  public final android.widget.FrameLayout pendingContainer;

  /**
   * pendingView and viewPending are two separate fields of the same PendingOrderView type. Each is
   * filled from its own constructor parameter, so each refers to whatever view the subclass passes
   * in that position.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.PendingOrderView pendingView;

  /**
   * A child binding rather than a view; readSetting and readerBottomBinding below are of the same
   * kind.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReadMenuBinding readMenu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView readRecycler;

  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReadSettingBinding readSetting;

  @NonNull
  public final com.pelvavo.novel.databinding.LayoutReaderBottomBinding readerBottomBinding;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.pelvavo.novel.view.widget.PendingOrderView viewPending;

  /**
   * Parameters follow field-name order. A subclass must pass its views in exactly this sequence,
   * because several share a type and a swap would compile yet wire the wrong view.
   */
  protected ActivityReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backImage,
      android.widget.TextView bottomText,
      android.widget.ImageView catalogImage,
      androidx.recyclerview.widget.RecyclerView catalogList,
      com.pelvavo.baselibrary.widget.EmptyView emptyView,
      android.widget.ImageView ivMore,
      android.widget.LinearLayout leftMenuLayout,
      android.widget.LinearLayout llAddShelf,
      com.pelvavo.novel.view.widget.LoadingAnimationView loadingAnimation,
      android.widget.FrameLayout loadingContainer,
      android.widget.FrameLayout loadingLayout,
      android.view.View loadingView,
      android.widget.ImageView menuImage,
      com.pelvavo.reader.reading.widget.ReadPageView pageView,
      android.widget.FrameLayout pendingContainer,
      com.pelvavo.novel.view.widget.PendingOrderView pendingView,
      com.pelvavo.novel.databinding.LayoutReadMenuBinding readMenu,
      androidx.recyclerview.widget.RecyclerView readRecycler,
      com.pelvavo.novel.databinding.LayoutReadSettingBinding readSetting,
      com.pelvavo.novel.databinding.LayoutReaderBottomBinding readerBottomBinding,
      androidx.appcompat.widget.Toolbar toolbar,
      com.pelvavo.novel.view.widget.PendingOrderView viewPending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bottomText = bottomText;
    this.catalogImage = catalogImage;
    this.catalogList = catalogList;
    this.emptyView = emptyView;
    this.ivMore = ivMore;
    this.leftMenuLayout = leftMenuLayout;
    this.llAddShelf = llAddShelf;
    this.loadingAnimation = loadingAnimation;
    this.loadingContainer = loadingContainer;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
    this.menuImage = menuImage;
    this.pageView = pageView;
    this.pendingContainer = pendingContainer;
    this.pendingView = pendingView;
    this.readMenu = readMenu;
    this.readRecycler = readRecycler;
    this.readSetting = readSetting;
    this.readerBottomBinding = readerBottomBinding;
    this.toolbar = toolbar;
    this.viewPending = viewPending;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_read, root, attachToRoot);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_read, null, false);
  }

  /**
   * Returns any binding already on the view and otherwise creates one; the result is nullable, as
   * DataBindingUtil.bind is.
   */
  public static ActivityReadBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
