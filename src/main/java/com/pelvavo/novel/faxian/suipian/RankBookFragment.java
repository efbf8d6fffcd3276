/*
 * Hosts the ranking screen, with three tabs (all, ongoing, completed), each backed by its own
 * chart list fragment in one shared container. A tab's fragment is built on its first tap with
 * argument 0, 2 or 1, and then kept. showFragment adds the first one to the container and switches
 * from the current one to each later pick. onViewCreated finds the views, sizes the top spacer
 * from the isSubTab argument, wires the tabs and opens the all tab. It also reports a screen name
 * and properties, a page start on each resume and a click event per tab.
 */
package com.pelvavo.novel.faxian.suipian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;
import com.pelvavo.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class RankBookFragment extends CustomFragment implements ScreenAutoTracker {

    private View topSpacer;

    private TextView allTab;//全部
    private TextView ongoingTab;
    private TextView completedTab;
    private FragmentBookStoreTopChartsList allFragment;
    private FragmentBookStoreTopChartsList ongoingFragment;

    private ViewGroup chartContainer;

    private FragmentBookStoreTopChartsList completedFragment;
    /**
     * Points at the list now in chartContainer; it stays null until the first showFragment call,
     * which decides between add and switch.
     */
    private FragmentBookStoreTopChartsList currentFragment;

    /**
     * 根据选中状态设置Tab样式
     */
    private void setTabSelected(TextView view, boolean isSelected) {
        // Tab colours come from the activity's resources, so the call does nothing while detached.
        if (getActivity() == null) {
            return;
        }
        if (isSelected) {
            view.setBackgroundResource(R.drawable.shape_leaderboard_left_corner_yes);
            view.setTextColor(getActivity().getResources().getColor(R.color.bookstore_id_565656));
        } else {
            view.setBackgroundResource(R.drawable.shape_leaderboard_left_corner_no);
            view.setTextColor(getActivity().getResources().getColor(R.color.bookstore_id_999999));
        }
    }

    @Override
    public String getScreenUrl() {
        return "discover_ranking";
    }

    @Override
    public JSONObject getTrackProperties() {
        return SensorsConfig.instance.getProperties("discover_ranking");
    }

    @SensorsDataInstrumented
    private void onAllTabClick(View view) {
        //全部
        selectAllTab();

        // 神策统计事件
        SensorsConfig.instance.trackClickEvent("discover_rankings",
                "tab_discover_ranking_all", "6", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOngoingTabClick(View view) {
        //连载
        setTabSelected(allTab, false);
        setTabSelected(ongoingTab, true);
        setTabSelected(completedTab, false);
        // Built only on the first tap, so later taps reuse the same instance, and the list the
        // user already saw.
        if (ongoingFragment == null) {
            ongoingFragment = FragmentBookStoreTopChartsList.newInstance(2);
            ongoingFragment.setHost(this);
        }
        showFragment(ongoingFragment);

        // 神策统计事件
        SensorsConfig.instance.trackClickEvent("discover_rankings",
                "tab_discover_ranking_ongoing", "7", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCompletedTabClick(View view) {
        //完结
        setTabSelected(allTab, false);
        setTabSelected(ongoingTab, false);
        setTabSelected(completedTab, true);
        // Completed uses argument 1, ongoing uses 2 and all uses 0.
        if (completedFragment == null) {
            completedFragment = FragmentBookStoreTopChartsList.newInstance(1);
            completedFragment.setHost(this);
        }
        showFragment(completedFragment);

        // 神策统计事件
        SensorsConfig.instance.trackClickEvent("discover_rankings",
                "tab_discover_ranking_completed", "8", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a ViewGroup; the view is not attached here
        // because the framework attaches it.
        return (ViewGroup) inflater.inflate(R.layout.fragment_book_store_top_charts, container, false);
    }

    private void selectAllTab() {
        setTabSelected(allTab, true);
        setTabSelected(ongoingTab, false);
        setTabSelected(completedTab, false);
        if (allFragment == null) {
            allFragment = FragmentBookStoreTopChartsList.newInstance(0);
            allFragment.setHost(this);
        }
        showFragment(allFragment);
    }

    private void showFragment(FragmentBookStoreTopChartsList fragment) {
        // Picking the shown fragment again does nothing here. For example, tapping the all tab
        // while it is showing only restyles the tabs and logs the click.
        if (fragment != null && currentFragment != fragment) {
            if (currentFragment == null) {
                // Only the first fragment is added directly. Later ones go through switchFragment,
                // which needs the current one, so currentFragment must be updated after each
                // change.
                getFragmentManagerWrapper().addFragment(fragment, chartContainer);
            } else {
                switchFragment(currentFragment, fragment);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allTab = view.findViewById(R.id.tv_top_charts_tab1);
        ongoingTab = view.findViewById(R.id.tv_top_charts_tab2);
        completedTab = view.findViewById(R.id.tv_top_charts_tab3);
        chartContainer = view.findViewById(R.id.fytl_top_charts_fragment_container);
        topSpacer = view.findViewById(R.id.v_top_charts_top_spacer);
        // getArguments() must not be null here. The pager adapter passes isSubTab true, which
        // gives a 0-height spacer; otherwise the spacer gets the status bar's height.
        if (getArguments().getBoolean("isSubTab", false)) {
            topSpacer.getLayoutParams().height = 0;
        } else {
            topSpacer.getLayoutParams().height = DensityUtil.getStatusBarHeight(getContext());
        }

        allTab.setOnClickListener(v -> onAllTabClick(v));
        ongoingTab.setOnClickListener(v -> onOngoingTabClick(v));
        completedTab.setOnClickListener(v -> onCompletedTabClick(v));
        // Runs last, because it needs the tabs and chartContainer found above to exist.
        selectAllTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen starts a new tracked page visit.
        SensorsConfig.instance.trackPageStart("discover_ranking");
    }

}
