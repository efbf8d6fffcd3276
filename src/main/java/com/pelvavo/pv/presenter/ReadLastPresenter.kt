/*
 * Posts the account and book ids to the recommendation endpoint, then passes the list to showData
 * or the failure to showError.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * The end-of-book page's presenter: the books recommended after the one just finished.
 */
class ReadLastPresenter : BasePresenter<BaseView<List<BookInfo>>>() {

    fun getRecommendBooks(bookId: String?) {
        // A null bookId is sent as an empty book_id rather than being left out.
        post(ApiEndpoints.RECOMMEND_BOOKS, linkedMapOf<String, Any>(
            "account_id" to UserUtils.getUserId(),
            "book_id" to bookId.orEmpty()
        ), object : HttpCallback<List<BookInfo>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BookInfo>?) {
                // A missing list reaches the view as an empty one, never as null.
                mView?.showData(data.orEmpty())
            }

            override fun onError(e: ApiException) {
                // The base callback's own error handling runs before the view shows the error.
                super.onError(e)
                mView?.showError(e)
            }
        })
    }
}
