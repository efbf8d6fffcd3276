/*
 * Loads data for the discover screen: the current account's solutions, optionally from cache, and
 * the list of languages, each handed to the attached view by its own callback. Both requests go
 * through the base presenter's get and post helpers. Every view call goes through mView?, so a
 * detached view receives nothing.
 */
package com.pelvavo.pv.presenter

import contract.DiscoverView
import com.github.bean.app.LanguageItemBean
import com.github.bean.model.SolutionBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.DataEnum
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import book.BookUtil
import api.ApiEndpoints

/**
 * @description: 发现页面的 Presenter
 *
 */
class DiscoverPresenter : BasePresenter<DiscoverView?>() {
    fun getPageSolutions(useCache: Boolean) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["account_id"] = UserUtils.getUserId()
        get(
            ApiEndpoints.solutions, map,
            useCache, DataEnum.CACHE_ONLY, object : HttpCallback<List<SolutionBean>?>() {
                public override fun onSuccess(header: HttpResult<*>, bean: List<SolutionBean>?) {
                    // A null body is ignored, so the view gets neither data nor an error.
                    bean?.let {
                        mView?.onSolutions(it)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.onError(e)
                }
            })
    }

    fun getLanguageList() {
        post(
            ApiEndpoints.languageList,
            object : HttpCallback<List<LanguageItemBean>?>() {
                public override fun onSuccess(header: HttpResult<*>, bean: List<LanguageItemBean>?) {
                    bean?.let {
                        // The list is stored as JSON through BookUtil before the view sees it.
                        // Errors get the default HttpCallback handling because onError is not
                        // overridden here.
                        BookUtil.saveLanguageList(JsonUtil.toJson(it))
                        mView?.onLanguageList(it)
                    }
                }
            })
    }
}
