package com.pelvavo.baselibrary.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Places fragments of one FragmentManager (an activity's, or a fragment's children) into
 * containers. A container without an id is given one.
 */
public class FragmentManagerWrapper {

    private final FragmentManager fragmentManager;

    public FragmentManagerWrapper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** Adds fragment into container, over whatever the container holds. */
    public void addFragment(CustomFragment fragment, ViewGroup container) {
        fragmentManager.beginTransaction().add(containerId(container), fragment)
                .commitNowAllowingStateLoss();
    }

    /** Puts fragment into container in place of the fragments there. */
    public void attach(CustomFragment fragment, ViewGroup container) {
        fragmentManager.beginTransaction().replace(containerId(container), fragment)
                .commitNowAllowingStateLoss();
    }

    /** Hides from and shows to, adding to into from's container the first time. */
    public void switchFragment(CustomFragment from, CustomFragment to) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().hide(from);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(from.getId(), to);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows to over from in from's container; going back (the back stack) returns to from. */
    public void push(CustomFragment from, CustomFragment to) {
        fragmentManager.beginTransaction().hide(from).add(from.getId(), to).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private static int containerId(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        return container.getId();
    }
}
