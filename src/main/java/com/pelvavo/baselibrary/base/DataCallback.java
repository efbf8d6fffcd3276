package com.pelvavo.baselibrary.base;

/**
 * A screen that takes one result of its presenter: onDataLoaded on success, onError on failure
 * (both come from BaseView, which routes showData and showError to them).
 */
public interface DataCallback<T> extends BaseView<T> {
}
