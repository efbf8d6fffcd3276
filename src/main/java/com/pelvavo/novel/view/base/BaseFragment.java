package com.pelvavo.novel.view.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvavo.baselibrary.fragment.FragmentFactory;

/**
 * The base of the app's plain fragments, made with newInstance.
 */
public class BaseFragment extends Fragment {

    /** A new fragment of this class with args. */
    public static <T extends Fragment> T newInstance(Class<T> cls, Bundle args) {
        return FragmentFactory.create(cls, args);
    }
}
