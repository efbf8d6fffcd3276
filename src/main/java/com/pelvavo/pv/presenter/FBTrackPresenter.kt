package com.pelvavo.pv.presenter

import api.ApiEndpoints
import app.deeplink.DeepLinkManager
import app.log.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.UserUtil
import com.tencent.common.util.PreferencesUtil
import http.HttpCallback
import retry.runWithRetry

/**
 * Facebook events of users who came from a web deep link: the backend forwards them to Facebook
 * with the ad's cookie, so they go there instead of the SDK. Events wait in the stored settings
 * until an account exists; a purchase-type event (trackEvent) is sent at once when it can be.
 */
class FBTrackPresenter : BasePresenter<BaseView<Any?>?>() {

    /** Sends the event now, or keeps it for checkFBTrackData when no account exists yet. */
    fun trackEvent(eventName: String, data: String?) {
        if (UserUtil.getUserId().isNullOrEmpty()) {
            saveEventData(eventName, data)
        } else {
            send(Event(eventName, data.orEmpty(), System.currentTimeMillis()))
        }
    }

    /** Keeps the event and sends every kept event when an account exists. */
    fun saveEventData(eventName: String, data: String?) {
        synchronized(LOCK) {
            val events = pending()
            events.add(Event(eventName, data.orEmpty(), System.currentTimeMillis()))
            PreferencesUtil.put(KEY_PENDING, JsonUtil.toJson(events))
        }
        checkFBTrackData()
    }

    /** Sends the kept events, once an account exists (e.g. after a login). */
    fun checkFBTrackData() {
        if (UserUtil.getUserId().isNullOrEmpty()) {
            return
        }
        val events = synchronized(LOCK) {
            pending().also { PreferencesUtil.put(KEY_PENDING, "") }
        }
        events.forEach { send(it) }
    }

    /** Tells the backend which ad (cookie and pixel) the signed-in web deep-link user came from. */
    fun reportUserInfo() {
        val deepLink = PreferencesUtil.get(KEY_WEB_DEEP_LINK, "")
        if (UserUtil.getUserId().isNullOrEmpty() || deepLink.isNullOrEmpty()) {
            return
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtil.getUserId()
        params["cookie_id"] = DeepLinkManager.getInstance().cookieId.orEmpty()
        params["pixel_id"] = PreferencesUtil.get("pixel_id", "")
        params["deep_link"] = deepLink
        params["create_time"] = UserUtil.getCreateTime()
        params["event"] = "user_info"
        retryReportUserInfo(0, params)
    }

    /** Attempt [attempt] (0, 1, 2) of a user-info report; a failed one is tried again, up to three. */
    fun retryReportUserInfo(attempt: Int, params: Map<String, Any?>) {
        runWithRetry(attempt) {
            post(ApiEndpoints.FB_USER_INFO, params, object : HttpCallback<Any?>() {
                override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                    Logger.log("FBTrack", "user info reported: ${params["event"]}")
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    if (attempt + 1 < MAX_ATTEMPTS) {
                        retryReportUserInfo(attempt + 1, params)
                    }
                }
            })
        }
    }

    private fun send(event: Event) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserUtil.getUserId()
        params["event_name"] = event.name
        params["event_data"] = event.data
        params["event_time"] = event.time
        params["cookie_id"] = DeepLinkManager.getInstance().cookieId.orEmpty()
        params["pixel_id"] = PreferencesUtil.get("pixel_id", "")
        post(ApiEndpoints.FB_TRACK_EVENT, params, object : HttpCallback<Any?>() {
            override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            }

            // A failed event is kept again, for the next check.
            override fun onError(e: ApiException) {
                super.onError(e)
                synchronized(LOCK) {
                    val events = pending()
                    events.add(event)
                    PreferencesUtil.put(KEY_PENDING, JsonUtil.toJson(events))
                }
            }
        })
    }

    private fun pending(): MutableList<Event> {
        val json = PreferencesUtil.get(KEY_PENDING, "")
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }
        return runCatching<MutableList<Event>> {
            GSON.fromJson(json, object : TypeToken<ArrayList<Event>>() {}.type)
        }.getOrNull() ?: ArrayList()
    }

    /** One kept event: its name, its data as JSON, and when it happened. */
    private class Event(val name: String, val data: String, val time: Long)

    companion object {
        private const val KEY_PENDING = "fb_track_pending_events"
        private const val KEY_WEB_DEEP_LINK = "web_deep_link_uri"
        private const val MAX_ATTEMPTS = 3
        private val LOCK = Any()
        private val GSON = Gson()
    }
}
