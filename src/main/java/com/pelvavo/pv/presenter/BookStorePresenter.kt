package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import contract.BookStoreView
import http.HttpCallback

/**
 * Loads a Discover store page: its modules, then the paged list under them, which is the page's
 * new updates (module type 19) or one module's books (type 6). The list starts again from page 1
 * on the first load and on a refresh; a quiet reload (neither) leaves the loaded pages alone.
 */
class BookStorePresenter : BasePresenter<BookStoreView?>() {

    private var pageCode = ""

    fun getBookStoreData(pageCode: String, showLoading: Boolean, refresh: Boolean) {
        this.pageCode = pageCode
        post(ApiEndpoints.BOOK_STORE, params(1, "page_code" to pageCode), showLoading,
            object : HttpCallback<List<BookStore>?>() {
                override fun onSuccess(result: HttpResult<*>, data: List<BookStore>?) {
                    val modules = data.orEmpty()
                    mView?.showBookStore(modules)
                    val list = modules.lastOrNull { it.itemType == NEW_UPDATES || it.itemType == MODULE_LIST }
                    mView?.setUpdateSectionVisible(list != null, list?.module?.name)
                    when {
                        list == null || !(showLoading || refresh) -> mView?.finishRefreshing()
                        list.itemType == NEW_UPDATES -> getNewUpdateBooks(1)
                        else -> getRowNColumn1Books(1, MODULE_LIST)
                    }
                }

                override fun onError(e: ApiException) {
                    fail(e)
                }
            })
    }

    /** A page of the new updates, newest first. */
    fun getNewUpdateBooks(page: Int) {
        post(ApiEndpoints.NEW_UPDATE_BOOKS, params(page), object : HttpCallback<List<BookStore.DataBean>?>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                mView?.finishRefreshing()
                mView?.showNewUpdateBooks(data.orEmpty())
            }

            override fun onError(e: ApiException) {
                fail(e)
            }
        })
    }

    /** A page of the books of the current store page's module of this type code. */
    fun getRowNColumn1Books(page: Int, moduleTypeCode: Int) {
        post(ApiEndpoints.MODULE_BOOKS,
            params(page, "page_code" to pageCode, "module_type_code" to moduleTypeCode),
            object : HttpCallback<List<BookStore.DataBean>?>() {
                override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                    mView?.finishRefreshing()
                    mView?.showModuleBooks(data.orEmpty(), moduleTypeCode)
                }

                override fun onError(e: ApiException) {
                    fail(e)
                }
            })
    }

    private fun fail(e: ApiException) {
        mView?.finishRefreshing()
        mView?.onLoadError(e)
    }

    private fun params(page: Int, vararg extra: Pair<String, Any>): MutableMap<String, Any> =
        linkedMapOf<String, Any>("account_id" to UserUtils.getUserId().orEmpty(), "page" to page,
            "page_size" to PAGE_SIZE).apply { putAll(extra) }

    companion object {
        const val PAGE_SIZE = 10
        private const val NEW_UPDATES = 19
        private const val MODULE_LIST = 6
    }
}
