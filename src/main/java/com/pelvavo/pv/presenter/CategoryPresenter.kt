/*
 * Fetches the category list for the signed-in account and hands it to the attached view. A feature
 * flag picks one of two endpoints. Both branches send the same account_id body and use identical
 * callbacks: a success with a list calls showList, and a failure runs the base handling before
 * showError.
 */
package com.pelvavo.pv.presenter

import com.github.bean.model.CategoryItem
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtil
import http.HttpCallback
import config.FeatureFlags
import api.ApiEndpoints
import java.util.LinkedHashMap

class CategoryPresenter : BasePresenter<BaseView<List<CategoryItem>>?>() {

    fun getCategoryList(offset: Int, showLoading: Boolean) {
        // When the flag is on, the request goes to CATEGORY_LIST through postWithLoading and the
        // showLoading argument is not passed; otherwise CATEGORY_LIST_NO_LOADING is posted with
        // showLoading.
        if (FeatureFlags.SHOW_LOADING) {
            postWithLoading(ApiEndpoints.CATEGORY_LIST, LinkedHashMap<String, Any?>().apply {
                put("account_id", UserUtil.getUserId())
            }, object : HttpCallback<List<CategoryItem>?>() {
                override fun onSuccess(result: HttpResult<*>, bean: List<CategoryItem>?) {
                    // A null body calls neither showList nor showError, so the view keeps what it
                    // already shows.
                    if (bean != null) {
                        mView?.showList(bean)
                    }
                }

                override fun onFail(e: ApiException?) {
                    super.onFail(e)
                    mView?.showError(e)
                }
            })
        } else {
            post(ApiEndpoints.CATEGORY_LIST_NO_LOADING, LinkedHashMap<String, Any?>().apply {
                put("account_id", UserUtil.getUserId())
            }, showLoading, object : HttpCallback<List<CategoryItem>?>() {
                override fun onSuccess(result: HttpResult<*>, bean: List<CategoryItem>?) {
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
}
