package com.pelvavo.sensors.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.R;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tracked page fragment (BaseSensorsTrackFragment) for main pages: onVisible runs each time the
 * page comes on screen, canLoad says whether it may load now, and the page's own title bar (a view
 * with id titleBar) shows per isTitleVisible. A page that keeps its state (shouldRetainState)
 * survives configuration changes.
 */
public class BaseSensorsTrackCustomFragment<VB extends ViewDataBinding, P extends BasePresenter>
        extends BaseSensorsTrackFragment<VB, P> {

    public void onVisible() {
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        onVisible();
    }

    /** Whether the page's title bar (id titleBar in its layout) shows. */
    protected boolean isTitleVisible() {
        return true;
    }

    /** Whether the fragment instance is kept across configuration changes. */
    protected boolean shouldRetainState() {
        return false;
    }

    /** Whether the page may load now: attached, with a view, and not hidden. */
    protected boolean canLoad() {
        return isAdded() && getView() != null && !isHidden();
    }

    @Nullable
    public Context getHostContext() {
        return hostContext;
    }

    public Resources getRes() {
        return getResources();
    }

    /** A short message near the top, offsetY pixels down. */
    public void showTip(String msg, int offsetY) {
        showRefreshTip(msg, offsetY);
    }

    /** Records whether the user is logged in on every Sensors event from now on. */
    protected void updateLoginState(boolean loggedIn) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(
                    new JSONObject().put("is_login", loggedIn));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(shouldRetainState());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View titleBar = view.findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
