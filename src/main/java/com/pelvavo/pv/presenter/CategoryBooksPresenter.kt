package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * A list of books a page at a time: one genre's, by the tag's name or by category id with a
 * status (0 all, 1 completed, 2 ongoing), an order (0 most read, 1 latest update) and a marketing
 * type (0 any); or all of one store module's (its view-all).
 */
class CategoryBooksPresenter : BasePresenter<BaseView<List<BookStore.DataBean>>?>() {

    fun getCategoryBooks(page: Int, tagName: String) {
        request(ApiEndpoints.CATEGORY_BOOKS, page, "tag_name" to tagName)
    }

    fun getCategoryBooks(page: Int, categoryId: String, status: Int, sort: Int, marketingType: Int) {
        request(ApiEndpoints.CATEGORY_BOOKS, page, "category_id" to categoryId, "status" to status,
            "sort" to sort, "marketing_type" to marketingType)
    }

    fun getModuleBooks(page: Int, moduleId: String) {
        request(ApiEndpoints.MODULE_BOOKS, page, "module_id" to moduleId)
    }

    private fun request(url: String, page: Int, vararg filter: Pair<String, Any>) {
        val params = linkedMapOf<String, Any>("account_id" to UserUtils.getUserId().orEmpty(),
            "page" to page, "page_size" to BookStorePresenter.PAGE_SIZE, *filter)
        post(url, params, page == 1, object : HttpCallback<List<BookStore.DataBean>?>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                mView?.showData(data.orEmpty())
            }

            override fun onError(e: ApiException) {
                mView?.showError(e)
            }
        })
    }
}
