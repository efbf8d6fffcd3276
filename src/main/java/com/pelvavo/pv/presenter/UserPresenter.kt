package com.pelvavo.pv.presenter

import contract.ProfileView
import com.github.bean.book.UnReadNumBean
import com.github.bean.user.AccountInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class UserPresenter : BasePresenter<ProfileView>() {

    fun getUnReadFeedback(){


        val url = ApiEndpoints.unReadFeedback
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId

        // Only hasUnRead reaches the view (onUnreadFeedback). A null body changes nothing, and
        // this method adds no error handling.
        post(url, params,object :HttpCallback<UnReadNumBean>(){
            override fun onSuccess(result: HttpResult<*>, t: UnReadNumBean?) {
                if (t != null){
                    mView?.onUnreadFeedback(t.hasUnRead)
                }
            }
        })
    }

    fun getUserInfo(){

        val url = ApiEndpoints.userInfo
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId

        post(url, params, object : HttpCallback<AccountInfo>() {

            // onGetUserInfo runs before onRequestFinish, which runs even when the body is null.
            override fun onSuccess(result: HttpResult<*>, t: AccountInfo?) {
                if (t != null) {
                    mView?.onGetUserInfo(t)
                }
                mView?.onRequestFinish()
            }

            // Errors only finish the request here. No showError is sent to the view.
            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.onRequestFinish()
            }
        })
    }
}
