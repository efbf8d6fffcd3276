package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * Reports that a recommended book was opened, as a view of that book with where it was
 * recommended (type 2 the end-of-book page, 3 the exit-reader pop-up). Nobody waits for the answer.
 */
class RecommendBookRecordPresenter : BasePresenter<BaseView<Any>>() {

    fun record(bookId: String?, type: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(ApiEndpoints.VIEW_BOOK_EVENT, linkedMapOf<String, Any>(
            "account_id" to UserUtils.getUserId(),
            "book_id" to bookId,
            "type" to type
        ), object : HttpCallback<Any>() {
            override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            }
        })
    }
}
