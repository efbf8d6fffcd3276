/*
 * Posts a banner request for the current account and a show type chosen by the caller. The result
 * goes straight to the caller's callback instead of the presenter's view.
 */
package com.pelvavo.pv.presenter

import com.github.bean.operation.BannerDataBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

/**
 *@des: banner
 *
 */
class GetBannerPresenter : BasePresenter<BaseView<Any?>?>() {
    fun getBanner(showType: Int, callback: HttpCallback<List<BannerDataBean?>?>) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtils.getUserId()
        params["show_type"] = showType
        post(ApiEndpoints.banner, params, callback)
    }
}
