/*
 * Reports to the server where a signed-in user came from, covering app deep links, web ad links
 * kept in preferences and a cached book-based source. Each public method gathers its inputs from
 * preferences, managers or a JSON object. It returns early when there is nothing to send, then
 * posts a form map with one of the small callbacks that update local flags or caches on success.
 * recordAdSource also starts a background report that builds a sorted, HMAC-signed map and hands
 * it to FBTrackPresenter. userIdentify and userIdentifyConfirm send device details and the cookie
 * id held by DeepLinkManager.
 */
package com.pelvavo.pv.presenter

import android.net.Uri
import android.text.TextUtils
import app.deeplink.DeepLinkManager
import app.log.Logger
import app.login.AccountManager
import app.ui.UserIdMatcher
import com.blankj.utilcode.util.EncryptUtils
import com.github.bean.app.InstallReferrerBean
import com.github.bean.app.WebDeeplinkBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.UserUtil
import com.pelvavo.sensors.SensorsConfig
import com.tencent.common.util.PreferencesUtil
import http.HttpCallback
import params.PublicParamsProvider
import org.json.JSONObject
import book.BookUtil
import api.ApiEndpoints
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import java.util.TreeMap

class DeepLinkPresenter : BasePresenter<BaseView<Any?>?>() {

    /**
     * 检查缓存中的 fromType
     */
    fun checkUserFromTypeCache() {
        // Re-sends whatever BookUtil.getUserFromType holds, with fromType 1. UserTypeCallback
        // clears it only after a successful report, so a value saved by updateUserFromType while
        // signed out can be sent from here later.
        val bookId = BookUtil.getUserFromType()
        if (!TextUtils.isEmpty(bookId)) {
            updateUserFromType(1, bookId)
        }
    }

    /**
     * 记录广告来源
     */
    fun recordAdSource(jsonObject: JSONObject) {
        if (TextUtils.isEmpty(UserUtil.getUserId()))//未登录
            return
        // When DeepLinkManager marks the user as coming from a deep link, this returns before both
        // this post and the background user-info report.
        val isDeepFromSource = DeepLinkManager.getInstance().isDeeplinkSource
        if (isDeepFromSource) {
            return
        }
        // Insertion order is kept: account_id comes first, then the JSON keys in the order the
        // object's iterator gives them.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtil.getUserId()

        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key == null) continue
            // is_instagram and utm_back_id are never forwarded.
            if (key == "is_instagram") {
                continue
            }
            if (key == "utm_back_id") {
                continue
            }
            var value = jsonObject.optString(key)
            if (value == null) {
                value = ""
            }
            // Every "$" is removed from the key, so "$utm_campaign" is sent as utm_campaign.
            // publisher_platform is renamed to utm_publisher_platform, and other keys pass
            // unchanged, with values read as strings through optString.
            if (key.startsWith("$")) {
                params[key.replace("$", "")] = value
            } else if (key == "publisher_platform") {
                params["utm_publisher_platform"] = value
            } else {
                params[key] = value
            }
        }

        // InstallReferrerCallback sets has_set_install_referrer only on success. The user-info
        // report below does not wait for this post and starts however it ends.
        post(ApiEndpoints.AD_SOURCE, params, InstallReferrerCallback())

        //直接的deeplink，获取用户信息
        reportUserInfoFromDirectDeeplink(jsonObject)
    }

    /**
     * web 投放广告的deep link
     */
    fun recordWebAdSource() {
        val deepLink = PreferencesUtil.get("web_deep_link_uri", "")
        if (deepLink.isNullOrEmpty()) {
            return
        }
        if (TextUtils.isEmpty(UserUtil.getUserId()))//未登录
            return

        var uri = Uri.parse(URLDecoder.decode(deepLink.replace("deep_link_value=", ""), "UTF-8"))

        val utmCampaignId = uri.getQueryParameter("utm_campaign_id") ?: ""
        val utmCampaign = uri.getQueryParameter("utm_campaign") ?: ""
        val utmAdId = uri.getQueryParameter("utm_ad_id") ?: ""
        val utmAdName = uri.getQueryParameter("utm_ad_name") ?: ""
        val utmAdsetId = uri.getQueryParameter("utm_adset_id") ?: ""
        val utmAdsetName = uri.getQueryParameter("utm_adset_name") ?: ""
        val utmActId = uri.getQueryParameter("utm_act_id") ?: ""
        val cookieId = uri.getQueryParameter("cookie_id") ?: ""
        val publisherPlatform = uri.getQueryParameter("utm_publisher_platform") ?: ""

        // The ad id is saved through BookUtil and under the "adId" preference only when present,
        // so an empty value leaves an earlier one in place.
        if (utmAdId.isNotEmpty()) {
            BookUtil.setAdId(utmAdId)
            PreferencesUtil.put("adId", utmAdId)
        }

        //上报服务端
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtil.getUserId()
        // Source and medium are fixed to "facebook". The platform goes under publisher_platform,
        // not the utm_publisher_platform name that recordAdSource uses.
        params["utm_source"] = "facebook"
        params["utm_medium"] = "facebook"
        params["utm_campaign_id"] = utmCampaignId
        params["utm_campaign"] = utmCampaign
        params["utm_ad_id"] = utmAdId
        params["utm_ad_name"] = utmAdName
        params["utm_adset_id"] = utmAdsetId
        params["utm_adset_name"] = utmAdsetName
        params["utm_act_id"] = utmActId
        params["cookie_id"] = cookieId
        params["publisher_platform"] = publisherPlatform
        post(ApiEndpoints.AD_SOURCE, params, WebAdSourceCallback())

        //上报神策
        val referrerBean = InstallReferrerBean.ReferrerBean()
        referrerBean.campaign_id = utmCampaignId
        referrerBean.ad_id = ""
        referrerBean.account_id = utmActId
        referrerBean.adgroup_id = utmAdId
        referrerBean.adgroup_name = utmAdName
        referrerBean.ad_objective_name = "facebook"
        referrerBean.campaign_id = utmAdsetId
        referrerBean.campaign_name = utmAdsetName
        referrerBean.campaign_group_id = utmCampaignId
        referrerBean.campaign_group_name = utmCampaign
        referrerBean.is_instagram = false
        referrerBean.publisher_platform = "facebook"
        SensorsConfig.trackCampaign(referrerBean, "facebook")
    }

    /**
     * 更新用户来源
     * @param fromType      来源
     * @param bookId        书籍id
     */
    fun updateUserFromType(fromType: Int, bookId: String?) {
        // The id is stored before the login check, so it is kept for checkUserFromTypeCache even
        // when nothing is sent; a null bookId is sent as an empty string.
        BookUtil.setUserFromType(bookId)
        if (TextUtils.isEmpty(UserUtil.getUserId()))//未登录
            return
        post(ApiEndpoints.UPDATE_USER_FROM_TYPE, LinkedHashMap<String, Any?>().apply {
            put("account_id", UserUtil.getUserId())
            put("from_type", fromType)
            put("book_id", bookId ?: "")
        }, UserTypeCallback())
    }

    /**
     * 上报用户身份标识：ua、屏幕、语言、时区
     */
    fun userIdentify(callback: HttpCallback<WebDeeplinkBean>) {
        // Without a context both sizes stay 0 and screen is sent as "0x0"; otherwise it reads like
        // "1080x2340".
        var width = 0
        var height = 0
        if (ResourceUtils.getContext() != null) {
            width = DensityUtil.getScreenWidth(ResourceUtils.getContext())
            height = DensityUtil.getScreenHeight(ResourceUtils.getContext())
        }
        post(ApiEndpoints.USER_IDENTIFY, LinkedHashMap<String, Any?>().apply {
            // A missing http.agent property sends an empty ua.
            put("ua", System.getProperty("http.agent") ?: "")
            put("screen", "${width}x${height}")
            put("language",AppConfig.getLanguageAndCountryCode())
            put("time_zone", AppConfig.getTimeZone())
        },callback)
    }

    /**
     * 回传cookie_id给服务端，确认用户身份
     */
    fun userIdentifyConfirm() {
        val cookie_id = DeepLinkManager.getInstance().getCookieId()
        if (cookie_id.isNullOrEmpty()) {
            return
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()

        // The public parameters go in first, so cookie_id overrides any key of that name they
        // carry.
        val publicParams = PublicParamsProvider().getPublicParameters()
        params.putAll(publicParams)
        params["cookie_id"] = cookie_id!!

        post(ApiEndpoints.USER_IDENTIFY_CONFIRM, params, IdentifyConfirmCallback())
    }

    private fun reportUserInfoFromDirectDeeplink(jsonObject: JSONObject) {
        // This runs on the IO executor, so recordAdSource returns before this work, and the login
        // state is checked again on that thread.
        AppExecutors.getInstance().io().executor().execute {
            //直接的deeplink，获取用户信息：用户id，创建时间，上报给服务端
            if (TextUtils.isEmpty(UserUtil.getUserId())) return@execute
            Logger.log("reportUserInfoFromDirectDeeplink-->$jsonObject")

            //直接的deeplink，获取用户信息
            val utmCampaign = jsonObject.optString("\$utm_campaign") ?: ""
            val utmAdName = jsonObject.optString("utm_ad_name") ?: ""
            val utmAdId: Any = jsonObject.opt("utm_ad_id") ?: ""
            val utmActId: Any = jsonObject.opt("utm_act_id") ?: ""
            val utmCampaignId: Any = jsonObject.opt("utm_campaign_id") ?: ""
            val utmAdSetId: Any = jsonObject.opt("utm_adset_id") ?: ""

            val hasReportUserInfo = PreferencesUtil.get("install_from_google_play", false)
            var createTime = UserUtil.getCreateTime()
            if (createTime.isNullOrEmpty()) {
                createTime = AccountManager.getInstance().createTime
            }
            val extras: MutableMap<String, Any?> = LinkedHashMap()
            //is_first_open：本地标识 PreferencesUtil Key值： report_first_time_user_info
            if (!createTime.isNullOrEmpty()) {
                extras["create_time"] = createTime
            }
            // is_first_open is 1 only when install_from_google_play is false and
            // report_first_time_user_info is true or unset. create_time is left out when neither
            // UserUtil nor AccountManager has one.
            extras["is_first_open"] = if ((!hasReportUserInfo &&
                        PreferencesUtil.get("report_first_time_user_info", true))) 1 else 0

            // The book id comes from the campaign name and falls back to the ad name when
            // extractUserId finds nothing; if neither yields one, an empty string is sent.
            var bookId = UserIdMatcher.extractUserId(utmCampaign)
            if (bookId.isNullOrEmpty()) {
                bookId = UserIdMatcher.extractUserId(utmAdName)
            }

            // A TreeMap sorts its keys, so the signed string starts
            // "account_id=…&ad_account_id=…&ad_id=…&adset_id=…&attr=…" and continues through
            // book_id, campaign_id, event, nonce, package, platform and version.
            val params: MutableMap<String, Any?> = TreeMap()
            params["account_id"] = UserUtil.getUserId()
            params["ad_id"] = utmAdId
            params["ad_account_id"] = utmActId
            params["campaign_id"] = utmCampaignId
            params["adset_id"] = utmAdSetId
            params["book_id"] = bookId ?: ""
            params["event"] = "register"
            params["attr"] = JsonUtil.toJson(extras)
            params["package"] = AppConfig.getPackageName()
            params["version"] = AppConfig.getVersionName()
            params["platform"] = 1
            // The current time in milliseconds makes the signed string differ from call to call.
            params["nonce"] = System.currentTimeMillis().toString()

            val sb = StringBuilder()
            for ((key, value) in params.entries) {
                sb.append(key).append("=")
                    .append(value).append("&")
            }
            var signRawString = sb.toString()
            // Dropping the final "&" makes the string end with the version value. sign is added
            // only after the loop, so it is not part of the signed text.
            if (signRawString.isNotEmpty() && signRawString.endsWith("&"))
                signRawString = signRawString.substring(0, signRawString.length - 1)
            // The UTF-8 text is signed with HMAC-SHA256 under a fixed key and stored as a hex
            // string under sign.
            params["sign"] = EncryptUtils.encryptHmacSHA256ToString(String(signRawString.toByteArray(Charsets.UTF_8), StandardCharsets.UTF_8), "YOUR_SIGN_KEY")

            val fbTrackPresenter = FBTrackPresenter()
            // A new FBTrackPresenter is made for each report, and the map is passed to it with 0
            // as the first argument.
            fbTrackPresenter.retryReportUserInfo(0, params)
        }
    }
}
