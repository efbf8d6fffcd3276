package com.pelvavo.baselibrary.base;

/**
 * A screen showing one ranking list; the rank presenter delivers its books to showRankBooks.
 */
public interface DataView<T> extends BaseView<T> {

    default void showRankBooks(T data) {
        onDataLoaded(data);
    }
}
