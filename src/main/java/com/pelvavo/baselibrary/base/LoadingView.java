package com.pelvavo.baselibrary.base;

import com.pelvavo.baselibrary.request.ApiException;

/**
 * A screen that shows a loading state while its presenter works. A failed request ends in
 * onRequestError, which by default just hides the loading state.
 */
public interface LoadingView<T> extends BaseView<T> {

    @Override
    default void onError(ApiException e) {
        onRequestError(e);
    }

    default void onRequestError(ApiException e) {
        hideLoading();
    }
}
