/*
 * Sends the app's analytics events to one of two places: the Facebook App Events SDK, or
 * FBTrackPresenter when isExternalSource() reports a deep-link arrival. Most public methods follow
 * the same pattern. They build a Bundle or map, check isExternalSource(), and then either hand a
 * JSON string to trackPresenter or log through an AppEventsLogger made from the application
 * context or a passed Activity. Some events are chained: reading, buying or browsing a chapter
 * also fires trial, tutorial, achievement, rating or auto-purchase events. Once-only events
 * combine the in-memory loggedKeys set with SharedPreferences flags. initialize() must run first,
 * because it creates trackPresenter and registers the lifecycle callbacks that emit page events.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.JsonUtil;
import com.pelvavo.novel.view.actvitity.BookDetailActivity;
import com.pelvavo.novel.view.actvitity.LoginActivity;
import com.pelvavo.pv.presenter.FBTrackPresenter;
import com.pelvavo.ui.main.history.ReadHistoryActivity;
import com.pelvavo.ui.pay.PayActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import app.deeplink.DeepLinkManager;
import app.login2.FacebookLoginHandler;
import app.log.Logger;
import build.BuildFlags;
import book.BookUtil;
import com.pelvavo.novel.R;

public class FacebookEventLogger {
    /**
     * Eagerly created single instance, returned by getInstance(); the private constructor means no
     * other instance exists.
     */
    static final FacebookEventLogger instance = new FacebookEventLogger();
    /**
     * Keys already let through in this process by tryAcquire. The set lives only in memory, so it
     * empties on process restart; for that reason the once-only events also check a
     * SharedPreferences flag under the same key.
     */
    private Set<String> loggedKeys = new HashSet<>();
    /**
     * Stays null until initialize() or trackAppActivate() assigns it. Every external-path branch
     * calls it, so one of those two methods must run before any event whose isExternalSource() is
     * true.
     */
    private FBTrackPresenter trackPresenter;


    private FacebookEventLogger() {
    }

    // 来自深度链接的用户，事件交由 FBTrackPresenter 上报
    private boolean isExternalSource() {
        // Any of the three signals is enough: the in-memory DeepLinkManager flag, the persisted
        // "is_from_deeplink" flag, or a non-empty stored web deep link URI. The two persisted
        // checks keep the routing in place after a restart, once the manager's own state is gone.
        return DeepLinkManager.getInstance().isFromDeeplink() ||
                PrefUtils.getBoolean("is_from_deeplink", false) ||
                !TextUtils.isEmpty(PrefUtils.getString("web_deep_link_uri", ""));
    }


    /**
     * 用户开始免费试用章节
     */
    private void trackStartTrial(String bookId) {
        // One key per book, so each book gets its own trial event, e.g. book "42" uses
        // "42_startTrial".
        final String key = bookId + "_startTrial";
        // A price is drawn from these five values. Random.nextInt(5) returns 0 to 4, so index 2,
        // for example, gives 19.99. The external and SDK branches each draw their own index.
        final double[] values = new double[]{5.99, 9.99, 19.99, 29.99, 49.99};
        try {
            // The external branch skips tryAcquire and the preference check, so it sends the event
            // on every call for the book.
            if (isExternalSource()) {
                final Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("currency", "USD");
                paramsMap.put("value", values[new Random().nextInt(5)]);
                trackPresenter.trackEvent("StartTrial", JsonUtil.toJson(paramsMap));
                PrefUtils.putBoolean(key, false);
            } else {
                // A second call for the same book in the same process stops here, because
                // tryAcquire already recorded the key.
                if (!tryAcquire(key)) {
                    return;
                }
                // A true flag means the event was handled in an earlier run. The key stays in
                // loggedKeys, so later calls this run stop at tryAcquire without reading
                // preferences again.
                if (PrefUtils.getBoolean(key, false)) {
                    loggedKeys.add(key);
                    return;
                }
                if (AppContextUtil.getContext() != null) {
                    final AppEventsLogger logger = AppEventsLogger.newLogger(AppContextUtil.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_order_id", bookId);
                    bundle.putString("fb_currency", "USD");
                    // "_valueToSum" is the parameter the SDK sums as the event's value; here it
                    // carries the randomly drawn price.
                    bundle.putDouble("_valueToSum", values[new Random().nextInt(5)]);
                    logger.logEvent("StartTrial", bundle);
                    PrefUtils.putBoolean(key, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps four Activity types to a page type and page name. Any other Activity leaves both
     * strings empty, and the empty check in trackPageExpose/trackPageLeave then drops the event.
     * For example, a resumed PayActivity becomes "fb_page_recharge_expose" with page_exposure_name
     * "top_up".
     */
    private void trackActivityPage(Activity activity, boolean open) {
        try {
            String pageType = "";
            String pageName = "";
            if (activity instanceof ReadHistoryActivity) {
                pageType = "read_history";
                pageName = "Reading_history";
            } else if (activity instanceof BookDetailActivity) {
                pageType = "book_details";
                pageName = "book_details_page";
            } else if (activity instanceof LoginActivity) {
                pageType = "login";
                pageName = "login_page";
            } else if (activity instanceof PayActivity) {
                pageType = "recharge";
                pageName = "top_up";
            }
            if (open) {
                trackPageExpose(pageType, pageName);
            } else {
                trackPageLeave(pageType, pageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a Bundle into a flat JSON string for the presenter path. A null bundle gives "", an
     * empty bundle gives "{}", and values keep the types they had in the Bundle (strings, ints,
     * doubles). If put throws partway through, the keys added so far are still returned.
     */
    private String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            final Set<String> keys = bundle.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    // Bundle.get returns the boxed value whatever its type, so one loop covers
                    // putString, putInt and putDouble entries.
                    jsonObject.put(key, bundle.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 本次运行内每个 key 只放行一次
    private boolean tryAcquire(String key) {
        if (loggedKeys.contains(key)) {
            return false;
        }
        loggedKeys.add(key);
        return true;
    }

    /**
     * Always reports a fixed 5-out-of-5 rating. Its only caller here is trackAchievementUnlocked,
     * so at most one rating per newly unlocked book follows.
     */
    public void trackRate() {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", "5");
        bundle.putString("fb_max_rating_value", "5");
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_mobile_rate", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_mobile_rate", bundle);
        }
    }

    /**
     * FB_MODULE_RECOMMEND_EXPOSE（推荐曝光）：library_recommend–文库推荐
     * read_last_page_recommend–阅读末页推荐
     * book_detail_recommend–书籍详情推荐
     */
    public void trackRecommendExpose(String recommendType) {
        if (TextUtils.isEmpty(recommendType)) return;
        // Only these three recommend types are accepted, each mapped to the fragment used in the
        // event name. Unknown types return without logging. Example: "read_last_page_recommend"
        // becomes "fb_module_read_last_page_expose".
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("library_recommend", "library_recommend");
        paramsMap.put("read_last_page_recommend", "read_last_page");
        paramsMap.put("book_detail_recommend", "book_detail");
        if (!paramsMap.containsKey(recommendType)) {
            return;
        }
        String str = "fb_module_" + paramsMap.get(recommendType) + "_expose";
        Bundle bundle = new Bundle();
        // The bundle keeps the caller's original type string, not the shortened fragment.
        bundle.putString("module_name", recommendType);
        if (isExternalSource()) {
            trackPresenter.saveEventData(str, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(str, bundle);
        }
    }

    /**
     * 自动购买打开关闭：FB_AUTO-PURCHASE_OPEN（打开自动购买）/FB_AUTO-PURCHASE_CLOSE（关闭自动购买）：book_id
     */
    public void trackAutoPurchase(String bookId, boolean open) {
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        // The flag picks the event name, e.g. open=true gives "fb_auto-purchase_open". Nothing
        // stops repeats here; trackAutoUnlock is the caller that limits it to once per book.
        String key = "fb_auto-purchase_" + (open ? "open" : "close");
        if (isExternalSource()) {
            trackPresenter.saveEventData(key, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(key, bundle);
        }
    }

    /**
     * FB_PAGE_PAGENAME_EXPOSE（页面曝光）：page_exposure_name
     */
    public void trackPageExpose(String pageType, String pageName) {
        // Both parts are required. This is also what silently drops pages that trackActivityPage
        // could not map.
        if (TextUtils.isEmpty(pageType) || TextUtils.isEmpty(pageName)) {
            return;
        }
        // pageType goes into the name as given, without lower-casing, e.g. ("book_details", …)
        // gives "fb_page_book_details_expose".
        final String key = "fb_page_" + pageType + "_expose";
        final Bundle bundle = new Bundle();
        bundle.putString("page_exposure_name", pageName);
        if (isExternalSource()) {
            trackPresenter.saveEventData(key, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(key, bundle);
        }
    }

    /**
     * FB_PAGE_PAGENAME_LEAVE（页面离开）：page_exposure_name
     */
    public void trackPageLeave(String pageType, String pageName) {
        if (TextUtils.isEmpty(pageType) || TextUtils.isEmpty(pageName)) {
            return;
        }
        // Uses the same naming as trackPageExpose with "_leave", so an expose and its leave share
        // one page_exposure_name.
        String key = "fb_page_" + pageType + "_leave";
        final Bundle bundle = new Bundle();
        bundle.putString("page_exposure_name", pageName);
        if (isExternalSource()) {
            trackPresenter.saveEventData(key, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(key, bundle);
        }
    }

    //购买：FB_Mobile_Purchase（购买）
    public void trackPurchase(Activity activity, double payCount, String paySource) {
        // The external path sends the standard "Purchase" name through trackEvent with value and
        // currency only; paySource is not included there.
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("content_type", "product");
            paramsMap.put("currency", "USD");
            paramsMap.put("num_items", 1);//商品个数
            paramsMap.put("value", payCount);
            trackPresenter.trackEvent("Purchase", JsonUtil.toJson(paramsMap));
        } else {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            // Price is sent as text with a dollar sign, e.g. payCount 4.99 gives "$4.99", while
            // logPurchase below receives the numeric amount.
            paramsMap.put("price", "$" + payCount);
            paramsMap.put("orderId", paySource);
            paramsMap.put("platform", "android");
            // Prefers the stored "adId" and falls back to the device id when it is empty. The
            // content id then reads as "<userId>-<adId>".
            String adId = TextUtils.isEmpty(PrefUtils.getString("adId", "")) ? BookUtil.getDeviceId() : PrefUtils.getString("adId", "");
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content_id", UserUtils.getUserId() + "-" + adId);
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(paramsMap));
            // The activity is passed straight to newLogger, with no null check or
            // application-context fallback as most other methods have.
            AppEventsLogger.newLogger(activity).logPurchase(BigDecimal.valueOf(payCount), Currency.getInstance("USD"), bundle);
        }
    }

    /**
     * 章节购买：FB_Mobile_Spent_Credits（章节购买/核心事件）：book_id+chapter_id+credit_value
     */
    public void trackCreditsSpent(Activity activity, String bookId, String chapterId, double credits) {
        // The logger is created before the branch, so it is built even when the external path is
        // taken and it goes unused.
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bid", bookId);
        paramsMap.put("cid", chapterId);
        paramsMap.put("platform", "android");
        final AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "book");
        bundle.putString("fb_content_id", chapterId);
        bundle.putString("fb_content", new Gson().toJson(paramsMap));
        // Unlike most bundle events, this one goes through trackEvent rather than saveEventData.
        if (isExternalSource()) {
            trackPresenter.trackEvent("fb_mobile_spent_credits", bundleToJson(bundle));
        } else {
            // credits becomes the event's value-to-sum; bookId reaches the SDK only inside the
            // fb_content JSON.
            logger.logEvent("fb_mobile_spent_credits", credits, bundle);//积分，章节ID，书籍ID
        }
        // Runs on both paths. Every credit spend also logs a chapter purchase with the chapter id
        // as product, and the first spend on a book logs the achievement and the rating event it
        // triggers.
        trackChapterPurchase(activity, chapterId, credits);//fb_chapter_purchase
        trackAchievementUnlocked(bookId);
    }

    /**
     * FB_PUSH_CONTENT（推送内容）：push_id+push_content
     */
    public void trackPushContent(String pushID, String pushContent) {
        final Bundle bundle = new Bundle();
        bundle.putString("push_id", pushID);
        bundle.putString("push_content", pushContent);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_push_content", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_push_content", bundle);
        }
    }

    /**
     * 推送权限：FB_PUSH_PERMISSION_CLICK（推送权限点击）：action（true / false）
     */
    public void trackPushPermissionClick(String permissionGranted) {
        final Bundle bundle = new Bundle();
        // "action" becomes "true" only when the argument equals the localized granted-permission
        // string; every other value, null included, gives "false".
        bundle.putString("action", String.valueOf(TextUtils.equals(permissionGranted, AppContextUtil.getString(R.string.push_permission_granted))));
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_push_permission_click", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) return;
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_push_permission_click", bundle);
        }
    }

    /**
     * 推送达成：FB_PUSH_REACH（推送达成）：push_id+push_content
     */
    public void trackPushReach(String pushID, String pushContent) {
        final Bundle bundle = new Bundle();
        bundle.putString("push_id", pushID);
        bundle.putString("push_content", pushContent);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_push_reach", bundleToJson(bundle));
        } else if (AppContextUtil.getContext() != null) {
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_push_reach", bundle);
        }
    }

    public void trackRegistration(Activity activity, String registrationMethod) {
        // The external path ignores the Activity entirely. The SDK path falls back to the
        // application context when the Activity is null and returns when both are null.
        Context context = activity;
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            // status is sent as the text "true", not a boolean.
            paramsMap.put("status", "true");
            trackPresenter.trackEvent("CompleteRegistration", JsonUtil.toJson(paramsMap));
        } else {
            if (activity == null) {
                context = AppContextUtil.getContext();
            }
            if (context == null) {
                return;
            }
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", registrationMethod);
            paramsMap.put("platform", "android");
            final AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_description", "android");
            bundle.putString("fb_registration_method", registrationMethod);
            bundle.putString("fb_content", new Gson().toJson(paramsMap));
            logger.logEvent("fb_mobile_complete_registration", bundle);
        }
    }

    /**
     * The external path sends the standard "Search" name via saveEventData with the search string
     * in the map. The SDK path puts it both in fb_search_string and inside the fb_content JSON.
     */
    public void trackSearch(Activity activity, String searchName) {
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            paramsMap.put("content_type", "product");
            paramsMap.put("search_string", searchName);
            trackPresenter.saveEventData("Search", JsonUtil.toJson(paramsMap));
        } else {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("searchName", searchName);
            paramsMap.put("platform", "android");
            // As with trackPurchase, the Activity is used directly for the logger.
            final AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(paramsMap));
            bundle.putString("fb_search_string", searchName);
            logger.logEvent("fb_mobile_search", bundle);
        }
    }

    /**
     * FB_SEARCH_BOOK_CLICK（搜索结果）：search_string+book_id
     */
    public void trackSearchBookClick(String bookId, String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_search_string", searchKey);
        bundle.putString("book_id", bookId);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_search_book_click", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_search_book_click", bundle);
        }
    }

    /**
     * FB_SEARCH_BOX_CLICK（搜索框点击）：无参数
     */
    public void trackSearchBoxClick() {
        if (isExternalSource()) {
            // The presenter still gets a payload: an empty map turned into JSON.
            trackPresenter.saveEventData("fb_search_box_click", JsonUtil.toJson(new HashMap<>()));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            // Logged by name only, with no parameter bundle.
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_search_box_click");
        }
    }

    /**
     * FB_SEARCH_RESULT_DISPLAY（搜索结果展示）：search_string+is_first_search/hasResult
     */
    public void trackSearchResults(String searchKey, boolean hasResult, boolean firstSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_search_string", searchKey);
        // Both booleans are sent as the strings "true"/"false" so the bundle holds only strings.
        bundle.putString("hasResult", String.valueOf(hasResult));
        bundle.putString("is_first_search", String.valueOf(firstSearch));
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_search_results_display", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_search_results_display", bundle);
        }
    }

    public void trackInitiateCheckout(Activity activity, double payCount) {
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            paramsMap.put("num_items", 1);//商品个数
            paramsMap.put("value", payCount);
            // Standard "InitiateCheckout" name with one item and the numeric value; the user/ad id
            // is only on the SDK path.
            trackPresenter.trackEvent("InitiateCheckout", JsonUtil.toJson(paramsMap));
        } else {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("price", "$" + payCount);
            paramsMap.put("platform", "android");
            String adId = TextUtils.isEmpty(PrefUtils.getString("adId", "")) ? BookUtil.getDeviceId() : PrefUtils.getString("adId", "");
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content_id", UserUtils.getUserId() + "-" + adId);
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(paramsMap));
            // payCount is passed as the event's value-to-sum as well as appearing as "$" text
            // inside fb_content.
            AppEventsLogger.newLogger(activity).logEvent("fb_mobile_initiated_checkout", payCount, bundle);
        }
    }

    /**
     * 第三方登录：FB_THIRD-PARTY_LOGIN_BIND（第三方登录/绑定）：user_login_method+user_login_number
     */
    public void trackThirdPartyLogin(String method, String number) {
        Bundle bundle = new Bundle();
        bundle.putString("user_login_method", method);
        bundle.putString("user_login_number", number);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_third-party_login_bind", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_third-party_login_bind", bundle);
        }
    }


    /**
     * FB_Mobile_Tutorial_Completion：book_id
     */
    public void trackTutorialComplete(String bookId) {
        // Once per book across restarts. tryAcquire blocks repeats in this process, and the true
        // preference flag blocks them in later runs. Reached from trackChapterRead for paid
        // chapters.
        final String key = bookId + "_tutorialComplete";
        if (!tryAcquire(key)) {
            return;
        }
        if (PrefUtils.getBoolean(key, false)) {
            loggedKeys.add(key);
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("fb_success", "1");
        bundle.putString("fb_content_id", bookId);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_mobile_tutorial_completion", bundleToJson(bundle));
            // The flag is set only after the event is handed on, so a run that returns early on a
            // null context does not mark the book in preferences.
            PrefUtils.putBoolean(key, true);
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_mobile_tutorial_completion", bundle);
            PrefUtils.putBoolean(key, true);
        }
    }

    /**
     * FB_Mobile_Achievement_Unlocked：book_id
     */
    public void trackAchievementUnlocked(String bookId) {
        // Same once-per-book guard as trackTutorialComplete. It is reached for every credit spend,
        // but only the first spend on a book passes.
        final String key = bookId + "_unlockAchievement";
        if (!tryAcquire(key)) {
            return;
        }
        if (PrefUtils.getBoolean(key, false)) {
            loggedKeys.add(key);
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("fb_description", bookId);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_mobile_achievement_unlocked", bundleToJson(bundle));
            // Each newly unlocked book also fires one rating event, on the same path the
            // achievement took.
            trackRate();
            PrefUtils.putBoolean(key, true);
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_mobile_achievement_unlocked", bundle);
            trackRate();
            PrefUtils.putBoolean(key, true);
        }
    }

    /**
     * fb_user_logout
     */
    public void trackLogout() {
        final Bundle bundle = new Bundle();
        // Reads the current user id, so this must be called before the id is cleared on logout.
        bundle.putString("user_number", UserUtils.getUserId());
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_user_logout", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) return;
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_user_logout", bundle);
        }
    }

    /**
     * 查看：FB_Mobile_Content_View（查看）：book_id+chapter_id
     */
    public void trackContentView(Activity activity, String bookId, String chapterId) {
        // The external ViewContent event carries only content type and currency; book and chapter
        // ids go only to the SDK.
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("content_type", "product");
            paramsMap.put("currency", "USD");
            trackPresenter.saveEventData("ViewContent", JsonUtil.toJson(paramsMap));
        } else {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("platform", "android");
            paramsMap.put("bid", bookId);
            // chapterId is optional: without it, only the book id goes into the JSON, e.g.
            // {"platform":"android","bid":"42"}.
            if (chapterId != null) {
                paramsMap.put("cid", chapterId);
            }
            final AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(paramsMap));
            logger.logEvent("fb_mobile_content_view", bundle);
        }
    }

    /**
     * FB_Mobile_Level_Achieved：fb_level
     */
    public void trackLevelAchieved(int level) {
        Bundle bundle = new Bundle();
        // Stored as an int, so bundleToJson emits a JSON number for fb_level.
        bundle.putInt("fb_level", level);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_mobile_level_achieved", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_mobile_level_achieved", bundle);
        }
    }

    /**
     * FB_Mobile_Activate_App（激活应用）
     */
    public void trackAppActivate(Context context) {
        // Creates the presenter if it is still missing, so this method can run even if
        // initialize() has not.
        if (trackPresenter == null) {
            trackPresenter = new FBTrackPresenter();
        }
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platform", "android");
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "product");
        bundle.putString("fb_description", "android");
        bundle.putString("fb_content", new Gson().toJson(paramsMap));
        if (isExternalSource()) {
            trackPresenter.trackEvent("fb_mobile_activate_app", bundleToJson(bundle));
        } else {
            // The passed context is used without a null check.
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_activate_app", bundle);
        }
    }

    public void trackAddToCart(double payCount) {
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            paramsMap.put("value", payCount);
            paramsMap.put("content_type", "product");
            trackPresenter.trackEvent("AddToCart", JsonUtil.toJson(paramsMap));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            paramsMap.put("price", "$" + payCount);
            final AppEventsLogger logger = AppEventsLogger.newLogger(AppContextUtil.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content", JsonUtil.toJson(paramsMap));
            // payCount goes in twice: as the numeric value-to-sum and as "$"-prefixed text inside
            // fb_content.
            bundle.putDouble("_valueToSum", payCount);
            logger.logEvent("fb_mobile_add_to_cart", bundle);
        }
    }

    /**
     * AddToWishlist
     */
    public void trackAddToWishlist(String bookID) {
        if (isExternalSource()) {
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("currency", "USD");
            // The external event carries only the currency; the book id is sent only on the SDK
            // path.
            trackPresenter.trackEvent("AddToWishlist", JsonUtil.toJson(paramsMap));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            final AppEventsLogger logger = AppEventsLogger.newLogger(AppContextUtil.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "book");
            bundle.putString("fb_content_id", bookID);
            logger.logEvent("fb_mobile_add_to_wishlist", bundle);
        }
    }

    public void trackAutoUnlock(String bookId) {
        // Once-per-book guard with the same pattern as trackTutorialComplete; a first pass logs an
        // auto-purchase "open" event.
        final String key = bookId + "_autoUnlockEvent";
        if (!tryAcquire(key)) {
            return;
        }
        if (PrefUtils.getBoolean(bookId + "_autoUnlockEvent", false)) {
            loggedKeys.add(key);
            return;
        }
        trackAutoPurchase(bookId, true);
        // Marks the book after trackAutoPurchase returns, however that method routed or skipped
        // the event.
        PrefUtils.putBoolean(bookId + "_autoUnlockEvent", true);
    }

    public void trackBookClick(String bookId, String bookName) {
        // Empty ids are dropped; bookName may still be empty or null.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("book_name", bookName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_book_click", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_book_click", bundle);
        }
    }

    public void trackModuleExpose(String moduleName) {
        final Bundle bundle = new Bundle();
        bundle.putString("module_name", moduleName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_module_expose", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_module_expose", bundle);
        }
    }

    public void trackLockedBrowse(String bookID, int chapterIndex) {
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookID);
        bundle.putInt("chapter_index", chapterIndex);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_page_locked_browse", bundleToJson(bundle));
        } else if (AppContextUtil.getContext() != null) {
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_page_locked_browse", bundle);
        }
        // Every locked-chapter view also tries the auto-unlock event, whose own guards limit it to
        // once per book.
        trackAutoUnlock(bookID);
    }

    public void trackChapterPurchase(Activity activity, String productID, double value) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "book");
        bundle.putString("fb_content_id", productID);
        bundle.putDouble("_valueToSum", value);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_chapter_purchase", bundleToJson(bundle));
        } else {
            // The external path needs no Activity; the SDK path skips silently without one.
            if (activity == null) return;
            AppEventsLogger.newLogger(activity).logEvent("fb_chapter_purchase", bundle);
        }
    }

    public void trackChapterRead(String bookId, boolean isFree, int chapterIndex) {
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("chapter_is_free", String.valueOf(isFree));
        // Chapter index is stored as a string here, while trackLockedBrowse stores it as an int.
        bundle.putString("chapter_index", String.valueOf(chapterIndex));
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_chapter_read", bundleToJson(bundle));
        } else if (AppContextUtil.getContext() != null) {
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_chapter_read", bundle);
        }

        // Chains by price: a free chapter may start a trial, a paid one may complete the tutorial,
        // each at most once per book in this process.
        if (isFree) {
            trackStartTrial(bookId);
        } else {
            trackTutorialComplete(bookId);
        }
    }

    //checkUploadRegisterEvent
    public void checkRegisterUpload(Activity activity) {
        // Uploads the visitor registration once per install, and only once a user id exists.
        final boolean hasUpload = PrefUtils.getBoolean("has_upload_register_event", false);
        if (TextUtils.isEmpty(UserUtils.getUserId()) || hasUpload) {
            return;
        }
        // Sent with the fixed method "Visitor". The flag is set right after this call returns,
        // whichever path it took.
        trackRegistration(activity, "Visitor");
        PrefUtils.putBoolean("has_upload_register_event", true);
        Logger.debug("FBController-->checkUploadRegisterEvent-->" + UserUtils.getUserId());
    }

    public void trackDeeplinkOpen(String bookId) {
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_deeplink_open", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_deeplink_open", bundle);
        }
    }

    /**
     * FB_PAGE_DISCOVER_EXPOSE（发现页曝光）：page_exposure_name
     */
    public void trackDiscoverExpose(String popInfo) {
        final Bundle bundle = new Bundle();
        bundle.putString("page_exposure_name", popInfo);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_page_discover_expose", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) return;
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_page_discover_expose", bundle);
        }
    }

    public void trackPageClick(String pageType, String elementName) {
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        // Lower-cased with Locale.ENGLISH so that device locales (such as Turkish casing of "I")
        // cannot change the event name, e.g. "Home" gives "fb_page_home_click".
        String key = "fb_page_" + pageType.toLowerCase(Locale.ENGLISH) + "_click";
        final Bundle bundle = new Bundle();
        bundle.putString("page_element_name", elementName);
        if (isExternalSource()) {
            trackPresenter.saveEventData(key, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(key, bundle);
        }
    }

    public void trackReaderEnter(String bookId, String bookName) {
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("book_name", bookName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_reader_enter", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_reader_enter", bundle);
        }
    }

    public void trackReaderExit(String bookId, String bookName) {
        final Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("book_name", bookName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_reader_exit", bundleToJson(bundle));
        } else if (AppContextUtil.getContext() != null) {
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_reader_exit", bundle);
        }
        // Leaving the reader also emits the fixed "fb_page_reading_leave" page event with page
        // name "read_page".
        trackPageLeave("reading", "read_page");
    }

    public void trackFloatCardExpose(String topupName) {
        if (TextUtils.isEmpty(topupName)) return;
        // Only these seven names are accepted, and lookup is case-sensitive. Example:
        // "Pop-ups_top_up" gives "fb_float_card_popup_top_up_expose". Any other name returns
        // without logging.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("recommended_books", "recommended_books");
        paramsMap.put("Reader_quit_recommend_books", "reader_quit_books");
        paramsMap.put("Pop-ups_top_up", "popup_top_up");
        paramsMap.put("Floating_window_top_up", "window_top_up");
        paramsMap.put("Upgrade_popup", "upgrade_popup");
        paramsMap.put("Last_read_popup", "last_read_popup");
        paramsMap.put("Login_popup", "login_popup");
        if (!paramsMap.containsKey(topupName)) {
            return;
        }
        String str = "fb_float_card_" + paramsMap.get(topupName) + "_expose";
        Bundle bundle = new Bundle();
        bundle.putString("topup_name", topupName);
        if (isExternalSource()) {
            trackPresenter.saveEventData(str, bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent(str, bundle);
        }
    }

    public void trackGenreClick(String genreName) {
        if (TextUtils.isEmpty(genreName)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("genre_name", genreName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_genre_click", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_genre_click", bundle);
        }
    }

    public void trackGenreExpose(String genreName) {
        if (TextUtils.isEmpty(genreName)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("genre_name", genreName);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_genre_expose", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_genre_expose", bundle);
        }
    }


    /**
     * FB_Bonus_Get（获取积分）：method_of_obtaining+get_number_of_bonus
     */
    public void trackBonusGet(String methodOfObtaining, String getNumberOfBonus) {
        final Bundle bundle = new Bundle();
        bundle.putString("method_of_obtaining", methodOfObtaining);
        bundle.putString("get_number_of_bonus", getNumberOfBonus);
        if (isExternalSource()) {
            trackPresenter.saveEventData("fb_bonus_get", bundleToJson(bundle));
        } else {
            if (AppContextUtil.getContext() == null) {
                return;
            }
            AppEventsLogger.newLogger(AppContextUtil.getContext()).logEvent("fb_bonus_get", bundle);
        }
    }

    /**
     * Turns each resume into a page-expose event and each stop into a page-leave event through
     * trackActivityPage; the other callbacks do nothing.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            trackActivityPage(activity, true);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            trackActivityPage(activity, false);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    public void initialize(Application application) {
        // The SDK is initialized first, before any AppEventsLogger is created below.
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        FacebookLoginHandler.initSdk(application);
        // The presenter is created before the activate event so an external-source user's
        // activation can reach it.
        trackPresenter = new FBTrackPresenter();
        // getInstance() returns this same object, so the call runs on the presenter just assigned.
        FacebookEventLogger.getInstance().trackAppActivate(application);
        AppEventsLogger.activateApp(application);
        // Debug builds enable SDK debug output and App Events logging so events can be seen as
        // they are sent.
        if (BuildFlags.debug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        // Registered last, so page events start only after the SDK and presenter are ready.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static FacebookEventLogger getInstance() {
        return instance;
    }
}
