package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.zhifu.PayResultBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback

/**
 * Buys a locked chapter with the signed-in account's coins (bonus coins first); the answer holds
 * the chapter's content. The backend refuses when the coins are not enough.
 */
class PurchasePresenter : BasePresenter<BaseView<Any>>() {

    fun purchaseChapter(bookId: String, chapterId: String, purchaseRuleId: Int, callback: HttpCallback<PayResultBean>) {
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["book_id"] = bookId
        params["chapter_id"] = chapterId
        params["purchase_rule_id"] = purchaseRuleId
        post(ApiEndpoints.PURCHASE_CHAPTER, params, callback)
    }
}
