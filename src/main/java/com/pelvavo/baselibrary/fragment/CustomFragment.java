package com.pelvavo.baselibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.StatusBarUtil;

/**
 * The base of the app's fragments. Child fragments are placed through getFragmentManagerWrapper.
 * A fragment shown inside another one (its host, see setHost) counts as visible only while the
 * host is. A host screen may build the view before the FragmentManager asks (FragmentFactory);
 * getView then returns that view, and onCreateView implementations hand it over through
 * takePrebuiltView.
 */
public class CustomFragment extends Fragment {

    private CustomFragment host;
    private FragmentManagerWrapper fragmentManagerWrapper;
    private View prebuiltView;

    public void setHost(CustomFragment host) {
        this.host = host;
    }

    public void setArgs(Bundle args) {
        setArguments(args);
    }

    /** Places this fragment's child fragments. */
    public FragmentManagerWrapper getFragmentManagerWrapper() {
        if (fragmentManagerWrapper == null) {
            fragmentManagerWrapper = new FragmentManagerWrapper(getChildFragmentManager());
        }
        return fragmentManagerWrapper;
    }

    /** Hides the child from and shows the child to in its place. */
    public void switchFragment(CustomFragment from, CustomFragment to) {
        getFragmentManagerWrapper().switchFragment(from, to);
    }

    /** True when the fragment used the back press; the host then does nothing more. */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * True while the page is on screen: resumed, not hidden, its view and the view's parents not
     * hidden, and its host (if any) visible too.
     */
    public boolean isPageVisible() {
        if (!isResumed() || isHidden()) {
            return false;
        }
        for (View v = getView(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return host == null || host.isPageVisible();
    }

    /** Whether the page's top is padded by the status bar height, so content starts below it. */
    public boolean needStatusBlankFill() {
        return false;
    }

    /** Whether the page is light under the status bar, which then wants dark icons. */
    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return isLightStatusBar();
    }

    /** Whether the page sets the status bar at all. */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** The status bar this page wants, for StatusBarUtil.setStatusBar. */
    public int getStatusBarStyle() {
        if (!isStatusBarEnabled()) {
            return StatusBarUtil.STYLE_NONE;
        }
        return isStatusBarDarkFont() ? StatusBarUtil.STYLE_DARK_ICONS : StatusBarUtil.STYLE_LIGHT_ICONS;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needStatusBlankFill()) {
            view.setPadding(view.getPaddingLeft(), DensityUtil.getStatusBarHeight(requireContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * The fragment's view, or the one built ahead by prebuildView. Marked non-null for the hosts
     * that place pages made by FragmentFactory.create(activity, ...), whose view exists at once;
     * before any view is made it is still null.
     */
    @NonNull
    @Override
    public View getView() {
        View view = super.getView();
        return view != null ? view : prebuiltView;
    }

    /** Builds the view now, for a host that places it before the FragmentManager asks for it. */
    void prebuildView(ViewGroup container, Bundle savedInstanceState) {
        if (getView() == null) {
            prebuiltView = onCreateView(getLayoutInflater(), container, savedInstanceState);
        }
    }

    /** The view built by prebuildView, once (later calls give null). */
    @Nullable
    protected View takePrebuiltView() {
        View view = prebuiltView;
        prebuiltView = null;
        return view;
    }
}
