/*
 * Clears the cached user source only when updateUserFromType's post succeeds, so a failure keeps
 * it for checkUserFromTypeCache.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.request.HttpResult
import http.HttpCallback
import book.BookUtil

/**
 * description： 上报用户来源成功，服务端返回成功
 */
class UserTypeCallback : HttpCallback<Any?>() {
    override fun onSuccess(result: HttpResult<*>, t: Any?) {
        BookUtil.clearUserFromType()
    }
}
