/*
 * Loads one page of top-up records for the current account and shows them in the view. Pages hold
 * 20 entries, the first page sets the post flag, and errors go to showError after the base
 * handling.
 */
package com.pelvavo.pv.presenter

import com.github.bean.qianbao.TopUpBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class TopUpPresenter : BasePresenter<BaseView<List<TopUpBean>>>() {

    fun getTopUpData( page:Int) {

        val url = ApiEndpoints.topUp
        val params = mutableMapOf<String, Any>()

        // Page 1 gives offset 0 and limit 20, and page 3 gives offset 40 and limit 60.
        params["offset"] = (page - 1) * 20
        params["limit"] = page * 20

        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId

        // The third argument is true only when page is 1.
        post(url, params,page == 1, object :HttpCallback<List<TopUpBean>>(){
            override fun onSuccess(result: HttpResult<*>, t: List<TopUpBean>?) {

                if (t != null){
                    mView?.showData(t)
                }
            }

            override fun onError(e: ApiException) {
                // The base onError runs before the view is told.
                super.onError(e)
                mView?.showError(e)
            }
        })

    }
}
