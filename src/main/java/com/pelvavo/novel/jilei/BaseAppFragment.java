/*
 * Base fragment that inflates the layout resource chosen by each subclass and reports lifecycle
 * and visibility changes to the Sensors Analytics fragment tracker. Subclasses only supply
 * getLayoutId. Every tracked callback calls the superclass first and then hands the same arguments
 * to FragmentTrackHelper, so the framework's handling always runs before tracking.
 */
package com.pelvavo.novel.jilei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseAppFragment extends Fragment {

    protected abstract int getLayoutId();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass decides the layout, and it is asked again each time the view is recreated.
        final int resId = getLayoutId();
        // The container is not passed as the root, so nothing is attached here and the fragment
        // manager adds the view later. Because of this, the XML root's layout_ attributes are not
        // resolved against a parent.
        return inflater.inflate(resId, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden/shown switches, as with FragmentTransaction hide/show, are reported as visibility
        // changes.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pause and resume are reported so the tracker can mark the fragment leaving and entering
        // the screen.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This covers pagers that still signal visibility through the user-visible hint instead of
        // resume and pause.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
