package com.pelvavo.pv.presenter

import a7.UserView
import com.github.bean.book.UnReadNumBean
import com.github.bean.user.AccountInfo
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class UserPresenter : BasePresenter<UserView>() {

    fun getUnReadFeedback(){


        val url = ApiEndpoints.unReadFeedback
        val params = mutableMapOf<String, Any>()
        val accountId = UserUtils.getUserId()
        params["account_id"] = accountId

        // Only hasUnRead reaches the view. A null body changes nothing, and this method adds no
        // error handling.
        post(url, params,object :HttpCallback<UnReadNumBean>(){
            override fun onSuccess(result: HttpResult<*>, t: UnReadNumBean?) {
                if (t != null){
                    mView?.setHasUnRead(t.hasUnRead)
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

            // showData runs before hideLoading. Loading is hidden even when the body is null.
            override fun onSuccess(result: HttpResult<*>, t: AccountInfo?) {
                if (t != null) {
                    mView?.showData(t)
                }
                mView?.hideLoading()
            }

            // Errors only hide loading here. No showError is sent to the view.
            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
