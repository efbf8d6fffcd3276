/*
 * Sends account deletion requests and reads the account state for the signed-in user, passing each
 * non-null StateBean to the view. Neither callback overrides onFail, so failures get only the base
 * HttpCallback handling. When the state reports status 2, the deleted-account screen is opened
 * from the current activity before the view is told.
 */
package com.pelvavo.pv.presenter

import android.content.Intent
import contract.IDelAccountNoticeView as DelAccountView
import com.github.bean.app.StateBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtil
import com.pelvavo.novel.account.AccountDeletedDialogActivity
import lifecycle.ActivityStack
import http.HttpCallback
import api.ApiEndpoints
import java.util.LinkedHashMap

class DelAccountNoticePresenter : BasePresenter<DelAccountView?>() {
    fun delAccount(type: Int) {
        // The loading indicator always shows here, and type is handed back with the result to
        // onDeleteResult.
        postWithLoading(ApiEndpoints.DELETE_ACCOUNT, LinkedHashMap<String, Any?>().apply {
            put("account_id", UserUtil.getUserId())
            put("type", type)
        }, object : HttpCallback<StateBean?>() {
            override fun onSuccess(result: HttpResult<*>, stateBean: StateBean?) {
                stateBean?.let {
                    mView?.onDeleteResult(it, type)
                }
            }
        })
    }

    fun getAccountState(showLoading: Boolean) {
        post(ApiEndpoints.ACCOUNT_STATE, LinkedHashMap<String, Any?>().apply {
            put("account_id", UserUtil.getUserId())
        }, showLoading, object : HttpCallback<StateBean?>() {
            override fun onSuccess(result: HttpResult<*>, stateBean: StateBean?) {
                stateBean?.let {
                    // Status 2: the account is deleted, which its notice tells before signing out.
                    if (it.status == 2) ActivityStack.getInstance().currentActivity()?.let { screen ->
                        screen.startActivity(Intent(screen, AccountDeletedDialogActivity::class.java))
                    }
                    // The view is told of every state, including status 2, after that screen is
                    // started; with no current activity, only this view call happens.
                    mView?.onAccountStateChanged(it)
                }
            }
        })
    }
}
