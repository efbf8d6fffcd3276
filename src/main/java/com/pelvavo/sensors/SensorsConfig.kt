/*
 * Reports the app's analytics events through the Sensors Analytics SDK and keeps the screen state
 * that later events need. init starts the SDK, registers app-wide super properties and logs in a
 * stored user. Every event goes through the private track helper, which builds a fresh JSONObject
 * per call. The companion holds process-wide mutable fields that some calls write and others read
 * later. trackBookClick or trackPush sets the source that order() adds to recharge events, a pay
 * entry sets the topUpSource that trackTopUp sends, and reading time adds up in
 * trackChapterReadTime until resetReadStats.
 */
package com.pelvavo.sensors

import android.content.Context
import api.ApiConfig
import app.log.Logger
import build.BuildFlags
import com.google.gson.Gson
import com.pelvavo.baselibrary.util.UserUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The app's analytics over the Sensors Analytics SDK: the events the screens report, with the
 * state they carry from one screen to the next (the page on show, where a book was opened from,
 * where a top-up or a login started, the reading time of the chapter). Java reaches the instance
 * as SensorsConfig.INSTANCE (or .instance) and the shared members as statics or through Companion.
 */
class SensorsConfig {

    /**
     * Auto-tracks only app start and app end, and turns SDK logging on per BuildFlags.logDebug. It
     * registers app_code and app_flavor as super properties, so the SDK adds them to every later
     * event. If a user id is stored, the analytics identity switches to it.
     */
    fun init(context: Context) {
        // The server URL is plain concatenation, so "sa" is appended with no separator inserted.
        val options = SAConfigOptions(ApiConfig.baseUrl + "sa")
            .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or
                    SensorsAnalyticsAutoTrackEventType.APP_END)
            .enableLog(BuildFlags.logDebug)
        SensorsDataAPI.startWithConfigOptions(context, options)
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject()
            .put("app_code", BuildFlags.appCode)
            .put("app_flavor", BuildFlags.flavor))
        val userId = UserUtils.getUserId()
        // A null or empty id leaves the SDK on its anonymous id until setLoginState(true) runs.
        if (!userId.isNullOrEmpty()) {
            SensorsDataAPI.sharedInstance().login(userId)
        }
    }

    /**
     * Same result as getProperties: a JSON object holding only "page". Neither one updates
     * currentPage, unlike Companion.trackProperties.
     */
    fun getPageProperties(page: String?): JSONObject = Companion.getPageProperties(page)

    fun getProperties(page: String?): JSONObject = Companion.getPageProperties(page)

    fun getSourcePage(): String = Companion.getSourcePage()

    /**
     * Sets a property on the user profile rather than sending an event.
     */
    fun setRegisteredUser(registered: Boolean) {
        profile("is_registered", registered)
    }

    /**
     * Only stores the flag. It reaches the SDK when updateCommonProperties next registers
     * language_changed.
     */
    fun setLanguageChanged(changed: Boolean) {
        languageChanged = changed
    }

    fun setNotificationEnabled(enabled: Boolean) {
        profile("notification_enabled", enabled)
    }

    /**
     * A null state sends NotificationSwitch with no "state" key, because track drops null values.
     */
    fun setNotificationState(state: String?) {
        track("NotificationSwitch", "state" to state)
    }

    /**
     * A null id is stored as "", and updateCommonProperties then sends that as book_id.
     */
    fun setBookId(bookId: String?) {
        currentBookId = bookId.orEmpty()
    }

    fun setCurrentBook(bookId: String?) {
        currentBookId = bookId.orEmpty()
    }

    /**
     * Overwrites page, module, position and name but not sourceModuleId, so the module id from an
     * earlier trackBookClick stays in place.
     */
    fun setBookSource(page: String?, module: String?, position: Int, name: String?) {
        setSource(page, module, position, name)
    }

    fun updateOpenSource(page: String?, module: String?, position: Int, name: String?) {
        setSource(page, module, position, name)
    }

    fun setAutoBuy(bookId: String?, autoBuy: Boolean) {
        track("AutoBuySwitch", "book_id" to bookId, "auto_buy" to autoBuy)
    }

    /**
     * Both fields become "" rather than null, so a later order() still sends top_up_source as an
     * empty string.
     */
    fun clearRechargeInfo() {
        topUpSource = ""
        currentBookId = ""
    }

    /**
     * The Logout event is sent before logout(), so it still carries the logged-in id rather than
     * the anonymous one.
     */
    fun trackLogout() {
        track("Logout")
        SensorsDataAPI.sharedInstance().logout()
    }

    fun trackBookClick(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
        Companion.trackBookClick(bookId, page, module, moduleId, position)

    @JvmOverloads
    fun trackButtonClick(page: String?, element: String?, elementId: String?, title: String? = null) =
        Companion.trackButtonClick(page, element, elementId, title)

    fun trackModuleClick(module: String?, moduleId: String?, position: Int, page: String?) =
        Companion.trackModuleClick(module, moduleId, position, page)

    fun trackPayClick(page: String?, element: String?, elementId: String?, source: String?) =
        Companion.trackPayClick(page, element, elementId, source)

    /**
     * Takes title first and page last, then reorders them for click; the result is the same
     * ElementClick as trackClickEvent.
     */
    fun trackTextButtonClick(title: String?, element: String?, elementId: String?, page: String?) {
        click(page, element, elementId, title)
    }

    fun trackClickEvent(page: String?, element: String?, elementId: String?, title: String?) {
        click(page, element, elementId, title)
    }

    /**
     * Same ElementClick as trackTextButtonClick; only the name differs.
     */
    fun trackReadClick(title: String?, element: String?, elementId: String?, page: String?) {
        click(page, element, elementId, title)
    }

    /**
     * Sends ModuleClick, exactly like trackModuleClick and trackContentClick.
     */
    fun trackBookPositionClick(module: String?, moduleId: String?, position: Int, page: String?) =
        Companion.trackModuleClick(module, moduleId, position, page)

    fun trackContentClick(module: String?, moduleId: String?, position: Int, page: String?) =
        Companion.trackModuleClick(module, moduleId, position, page)

    /**
     * Shares the event name ModuleExposure with Companion.trackModuleExposure, but sends
     * module_key and no page, while that one sends page and no key.
     */
    fun trackModuleExpose(module: String?, moduleKey: String?, moduleId: String?) {
        track("ModuleExposure", "module_name" to module, "module_key" to moduleKey, "module_id" to moduleId)
    }

    /**
     * The page argument goes out as the "source" property of AddToShelf.
     */
    fun trackAddShelf(page: String?, bookId: String?) = Companion.trackAddToShelf(page, bookId)

    fun trackAutoBuy(bookId: String?, autoBuy: Boolean) {
        track("AutoBuy", "book_id" to bookId, "auto_buy" to autoBuy)
    }

    fun trackAutoPay(bookId: String?, autoPay: Boolean) {
        track("AutoPay", "book_id" to bookId, "auto_pay" to autoPay)
    }

    /**
     * chapterIndex is put into the JSON as given, so its type decides how it is sent. A null index
     * is left out.
     */
    fun trackChapterIntro(needTopUp: Boolean, bookId: String?, chapterIndex: Any?) {
        track("ChapterIntro", "book_id" to bookId, "chapter_index" to chapterIndex, "need_top_up" to needTopUp)
    }

    fun trackPayPageShow(needTopUp: Boolean, bookId: String?, chapterIndex: Any?) {
        track("PayPageShow", "book_id" to bookId, "chapter_index" to chapterIndex, "need_top_up" to needTopUp)
    }

    fun trackChapterScroll(bookId: String?, chapterIndex: Any?) {
        track("ChapterScroll", "book_id" to bookId, "chapter_index" to chapterIndex)
    }

    /**
     * Same event name as the companion trackReadChapter, but with a much smaller property set.
     */
    fun trackReadChapter(bookId: String?, chapterIndex: Any?, free: Boolean, page: String?) {
        track("ReadChapter", "book_id" to bookId, "chapter_index" to chapterIndex, "is_free" to free,
            "source_page" to page)
    }

    /**
     * Adds the seconds to the free or paid counter; see trackChapterReadTime.
     */
    fun trackReadDuration(free: Boolean, seconds: Int) = Companion.trackChapterReadTime(free, seconds)

    /**
     * Records the page as currentPage, which trackLoginPrompt later reports in place of its own
     * argument.
     */
    fun trackPageStart(page: String?) {
        currentPage = page.orEmpty()
        track("PageStart", "page" to page)
    }

    /**
     * Overwrites topUpSource even when source is null (it becomes ""). A following trackTopUp then
     * reports an empty source.
     */
    fun trackPayEntry(page: String?, element: String?, elementId: String?, source: String?) {
        topUpSource = source.orEmpty()
        track("PayEntry", "page" to page, "element" to element, "element_id" to elementId, "source" to source)
    }

    /**
     * Reports the topUpSource left by the latest trackPayEntry, trackPayClick, trackPaySource or
     * companion trackRecharge. It also records the book for updateCommonProperties.
     */
    fun trackTopUp(bookId: String?) {
        currentBookId = bookId.orEmpty()
        track("TopUp", "book_id" to bookId, "source" to topUpSource)
    }

    fun trackRecharge(
        bookId: String?, type: String?, orderNo: String?, money: Any?, face: Any?, give: Any?,
        platform: String?, firstTopUp: Boolean, amount: Any?, giveAmount: Any?, activityAmount: Any?,
    ) {
        // order returns 13 pairs and first_top_up makes 14; any null ones are dropped before
        // sending.
        track("Recharge", *order(bookId, type, orderNo, money, face, give, platform, amount, giveAmount,
            activityAmount), "first_top_up" to firstTopUp)
    }

    fun trackRechargeOrder(
        bookId: String?, type: String?, orderNo: String?, money: Any?, face: Any?, give: Any?,
        platform: String?, firstTopUp: Boolean, amount: Any?, giveAmount: Any?, activityAmount: Any?,
    ) {
        // Same 14 properties as trackRecharge, under the event name RechargeOrder.
        track("RechargeOrder", *order(bookId, type, orderNo, money, face, give, platform, amount, giveAmount,
            activityAmount), "first_top_up" to firstTopUp)
    }

    fun trackRechargeResult(
        bookId: String?, type: String?, orderNo: String?, success: Boolean, reason: String?, money: Any?,
        face: Any?, give: Any?, platform: String?, amount: Any?, giveAmount: Any?, activityAmount: Any?,
    ) {
        // Leaves out first_top_up and adds is_success and fail_reason. A success call with a null
        // reason sends no fail_reason key.
        track("RechargeResult", *order(bookId, type, orderNo, money, face, give, platform, amount, giveAmount,
            activityAmount), "is_success" to success, "fail_reason" to reason)
    }

    /**
     * Sends the same RechargeResult event, and success is passed through as given, not forced to
     * false.
     */
    fun trackRechargeFailed(
        bookId: String?, type: String?, orderNo: String?, success: Boolean, reason: String?, money: Any?,
        face: Any?, give: Any?, platform: String?, amount: Any?, giveAmount: Any?, activityAmount: Any?,
    ) = trackRechargeResult(bookId, type, orderNo, success, reason, money, face, give, platform, amount,
        giveAmount, activityAmount)

    /**
     * is_login comes from the caller, not from UserUtils.
     */
    fun trackSearchStart(key: String?, wordType: String?, source: String?, loggedIn: Boolean) {
        track("SearchStart", "key_word" to key, "word_type" to wordType, "source" to source, "is_login" to loggedIn)
    }

    fun trackSearchResult(key: String?, wordType: String?, hasResult: Boolean, loggedIn: Boolean) {
        track("SearchResult", "key_word" to key, "word_type" to wordType, "has_result" to hasResult,
            "is_login" to loggedIn)
    }

    fun trackSearchResultClick(key: String?, bookId: String?) {
        track("SearchResultClick", "key_word" to key, "book_id" to bookId)
    }

    /**
     * openSource is an Int, so open_source is always present, even when the other values are null.
     */
    fun trackDeeplinkOpen(uri: String?, source: String?, bookId: String?, type: String?, openSource: Int) {
        track("DeeplinkOpen", "uri" to uri, "source" to source, "book_id" to bookId, "type" to type,
            "open_source" to openSource)
    }

    /**
     * The referrer bean's fields come first and "referrer" last. If the bean serializes a
     * "referrer" field too, the later put overwrites it with value.
     */
    fun trackInstallReferrer(referrer: Any?, value: String?) {
        track("InstallReferrer", *fields(referrer), "referrer" to value)
    }

    companion object {
        @JvmField
        val INSTANCE = SensorsConfig()

        @JvmField
        val instance = INSTANCE

        private val GSON = Gson()
        /**
         * Maps tab numbers to names; currentPage(Int) and discoverPage read it.
         */
        private val PAGE_NAMES = mapOf(1 to "library", 2 to "discover", 3 to "rewards", 4 to "me")

        /**
         * Written by trackPageStart, trackPageView and trackProperties; read by the page getters
         * and trackLoginPrompt.
         */
        private var currentPage = ""
        /**
         * sourcePage through sourceName describe where the last book was opened, and are written
         * together by setSource.
         */
        private var sourcePage = ""
        private var sourceModule = ""
        private var sourceModuleId = ""
        /**
         * Stays -1 until some setSource call supplies a position.
         */
        private var sourcePosition = -1
        private var sourceName = ""
        /**
         * The last top-up entry point. order() adds it to every recharge event and trackTopUp
         * sends it.
         */
        private var topUpSource = ""
        /**
         * Set by setLoginSource or trackLoginEntry; reportLogin sends it, and nothing here resets
         * it afterwards.
         */
        private var loginSource = ""
        /**
         * Sent as book_id only when updateCommonProperties runs, not with each event.
         */
        private var currentBookId = ""
        private var languageChanged = false
        /**
         * Set true by trackPushOpen and reported by trackPushReceived. Only setPushHandled can set
         * it back to false.
         */
        private var pushHandled = false
        private var reLogin = false
        /**
         * Free seconds, paid seconds and a chapter count, all added up since the last
         * resetReadStats.
         */
        private var readSeconds = 0L
        private var extraReadSeconds = 0L
        private var readChapters = 0

        /** Sends one event with the given properties (null values are left out). */
        private fun track(event: String, vararg properties: Pair<String, Any?>) {
            // A fresh object per call, so no properties leak between events. A repeated key keeps
            // its last value.
            val json = JSONObject()
            for ((key, value) in properties) {
                if (value != null) {
                    json.put(key, value)
                }
            }
            // An SDK failure is logged and swallowed, so analytics never stops the caller. The
            // puts above run outside this try.
            try {
                SensorsDataAPI.sharedInstance().track(event, json)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        /**
         * value is non-null Any. The SDK call is wrapped the same way as in track.
         */
        private fun profile(key: String, value: Any) {
            try {
                SensorsDataAPI.sharedInstance().profileSet(key, value)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        /**
         * The single ElementClick builder behind every click alias; a null title drops
         * element_title.
         */
        private fun click(page: String?, element: String?, elementId: String?, title: String?) {
            track("ElementClick", "page" to page, "element_name" to element, "element_id" to elementId,
                "element_title" to title)
        }

        /** The public fields of a bean, as event properties. */
        private fun fields(bean: Any?): Array<Pair<String, Any?>> {
            // A null bean adds no properties, so the event is sent with only its explicit pairs.
            if (bean == null) {
                return emptyArray()
            }
            // The bean goes through Gson to JSON and back, so the keys are Gson's field names.
            // Gson leaves out null fields by default, and nested objects come back as JSONObject
            // values.
            val json = JSONObject(GSON.toJson(bean))
            return json.keys().asSequence().map { it to json.opt(it) }.toList().toTypedArray()
        }

        /**
         * Reads topUpSource, sourcePage and sourceModule at call time, so recharge events carry
         * whatever the last setSource or pay entry stored.
         */
        private fun order(
            bookId: String?, type: String?, orderNo: String?, money: Any?, face: Any?, give: Any?,
            platform: String?, amount: Any?, giveAmount: Any?, activityAmount: Any?,
        ): Array<Pair<String, Any?>> = arrayOf(
            "book_id" to bookId, "type" to type, "order_no" to orderNo, "recharge_money" to money,
            "recharge_face" to face, "recharge_give" to give, "platform" to platform,
            "primary_amount" to amount, "primary_give_amount" to giveAmount,
            "primary_activity_amount" to activityAmount, "top_up_source" to topUpSource,
            "source_page" to sourcePage, "source_module" to sourceModule)

        /**
         * Nulls become "". sourceModuleId is left alone; only trackBookClick sets it.
         */
        private fun setSource(page: String?, module: String?, position: Int, name: String?) {
            sourcePage = page.orEmpty()
            sourceModule = module.orEmpty()
            sourcePosition = position
            sourceName = name.orEmpty()
        }

        // ---- login ----

        @JvmStatic
        fun reportLogin(type: String?, openId: String?, email: String?, nickname: String?) {
            // login_source and is_relogin are whatever setLoginSource, trackLoginEntry and
            // setReLogin last stored.
            track("LoginResult", "login_type" to type, "open_id" to openId, "email" to email,
                "nickname" to nickname, "login_source" to loginSource, "is_relogin" to reLogin)
        }

        fun setReLogin(relogin: Boolean) {
            reLogin = relogin
        }

        /** Logged in: events from now on carry the account id; logged out: anonymous again. */
        fun setLoginState(loggedIn: Boolean) {
            // There are three cases. Logged in with a stored id calls login, logged in with no
            // stored id does nothing, and logged out calls logout.
            try {
                if (loggedIn && !UserUtils.getUserId().isNullOrEmpty()) {
                    SensorsDataAPI.sharedInstance().login(UserUtils.getUserId())
                } else if (!loggedIn) {
                    SensorsDataAPI.sharedInstance().logout()
                }
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        @JvmStatic
        fun setLoginSource(source: String?) {
            loginSource = source.orEmpty()
        }

        @JvmStatic
        fun trackLoginEntry(page: String?) {
            // Entering login from a page makes that page the loginSource that reportLogin later
            // sends.
            loginSource = page.orEmpty()
            track("LoginEntry", "page" to page)
        }

        @JvmStatic
        fun trackLoginEntrance(page: String?) = trackLoginEntry(page)

        @JvmStatic
        fun trackLoginPrompt(context: Context?, shown: Boolean, cancelled: Boolean) {
            // Neither context nor any page argument is used; the page sent is currentPage from the
            // last page-start or page-view call.
            track("LoginPrompt", "page" to currentPage, "is_show" to shown, "is_cancel" to cancelled)
        }

        /**
         * Unlike trackLoginPrompt, this one reports the page it is given.
         */
        fun trackLoginDialogClick(page: String?, shown: Boolean, closed: Boolean) {
            track("LoginDialogClick", "page" to page, "is_show" to shown, "is_close" to closed)
        }

        // ---- pages ----

        @JvmStatic
        fun trackPageView(page: String?) {
            // The same page bookkeeping as trackPageStart, but under the event PageView.
            currentPage = page.orEmpty()
            track("PageView", "page" to page)
        }

        /**
         * A null page becomes "", so the "page" key is always present.
         */
        fun getPageProperties(page: String?): JSONObject = JSONObject().put("page", page.orEmpty())

        /**
         * Same JSON as getPageProperties, but it also records the page as currentPage.
         */
        fun trackProperties(page: String?): JSONObject {
            currentPage = page.orEmpty()
            return getPageProperties(page)
        }

        /**
         * getPageName, getCurrentPage and currentPageName all return currentPage.
         */
        fun getPageName(): String = currentPage

        fun getCurrentPage(): String = currentPage

        fun currentPageName(): String = currentPage

        fun sourcePage(): String = sourcePage

        /**
         * getValue throws for a missing key; key 2 is in PAGE_NAMES, so this returns "discover".
         */
        fun discoverPage(): String = PAGE_NAMES.getValue(2)

        /** The name of a main-screen tab: 1 library, 2 discover, 3 rewards, 4 me. */
        fun currentPage(pageType: Int): String = PAGE_NAMES[pageType] ?: currentPage

        /**
         * Just the decimal text of the number; for example, 3 gives "3".
         */
        fun pageId(pageType: Int): String = pageType.toString()

        /** Where an event came from: 1 a push, 2 the app itself. */
        fun eventSource(type: Int): String = if (type == 1) "push" else "app"

        fun trackPageEvent(page: String?, eventId: String?, title: String?, name: String?) {
            track("PageEvent", "page" to page, "event_id" to eventId, "title" to title, "name" to name)
        }

        fun trackWindowShow(page: String?, windowId: String?, title: String?, name: String?) {
            track("WindowShow", "page" to page, "window_id" to windowId, "title" to title, "name" to name)
        }

        fun trackTips(page: String?, tipId: String?, title: String?, name: String?) {
            track("TipsShow", "page" to page, "tip_id" to tipId, "title" to title, "name" to name)
        }

        /**
         * When element and elementId are both null, page becomes the event name itself and no
         * properties are sent. For example, trackEvent("Share") sends an event named Share, and
         * name is ignored.
         */
        fun trackEvent(page: String?, element: String? = null, elementId: String? = null, name: String? = null) {
            if (element == null && elementId == null) {
                track(page.orEmpty())
            } else {
                track("AppEvent", "page" to page, "element" to element, "element_id" to elementId, "name" to name)
            }
        }

        fun trackLanguageChange() {
            // Sets the flag that updateCommonProperties sends as language_changed, and also sends
            // a LanguageChange event.
            languageChanged = true
            track("LanguageChange")
        }

        fun trackPageAnimMode(mode: Int) {
            track("PageAnimMode", "mode" to mode)
        }

        // ---- clicks ----

        fun trackClick(page: String?, element: String?, elementId: String?) = click(page, element, elementId, null)

        fun trackButtonClick(page: String?, element: String?, elementId: String?, title: String? = null) =
            click(page, element, elementId, title)

        /**
         * trackElementClick and trackRankClick both send ModuleClick.
         */
        fun trackElementClick(module: String?, moduleId: String?, position: Int, page: String?) =
            trackModuleClick(module, moduleId, position, page)

        fun trackRankClick(module: String?, moduleId: String?, position: Int, page: String?) =
            trackModuleClick(module, moduleId, position, page)

        fun trackModuleClick(module: String?, moduleId: String?, position: Int, page: String?) {
            track("ModuleClick", "module_name" to module, "module_id" to moduleId, "position" to position,
                "page" to page)
        }

        /**
         * Sends page with no module_key; compare the instance trackModuleExpose.
         */
        fun trackModuleExposure(page: String?, module: String?, moduleId: String?) {
            track("ModuleExposure", "page" to page, "module_name" to module, "module_id" to moduleId)
        }

        fun trackModuleBookExposure(module: String?, moduleId: String?, bookId: String?, title: String?) {
            track("BookExposure", "module_name" to module, "module_id" to moduleId, "book_id" to bookId,
                "book_title" to title)
        }

        fun trackCategoryClick(category: String?, position: Int) {
            track("CategoryClick", "category" to category, "position" to position)
        }

        /**
         * Takes its arguments in reverse order from trackCategoryClick but sends the same keys.
         */
        fun trackCategoryExposure(position: Int, category: String?) {
            track("CategoryExposure", "category" to category, "position" to position)
        }

        // ---- books ----

        /** A book opened from a page: the reader reports this page, module and position as its source. */
        fun trackBookClick(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) {
            // page is passed as both source page and source name, so getSourceName returns the
            // page. The module id is stored separately below.
            setSource(page, module, position, page)
            sourceModuleId = moduleId.orEmpty()
            track("BookClick", "book_id" to bookId, "page" to page, "module_name" to module,
                "module_id" to moduleId, "position" to position)
        }

        /**
         * This public overload named track differs from the private track(event, vararg) by its
         * five parameters, so a call with these argument types resolves here.
         */
        fun track(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
            trackBookClick(bookId, page, module, moduleId, position)

        fun trackItemClick(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
            trackBookClick(bookId, page, module, moduleId, position)

        fun trackOpenBook(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
            trackBookClick(bookId, page, module, moduleId, position)

        fun trackAddToShelf(source: String?, bookId: String?) {
            track("AddToShelf", "source" to source, "book_id" to bookId)
        }

        fun getSourcePage(): String = sourcePage

        fun getSourceModule(): String = sourceModule

        fun getSourcePosition(): Int = sourcePosition

        fun getSourceName(): String = sourceName

        // ---- reading ----

        fun trackReadBook(
            bookId: String?, title: String?, type: String?, first: Boolean, progress: Double, onShelf: Boolean,
            fromStart: Boolean, page: String?, module: String?, position: Int, name: String?, lastChapter: Boolean,
        ) {
            // Records the book being read for updateCommonProperties; the source fields come from
            // the caller, not from setSource.
            currentBookId = bookId.orEmpty()
            track("ReadBook", "book_id" to bookId, "book_title" to title, "type" to type, "is_first" to first,
                "progress" to progress, "is_on_shelf" to onShelf, "from_start" to fromStart,
                "source_page" to page, "source_module" to module, "source_position" to position,
                "source_name" to name, "is_last_chapter" to lastChapter)
        }

        /**
         * All times and counts come from the caller. The counters in this object are not read or
         * reset here; resetReadStats is separate.
         */
        fun trackReadChapter(
            bookId: String?, title: String?, type: String?, totalSeconds: Long, readSeconds: Long,
            extraSeconds: Long, chapters: Int, progress: Double, chapterNumber: Int, onShelf: Boolean,
            fromStart: Boolean, lastChapter: Boolean, page: String?, module: String?, position: Int,
            name: String?,
        ) {
            track("ReadChapter", "book_id" to bookId, "book_title" to title, "type" to type,
                "read_time" to totalSeconds, "free_read_time" to readSeconds, "paid_read_time" to extraSeconds,
                "chapter_count" to chapters, "progress" to progress, "chapter_number" to chapterNumber,
                "is_on_shelf" to onShelf, "from_start" to fromStart, "is_last_chapter" to lastChapter,
                "source_page" to page, "source_module" to module, "source_position" to position,
                "source_name" to name)
        }

        fun trackChapterRead(bookId: String?, chapterNumber: Int, free: Boolean, mode: String?) {
            track("ChapterRead", "book_id" to bookId, "chapter_number" to chapterNumber, "is_free" to free,
                "read_mode" to mode)
        }

        /** The page reader moved to another chapter (1-based chapterNumber). */
        fun trackChapterChange(bookId: String?, chapterNumber: Int) {
            track("ChapterChange", "book_id" to bookId, "chapter_number" to chapterNumber)
        }

        /** A chapter read for [seconds]; it counts towards the book's next chapter report. */
        fun trackChapterReadTime(free: Boolean, seconds: Int) {
            // The Int seconds are added to a Long counter. For example, free 30 then paid 20 gives
            // readSeconds 30, extraReadSeconds 20 and readChapters 2.
            if (free) readSeconds += seconds else extraReadSeconds += seconds
            readChapters++
            track("ChapterReadTime", "is_free" to free, "read_time" to seconds)
        }

        /** Seconds read on free chapters since the last report. */
        fun getReadTime(): Long = readSeconds

        /** Seconds read on paid chapters since the last report. */
        fun getExtraReadTime(): Long = extraReadSeconds

        /** Chapters read since the last report. */
        fun getReadWordCount(): Int = readChapters

        /**
         * The counters keep growing until this runs; nothing in this class calls it.
         */
        fun resetReadStats() {
            readSeconds = 0
            extraReadSeconds = 0
            readChapters = 0
        }

        /**
         * Always returns the constant "paid".
         */
        fun getReadModeName(): String = "paid"

        /** Properties every event carries from now on: the account and the book on show. */
        fun updateCommonProperties() {
            // Registers a snapshot of the account id, currentBookId and languageChanged. Later
            // changes reach events only when this runs again, and re-registering replaces the same
            // keys.
            try {
                SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject()
                    .put("account_id", UserUtils.getUserId().orEmpty())
                    .put("book_id", currentBookId)
                    .put("language_changed", languageChanged))
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        // ---- money ----

        fun trackPayClick(page: String?, element: String?, elementId: String?, source: String?) {
            // A null or empty source keeps the previous topUpSource, unlike trackPaySource, which
            // overwrites with "". The source is also sent as element_title.
            if (!source.isNullOrEmpty()) {
                topUpSource = source
            }
            click(page, element, elementId, source)
        }

        fun trackPaySource(page: String?, module: String?, moduleId: String?, source: String?) {
            // Always overwrites, so a null source clears the top-up source to "".
            topUpSource = source.orEmpty()
            track("PaySource", "page" to page, "module_name" to module, "module_id" to moduleId, "source" to source)
        }

        /**
         * An alias that sends PaySource.
         */
        fun trackRechargeClick(page: String?, module: String?, moduleId: String?, source: String?) =
            trackPaySource(page, module, moduleId, source)

        fun trackRecharge(type: String?, pushId: String?, title: String?, source: String?) {
            // Overwrites topUpSource the same way and sends RechargeEntry; this is not the
            // instance trackRecharge.
            topUpSource = source.orEmpty()
            track("RechargeEntry", "type" to type, "push_id" to pushId, "title" to title, "source" to source)
        }

        fun trackCoinReceived(source: String?, coins: String?) {
            track("CoinReceived", "source" to source, "coins" to coins)
        }

        /** What the backend is told about where a top-up started. */
        fun topUpSource(): String? = topUpSource

        /**
         * The declared types are nullable, but the backing fields are never set to null.
         */
        fun bookModule(): String? = sourceModule

        fun bookModuleId(): String? = sourceModuleId

        fun bookPosition(): Int = sourcePosition

        fun source(): String? = sourcePage

        // ---- push and attribution ----

        fun setPushHandled(handled: Boolean) {
            pushHandled = handled
        }

        fun trackPush(page: String?, module: String?, position: Int, source: String?) {
            // The push source string is stored as sourceName as well as being sent.
            setSource(page, module, position, source)
            track("PushBook", "page" to page, "module_name" to module, "position" to position, "source" to source)
        }

        fun trackPushClick(page: String?, module: String?, position: Int, source: String?) =
            trackPush(page, module, position, source)

        /**
         * Sends RechargeEntry through companion trackRecharge.
         */
        fun trackPushPay(type: String?, pushId: String?, title: String?, source: String?) =
            trackRecharge(type, pushId, title, source)

        fun trackPushOpen(context: Context?, push: Any?) {
            // Marks the push as handled before sending the bean's fields as PushOpen properties.
            pushHandled = true
            track("PushOpen", *fields(push))
        }

        fun trackPushReceived(context: Context?, push: Any?) {
            // handled reflects any earlier trackPushOpen or setPushHandled; context is not used.
            track("PushReceived", *fields(push), "handled" to pushHandled)
        }

        fun trackCampaign(referrer: Any?, source: String?) {
            // The source is added after the referrer fields, so it overwrites a "source" field
            // from the bean.
            track("Campaign", *fields(referrer), "source" to source)
        }
    }
}
