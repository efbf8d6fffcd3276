/*
 * Sets has_set_install_referrer after recordAdSource's post succeeds; a failure gets only the base
 * handling and leaves the flag unchanged.
 */
package com.pelvavo.pv.presenter

import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.tencent.common.util.PreferencesUtil
import http.HttpCallback

/**
 * description： 上报广告来源成功，服务端返回成功
 */
class InstallReferrerCallback : HttpCallback<Any?>() {
    override fun onSuccess(result: HttpResult<*>, t: Any?) {
        PreferencesUtil.put("has_set_install_referrer", true)
    }

    override fun onFail(e: ApiException?) {
        super.onFail(e)
    }
}
