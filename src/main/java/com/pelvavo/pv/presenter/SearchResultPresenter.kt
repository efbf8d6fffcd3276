/*
 * Requests one page of book search results for a title and passes them to a view with a loading
 * state. getSearchResult builds the paging, account and title parameters and posts them with the
 * caller's refresh flag. Its callback ends loading after both success and error.
 */
package com.pelvavo.pv.presenter

import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.LoadingView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

/**
 * 搜索结果
 */
class SearchResultPresenter : BasePresenter<LoadingView<List<BookInfo>>>() {

    fun getSearchResult(page: Int, bookTitle: String, refresh: Boolean) {
        val url = ApiEndpoints.searchBooks
        val params = mutableMapOf<String, Any>()
        // Page numbers start at 1: page 1 gives offset 0 and limit 10, and page 2 gives offset 10
        // and limit 20.
        params["offset"] = (page - 1) * 10
        params["limit"] = page * 10
        params["account_id"] = UserUtils.getUserId()
        params["book_title"] = bookTitle

        post(url, params, refresh, object:HttpCallback<List<BookInfo>>(){
            override fun onSuccess(result: HttpResult<*>, t: List<BookInfo>?) {
                if (t != null){
                    mView?.showData(t)
                }
                // hideLoading runs even when the body is null.
                mView?.hideLoading()
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.showError(e)
                mView?.hideLoading()
            }
        })

    }

}
