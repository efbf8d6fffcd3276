package com.pelvavo.baselibrary.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Creates fragments from their class.
 */
public final class FragmentFactory {

    private FragmentFactory() {
    }

    /** A new fragment of this class (it needs a public no-argument constructor) with args. */
    public static <T extends Fragment> T create(Class<T> cls, Bundle args) {
        try {
            T fragment = cls.getDeclaredConstructor().newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    /**
     * A fragment of this class for a page that the activity places and drives itself: it is added
     * to the activity (without a container, so the FragmentManager leaves its view alone), reused
     * if the activity already holds one, and its view is built at once for container.
     */
    public static CustomFragment create(CustomFragmentActivity activity,
                                        Class<? extends CustomFragment> cls, ViewGroup container,
                                        Bundle savedInstanceState) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = cls.getName();
        Fragment found = fragmentManager.findFragmentByTag(tag);
        CustomFragment fragment;
        if (cls.isInstance(found)) {
            fragment = (CustomFragment) found;
        } else {
            fragment = create(cls, null);
            fragmentManager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        }
        fragment.prebuildView(container, savedInstanceState);
        return fragment;
    }
}
