package book;

import android.text.TextUtils;

import com.github.bean.app.LanguageItemBean;
import com.github.bean.database.table.BookInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvavo.baselibrary.util.AppExecutors;
import com.pelvavo.baselibrary.util.UserUtils;
import com.tencent.common.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the app keeps about the device, the reader's books and the user's choices, in the app's
 * stored settings. Keys starting with "user_" belong to the signed-in user and go at logout.
 */
public final class BookUtil {

    private static final String DEVICE_ID = "device_id";
    private static final String CA_ID = "ca_id";
    private static final String CA_ID_JSON = "ca_id_json";
    private static final String CA_ID_REFRESHED_AT = "ca_id_refreshed_at";
    private static final String THIRD_LOGIN_FAIL_DATA = "third_login_fail_data";
    private static final String USER_FROM_TYPE_BOOK_ID = "from_type_book_id";
    private static final String UTM_AD_ID = "utm_ad_id";
    private static final String LAST_LOGIN_TYPE = "last_login_type";
    private static final String HIDE_BOOKS = "hide_books";
    private static final String PAGE_NAME = "page_name";
    private static final String LAST_VIEW_BOOK_ID = "last_view_book_id";
    private static final String LAST_VIEW_COM_BOOK_ID = "last_view_com_book_id";
    private static final String LANGUAGE_LIST = "language_list";
    private static final String BANNER_INDEX = "banner_index";
    private static final String BANNER_IMAGE = "banner_image";
    private static final String REFRESH_VER = "refresh_ver";

    private static final String RECOMMEND_BOOKS = "user_recommend_books";
    private static final String REMOVED_BOOK_IDS = "user_removed_book_ids";
    private static final String REWARD_VISITED = "user_reward_visited";
    private static final String AUTO_BUY_BOOKS = "user_auto_buy_books";
    private static final String SHOWN_ACTIVITIES = "user_shown_activities";
    private static final String SIGN_LIST = "user_sign_list";
    private static final String[] USER_KEYS = {RECOMMEND_BOOKS, REMOVED_BOOK_IDS, REWARD_VISITED,
            AUTO_BUY_BOOKS, SHOWN_ACTIVITIES, SIGN_LIST};

    private static final Gson GSON = new Gson();

    private BookUtil() {
    }

    // ---- device ----

    /** The id that device start-up chose and stored, or "" before it has. */
    public static String getDeviceId() {
        return PreferencesUtil.get(DEVICE_ID, "");
    }

    /** The id the server gave this device for its hardware snapshot, or "". */
    public static String getCaId() {
        return PreferencesUtil.get(CA_ID, "");
    }

    public static void saveCaId(String caId) {
        PreferencesUtil.put(CA_ID, caId == null ? "" : caId);
    }

    /** The JSON of the hardware snapshot last sent, or "". */
    public static String getCaIdJson() {
        return PreferencesUtil.get(CA_ID_JSON, "");
    }

    public static void saveCaIdJson(String json) {
        PreferencesUtil.put(CA_ID_JSON, json == null ? "" : json);
    }

    /** Records when the server last replaced the caId after a changed snapshot. */
    public static void notifyCaIdRefreshed() {
        PreferencesUtil.put(CA_ID_REFRESHED_AT, System.currentTimeMillis());
    }

    /** The third-party login report that failed three times, as JSON, or "" when none waits. */
    public static String getThirdLoginInfo() {
        return PreferencesUtil.get(THIRD_LOGIN_FAIL_DATA, "");
    }

    public static void saveThirdLoginFailData(String json) {
        PreferencesUtil.put(THIRD_LOGIN_FAIL_DATA, json == null ? "" : json);
    }

    public static void clearThirdLoginData() {
        PreferencesUtil.put(THIRD_LOGIN_FAIL_DATA, "");
    }

    // ---- attribution and login ----

    /** The book an install came from, kept until the server has it, or "". */
    public static String getUserFromType() {
        return PreferencesUtil.get(USER_FROM_TYPE_BOOK_ID, "");
    }

    public static void setUserFromType(String bookId) {
        PreferencesUtil.put(USER_FROM_TYPE_BOOK_ID, bookId == null ? "" : bookId);
    }

    public static void clearUserFromType() {
        PreferencesUtil.put(USER_FROM_TYPE_BOOK_ID, "");
    }

    /** The ad id of the web campaign that brought the user. */
    public static void setAdId(String adId) {
        PreferencesUtil.put(UTM_AD_ID, adId == null ? "" : adId);
    }

    /** The last account login type (5 Google, 6 Facebook, 7 email). */
    public static void saveLoginType(String loginType) {
        PreferencesUtil.put(LAST_LOGIN_TYPE, loginType == null ? "" : loginType);
    }

    /** Forgets what belongs to the signed-out user: the "user_" keys. */
    public static void clearUserData() {
        for (String key : USER_KEYS) {
            PreferencesUtil.put(key, null);
        }
    }

    // ---- books ----

    /** The shelf's recommended books as JSON; "" clears them. */
    public static void saveRecommendBooks(String json) {
        PreferencesUtil.put(RECOMMEND_BOOKS, json == null ? "" : json);
    }

    /** The shelf's recommended books as saved; an empty list when none (or unreadable). */
    public static List<BookInfo> getRecommendBooks() {
        String json = PreferencesUtil.get(RECOMMEND_BOOKS, "");
        try {
            List<BookInfo> books = TextUtils.isEmpty(json) ? null
                    : GSON.fromJson(json, new TypeToken<ArrayList<BookInfo>>() { }.getType());
            return books == null ? new ArrayList<>() : books;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Adds a book the user took off the shelf to the removed ids; "" clears them. */
    public static void setRemovedBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            PreferencesUtil.put(REMOVED_BOOK_IDS, "");
            return;
        }
        String ids = getRemovedBookIds();
        PreferencesUtil.put(REMOVED_BOOK_IDS, ids.isEmpty() ? bookId : ids + "," + bookId);
    }

    /** The removed book ids, comma-separated, or "". */
    public static String getRemovedBookIds() {
        return PreferencesUtil.get(REMOVED_BOOK_IDS, "");
    }

    /** The book the reader opened last. */
    public static void recordBookView(String comBookId, String bookId) {
        PreferencesUtil.put(LAST_VIEW_COM_BOOK_ID, comBookId == null ? "" : comBookId);
        PreferencesUtil.put(LAST_VIEW_BOOK_ID, bookId == null ? "" : bookId);
    }

    /** The ids of books hidden from the library, as a JSON array; "" when none. */
    public static void saveHideBooks(String json) {
        PreferencesUtil.put(HIDE_BOOKS, json == null ? "" : json);
    }

    public static boolean isHiddenBook(String bookId) {
        return !TextUtils.isEmpty(bookId) && readSet(HIDE_BOOKS).contains(bookId);
    }

    /** Whether chapters of the book are bought automatically when reached. */
    public static boolean isAutoBuy(String bookId) {
        return !TextUtils.isEmpty(bookId) && readSet(AUTO_BUY_BOOKS).contains(bookId);
    }

    public static void setAutoBuy(String bookId, boolean autoBuy) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        Set<String> books = readSet(AUTO_BUY_BOOKS);
        if (autoBuy) {
            books.add(bookId);
        } else {
            books.remove(bookId);
        }
        PreferencesUtil.put(AUTO_BUY_BOOKS, GSON.toJson(books));
    }

    /**
     * What the reader's chapter rows show depends on: the account and the book's auto-buy
     * setting; "-1" without a book.
     */
    public static String getCacheKey(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return "-1";
        }
        return UserUtils.getUserId() + "_" + bookId + "_" + (isAutoBuy(bookId) ? 1 : 0);
    }

    /**
     * With auto-buy on, neighbouring chapters are bought and reloaded as they are reached, so the
     * reader marks them for a later refresh instead of redrawing them now.
     */
    public static boolean shouldDeferRefresh(String bookId) {
        return isAutoBuy(bookId);
    }

    // ---- pages, activities, rewards ----

    /** The page of the book store the user is on, e.g. "discover" or "search". */
    public static void setPageName(String pageName) {
        PreferencesUtil.put(PAGE_NAME, pageName == null ? "" : pageName);
    }

    /** Counts one more showing of a marketing activity today. */
    public static void saveShownActivity(String marketingId) {
        if (TextUtils.isEmpty(marketingId)) {
            return;
        }
        Map<String, String> shown = readShownActivities();
        shown.put(marketingId, today() + "|" + (shownToday(shown, marketingId) + 1));
        PreferencesUtil.put(SHOWN_ACTIVITIES, GSON.toJson(shown));
    }

    /** Whether the activity was shown fewer times today than its frequency (none or 0: no limit). */
    public static boolean canShow(String marketingId, Integer frequencyNum) {
        if (TextUtils.isEmpty(marketingId) || frequencyNum == null || frequencyNum <= 0) {
            return true;
        }
        return shownToday(readShownActivities(), marketingId) < frequencyNum;
    }

    public static boolean isRewardVisited() {
        return PreferencesUtil.get(REWARD_VISITED, false);
    }

    public static void setRewardVisited() {
        PreferencesUtil.put(REWARD_VISITED, true);
    }

    /** The check-in days of the last automatic check-in, as JSON. */
    public static void saveSignList(List<?> signList) {
        PreferencesUtil.put(SIGN_LIST, signList == null ? "" : GSON.toJson(signList));
    }

    // ---- app data ----

    /** The languages the server offers, as JSON. */
    public static void saveLanguageList(String json) {
        PreferencesUtil.put(LANGUAGE_LIST, json == null ? "" : json);
    }

    /** The languages the server offers, as saveLanguageList stored them; null before any were stored. */
    public static List<LanguageItemBean> getLanguageList() {
        String json = PreferencesUtil.get(LANGUAGE_LIST, "");
        try {
            return TextUtils.isEmpty(json) ? null
                    : GSON.fromJson(json, new TypeToken<ArrayList<LanguageItemBean>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Loads the stored settings on a background thread, so that later reads need not wait. */
    public static void prepare() {
        AppExecutors.Companion.getInstance().io().executor().execute(() -> PreferencesUtil.get(DEVICE_ID, ""));
    }

    /** The start-up banner to show next. */
    public static int getBannerIndex() {
        return PreferencesUtil.get(BANNER_INDEX, 0);
    }

    /** The banner to show at the next start, and its image. */
    public static void saveNextBanner(int index, String imageUrl) {
        PreferencesUtil.put(BANNER_INDEX, index);
        PreferencesUtil.put(BANNER_IMAGE, imageUrl == null ? "" : imageUrl);
    }

    /** True, once, for each refresh version above the one seen before. */
    public static boolean shouldRefresh(int refreshVer) {
        if (refreshVer <= PreferencesUtil.get(REFRESH_VER, 0)) {
            return false;
        }
        PreferencesUtil.put(REFRESH_VER, refreshVer);
        return true;
    }

    // ---- helpers ----

    private static Set<String> readSet(String key) {
        String json = PreferencesUtil.get(key, "");
        if (TextUtils.isEmpty(json)) {
            return new HashSet<>();
        }
        try {
            Type type = new TypeToken<HashSet<String>>() { }.getType();
            Set<String> set = GSON.fromJson(json, type);
            return set == null ? new HashSet<>() : set;
        } catch (RuntimeException e) {
            return new HashSet<>();
        }
    }

    private static Map<String, String> readShownActivities() {
        String json = PreferencesUtil.get(SHOWN_ACTIVITIES, "");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<HashMap<String, String>>() { }.getType();
            Map<String, String> map = GSON.fromJson(json, type);
            return map == null ? new HashMap<>() : map;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    /** Entries read "day|count"; a count of another day is 0. */
    private static int shownToday(Map<String, String> shown, String marketingId) {
        String entry = shown.get(marketingId);
        String prefix = today() + "|";
        if (entry == null || !entry.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(entry.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
