/*
 * Fetches one page of the account's bonus records for a given bonus type and delivers it to the
 * view. A successful response always ends in onDataLoaded, with a null list replaced by an empty
 * one. Errors go to onError.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.qianbao.BonusBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import java.util.ArrayList
import java.util.LinkedHashMap

class BonusPresenter : BasePresenter<BaseView<List<BonusBean>>?>() {
    fun getBonusData(page: Int, bonus_type: Int) {
        val url = ApiEndpoints.BONUS_LIST
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        val pageSize = 20
        // Page 3 gives offset 40 and limit 60; page 1 gives offset 0 and limit 20.
        params.put("offset", (page - 1) * pageSize)
        params.put("limit", page * pageSize)
        params.put("account_id", UserUtils.getUserId())
        params.put("bonus_type", bonus_type)

        post(
            url,
            params,
            page == 1,
            object : HttpCallback<List<BonusBean>>() {
                public override fun onError(e: ApiException?) {
                    super.onError(e)
                    if (mView != null) {
                        mView!!.onError(e)
                    }
                }

                // Unlike the auto-pay list, a null result still calls the view, so the view can
                // clear its rows.
                public override fun onSuccess(result: HttpResult<*>?, bonusBeans: List<BonusBean>?) {
                    if (bonusBeans != null && mView != null) {
                        mView!!.onDataLoaded(bonusBeans)
                    } else {
                        // No data: show an empty list
                        if (mView != null) {
                            mView!!.onDataLoaded(ArrayList<BonusBean>())
                        }
                    }
                }
            }
        )
    }
}
