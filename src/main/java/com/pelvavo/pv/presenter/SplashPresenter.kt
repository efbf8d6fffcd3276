/*
 * Runs the startup requests, and both are skipped when UserUtils gives an empty user id.
 * getHideBooks sends the hidden-books result to a callback that the caller supplies.
 * getLanguageList saves the language list it receives as JSON through BookUtil.
 */
package com.pelvavo.pv.presenter

import android.text.TextUtils
import com.github.bean.app.LanguageItemBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import book.BookUtil
import api.ApiEndpoints

class SplashPresenter :BasePresenter<BaseView<List<String>>>(){

    /**
     * 获取隐藏的书籍列表
     */
    fun getHideBooks(callback: HttpCallback<List<String>>){
        // When the id is empty, nothing is posted and the caller's callback is never invoked.
        val username = UserUtils.getUserId()
        if (!TextUtils.isEmpty(username)) {
            val url = ApiEndpoints.hideBooks
            val params = mutableMapOf<String, Any>()
            val accountId = UserUtils.getUserId()
            params["account_id"] = accountId
            post(url, params, callback)
        }
    }

    fun getLanguageList(){
        // prepare runs on every call, even when the request below is skipped.
        BookUtil.prepare()
        val username = UserUtils.getUserId()
        if (!TextUtils.isEmpty(username)) {
            post(ApiEndpoints.languageList, LanguageListCallback())
        }
    }

    class LanguageListCallback : HttpCallback<List<LanguageItemBean>>() {
        override fun onSuccess(result: HttpResult<*>, t: List<LanguageItemBean>?) {
            // A null list leaves whatever BookUtil already holds untouched.
            if (t != null){
                //保存语言列表
                BookUtil.saveLanguageList(JsonUtil.toJson(t))
            }
        }
    }
}
