/*
 * Uploads reading reports for the current account. Both methods send the same two fields and
 * differ only in endpoint, and the caller's callback handles the result, since the presenter never
 * touches its view.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

/**
 * 点页面上传，阅读时长上传
 */
class UploadRecordPresenter : BasePresenter<BaseView<Any>>() {


    fun uploadPageViewRecord(report: String, callback: HttpCallback<Any>) {
        val url = ApiEndpoints.pageViewRecord
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId
        // report is passed through unchanged, so its format is set by the caller.
        params["report"] = report
        post(url, params, callback)
    }

    fun uploadReadTimeRecord(report: String, callback: HttpCallback<Any>) {

        // These parameters match uploadPageViewRecord field for field and go only to the read-time
        // endpoint.
        val url = ApiEndpoints.readTimeRecord
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId
        params["report"] = report
        post(url, params, callback)

    }


}
