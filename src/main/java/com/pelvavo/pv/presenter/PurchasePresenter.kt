package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.zhifu.BatchPurchaseBean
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

    /** What buying the next chapters from chapterId on in one go costs: the balance and the options. */
    fun getChaptersOptions(bookId: String, chapterId: String, callback: HttpCallback<BatchPurchaseBean>) {
        post(ApiEndpoints.PURCHASE_CHAPTERS_OPTIONS, linkedMapOf<String, Any>("account_id" to UserUtils.getUserId(),
            "book_id" to bookId, "chapter_id" to chapterId), callback)
    }

    /** Buys the locked ones of count chapters from chapterId on; the answer lists them with their urls. */
    fun purchaseChapters(bookId: String, chapterId: String, count: Int, callback: HttpCallback<BatchPurchaseBean>) {
        post(ApiEndpoints.PURCHASE_CHAPTERS, linkedMapOf<String, Any>("account_id" to UserUtils.getUserId(),
            "book_id" to bookId, "chapter_id" to chapterId, "count" to count), callback)
    }
}
