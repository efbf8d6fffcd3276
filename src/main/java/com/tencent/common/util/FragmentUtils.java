package com.tencent.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a fragment in a container in place of what it held.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** With addToBackStack the back key brings the replaced fragment back. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId,
                                       boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }
}
