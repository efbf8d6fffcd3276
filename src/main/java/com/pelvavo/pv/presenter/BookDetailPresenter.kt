/*
 * Network and cache actions for a book's detail screen: loading the book, logging a view, adding
 * or removing it from the library, checking for updates, keeping ChapterCache's chapter list
 * filled and fetching recommendations. Every request built here except the update check sends the
 * current account id. Overloads that take a callback send the same request and leave the result to
 * the caller. Overloads without one either forward the result to the view or discard it. Chapter
 * syncing goes from ChapterCache to a ChapterListPresenter and back into the cache.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import cache.ChapterCache
import com.github.bean.book.BookStatusCheckBean
import com.github.bean.book.ChapterListBean
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.DataEnum
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import listener.ChapterCacheListener
import view.BookDetailView
import java.util.LinkedHashMap

class BookDetailPresenter : BasePresenter<BookDetailView?>() {
    /**
     * This uses a GET with CACHE_NET and two callbacks. The first forwards a book to onDataLoaded
     * and handles errors only through super. The second forwards a book to showBookInfo and is the
     * only path that reports errors to the view.
     */
    fun getBookDetail(bookId: String) {
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        get(
            ApiEndpoints.BOOK_DETAIL,
            params,
            true,
            DataEnum.CACHE_NET,
            object : HttpCallback<BookInfo>() {
                public override fun onSuccess(result: HttpResult<*>?, bookInfo: BookInfo?) {
                    if (bookInfo != null && mView != null) {
                        mView!!.onDataLoaded(bookInfo)
                    }
                }

                public override fun onError(e: ApiException?) {
                    super.onError(e)
                }
            },
            object : HttpCallback<BookInfo>() {
                public override fun onError(e: ApiException?) {
                    super.onError(e)
                    if (mView != null) mView!!.onError(e)
                }

                public override fun onSuccess(result: HttpResult<*>?, bookInfo: BookInfo?) {
                    if (bookInfo != null) {
                        if (mView != null) {
                            mView!!.showBookInfo(bookInfo)
                        }
                    }
                }
            }
        )
    }

    /**
     * Adds title_page and uses a plain post with no cache mode; the caller handles the result.
     */
    fun getBookDetail(bookId: String, title_page: Int, callback: HttpCallback<BookInfo>) {
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        params.put("title_page", title_page)
        post(ApiEndpoints.BOOK_DETAIL, params, callback)
    }

    fun getBookDetail(bookId: String, callback: HttpCallback<BookInfo?>) {
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(ApiEndpoints.BOOK_DETAIL, params, callback)
    }

    /**
     * Fire-and-forget: both callbacks are empty, and onError does not call super, so failures are
     * silent here.
     */
    fun uploadViewBookEvent(bookId: String) {
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(
            ApiEndpoints.VIEW_BOOK_EVENT,
            params,
            object : HttpCallback<BookInfo>() {
                public override fun onError(e: ApiException?) {
                }

                public override fun onSuccess(result: HttpResult<*>?, bookInfo: BookInfo?) {
                }
            }
        )
    }

    fun addBookToLibrary(bookId: String) {
        // An empty id returns before any request is made.
        if (bookId.isEmpty()) return
        val url = ApiEndpoints.ADD_BOOK_TO_LIBRARY
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(
            url,
            params,
            object : HttpCallback<Any>() {
                // The result is ignored; errors get HttpCallback's default handling because
                // onError is not overridden.
                public override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                }
            }
        )
    }

    fun addBookToLibrary(bookId: String, callback: HttpCallback<Any?>) {
        // An empty id returns without calling the callback, so a caller waiting on it gets no
        // answer.
        if (bookId.isEmpty()) return
        val url = ApiEndpoints.ADD_BOOK_TO_LIBRARY
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(url, params, callback)
    }

    /**
     * Unlike the add methods, there is no empty-id check.
     */
    fun removeBookFromLibrary(bookId: String, callback: HttpCallback<Any?>) {
        val url = ApiEndpoints.REMOVE_BOOK_FROM_LIBRARY
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(url, params, callback)
    }

    /**
     * The single string goes unchanged under book_ids to a separate endpoint. No splitting or
     * joining happens here.
     */
    fun removeBooksFromLibrary(bookId: String, callback: HttpCallback<Any?>) {
        val url = ApiEndpoints.REMOVE_BOOKS_FROM_LIBRARY
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_ids", bookId)
        post(url, params, callback)
    }

    /**
     * The response is discarded; onError only calls super.
     */
    fun checkBookUpdate(bookId: String) {
        val url = ApiEndpoints.BOOK_UPDATE_CHECK
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("book_id", bookId)
        post(
            url,
            params,
            object : HttpCallback<BookStatusCheckBean>() {
                public override fun onError(e: ApiException?) {
                    super.onError(e)
                }

                public override fun onSuccess(
                    result: HttpResult<*>?,
                    bean: BookStatusCheckBean?
                ) {
                }
            }
        )
    }

    fun checkBookUpdate(bookId: String, callback: HttpCallback<BookStatusCheckBean?>) {
        val url = ApiEndpoints.BOOK_UPDATE_CHECK
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("book_id", bookId)
        post(url, params, callback)
    }

    fun getBookChapterList(bookId: String) {
        // A new ChapterListPresenter is created on each call and used without binding a view. Only
        // a non-null bean is saved to ChapterCache under bookId; a null bean or an error leaves
        // the cache as it was.
        val presenter = ChapterListPresenter()
        presenter.getChapterList(
            bookId, 0,
            object : HttpCallback<ChapterListBean>() {
                override fun onSuccess(result: HttpResult<*>?, bean: ChapterListBean?) {
                    if (bean != null) {
                        ChapterCache.Companion.INSTANCE.saveChapters(bookId, bean.chapters)
                    }
                }
            })
    }

    fun checkChapterListUpdate(bookId: String, count: Int) {
        // Refetch the chapter list when the cached one is missing or shorter than expected
        ChapterCache.Companion.INSTANCE.refreshChapterList(
            false,
            bookId,
            object : ChapterCacheListener {
                // With 120 cached chapters and a count of 125, a refetch happens; with 125,
                // nothing happens. Data that is not a List counts as 0 chapters, so any positive
                // count triggers a refetch.
                override fun onLoaded(data: Any) {
                    // The copy is only used for counting.
                    val chapters: MutableList<Any?> = ArrayList()
                    if (data is List<*>) {
                        chapters.addAll(data)
                    }
                    if (chapters.size < count) {
                        getBookChapterList(bookId)
                    }
                }

                // A missing cache always triggers a refetch, whatever the count.
                override fun onNoData() {
                    getBookChapterList(bookId)
                }
            }
        )
    }

    fun getRecommendBooks(bookId: String) {
        val url = ApiEndpoints.RECOMMEND_BOOKS
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("book_id", bookId)
        post(
            url,
            params,
            object : HttpCallback<List<BookInfo>>() {
                // A null list, or a view that has detached, means nothing is shown; errors get
                // only the default handling.
                public override fun onSuccess(result: HttpResult<*>?, bookInfoList: List<BookInfo>?) {
                    if (bookInfoList != null && mView != null) {
                        mView!!.showRecommendBooks(bookInfoList)
                    }
                }
            }
        )
    }
}
