package com.pelvavo.pv.presenter

import com.github.bean.qianbao.ConsumptionBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtil
import http.HttpCallback
import api.ApiEndpoints
import java.util.LinkedHashMap

class ConsumptionPresenter : BasePresenter<BaseView<List<ConsumptionBean>>?>() {

    /**
     * Asks the consumption list (not the bonus list). page starts at 1 with 20 rows per page.
     * Page 3 sends offset 40 and limit 60. The loading indicator shows only for page 1.
     */
    fun getBonusData(page: Int) {
        post(ApiEndpoints.CONSUMPTION_LIST, LinkedHashMap<String, Any?>().apply {
            put("offset", (page - 1) * 20)
            put("limit", page * 20)
            put("account_id", UserUtil.getUserId())
        }, page == 1, object : HttpCallback<List<ConsumptionBean>?>() {
            override fun onSuccess(result: HttpResult<*>, bean: List<ConsumptionBean>?) {
                if (bean != null) {
                    mView?.showList(bean)
                }
            }

            override fun onFail(e: ApiException?) {
                super.onFail(e)
                mView?.showError(e)
            }
        })
    }

}
