/*
 * Reports an error record for the current account. Both entry points send the type "recharger",
 * and a callback ignores the response.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class UploadErrorPresenter :BasePresenter<BaseView<Any>>(){

    /**
     * When called from Kotlin without errorType, it defaults to "recharger".
     */
    fun uploadErrorMsg(errorType:String = "recharger",remarks:String?,
                                    order:String?){

        val url = ApiEndpoints.uploadError
        val params = mutableMapOf<String,Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId
        params["error_type"] = errorType
        // Null remarks or order are sent as empty strings, so both keys are always present.
        params["remarks"] = remarks ?: ""
        params["order"] = order ?: ""

        post(url,params,UploadErrorCallback())

    }

    fun uploadErrorMsgWhenRechargeSuccess(orderId: String?, remarks: String?) {
        // orderId becomes the order field, with the same "recharger" type as the default.
        uploadErrorMsg("recharger",remarks,orderId)

    }

    class UploadErrorCallback : HttpCallback<Any>() {
        /**
         * The response is ignored on purpose, so errors are left to the base HttpCallback.
         */
        override fun onSuccess(result: HttpResult<*>, t: Any?) {

        }
    }
}
