/*
 * Builds chapter-list requests for a book and sends them to CHAPTER_LIST with a callback the
 * caller supplies, so results go straight to that caller and never through the presenter's view.
 */
package com.pelvavo.pv.presenter

import com.github.bean.book.ChapterListBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.UserUtil
import http.HttpCallback
import api.ApiEndpoints
import java.util.LinkedHashMap

class ChapterListPresenter : BasePresenter<BaseView<ChapterListBean>?>() {

    /**
     * Asks for the whole list in one request, with offset 0 and limit 10000, in the order given by
     * sortDesc.
     */
    fun getChapterList(bookId: String, sortDesc: Int, callback: HttpCallback<ChapterListBean>) {
        post(ApiEndpoints.CHAPTER_LIST,LinkedHashMap<String, Any?>().apply {
            put("offset", 0)
            put("limit", 10000)
            put("account_id", UserUtil.getUserId())
            put("book_id", bookId)
            put("sort_desc", sortDesc)
        },callback)
    }

    /**
     * Pages with a fixed sort_desc of 0, and limit is always offset plus 500: offset 1000 sends
     * limit 1500.
     */
    fun getChapterList2(bookId: String, offset: Int, callback: HttpCallback<ChapterListBean>) {
        post(ApiEndpoints.CHAPTER_LIST,LinkedHashMap<String, Any?>().apply {
            put("offset", offset)
            put("limit", offset + 500)
            put("account_id", UserUtil.getUserId())
            put("book_id", bookId)
            put("sort_desc", 0)
        },callback)
    }
}
