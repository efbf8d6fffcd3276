/*
 * Loads the entries of one feedback problem behind a loading indicator. Once they are shown, it
 * posts a FeedbackRefreshEvent on the event bus so subscribers are notified.
 */
package com.pelvavo.pv.presenter

import com.github.bean.app.FeedbackBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.EventBusUtils
import http.HttpCallback
import event.FeedbackRefreshEvent
import api.ApiEndpoints

class FeedbackDetailPresenter : BasePresenter<BaseView<List<FeedbackBean?>?>?>() {
    fun getFeedbackDetail(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // The window is fixed at offset 0 and limit 100, so each call asks for the same range and
        // no later page is requested.
        map["offset"] = 0
        map["limit"] = 100
        map["problem_id"] = id
        postWithLoading(
            ApiEndpoints.feedbackDetail,
            map,
            object : HttpCallback<List<FeedbackBean?>?>() {
                public override fun onSuccess(header: HttpResult<*>, bean: List<FeedbackBean?>?) {
                    bean?.let {
                        mView?.showData(it)
                        EventBusUtils.post(FeedbackRefreshEvent())
                    }
                }
            })
    }
}
