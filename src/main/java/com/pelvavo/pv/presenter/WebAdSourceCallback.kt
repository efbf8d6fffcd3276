/*
 * Callback for recordWebAdSource's post: success does nothing, and failure only runs the base
 * HttpCallback handling.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import http.HttpCallback

/**
 * description： web deeplink上报成功，服务端返回成功
 */
class WebAdSourceCallback : HttpCallback<Any?>() {
    override fun onSuccess(result: HttpResult<*>, t: Any?) {

    }

    override fun onFail(e: ApiException?) {
        super.onFail(e)
    }
}
