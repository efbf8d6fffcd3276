/*
 * Posts the account, page, shared page size and status to the rank endpoint, then hands the view
 * either showRankBooks with a list or showError with the failure.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.DataView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * The ranking: books by readers, a page at a time, of one status (0 all, 1 completed, 2 ongoing).
 */
class RankPresenter : BasePresenter<DataView<List<BookStore.DataBean>>?>() {

    fun getRankBooksV2(page: Int, status: Int, showLoading: Boolean) {
        // A null user id goes out as an empty account_id, and the page size is the one
        // BookStorePresenter defines.
        val params = linkedMapOf<String, Any>("account_id" to UserUtils.getUserId().orEmpty(),
            "page" to page, "page_size" to BookStorePresenter.PAGE_SIZE, "status" to status)
        post(ApiEndpoints.RANK_BOOKS, params, showLoading, object : HttpCallback<List<BookStore.DataBean>?>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                // A null answer becomes an empty list, and nothing is shown when no view is
                // attached.
                mView?.showRankBooks(data.orEmpty())
            }

            override fun onError(e: ApiException) {
                mView?.showError(e)
            }
        })
    }
}
