package com.pelvavo.sensors.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.baselibrary.base.BaseListView;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment;
import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.FragmentManagerWrapper;
import com.pelvavo.baselibrary.request.ApiException;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * A BaseCustomFragment whose lifecycle is reported to Sensors (FragmentTrackHelper), so its page
 * views are tracked. onPageShow and onPageHide follow the page on and off screen. Pages opened from
 * it with getNavigator().push stack over it in its container; goBack returns, or closes the
 * activity when nothing is stacked.
 */
public class BaseSensorsTrackFragment<VB extends ViewDataBinding, P extends BasePresenter>
        extends BaseCustomFragment<VB, P> {

    /** Opens pages over this one. */
    public interface Navigator {
        void push(CustomFragment page);
    }

    protected Context context;
    protected Context hostContext;
    protected View rootView;

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    @Override
    protected void onShow() {
        super.onShow();
        onPageShow();
    }

    @Override
    protected void onHide() {
        super.onHide();
        onPageHide();
    }

    /** A request failed: loading stops, and a list stops refreshing. */
    public void onRequestError(ApiException e) {
        showLoading(false);
        if (this instanceof BaseListView) {
            ((BaseListView<?>) this).finishRefreshing();
        }
    }

    public Bundle getArgs() {
        return getArguments();
    }

    public boolean isPageDestroyed() {
        return !isAdded() || getView() == null;
    }

    public Navigator getNavigator() {
        return page -> new FragmentManagerWrapper(getParentFragmentManager()).push(this, page);
    }

    /** Leaves the page: back to the page under it, or out of the activity. */
    public void goBack() {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostContext = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
