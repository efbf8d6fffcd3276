/*
 * Turns per-book automatic purchase on or off and pages through the account's auto-pay list. The
 * first overload tells the view only on success, and it echoes back the requested book and status
 * rather than anything from the response. The second overload sends the same request but leaves
 * all handling to the caller's callback.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.zhifu.AutoZhifuBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import view.AutoPayCallback
import java.util.LinkedHashMap

class AutoPayPresenter : BasePresenter<AutoPayCallback?>() {
    fun setBookAutoBuyStatus(bookId: String, status: Int) {
        val url = ApiEndpoints.SET_BOOK_AUTO_BUY_STATUS
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("book_id", bookId)
        params.put("status", status)
        params.put("account_id", UserUtils.getUserId())
        postWithLoading(
            url,
            params,
            object : HttpCallback<Any>() {
                // Errors are not overridden here, so they get only HttpCallback's default handling
                // and never reach the view.
                public override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                    if (mView != null) {
                        mView!!.onAutoBuyStatusChanged(bookId, status)
                    }
                }
            })
    }

    /**
     * The parameters match the overload above; success and error are entirely the caller's.
     */
    fun setBookAutoBuyStatus(bookId: String, status: Int, callback: HttpCallback<Any?>) {
        val url = ApiEndpoints.SET_BOOK_AUTO_BUY_STATUS
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("book_id", bookId)
        params.put("status", status)
        params.put("account_id", UserUtils.getUserId())
        postWithLoading(url, params, callback)
    }

    fun getAutoPayData(page: Int) {
        val url = ApiEndpoints.AUTO_PAY_LIST
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        // Pages start at 1. Page 1 sends offset 0 and limit 20, and page 2 sends offset 20 and
        // limit 40, so the limit grows with the page. Page 0 would send offset -20.
        val pageSize = 20
        params.put("offset", (page - 1) * pageSize)
        params.put("limit", page * pageSize)
        params.put("account_id", UserUtils.getUserId())
        post(
            url,
            params,
            page == 1,
            object : HttpCallback<List<AutoZhifuBean>>() {
                public override fun onError(e: ApiException?) {
                    super.onError(e)
                    if (mView != null) {
                        mView!!.onError(e)
                    }
                }

                // A null list is skipped, so the view gets no callback at all for that response.
                public override fun onSuccess(result: HttpResult<*>?, lists: List<AutoZhifuBean>?) {
                    if (lists != null && mView != null) {
                        mView!!.onDataLoaded(lists)
                    }
                }
            }
        )
    }
}
