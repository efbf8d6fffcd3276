/*
 * Builds and posts three kinds of report: guest device details, third-party login details, and a
 * device refresh that also sends the stored caid. Each public method checks its required ids,
 * turns null optional values into empty strings, and passes the map to a private do-method. That
 * method posts through runWithRetry with a callback that carries the attempt number. On error the
 * callback calls the same do-method with attempt + 1 until three attempts have been made. On
 * success the guest and refresh callbacks store the returned caid, while a third-party login that
 * fails three times is saved as JSON.
 */
package com.pelvavo.device

import api.ApiEndpoints
import book.BookUtil
import com.github.bean.app.DeviceDataPostResultBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import app.log.Logger
import retry.runWithRetry

class DevicePresenter : BasePresenter<BaseView<Any>>() {

    /**
     * 请求上报
     */
    fun checkFailRequest() {
        // 本地存储 第三方登录的数据
        val loginInfo = BookUtil.getThirdLoginInfo()
        // 获取游客账号信息
        val sequence = UserUtils.getUserId()
        // Both the user id and the stored login string must be non-empty. A null or empty parse
        // result also sends nothing, and a resend here starts again from attempt 0.
        if (!sequence.isNullOrEmpty() && !loginInfo.isNullOrEmpty()) {
            val map = JsonUtil.fromJson(
                loginInfo, Map::class.java
            ) as Map<String, Any>?
            if (map != null && map.isNotEmpty()) {
                // 再次尝试上报
                doPostThirdLoginData(map, 0)
            }
        }
    }

    /**
     * 上报游客 Request 信息
     * Method: POST
     * Request：游客 Request 信息
     */
    fun postGuestData(
        accountId: String?,
        gaid: String?,
        androidId: String?,
        cpuNum: String?,
        cpuName: String?,
        frequency: String?,
        driveCapacity: String?,
        memorySize: String?,
        resolution: String?,
        phoneModel: String?,
        hardwareModel: String?,
        phoneSysVersion: String?,
        coreVersion: String?,
        screenSize: String?,
        sysUpdTime: String?,
        sysStartupTime: String?,
        phoneUsername: String?,
    ) {
        // accountId is the only required value. Every other value falls back to an empty string,
        // because the map holds non-null Any, so the map always carries the same seventeen keys.
        if (accountId.isNullOrEmpty()) {
            Logger.log("DevicePresenter-->postGuestData-->curAccountId==>$accountId")
            return
        }
        val paramMap = mutableMapOf<String, Any>().apply {
            put("cur_account_id", accountId)
            put("gaid", gaid ?: "")
            put("android_id", androidId ?: "")
            put("cpu_num", cpuNum ?: "")
            put("cpu_name", cpuName ?: "")
            put("frequency", frequency ?: "")
            put("drive_capacity", driveCapacity ?: "")
            put("memory_size", memorySize ?: "")
            put("resolution", resolution ?: "")
            put("phone_model", phoneModel ?: "")
            put("hardware_model", hardwareModel ?: "")
            put("phone_sys_version", phoneSysVersion ?: "")
            put("core_version", coreVersion ?: "")
            put("screen_size", screenSize ?: "")
            put("sys_upd_time", sysUpdTime ?: "")
            put("sys_startup_time", sysStartupTime ?: "")
            put("phone_username", phoneUsername ?: "")
        }
        // Starting at attempt 0 lets the callback allow two more posts after this one.
        doPostGuestData(paramMap, 0)
    }


    /**
     * 上报第三方登录 Request 信息
     * Method: POST
     * Request：第三方登录 Request 信息
     *
     */
    fun postThirdLoginData(
        oauthType: String?,
        phoneNumber: String?,
        openId: String?,
        displayName: String?,
        givenName: String?,
        familyName: String?,
        email: String?,
        photoUrl: String?,
        curAccountId: String?,
        userToken: String?,
    ) {
        // Both ids are required because they fill cur_account_id and user_id. When either is
        // missing the values are only logged and no request is made.
        if (curAccountId.isNullOrEmpty() || openId.isNullOrEmpty()) {
            Logger.log("DevicePresenter-->postThirdLoginData-->curAccountId==>"+curAccountId+",  openId==>"+openId)
            return
        }
        val paramMap = mutableMapOf<String, Any>().apply {
            put("oauth_type", oauthType ?: "")
            put("phone_num", phoneNumber ?: "")
            put("user_id", openId)
            put("display_name", displayName ?: "")
            put("given_name", givenName ?: "")
            put("family_name", familyName ?: "")
            put("email", email ?: "")
            put("photo_url", photoUrl ?: "")
            put("cur_account_id", curAccountId)
            put("user_token", userToken ?: "")
            // login_email is always sent empty, whatever the email parameter holds.
            put("login_email", "")
        }
        doPostThirdLoginData(paramMap, 0)
    }


    /**
     * 重新上报设备信息并更新 caid
     */
    fun refreshCaIdData(
        accountId: String?,
        gaid: String?,
        androidId: String?,
        cpuNum: String?,
        cpuName: String?,
        frequency: String?,
        driveCapacity: String?,
        memorySize: String?,
        resolution: String?,
        phoneModel: String?,
        hardwareModel: String?,
        phoneSysVersion: String?,
        coreVersion: String?,
        screenSize: String?,
        sysUpdTime: String?,
        sysStartupTime: String?,
        phoneUsername: String?,
    ) {
        // The stored caid is read first and sent as old_caid. Without it, or without the account
        // id, nothing is posted.
        val oldCaId = BookUtil.getCaId()

        if (accountId.isNullOrEmpty() || oldCaId.isNullOrEmpty()) {
            Logger.log("DevicePresenter-->refreshCaIdData-->curAccountId==>$accountId, oldCaId==>$oldCaId")
            return
        }

        // Same seventeen keys as postGuestData plus old_caid, eighteen in all.
        val paramMap = mutableMapOf<String, Any>().apply {
            put("cur_account_id", accountId)
            put("gaid", gaid ?: "")
            put("android_id", androidId ?: "")
            put("cpu_num", cpuNum ?: "")
            put("cpu_name", cpuName ?: "")
            put("frequency", frequency ?: "")
            put("drive_capacity", driveCapacity ?: "")
            put("memory_size", memorySize ?: "")
            put("resolution", resolution ?: "")
            put("phone_model", phoneModel ?: "")
            put("hardware_model", hardwareModel ?: "")
            put("phone_sys_version", phoneSysVersion ?: "")
            put("core_version", coreVersion ?: "")
            put("screen_size", screenSize ?: "")
            put("sys_upd_time", sysUpdTime ?: "")
            put("sys_startup_time", sysStartupTime ?: "")
            put("phone_username", phoneUsername ?: "")
            put("old_caid", oldCaId)
        }
        doRefreshCaIdData(paramMap, 0)
    }

    /**
     * retryCount goes both to runWithRetry and into the callback, which uses it to decide whether
     * to resend the same params.
     */
    private fun doPostGuestData(params: Map<String, Any>, retryCount: Int) {
        runWithRetry(retryCount) {
            val tag = ApiEndpoints.POST_GUEST_DATA
            // The callback keeps this presenter and the same params map, so every retry posts that
            // same map again.
            post(tag, params, PostGuestDataCallback(retryCount, this, params))
        }
    }

    private fun doPostThirdLoginData(params: Map<String, Any>, retryCount: Int) {
        runWithRetry(retryCount) {
            val tag = ApiEndpoints.POST_THIRD_LOGIN_DATA
            post(tag, params, PostThirdLoginCallback(retryCount, this, params))
        }
    }

    private fun doRefreshCaIdData(params: Map<String, Any>, retryCount: Int) {
        runWithRetry(retryCount) {
            val tag = ApiEndpoints.REFRESH_CA_ID
            post(tag, params, RefreshCaIdCallback(retryCount, this, params))
        }
    }

    /**
     * Third-party login callback: retries on error and, once the attempt limit is reached, hands
     * the params to BookUtil as JSON.
     */
    private class PostThirdLoginCallback(
        private val attempt: Int,
        private val presenter: DevicePresenter,
        private val params: Map<String, Any>,
    ) : HttpCallback<DeviceDataPostResultBean>() {
        override fun onError(ex: ApiException?) {
            super.onError(ex)
            // Worked example: attempt 0 fails, so it resends with 1. Attempt 1 fails, so it
            // resends with 2. Attempt 2 fails, and since 3 is not below 3 the params are saved as
            // JSON instead of being resent.
            if (attempt + 1 < 3) {
                presenter.doPostThirdLoginData(params, attempt + 1)
            } else {
                BookUtil.saveThirdLoginFailData(JsonUtil.toJson(params))
            }
        }

        override fun onSuccess(
            response: com.pelvavo.baselibrary.request.HttpResult<*>?,
            data: DeviceDataPostResultBean?,
        ) {
            // isResult must be exactly true. A null or false result leaves the flag and the stored
            // data untouched and triggers no retry, since retries only come from onError.
            if (data?.isResult ==true){
                // 上报成功，记录结果
                PrefUtils.putBoolean("third_party_info_post_result", true)
                // 清理 上报数据
                BookUtil.clearThirdLoginData()
            }
        }
    }

    /**
     * Guest post callback: logs each error code and message and allows three attempts in total.
     * After the last failure nothing is stored.
     */
    private class PostGuestDataCallback(
        private val attempt: Int,
        private val presenter: DevicePresenter,
        private val params: Map<String, Any>,
    ) : HttpCallback<DeviceDataPostResultBean>() {
        override fun onError(ex: ApiException?) {
            super.onError(ex)
            Logger.log("DevicePresenter-->doPostGuestData-->fail-->code: ${ex?.code}, msg: ${ex?.msg}")
            if (attempt + 1 < 3) {
                presenter.doPostGuestData(params, attempt + 1)
            }
        }

        override fun onSuccess(
            response: com.pelvavo.baselibrary.request.HttpResult<*>?,
            data: DeviceDataPostResultBean?,
        ) {
            // Only a reply whose isResult is true stores its caId; any other successful HTTP reply
            // is ignored.
            if (data != null && data.isResult) {
                BookUtil.saveCaId(data.caId)
                Logger.log("DevicePresenter-->doPostGuestData-->success-->caId:${data.caId}")
            }
        }
    }


    /**
     * Same three-attempt rule as the other callbacks. A refresh that fails every attempt leaves
     * the stored caid unchanged, since BookUtil is only called on success.
     */
    private class RefreshCaIdCallback(
        private val attempt: Int,
        private val presenter: DevicePresenter,
        private val params: Map<String, Any>,
    ) : HttpCallback<DeviceDataPostResultBean>() {
        override fun onError(ex: ApiException?) {
            super.onError(ex)
            if (attempt + 1 < 3) {
                presenter.doRefreshCaIdData(params, attempt + 1)
            }
        }

        override fun onSuccess(
            response: com.pelvavo.baselibrary.request.HttpResult<*>?,
            data: DeviceDataPostResultBean?,
        ) {
            if (data != null &&data.isResult) {
                BookUtil.saveCaId(data.caId)
                // The new caid is saved before notifyCaIdRefreshed is called, so it is already
                // stored when the notification goes out.
                BookUtil.notifyCaIdRefreshed()
            }
        }
    }
}
