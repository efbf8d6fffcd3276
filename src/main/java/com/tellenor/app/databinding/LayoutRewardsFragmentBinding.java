/*
 * Holds one final reference for each view of the rewards layout, each set by a subclass through
 * the protected constructor. The static inflate and bind helpers pass
 * R.layout.layout_rewards_fragment to DataBindingUtil. DataBinderMapperImpl supplies the concrete
 * LayoutRewardsFragmentBindingImpl when the root carries the layout_rewards_fragment_0 tag.
 */
package com.tellenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellenor.app.R;

/**
 * Base binding for the rewards page content of this channel module (check-in, novice and daily tasks).
 */
public abstract class LayoutRewardsFragmentBinding extends ViewDataBinding {
  /**
   * emptyView is declared as the base library's EmptyView, so that widget's own methods can be
   * called without a cast.
   */
  @NonNull
  public final com.pelvavo.baselibrary.widget.EmptyView emptyView;

  @NonNull
  public final android.widget.FrameLayout flCheck;

  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * ivBg is declared as a plain View, like line1, line2 and viewTopBg, so only View methods apply
   * to them without a cast.
   */
  @NonNull
  public final android.view.View ivBg;

  @NonNull
  public final android.widget.RelativeLayout layoutRoot;

  @NonNull
  public final android.view.View line1;

  @NonNull
  public final android.view.View line2;

  @NonNull
  public final android.widget.LinearLayout llCheckLogin;

  @NonNull
  public final android.widget.RelativeLayout rewardsTitleBar;

  /**
   * This class sets neither an adapter nor a layout manager on any of the three RecyclerView
   * fields.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCheck;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDailyTask;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNoviceTask;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollContent;

  @NonNull
  public final android.widget.TextView tvDailyCheck;

  @NonNull
  public final android.widget.TextView tvDailyTasks;

  @NonNull
  public final android.widget.TextView tvNoviceTasks;

  @NonNull
  public final android.widget.TextView tvRules;

  @NonNull
  public final android.widget.TextView tvSignIn;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.view.View viewTopBg;

  /**
   * The arguments follow the field declaration order. Several arguments share a type, so swapping
   * two TextView or RecyclerView arguments would still compile but bind the wrong views.
   */
  protected LayoutRewardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelvavo.baselibrary.widget.EmptyView emptyView,
      android.widget.FrameLayout flCheck,
      android.widget.ImageView ivBack,
      android.view.View ivBg,
      android.widget.RelativeLayout layoutRoot,
      android.view.View line1,
      android.view.View line2,
      android.widget.LinearLayout llCheckLogin,
      android.widget.RelativeLayout rewardsTitleBar,
      androidx.recyclerview.widget.RecyclerView rvCheck,
      androidx.recyclerview.widget.RecyclerView rvDailyTask,
      androidx.recyclerview.widget.RecyclerView rvNoviceTask,
      androidx.core.widget.NestedScrollView scrollContent,
      android.widget.TextView tvDailyCheck,
      android.widget.TextView tvDailyTasks,
      android.widget.TextView tvNoviceTasks,
      android.widget.TextView tvRules,
      android.widget.TextView tvSignIn,
      android.widget.TextView tvTitle,
      android.view.View viewTopBg) {
    // ViewDataBinding receives the component, root and local field count before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.flCheck = flCheck;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutRoot = layoutRoot;
    this.line1 = line1;
    this.line2 = line2;
    this.llCheckLogin = llCheckLogin;
    this.rewardsTitleBar = rewardsTitleBar;
    this.rvCheck = rvCheck;
    this.rvDailyTask = rvDailyTask;
    this.rvNoviceTask = rvNoviceTask;
    this.scrollContent = scrollContent;
    this.tvDailyCheck = tvDailyCheck;
    this.tvDailyTasks = tvDailyTasks;
    this.tvNoviceTasks = tvNoviceTasks;
    this.tvRules = tvRules;
    this.tvSignIn = tvSignIn;
    this.tvTitle = tvTitle;
    this.viewTopBg = viewTopBg;
  }

  @NonNull
  public static LayoutRewardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil passes the tagged root to DataBinderMapperImpl. With attachToRoot true, the
    // content is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.layout_rewards_fragment, root, attachToRoot);
  }

  @NonNull
  public static LayoutRewardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_rewards_fragment, null, false);
  }

  public static LayoutRewardsFragmentBinding bind(@NonNull View view) {
    // Finds the binding for an existing view from its tag. If the view already has a binding,
    // DataBindingUtil returns that one.
    return DataBindingUtil.bind(view);
  }
}
