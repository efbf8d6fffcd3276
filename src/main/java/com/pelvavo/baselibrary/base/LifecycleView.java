package com.pelvavo.baselibrary.base;

import androidx.lifecycle.Lifecycle;

import io.reactivex.subjects.Subject;

/**
 * What every screen gives the presenters and requests working for it: the subject that ends
 * their requests, and its loading state. BaseView inherits these defaults; base screens implement
 * this interface to supply their own, so that a screen class that is also a BaseView inherits a
 * single implementation of each.
 */
public interface LifecycleView {

    /** Emits ON_DESTROY when the screen goes; null: requests run to their end. */
    default Subject<Lifecycle.Event> getLifecycleSubject() {
        return null;
    }

    /** Shows or hides the screen's loading indicator while a request runs. */
    default void setLoadingState(boolean loading) {
    }
}
