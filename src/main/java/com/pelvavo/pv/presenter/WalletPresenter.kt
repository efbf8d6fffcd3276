/*
 * Fetches the wallet balance for the current account and shows it in the view. No error handler is
 * overridden, so failures stay with the base HttpCallback.
 */
package com.pelvavo.pv.presenter

import com.github.bean.qianbao.QianbaoBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class WalletPresenter : BasePresenter<BaseView<QianbaoBean>>() {


    fun getWalletBalance(){

        val url = ApiEndpoints.walletBalance
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId
        // The loading variant of post is used, and the callback is not involved in loading.
        postWithLoading(url, params,object : HttpCallback<QianbaoBean>(){
            override fun onSuccess(result: HttpResult<*>, t: QianbaoBean?) {
                // A null body never reaches showData.
                if (t != null) {
                    mView?.showData(t)

                }
            }
        })
    }
}
