package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.database.table.BookInfo
import com.github.bean.operation.BookShelfRecommendBookBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * The Library tab's requests: the account's shelf as the backend keeps it, the books it recommends
 * for the shelf, and taking books (ids separated by commas) off the shelf.
 */
class BookShelfPresenter : BasePresenter<BaseView<Any?>?>() {

    fun getShelf(callback: HttpCallback<List<BookInfo>>) {
        post(ApiEndpoints.LIBRARY_BOOKS, mutableMapOf<String, Any>("account_id" to UserUtils.getUserId()), callback)
    }

    fun getRecommendBooks(callback: HttpCallback<List<BookShelfRecommendBookBean>>) {
        post(ApiEndpoints.LIBRARY_RECOMMEND_BOOKS, mutableMapOf<String, Any>("account_id" to UserUtils.getUserId()), callback)
    }

    fun removeBooks(bookIds: String, callback: HttpCallback<Any?>) {
        post(ApiEndpoints.REMOVE_BOOKS_FROM_LIBRARY,
            mutableMapOf<String, Any>("account_id" to UserUtils.getUserId(), "book_ids" to bookIds), callback)
    }
}
