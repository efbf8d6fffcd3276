/*
 * Posts the account id and current app language to the hot-search endpoint, hands any answer to
 * showData, and ends the view's loading state whether the request succeeds or fails.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.model.HotSearch
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import utils.LanguageUtil

/**
 * The hot search words of the app's language, for the search page and the Discover search bar.
 */
class SearchPresenter : BasePresenter<BaseView<HotSearch>>() {

    fun getHotSearchData(refresh: Boolean) {
        val params = mutableMapOf<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["language"] = LanguageUtil.getCurrentLanguage()
        // refresh goes in the boolean slot of post, where the other presenters pass their loading
        // flag.
        post(ApiEndpoints.hotSearch, params, refresh, object : HttpCallback<HotSearch>() {
            override fun onSuccess(result: HttpResult<*>, t: HotSearch?) {
                // A null answer shows nothing new, but loading is still hidden below.
                if (t != null) {
                    mView?.showData(t)
                }
                mView?.hideLoading()
            }

            override fun onError(e: ApiException) {
                // The error is shown before hideLoading, in the same order as on success, so
                // loading ends after either outcome.
                mView?.showError(e)
                mView?.hideLoading()
            }
        })
    }
}
