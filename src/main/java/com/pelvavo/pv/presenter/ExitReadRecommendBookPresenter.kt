/*
 * Supplies books to recommend when the reader leaves. It prefers a list already held by BookUtil
 * and asks the server only when that list is null or empty. Results and errors go to the attached
 * BaseView.
 */
package com.pelvavo.pv.presenter

import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import book.BookUtil
import api.ApiEndpoints

/**
 * @description: 退出阅读页面推荐一些书籍的 presenter
 *
 */
class ExitReadRecommendBookPresenter : BasePresenter<BaseView<List<BookInfo?>?>?>() {
    fun getRecommendBooks(bookId: String?) {
        // Without a book id nothing happens, and the view does not even get an error.
        if (bookId.isNullOrEmpty()) {
            return
        }
        val books = BookUtil.getRecommendBooks()
        // A non-empty local list is shown and the network is skipped. A server response received
        // below is shown but not saved back here.
        if (!books.isNullOrEmpty()) {
            mView?.showData(books)
            return
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["account_id"] = UserUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiEndpoints.recommendBooks, map,
            object : HttpCallback<List<BookInfo?>?>() {
                public override fun onSuccess(header: HttpResult<*>, bean: List<BookInfo?>?) {
                    bean?.let {
                        mView?.showData(it)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }
            })
    }
}
