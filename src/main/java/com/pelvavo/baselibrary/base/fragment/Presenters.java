package com.pelvavo.baselibrary.base.fragment;

import androidx.fragment.app.Fragment;

import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.util.GenericUtils;

/**
 * Builds a fragment's presenter the way BaseActivity does: the class is the fragment's second type
 * argument, the fragment is its view when it is a BaseView, and the fragment's lifecycle ends its
 * requests.
 */
final class Presenters {

    private Presenters() {
    }

    /** The new presenter, or null when the type argument is missing or cannot be built. */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Fragment fragment) {
        Class cls = GenericUtils.getGenericClass(fragment, 1);
        if (cls == null || !BasePresenter.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            P presenter = (P) cls.newInstance();
            if (fragment instanceof BaseView) {
                presenter.attachView((BaseView) fragment);
            }
            fragment.getLifecycle().addObserver(presenter);
            return presenter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
