/*
 * Handles the pay-marketing report reply by ignoring any success result, while errors get only the
 * base HttpCallback handling.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.request.HttpResult
import http.HttpCallback

class PayMarketingCallback : HttpCallback<Any?>() {
    override fun onSuccess(result: HttpResult<*>?, t: Any?) {
        //nothing to do.
    }
}
