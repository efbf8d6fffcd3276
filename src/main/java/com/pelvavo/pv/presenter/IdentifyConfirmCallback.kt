/*
 * Logs the outcome of the cookie_id confirmation post from userIdentifyConfirm. On failure it runs
 * the base handling first, then logs the error message, which prints as null when e is null.
 */
package com.pelvavo.pv.presenter

import app.log.Logger
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import http.HttpCallback

/**
 * description： 回传cookie_id的结果回调
 */
class IdentifyConfirmCallback : HttpCallback<Any?>() {
    override fun onSuccess(result: HttpResult<*>, t: Any?) {
        Logger.log("userIdentifyConfirm--onSuccess")
    }

    override fun onFail(e: ApiException?) {
        super.onFail(e)
        Logger.log("userIdentifyConfirm--onFail-->${e?.getErrorMsg()}")
    }
}
