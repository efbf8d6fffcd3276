/*
 * Builds the request parameters for the login flows: email verification codes, guest login from
 * stored device details, third-party login and server-side logout. Each request posts to its own
 * endpoint. All but logout return the result to a callback supplied by the caller, while logout
 * reports to the attached view. Third-party login also reads the shared companion field mergeFlag,
 * so whatever value it holds at call time is sent.
 */
package com.pelvavo.pv.presenter

import com.github.bean.app.StateBean
import com.github.bean.user.AccountInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.DeviceUtils
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.device.CaIdRawData
import http.HttpCallback
import book.BookUtil
import app.log.Logger
import api.ApiEndpoints

/**
 * @description: 登录相关的操作 例如发送验证码
 *
 */
class LoginPresenter : BasePresenter<BaseView<Any?>?>() {
    /**
     *@des: 向服务器发送验证码请求
     *
     */
    fun getVerificationCode(email: String?, callback: HttpCallback<StateBean?>) {
        // A null or empty email is only logged and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        if (email.isNullOrEmpty()) {
            Logger.log("LoginPresenter-->sendVerificationCode-->email is empty")
            return
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["oauth_type"] = "email"
        //旧的userId 也就是cur_account_id
        params["cur_account_id"] = UserUtils.getUserId()
        params["email"] = email
        post(ApiEndpoints.verificationCode, params, callback)
    }

    /**
     *@des: 游客登陆
     *
     */
    fun guestLogin(callback: HttpCallback<AccountInfo?>) {
        // Device details come from JSON saved by BookUtil. When none is stored, caIdRawData stays
        // null and every device field below is sent as an empty string.
        val deviceJson = BookUtil.getCaIdJson()
        var caIdRawData: CaIdRawData? = null
        if (!deviceJson.isNullOrEmpty()) {
            caIdRawData = JsonUtil.fromJson(deviceJson, CaIdRawData::class.java)
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["gaid"] = AppConfig.getGaid() ?: ""
        params["android_id"] = DeviceUtils.getAndroidId() ?: ""
        // Absent values fall back to empty strings, so all sixteen keys are always sent. Note that
        // phone_model is filled from phoneBrand and hardware_model from phoneModel.
        params["cpu_num"] = caIdRawData?.coresCount ?: ""
        params["cpu_name"] = caIdRawData?.cpuProcessor.orEmpty()
        params["frequency"] = caIdRawData?.cpuFrequency.orEmpty()
        params["drive_capacity"] = caIdRawData?.totalStorageRaw ?: ""
        params["memory_size"] = caIdRawData?.totalMemoryRaw ?: ""
        params["resolution"] = caIdRawData?.display ?: ""
        params["phone_model"] = caIdRawData?.phoneBrand ?: ""
        params["hardware_model"] = caIdRawData?.phoneModel ?: ""
        params["phone_sys_version"] = caIdRawData?.phoneSysVersion ?: ""
        params["core_version"] = caIdRawData?.kernelVersion ?: ""
        params["screen_size"] = caIdRawData?.screenInches ?: ""
        params["sys_upd_time"] = caIdRawData?.sysUpdateTime ?: ""
        params["sys_startup_time"] = caIdRawData?.bootTime ?: ""
        params["phone_username"] = caIdRawData?.phoneUserName ?: ""
        post(ApiEndpoints.guestLogin, params, callback)
    }

    /**
     *@des: 注销服务器上的用户数据
     *
     */
    fun logOut() {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtils.getUserId()
        params["token"] = UserUtils.getToken()
        // Logout sends the current id and token behind a loading indicator. A non-null body goes
        // to showData, and errors get the default callback handling.
        postWithLoading(ApiEndpoints.logOut, params, object : HttpCallback<Any?>() {
            public override fun onSuccess(header: HttpResult<*>, bean: Any?) {
                bean?.let {
                    mView?.showData(it)
                }
            }
        })
    }

    /**
     *@des: 三方登陆
     * @param loginEmail 登陆的邮箱
     * @param loginCode 登陆的验证码
     */
    fun thirdPartyLogin(
        oauthType: String,
        phoneNum: String,
        userId: String,
        displayName: String,
        giveName: String,
        familyName: String,
        email: String,
        photoUrl: String,
        userToken: String?,
        loginEmail: String?,
        loginCode: String?,
        callback: HttpCallback<AccountInfo?>
    ) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["oauth_type"] = oauthType
        params["phone_num"] = phoneNum
        params["user_id"] = userId
        params["display_name"] = displayName
        params["given_name"] = giveName
        params["family_name"] = familyName
        params["email"] = email
        params["photo_url"] = photoUrl
        params["cur_account_id"] = UserUtils.getUserId()
        // The nullable token, email and code become empty strings, so every key is present in the
        // request.
        params["user_token"] = userToken.orEmpty()
        params["login_email"] = loginEmail.orEmpty()
        params["login_code"] = loginCode.orEmpty()
        params["merge_flag"] = mergeFlag
        post(ApiEndpoints.thirdPartyLogin, params, callback)
    }

    companion object {
        @JvmStatic
        var mergeFlag: String = "0"
    }
}
