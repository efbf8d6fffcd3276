package com.pelvavo.baselibrary.base;

import com.pelvavo.baselibrary.request.ApiException;

/**
 * A screen that a presenter reports to. Presenters and screens name the same report differently,
 * so each name hands on to the next (showData, onDataLoaded, onSuccess, onResult, onBalanceLoaded;
 * showError, onError): a screen overrides the one it knows. Its lifecycle subject and loading state
 * come from LifecycleView.
 */
public interface BaseView<T> extends LifecycleView {

    default void showData(T data) {
        onDataLoaded(data);
    }

    default void showList(T data) {
        showData(data);
    }

    default void onDataLoaded(T data) {
        onSuccess(data);
    }

    default void onSuccess(T data) {
        onResult(data);
    }

    default void onResult(T data) {
        onBalanceLoaded(data);
    }

    default void onBalanceLoaded(T data) {
    }

    default void showError(ApiException e) {
        onError(e);
    }

    default void onError(ApiException e) {
    }

    default void hideLoading() {
        setLoadingState(false);
    }
}
