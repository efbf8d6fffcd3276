/*
 * Builds parameter maps for pay-rule, platform, pending-order, order-creation and
 * payment-verification requests and sends each through the inherited post or postWithLoading. Each
 * request goes either to a caller-supplied HttpCallback or to an internal callback that forwards
 * results to the attached PayView. Every request carries the current user id as account_id. The
 * order overload without a callback routes its reply through RechargeOrderCallback, which, for
 * platform 1, stores server-supplied callback and repair URLs in companion state shared by all
 * instances. rechargeQueryV6 and rechargeFailOrder read that state, so their endpoint depends on
 * whether such a reply has arrived; until then the ApiEndpoints defaults are used.
 */
package com.pelvavo.pv.presenter

import android.text.TextUtils
import view.PayView
import com.github.bean.model.ChapterIntroBean
import com.github.bean.qianbao.RechargePlatformBean
import com.github.bean.zhifu.PendingOrderBean
import com.github.bean.zhifu.RechargeOrderBean
import com.github.bean.zhifu.RechargeQueryBean
import com.github.bean.zhifu.ZhifuBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.ToastUtils2
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.sensors.SensorsConfig
import com.tencent.common.util.PreferencesUtil
import runtime.AppRuntimeFlags
import http.HttpCallback
import book.BookUtil
import api.ApiEndpoints
import java.util.LinkedHashMap

class PayPresenter : BasePresenter<PayView>() {

    /**
     * 获取章节购买规则
     */
    fun getChapterPayRule(rechargePlatform: Int, callback: HttpCallback<List<ChapterIntroBean.RechargeRulesBean?>?>) {
        // Results go straight to the caller's callback; nothing here reaches the view.
        val url = ApiEndpoints.CHAPTER_PAY_RULE_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        post(url, params, callback)
    }

    fun getPayPlatformRules() {
        val url = ApiEndpoints.PAY_PLATFORM_RULES_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        // Unlike getRechargePlatforms, this request also sends the limited flag, and failures are
        // reported to the view after the base handling in super.onError.
        params["limited"] = AppRuntimeFlags.limitedFlag
        postWithLoading(url, params,
            object : HttpCallback<List<RechargePlatformBean>?>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showError(e)
                }

                override fun onSuccess(
                    result: HttpResult<*>?,
                    t: List<RechargePlatformBean>?
                ) {
                    // A null list is dropped, and because mView is accessed with a safe call, a
                    // detached view discards the list as well.
                    t?.let { mView?.showRechargePlatforms(it) }
                }
            })
    }

    /**
     * Two overloads hit PAY_RULE_URL. This one delivers to the view and overrides no onError, so
     * failures get only the base HttpCallback handling. The overload taking a callback leaves the
     * result to the caller.
     */
    fun getPayRule(rechargePlatform: Int) {
        val url: String = ApiEndpoints.PAY_RULE_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        postWithLoading(url, params, object : HttpCallback<List<ZhifuBean?>?>() {
            override fun onSuccess(
                result: HttpResult<*>?,
                t: List<ZhifuBean?>?
            ) {
                t?.let { mView?.showPayRules(it as List<ZhifuBean>) }
            }
        })
    }

    fun getPendingOrderList(callback: HttpCallback<List<PendingOrderBean?>?>) {
        val userId = UserUtils.getUserId()
        // With no user id the method returns before any request, and the callback is never
        // invoked, so callers must not wait on it in that case.
        if (userId.isNullOrEmpty()) return

        val url: String = ApiEndpoints.PENDING_ORDER_LIST_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        // Always asks for the first page, offset 0 with at most 20 entries; no later page is
        // requested here.
        params["offset"] = 0
        params["limit"] = 20
        post(url, params, callback)
    }

    fun getRechargePlatforms() {
        // Feeds the same view method as getPayPlatformRules, but uses post rather than
        // postWithLoading, sends no limited flag and overrides no onError.
        val url = ApiEndpoints.RECHARGE_PLATFORMS_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        post(url, params,
            object : HttpCallback<List<RechargePlatformBean?>?>() {
                override fun onSuccess(
                    result: HttpResult<*>?,
                    t: List<RechargePlatformBean?>?
                ) {
                    t?.let { mView?.showRechargePlatforms(it as List<RechargePlatformBean>?) }
                }
            })
    }

    fun getRechargeProducts(callback: HttpCallback<List<String?>?>) {
        val url: String = ApiEndpoints.RECHARGE_PRODUCTS_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        // The platform is fixed at 1 whatever the caller wants, and the product strings are
        // returned to the callback unprocessed.
        params["recharge_platform"] = 1
        post(url, params, callback)
    }

    fun payMarketingCallback(orderId: String?) {
        // A null or empty id sends nothing. Otherwise the id goes out under the marketing_id key,
        // and the reply is handed to PayMarketingCallback, whose onSuccess ignores it.
        if (orderId.isNullOrEmpty()) return
        val url: String = ApiEndpoints.PAY_MARKETING_CALLBACK_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["marketing_id"] = orderId
        post(url, params, PayMarketingCallback())
    }

    fun rechargeFailOrder(
        orderNo: String?,
        outTradNo: String?,
        purchaseToken: String?,
        curCode: String?,
        productionId: String?,
        sign: String,
        status: Int,
        bookId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        manualWork: Int,
        callback: HttpCallback<RechargeQueryBean?>
    ) {
        // A request is sent only when orderNo, purchaseToken and productionId are all non-empty.
        // Otherwise the callback receives an ApiException with code -10000 on the calling thread,
        // and nothing is posted.
        if (!orderNo.isNullOrEmpty() && !purchaseToken.isNullOrEmpty() && !productionId.isNullOrEmpty()) {
            // Uses the repair URL stored by RechargeOrderCallback if one was set. While it is
            // still the initial empty string, or was set to null, ApiEndpoints.PAY_REPAIR_URL is
            // used.
            val url = if (PAY_REPAIR_URL.isNullOrEmpty()) ApiEndpoints.PAY_REPAIR_URL else PAY_REPAIR_URL
            val params = LinkedHashMap<String, Any>()
            params["account_id"] = UserUtils.getUserId()
            params["recharge_platform"] = 1
            params["order_no"] = orderNo ?: ""
            params["out_trade_no"] = outTradNo ?: ""
            params["purchase_token"] = purchaseToken ?: ""
            params["country_code"] = AppConfig.getCountryCode()
            params["currency_code"] = curCode ?: ""
            params["trade_status"] = status
            params["production_id"] = productionId ?: ""
            params["item_id"] = bookId ?: ""
            // item_type follows bookId: "42" gives "book", while null or "" gives an empty string,
            // matching the empty item_id.
            params["item_type"] = if (bookId.isNullOrEmpty()) "" else "book"
            params["top_up_source"] = topUpSource ?: ""
            params["book_module"] = bookModule ?: ""
            params["book_module_id"] = bookModuleId ?: ""
            // bookPosition is treated as zero-based and sent one-based, so 0 becomes 1 and 4
            // becomes 5. A null or negative position leaves book_position out of the map entirely.
            val pos = bookPosition ?: -1
            if (pos >= 0) {
                params["book_position"] = pos + 1
            }
            params["source"] = source ?: ""
            params["manual_work"] = manualWork
            post(url, params, callback)
            // Returning here keeps the error branch below from also reaching the callback after a
            // request was posted.
            return
        }

        callback.onError(ApiException(-10000, "orderNo , purchaseToken, or productionId is empty"))
    }

    /**
     * In this overload the response goes only to the caller, so, unlike the overload without a
     * callback, it never stores callback or repair URLs.
     */
    fun rechargeOrder(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: HttpCallback<RechargeOrderBean?>
    ) {
        // utm_ad_id prefers the adId preference. When that preference is missing or empty, the
        // device id from BookUtil is sent instead.
        val adId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) BookUtil.getDeviceId() else
            PreferencesUtil.get("adId", "")

        val url = ApiEndpoints.RECHARGE_ORDER_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        params["payment"] = payment ?: ""
        params["recharge_rule_id"] = rechargeRuleId
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        params["utm_ad_id"] = adId
        post(url, params, callback)
    }

    /**
     * Adds item and attribution fields read from SensorsConfig on top of rechargeOrder's
     * parameters. item_type is "book" even when bookId is null, and book_position is sent exactly
     * as SensorsConfig returns it, with neither the +1 nor the omission of negatives that the
     * query methods apply.
     */
    fun rechargeOrder2(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: HttpCallback<RechargeOrderBean?>
    ) {
        val adId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) BookUtil.getDeviceId() else
            PreferencesUtil.get("adId", "")

        val url = ApiEndpoints.RECHARGE_ORDER_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        params["recharge_rule_id"] = rechargeRuleId
        params["payment"] = payment ?: ""
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        params["utm_ad_id"] = adId
        params["item_id"] = bookId ?: ""
        params["item_type"] = "book"
        params["top_up_source"] = SensorsConfig.topUpSource() ?: ""
        params["book_module"] = SensorsConfig.bookModule() ?: ""
        params["book_module_id"] = SensorsConfig.bookModuleId() ?: ""
        params["book_position"] = SensorsConfig.bookPosition()
        params["source"] = SensorsConfig.source() ?: ""
        post(url, params, callback)
    }

    //检验充值结果
    fun rechargeQuery(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        totalFee: String,
        countryCode: String,
        billNo: String,
        productionId: String,
        sign: String,
        status: Int,
        callback: HttpCallback<RechargeQueryBean?>
    ) {
        // Country code, total fee and bill number come from the caller here; later variants take
        // the country from AppConfig and send neither total_fee nor bill_no.
        val url: String = ApiEndpoints.RECHARGE_QUERY_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["order_no"] = orderNo
        params["out_trade_no"] = outTradeNo
        params["purchase_token"] = purchaseToken
        params["total_fee"] = totalFee
        params["country_code"] = countryCode
        params["bill_no"] = billNo
        params["production_id"] = productionId
        params["sign"] = sign
        params["trade_status"] = status
        post(url, params, callback)
    }

    //检验充值结果
    fun rechargeQueryV2(
        orderNo: String,
        outTradeNo: String,
        curCode: String,
        sign: String,
        status: Int,
        callback: HttpCallback<RechargeQueryBean?>
    ) {
        // Sends no purchase token or product id; the currency code comes from the caller and the
        // country from AppConfig.
        val url: String = ApiEndpoints.RECHARGE_QUERY_V2_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo
        params["out_trade_no"] = outTradeNo
        params["country_code"] = AppConfig.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = status
        params["sign"] = sign
        post(url, params, callback)
    }

    //检验充值结果
    fun rechargeQueryV4(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        curCode: String,
        productionId: String,
        sign: String,
        status: Int,
        bookId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: HttpCallback<RechargeQueryBean?>
    ) {
        // Builds the same parameter set as rechargeQueryV6 but always posts to the fixed
        // RECHARGE_QUERY_V4_URL, never to a stored URL.
        val url: String = ApiEndpoints.RECHARGE_QUERY_V4_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo
        params["out_trade_no"] = outTradeNo
        params["purchase_token"] = purchaseToken
        params["country_code"] = AppConfig.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = status
        params["production_id"] = productionId
        params["item_id"] = bookId ?: ""
        params["item_type"] = if (bookId.isNullOrEmpty()) "" else "book"
        params["top_up_source"] = topUpSource ?: ""
        params["book_module"] = bookModule ?: ""
        params["book_module_id"] = bookModuleId ?: ""
        val pos = bookPosition ?: -1
        if (pos >= 0) {
            params["book_position"] = pos + 1
        }
        params["source"] = source ?: ""
        post(url, params, callback)
    }

    //检验充值结果
    fun rechargeQueryV6(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        curCode: String,
        productionId: String,
        sign: String,
        status: Int,
        bookId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: HttpCallback<RechargeQueryBean?>
    ) {

        // Posts to the callback URL saved from the last platform-1 order reply. It falls back to
        // ApiEndpoints.PAY_CALLBACK_URL while none has been saved, or after the URL was reset to
        // null or empty.
        val url = if (PAY_CALLBACK_URL.isNullOrEmpty()) ApiEndpoints.PAY_CALLBACK_URL else PAY_CALLBACK_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo
        params["out_trade_no"] = outTradeNo
        params["purchase_token"] = purchaseToken
        params["country_code"] = AppConfig.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = status
        params["production_id"] = productionId
        params["item_id"] = bookId ?: ""
        params["item_type"] = if (bookId.isNullOrEmpty()) "" else "book"
        params["top_up_source"] = topUpSource ?: ""
        params["book_module"] = bookModule ?: ""
        params["book_module_id"] = bookModuleId ?: ""
        val pos = bookPosition ?: -1
        if (pos >= 0) {
            params["book_position"] = pos + 1
        }
        params["source"] = source ?: ""
        post(url, params, callback)
    }

    fun getPayRule(rechargePlatform: Int, callback: HttpCallback<List<ZhifuBean?>?>) {
        val url = ApiEndpoints.PAY_RULE_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        post(url, params, callback)
    }

    /**
     * This is the only order call whose reply goes through RechargeOrderCallback, so it alone
     * refreshes the stored callback and repair URLs. rechargePlatform is passed along so the
     * callback can decide whether to store them.
     */
    fun rechargeOrder(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String
    ) {
        val adId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) BookUtil.getDeviceId() else
            PreferencesUtil.get("adId", "")

        val url = ApiEndpoints.RECHARGE_ORDER_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        params["recharge_rule_id"] = rechargeRuleId
        params["payment"] = payment ?: ""
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        params["utm_ad_id"] = adId
        params["item_id"] = bookId ?: ""
        params["item_type"] = "book"
        params["top_up_source"] = SensorsConfig.topUpSource() ?: ""
        params["book_module"] = SensorsConfig.bookModule() ?: ""
        params["book_module_id"] = SensorsConfig.bookModuleId() ?: ""
        params["book_position"] = SensorsConfig.bookPosition()
        params["source"] = SensorsConfig.source() ?: ""
        postWithLoading(url, params,
            RechargeOrderCallback(rechargePlatform, this))
    }

    /**
     * A static nested class, so it holds the presenter explicitly to reach mView. platform is the
     * recharge_platform the order was created with.
     */
    class RechargeOrderCallback(private val platform: Int, private val presenter: PayPresenter) : HttpCallback<RechargeOrderBean?>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
            // The view is told of the failure first; a toast then shows the server message only if
            // that message is non-empty.
            presenter.mView?.showRechargeOrderError(e)
            val msg = e?.errorMessage
            if (!msg.isNullOrEmpty()) {
                ToastUtils2.show(msg)
            }
        }

        override fun onSuccess(
            result: HttpResult<*>?,
            t: RechargeOrderBean?
        ) {
            // A null order bean produces no view call at all.
            if (t != null) {
                // URLs are stored only for platform 1, and each only when non-empty. An order
                // reply lacking one therefore keeps the previously stored value rather than
                // clearing it.
                if (platform == 1) {
                    if (!t.callbackUrl.isNullOrEmpty()) {
                        PayPresenter.setPayCallbackUrl(t.callbackUrl)
                    }
                    if (!t.repairUrl.isNullOrEmpty()) {
                        PayPresenter.setPayRepairUrl(t.repairUrl)
                    }
                }
                // The URLs are stored before the view gets the order, so any verification call
                // made from showRechargeOrder reads the updated URLs.
                presenter.mView?.showRechargeOrder(t)
            }
        }
    }

    /**
     * This state is process-wide, shared by every PayPresenter instance, and not persisted. The
     * setters accept null, which the readers treat the same as empty.
     */
    companion object {
        fun setPayCallbackUrl(url: String?) {
            PAY_CALLBACK_URL = url
        }

        fun setPayRepairUrl(url: String?) {
            PAY_REPAIR_URL = url
        }

        /**
         * Both URLs start empty, so rechargeQueryV6 and rechargeFailOrder use the ApiEndpoints
         * defaults until an order reply supplies URLs.
         */
        private var PAY_CALLBACK_URL: String? = ""
        private var PAY_REPAIR_URL: String? = ""
    }
}
