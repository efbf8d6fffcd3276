/*
 * Requests one page of the current user's feedback problems and hands it to a list view, ending
 * the view's refreshing state after a non-null success or after an error.
 */
package com.pelvavo.pv.presenter

import com.github.bean.app.FeedbackBean
import com.pelvavo.baselibrary.base.BaseListView
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class FeedBackPresenter : BasePresenter<BaseListView<List<FeedbackBean?>?>?>() {
    fun getAllFeedbackProblems(page: Int, isUseCache: Boolean) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // Pages start at 1. Page 1 sends offset 0 and limit 10, and page 3 sends offset 20 and
        // limit 30.
        map["offset"] = (page - 1) * 10
        map["limit"] = page * 10
        map["account_id"] = UserUtils.getUserId()
        post(
            ApiEndpoints.feedbackList,
            map,
            isUseCache,
            object : HttpCallback<List<FeedbackBean?>?>() {
                public override fun onSuccess(header: HttpResult<*>, bean: List<FeedbackBean?>?) {
                    // stopRefreshing runs only after a non-null body, so a null body leaves the
                    // view untouched.
                    bean?.let {
                        mView?.showData(it)
                        mView?.stopRefreshing()
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                    mView?.stopRefreshing()
                }
            })
    }
}
