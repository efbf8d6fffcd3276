package com.pelvavo.sensors.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * A BaseActivity that reports each showing of the screen to Sensors as a page view named
 * getPageName. Intent extras are read (readIntentExtras) before the screen is built; the layout may
 * come from getLayoutRes and the views may be set up in initViews. When isToolbarEnabled the base
 * title bar shows and initToolbar sets it up; a retry after the network returns goes to onReload.
 */
public abstract class BaseSensorsTrackActivity<VB extends ViewDataBinding, P extends BasePresenter>
        extends BaseActivity<VB, P> {

    /** The page name reported to Sensors. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** Reads the intent's extras; runs before the screen is built. */
    protected void readIntentExtras() {
    }

    @Override
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initView() {
        initViews();
    }

    protected void initViews() {
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /** Sets up the title bar; by default it shows the activity's title. */
    protected void initToolbar(Bundle savedInstanceState) {
        setTitleText(String.valueOf(getTitle()));
    }

    protected void setTitleText(String title) {
        baseBinding.titleBar.setTitle(title);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        baseBinding.titleBar.setVisibility(isToolbarEnabled() ? View.VISIBLE : View.GONE);
        if (isToolbarEnabled()) {
            initToolbar(savedInstanceState);
        }
    }

    @Override
    protected void onNetConnected() {
        onReload();
    }

    /** Loads the screen again after a failure; clears the failure status. */
    protected void onReload() {
        baseBinding.statusView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorsDataAPI.sharedInstance().trackViewScreen(getPageName(), null);
    }
}
