package com.pelvavo.baselibrary.request;

import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;

/**
 * The presenter of a screen that makes no requests of its own.
 */
public class EmptyPresenter extends BasePresenter<BaseView> {
}
