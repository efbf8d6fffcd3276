package com.pelvavo.baselibrary.base;

/**
 * A screen showing a pull-to-refresh list. Presenters say stopRefreshing when a request ends;
 * screens stop their refresh indicators in finishRefreshing.
 */
public interface BaseListView<T> extends LoadingView<T> {

    default void stopRefreshing() {
        finishRefreshing();
    }

    default void finishRefreshing() {
    }
}
