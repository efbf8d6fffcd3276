/*
 * Abstract binding type for the main layout. It exposes final references to eleven views of
 * several widget types and to latestReadBookLayout, which is the binding of an included layout
 * rather than a view. The subclass constructor supplies each reference in a fixed order. The
 * static factories inflate the layout or bind an existing view through DataBindingUtil, which
 * selects the concrete subclass by layout id.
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
 * Binding for activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout contentContainer;

  @NonNull
  public final android.widget.ImageView continueReadingClose;

  @NonNull
  public final com.pelvavo.novel.view.widget.FloatIconView floatView;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.LinearLayout headerLayout;

  /**
   * Holds a child binding, not a view. Its root sits inside this layout, and the subclass keeps it
   * in step through invalidation and lifecycle forwarding.
   */
  @NonNull
  public final com.pelvavo.novel.databinding.LayoutLatestReadBookBinding latestReadBookLayout;

  /**
   * The four ToolBar fields mainTab0 through mainTab3 share one type, and each is filled from its
   * own constructor parameter, so the order of arguments decides which view each name refers to.
   */
  @NonNull
  public final com.pelvavo.novel.view.widget.ToolBar mainTab0;

  @NonNull
  public final com.pelvavo.novel.view.widget.ToolBar mainTab1;

  @NonNull
  public final com.pelvavo.novel.view.widget.ToolBar mainTab2;

  @NonNull
  public final com.pelvavo.novel.view.widget.ToolBar mainTab3;

  @NonNull
  public final android.widget.LinearLayout tabLayout;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Parameters arrive in field-name order, so the subclass must read its binding slots out of
   * sequence to match.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout contentContainer,
      android.widget.ImageView continueReadingClose,
      com.pelvavo.novel.view.widget.FloatIconView floatView,
      android.widget.FrameLayout fragmentContainer,
      android.widget.LinearLayout headerLayout,
      com.pelvavo.novel.databinding.LayoutLatestReadBookBinding latestReadBookLayout,
      com.pelvavo.novel.view.widget.ToolBar mainTab0,
      com.pelvavo.novel.view.widget.ToolBar mainTab1,
      com.pelvavo.novel.view.widget.ToolBar mainTab2,
      com.pelvavo.novel.view.widget.ToolBar mainTab3,
      android.widget.LinearLayout tabLayout,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.continueReadingClose = continueReadingClose;
    this.floatView = floatView;
    this.fragmentContainer = fragmentContainer;
    this.headerLayout = headerLayout;
    this.latestReadBookLayout = latestReadBookLayout;
    this.mainTab0 = mainTab0;
    this.mainTab1 = mainTab1;
    this.mainTab2 = mainTab2;
    this.mainTab3 = mainTab3;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
  }

  /**
   * Nullable result: DataBindingUtil.bind returns the binding already attached to the view if one
   * exists.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
