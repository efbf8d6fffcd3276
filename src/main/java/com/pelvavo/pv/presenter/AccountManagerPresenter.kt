/*
 * Sends profile edits for the current account and passes the returned AccountInfo to the bound
 * view. One callback serves two paths: a plain form post when there is no avatar, and a multipart
 * upload when an avatar file is given.
 */
package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.user.AccountInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.util.LinkedHashMap

class AccountManagerPresenter : BasePresenter<BaseView<AccountInfo?>?>() {
    fun modifyUserInfo(
        nickName: String,
        sex: Int,
        userHead: File?,
        birthday: String,
        email: String,
        description: String
    ) {
        val url = ApiEndpoints.MODIFY_USER_INFO
        // A LinkedHashMap keeps insertion order, and the multipart branch reuses that order when
        // adding its form parts.
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("account_id", UserUtils.getUserId())
        params.put("nickname", nickName)
        params.put("sex", sex)
        params.put("birthday", birthday)
        params.put("email", email)
        params.put("description", description)
        val callback = object : HttpCallback<AccountInfo>() {
                // Errors call super first, then go to the view only if one is still attached. A
                // success with null data is dropped, so the view gets neither callback.
                public override fun onError(e: ApiException?) {
                    super.onError(e)
                    if (mView != null) {
                        mView!!.onError(e)
                    }
                }

                public override fun onSuccess(result: HttpResult<*>?, data: AccountInfo?) {
                    if (data != null && mView != null) {
                        mView!!.onDataLoaded(data)
                    }
                }
            }
        // A picked avatar goes as the file part "avatar" of a multipart form with the same fields.
        if (userHead == null) {
            postWithLoading(url, params, callback)
        } else {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Every value is turned into text, so the Int sex of 1 is sent as "1".
            params.forEach { (key, value) -> body.addFormDataPart(key, value.toString()) }
            body.addFormDataPart("avatar", userHead.name, userHead.asRequestBody("image/*".toMediaType()))
            // Here the built multipart body is passed, not the map; the other branch passes the
            // map.
            postJsonWithLoading(url, body.build(), callback)
        }
    }
}
