/*
 * Decides which book, if any, to open in the reading screen when the app starts, and reports how
 * the user arrived. Candidate links come from the launch intent, a link cached in preferences,
 * deep links found on the clipboard, the Facebook SDK's deferred app link, the Facebook and Google
 * Play install referrers, and as a last resort a server user-identify call. Whichever source finds
 * a link writes it into the shared uri and openSource fields and calls tryOpenCurrentUri. Nothing
 * opens until onActivityResume has set isResumed, so a link found earlier waits in uri until an
 * activity resumes. Books the user has actually read are kept in a persisted list so the same link
 * is not opened again.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.github.bean.app.InstallReferrerBean;
import com.github.bean.app.WebDeeplinkBean;
import com.github.bean.database.DataBaseManager;
import com.github.bean.database.table.ReadHistory;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.JsonUtil;
import com.pelvavo.pv.presenter.DeepLinkPresenter;
import com.pelvavo.pv.presenter.FBTrackPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.novel.R;
import com.pelvavo.sensors.SensorsConfig;
import com.blankj.utilcode.util.ActivityUtils;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.FacebookEventLogger;
import analytics.ReferrerCipher;
import org.greenrobot.eventbus.Subscribe;
import common.RetryExecutor;
import app.ui.UserIdMatcher;

import event.AdSourceEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.log.Logger;

import lifecycle.ActivityStack;
import intent.IntentUtils;
import build.BuildFlags;
import common.LoginTracker;
import http.HttpCallback;

public class DeepLinkManager {

    /**
     * 为 true 时才可以真正打开阅读页，在 onActivityResume 中置为 true
     */
    private boolean isResumed = false;

    /**
     * 从deeplink打开的阅读页
     */
    private boolean isFromDeeplink;
    /**
     * Counts referrer sources that came back with nothing. checkUserIdentify falls back to the
     * server request only once this reaches 2, and every source that yields a link resets it to 0.
     */
    private int installReferrerFetchFlag = 0;
    private static final DeepLinkManager instance = new DeepLinkManager();
    /**
     * Book ids already read through a deep link, stored as JSON under "deeplink_books". Fetch
     * paths skip a link whose book is listed here.
     */
    private List<String> deeplinkBooks = new ArrayList<>();
    /**
     * The one pending link to open. Each source overwrites it, and it is cleared to null only
     * after the reading screen opens or the book is marked as read.
     */
    private Uri uri;
    /**
     * The source code for uri, taken from the OPEN_SOURCE_ constants. It is persisted next to the
     * link and passed on to reporting.
     */
    private int openSource = 0;
    private String cookieId = "";
    private DeepLinkPresenter presenter;
    /**
     * Set before the first user-identify request, so the request runs at most once per process
     * even though several failing sources call checkUserIdentify.
     */
    private boolean isUserIdentifyRequested;
    /**
     * Set by markDeeplinkOpened after any attempt to open a link or fall back, whether or not a
     * screen actually opened.
     */
    private boolean isOpened = false;
    /**
     * The book that was showing when startReadActivityFromRouter replaced it. onActivityResume
     * reopens it when there is no pending uri.
     */
    private String lastReadBookId;
    /**
     * True once more than seven days have passed since the first launch. shouldSkipFetch then
     * turns off every deferred-link lookup.
     */
    private boolean beyondWeek;

    public String getCookieId() {
        return cookieId;
    }

    public static DeepLinkManager getInstance() {
        return instance;
    }

    private DeepLinkManager() {
        init();
    }

    /**
     * Runs once, from the private constructor of the eager singleton, so event-bus registration
     * and the preference reads happen when the class is first used.
     */
    private void init() {
        EventBusUtils.register(this);
        presenter = new DeepLinkPresenter();
        // Restores the read-book list written by setBookReallyHaveRead, so an already-read link is
        // skipped across restarts.
        String readBooksJson = PrefUtils.getString("deeplink_books", "");
        deeplinkBooks = ClipboardUtils.jsonToList(readBooksJson);
        long firstEnterTimeStamp = PrefUtils.getLong("first_enter_timestamp", 0L);
        if (firstEnterTimeStamp == 0) {
            PrefUtils.putLong("first_enter_timestamp", System.currentTimeMillis());
            beyondWeek = false;
        } else {
            // Seven days is 7*24*3600*1000 = 604,800,000 ms. A first launch eight days ago gives
            // 691,200,000 ms, which is greater, so beyondWeek becomes true. On the very first
            // launch the timestamp is saved and the flag is false.
            beyondWeek = Math.abs(System.currentTimeMillis() - firstEnterTimeStamp) > 7 * 24 * 3600 * 1000L;
        }
    }

    /**
     * 启动阶段调用
     */
    public void onLaunch(String intentData) {
        // Must run first. It fills uri and openSource from the intent or the cache, and
        // fetchAppLinkData uses them to choose which lookups to run.
        initAppLinkData(intentData);
        presenter.checkUserFromTypeCache();
        if (shouldSkipFetch()) return;
        fetchAppLinkData();
    }

    /**
     * Returns true when the first launch was more than a week ago or an "adId" preference is
     * already stored. In either case onLaunch runs no clipboard, SDK or referrer lookup.
     */
    private boolean shouldSkipFetch() {
        if (beyondWeek) {
            Logger.log("fetchAppLinkData--> Beyond a week.");
            return true;
        }
        String adId = PrefUtils.getString("adId", "");
        if (!TextUtils.isEmpty(adId)) {
            Logger.log("fetchAppLinkData--> ad_id exists. ");
            return true;
        }
        return false;
    }

    /**
     * 1. 启动App入口获取
     * 2. 本地缓存中获取（如果启动入口没有数据）
     * @param intentUrl intentUrl
     */
    private void initAppLinkData(String intentUrl) {
        //来自启动入口的参数 优先取这里的值
        if (!TextUtils.isEmpty(intentUrl)) {
            uri = Uri.parse(intentUrl);
            //区分是UniversalLink还是deeplink
            if (isWebDeeplinkUrl(intentUrl)){
                openSource = OPEN_SOURCE_UNIVERSAL_LINK;
            }else{
                openSource = OPEN_SOURCE_INTENT;
            }
            Logger.log("initAppLinkData-->intent, ", uri.toString());
        } else {
            //恢复缓存数据
            String deepLinkUri = PrefUtils.getString(DEEP_LINK_URI, "");
            if (!TextUtils.isEmpty(deepLinkUri)) {
                uri = Uri.parse(deepLinkUri);
                // A restored link keeps the source code it was saved with by tryOpenDeepLinkUri.
                // The default is 0 if none was stored.
                openSource = PrefUtils.getInt(DEEP_LINK_SOURCE, 0);
                Logger.log("initAppLinkData-->Preferences, ", deepLinkUri);
            }
        }
    }

    /**
     * Picks the lookups to run. A clipboard link wins and ends the method. With no link at all, it
     * asks the Facebook SDK now and the referrer sources two seconds later. With a link from the
     * intent or the cache, it queries the referrer sources at once.
     */
    private void fetchAppLinkData() {

        if (uri == null) {
            uri = parseClipBoard();
            if (uri != null) {
                openSource = OPEN_SOURCE_CLIP;
                // Setting "user_identity_flag" here lets checkUserIdentify run later. No referrer
                // lookup follows a clipboard link.
                PrefUtils.putBoolean("user_identity_flag", true);
                return;
            }
        }

        //启动入口没有值(存储的数据也没有)  需要查询一下是否通过广告拉起的
        if (uri == null) {
            fetchFacebookSdk();
            // The referrer lookups are posted to the main handler with a 2000 ms delay, after the
            // SDK request has been issued.
            ResourceUtils.getHandler().postDelayed(DeepLinkManager.this::fetchInstallReferrers, 2000);
        } else {
            // Links whose source is 1 or 2 skip the referrer lookups. Both lookups return at once
            // if HAS_FETCH_INSTALL_REFERER is already set.
            if (openSource != OPEN_SOURCE_CLIP && openSource != OPEN_SOURCE_WEB_DEEPLINK) {
                fetchGoogleInstallReferrer(0);
                fetchFacebookInstallReferrer();
            }
        }
    }

    private void fetchInstallReferrers() {
        fetchGoogleInstallReferrer(0);
        fetchFacebookInstallReferrer();
    }

    /**
     * Reads the install referrer from the Facebook app's content provider, keyed by this app's
     * Facebook app id. A missing provider, an empty cursor, or a value that decodes to empty each
     * count as one failed source. Exceptions are only logged, and the cursor is closed in finally.
     */
    private void fetchFacebookInstallReferrer(){
        if (PrefUtils.getBoolean(HAS_FETCH_INSTALL_REFERER, false)) {
            Logger.log("fetchFacebookInstallReferer--> has fetched referer and return. ");
            return;
        }
        Logger.log("fetchFacebookInstallReferer");
        Cursor cursor = null;
        Context appContext = ResourceUtils.getContext();
        String providerName = "com.facebook.katana.provider.InstallReferrerProvider";

        try {
            String[] columns = {
                    "install_referrer",
                    "is_ct",
                    "actual_timestamp"
            };
            // resolveContentProvider returns null when that provider is not installed, and that
            // case is counted as a failed source.
            if (appContext.getPackageManager().resolveContentProvider(providerName, 0) != null) {
                Uri uri = Uri.parse("content://"+providerName+"/" + ResourceUtils.getString(R.string.facebook_app_id));
                ContentResolver contentResolver = appContext.getContentResolver();
                cursor = contentResolver.query(uri, columns, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int installReferrerIndex = cursor.getColumnIndex("install_referrer");
                    int timestampIndex = cursor.getColumnIndex("actual_timestamp");
                    int isCT = cursor.getColumnIndex("is_ct");
                    String installReferrer = cursor.getString(installReferrerIndex);
                    long actualTimestamp = cursor.getLong(timestampIndex);
                    int isCTInt = cursor.getInt(isCT);
                    Logger.log("fetchFacebookInstallReferer-->installReferrer, ", installReferrer);
                    Logger.log("fetchFacebookInstallReferer-->actualTimestamp, ", actualTimestamp);
                    Logger.log("fetchFacebookInstallReferer-->isCT, ", isCTInt);
                    // An empty raw referrer returns without changing installReferrerFetchFlag,
                    // unlike the empty-after-decoding case below.
                    if (TextUtils.isEmpty(installReferrer)) {
                        Logger.log("fetchFacebookInstallReferer-->content isEmpty. ");
                        return;
                    }
                    String content = URLDecoder.decode(installReferrer, "Utf-8");
                    if (TextUtils.isEmpty(content)) {
                        Logger.log("fetchFacebookInstallReferer-->content isEmpty. ");
                        // Counts a failed source and lets checkUserIdentify decide whether two
                        // failures have been reached.
                        installReferrerFetchFlag++;
                        checkUserIdentify();
                        return;
                    }
                    // The flag is reset after parsing returns, even if no book id was found in the
                    // parsed content.
                    parseFacebookInstallReferrer(content);
                    installReferrerFetchFlag = 0;
                }else {
                    Logger.log("fetchFacebookInstallReferer-->cursor isEmpty. ");
                    installReferrerFetchFlag++;
                    checkUserIdentify();
                }
            } else {
                Logger.log("fetchFacebookInstallReferer-->resolveContentProvider fail. ");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }

        } catch (Exception e) {
            Logger.log(e);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Decrypts the referrer, reports it, and takes a book id from its campaign names. The link is
     * replaced with a read URL and opened unless the book is in deeplinkBooks, is already in the
     * current uri, or is in the read history.
     */
    private void parseFacebookInstallReferrer(String content) {
        try {
            Logger.log("parseFacebookInstallReferrer-->content : " + content);
            String decryptJson = decryptReferrer(content);
            if (TextUtils.isEmpty(decryptJson)) {
                return;
            }
            Logger.log("parseFacebookInstallReferrer-->decrypt, " + decryptJson);
            InstallReferrerBean.ReferrerBean referrerBean = JsonUtil.fromJson(decryptJson, InstallReferrerBean.ReferrerBean.class);
            saveReferrerInfo(content, referrerBean);
            String bookId = getCampaignName(decryptJson);
            Logger.log("parseFacebookInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                // Set as soon as any book id is found, even if the checks below stop the open.
                // Later launches then skip both referrer lookups.
                PrefUtils.putBoolean(HAS_FETCH_INSTALL_REFERER, true);
                if (deeplinkBooks.contains(bookId) || isUriContainsBook(bookId)) return;
                // Only this path checks the database read history. The Google Play path leaves it
                // out.
                if (hasReadBook(bookId)) return;
                String bookUrl = buildReadUrl(bookId);
                uri = Uri.parse(bookUrl);
                openSource = OPEN_SOURCE_FB;
                tryOpenCurrentUri();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Starts the Facebook SDK and asks for a deferred app link. The book id is the last path
     * segment of the target URI, so ".../read/123" gives "123". A null result or target counts as
     * one failed source.
     */
    private void fetchFacebookSdk() {
        Logger.log("fetchFacebookSdk");
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(ResourceUtils.getContext(), ResourceUtils.getString(R.string.facebook_app_id),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(@Nullable AppLinkData appLinkData) {
                        if(appLinkData == null || appLinkData.getTargetUri() == null){
                            Logger.log("fetchFacebookSdk-->appLinkData is Empty. ");
                            installReferrerFetchFlag++;
                            checkUserIdentify();
                            return;
                        }

                        try {
                            Logger.log("fetchFacebookSdk-->targetUri, " + appLinkData.getTargetUri());
                            Logger.log("fetchFacebookSdk-->argumentBundle, " + appLinkData.getArgumentBundle().toString());
                            Logger.log("fetchFacebookSdk-->appLinkData, " + appLinkData.getAppLinkData().toString());
                            Logger.log("fetchFacebookSdk-->ref, " + appLinkData.getRef());
                        } catch (Throwable e) {
                            Logger.log(e);
                        }
                        Uri targetUri = appLinkData.getTargetUri();
                        // The null branch cannot be reached here, because a null target already
                        // returned above.
                        String bookId = targetUri == null ? "" : targetUri.getLastPathSegment();
                        if (!deeplinkBooks.contains(bookId)) {
                            uri = targetUri;
                            openSource = OPEN_SOURCE_FACEBOOK_SDK;
                            tryOpenCurrentUri();
                        }
                        // Any target URI resets the failure count, even when the book was already
                        // read and uri was left unchanged.
                        if(targetUri != null){
                            installReferrerFetchFlag = 0;
                        }

                    }
                });
    }


    /**
     * Gate for the server fallback. It needs "user_identity_flag" to be true (true when never
     * set), a source other than 1, and at least two failed referrer sources. Example: SDK empty
     * (1), then Google Play not OK (2), and the request starts.
     */
    private void checkUserIdentify() {
        Logger.log("getUserIdentifyInfo--openSourceInt-->" + openSource);
        Logger.log("getUserIdentifyInfo--installRefererFetchFlag-->" + installReferrerFetchFlag);
        if (!PrefUtils.getBoolean("user_identity_flag", true)) return;
        if (openSource == OPEN_SOURCE_CLIP) return;
        // Each source that fails bumps the count separately, so one failure alone never triggers
        // the request.
        if (installReferrerFetchFlag < 2) return;
        if (!isUserIdentifyRequested) {
            isUserIdentifyRequested = true;
            scheduleUserIdentify(0);
        }
    }

    /**
     * Runs the request through RetryExecutor with the attempt number, 0-based.
     */
    private void scheduleUserIdentify(int retryCount) {
        RetryExecutor.execute(retryCount, () -> requestUserIdentify(retryCount));
    }

    /**
     * On success with sub_code 0, it builds a web deep link from the response, opens it, confirms
     * to the server, and clears "user_identity_flag" so the request does not run again. Any other
     * sub_code, or a third failed attempt, records "install_from_google_play" and marks the flow
     * as done.
     */
    private void requestUserIdentify(int retryCount) {
        presenter.userIdentify(new HttpCallback<WebDeeplinkBean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log("launch/open--fail-->" + e.getErrorMessage());
                // retryCount takes the values 0, 1 and 2, so at most three attempts are made. A
                // failure at retryCount 2 gives 3 < 3, which is false, so it stops.
                if (retryCount + 1 < 3) {
                    scheduleUserIdentify(retryCount + 1);
                } else {
                    PrefUtils.putBoolean("install_from_google_play", true);
                    markDeeplinkOpened();
                }
            }

            @Override
            public void onSuccess(HttpResult result, WebDeeplinkBean bean) {
                Logger.log("launch/open--success-->" + bean.toString());
                // Only sub_code 0 is treated as a match. Every other value takes the Google Play
                // fallback.
                if (bean.getSub_code() == 0) {
                    installReferrerFetchFlag = 0;
                    openSource = OPEN_SOURCE_WEB_DEEPLINK;
                    buildWebDeeplinkUri(bean);
                    tryOpenCurrentUri();
                    presenter.userIdentifyConfirm();
                    PrefUtils.putBoolean("user_identity_flag", false);
                } else {
                    PrefUtils.putBoolean("install_from_google_play", true);
                    markDeeplinkOpened();
                }
            }
        });
    }

    /**
     * 通过反射读取 bean 的各字段，拼接成 web deeplink
     */
    private void buildWebDeeplinkUri(WebDeeplinkBean bean) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(BuildFlags.webBaseUrl);
            builder.append("deeplink?deep_link_value=");
            // Each declared field whose name is longer than one character becomes a name=value
            // pair. Java does not guarantee the order of getDeclaredFields, so the order of the
            // pairs can vary.
            for (Field field : bean.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                String name = field.getName();
                if (name.length() > 1) {
                    builder.append(name);
                    String capitalized = name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
                    // The getter name is "get" plus the field name with its first letter in upper
                    // case, so field sub_code calls getSub_code. A field without such a getter
                    // throws, and the catch below leaves uri unchanged.
                    Object value = bean.getClass().getDeclaredMethod("get" + capitalized).invoke(bean);
                    builder.append("=");
                    builder.append(value);
                    builder.append("&");
                }
            }
            // The result looks like base + "deeplink?deep_link_value=" + "sub_code=0&...&package="
            // + package name. decodeUri later strips "deep_link_value=" so these pairs become
            // ordinary query parameters.
            String url = builder.append("package=").append(AppConfig.getPackageName()).toString();
            uri = Uri.parse(!TextUtils.isEmpty(url) && url.endsWith("&") ? url.substring(0, url.length() - 1) : url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects to the Google Play install-referrer service and passes the decoded referrer string
     * to parseGoogleInstallReferrer. count tracks reconnects after the service disconnects.
     */
    private void fetchGoogleInstallReferrer(int count) {
        if (PrefUtils.getBoolean(HAS_FETCH_INSTALL_REFERER, false)) {
            Logger.log("fetchGoogleInstallReferer--> has fetched referer and return. ");
            return;
        }
        Logger.log("fetchGoogleInstallReferer");
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(ResourceUtils.getContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int code) {
                Logger.log("fetchGoogleInstallReferer-->onInstallReferrerSetupFinished, code: " + code);
                // Only an OK response is parsed. An OK response with an empty referrer returns
                // without counting a failure, while every other response code counts one.
                switch (code) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails referrerDetails = client.getInstallReferrer();
                            if(referrerDetails == null){
                                Logger.log("fetchGoogleInstallReferer-->referrerDetail isEmpty. ");
                                return;
                            }
                            String installReferrer = referrerDetails.getInstallReferrer();
                            if (TextUtils.isEmpty(installReferrer)) {
                                Logger.log("fetchGoogleInstallReferer-->installReferrer isEmpty. ");
                                return;
                            }
                            String content = URLDecoder.decode(installReferrer, "Utf-8");
                            if (TextUtils.isEmpty(content)) {
                                Logger.log("fetchGoogleInstallReferer-->content isEmpty. ");
                                return;
                            }
                            parseGoogleInstallReferrer(content);
                        } catch (Throwable e) {
                            Logger.log(e);
                        } finally {
                            // The connection is ended in finally, so it closes on every return and
                            // exception path in the OK branch.
                            client.endConnection();
                        }
                        break;
                    // Every response other than OK, such as an unavailable service, ends the
                    // connection and counts as a failed source.
                    default:
                        client.endConnection();
                        installReferrerFetchFlag++;
                        checkUserIdentify();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // count runs from 0 to 3, so a service that keeps disconnecting is tried at most
                // four times in total.
                if (count < 3) {
                    fetchGoogleInstallReferrer(count + 1);
                }
            }
        });
    }

    /**
     * Works like the Facebook parser, with two differences: content that cannot be decrypted
     * counts as a failed source, and the read history is not checked.
     */
    private void parseGoogleInstallReferrer(String content) {
        try {
            Logger.log("parseGoogleInstallReferrer-->content : " + content);
            String decryptJson = decryptReferrer(content);
            if (TextUtils.isEmpty(decryptJson)) {
                Logger.log("parseDecryptJson--->empty");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }
            Logger.log("parseGoogleInstallReferrer-->decrypt, " + decryptJson);
            InstallReferrerBean.ReferrerBean referrerBean = JsonUtil.fromJson(decryptJson, InstallReferrerBean.ReferrerBean.class);
            saveReferrerInfo(content, referrerBean);
            // Reset after a successful decrypt, before the book id is looked up. An empty campaign
            // name still clears the failure count.
            installReferrerFetchFlag = 0;
            String bookId = getCampaignName(decryptJson);
            Logger.log("parseGoogleInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                PrefUtils.putBoolean(HAS_FETCH_INSTALL_REFERER, true);
                // An id already read, or already inside the pending uri, is not opened again. The
                // HAS_FETCH flag stays set either way.
                if (deeplinkBooks.contains(bookId) || isUriContainsBook(bookId)) return;
                String bookUrl = buildReadUrl(bookId);
                uri = Uri.parse(bookUrl);
                openSource = OPEN_SOURCE_GP;
                tryOpenCurrentUri();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Passes along the value of the first &-separated pair. "utm_source=abc&utm_content={...}"
     * yields "abc". Text without "=" is passed whole, and "a=b=c" yields "b".
     */
    private void saveReferrerInfo(String content, InstallReferrerBean.ReferrerBean referrerBean) {
        try {
            String[] items = content.split("&");
            String temp = "";
            if (items.length > 0) {
                temp = items[0];
            }
            // split("=").length > 1 also rules out "key=", whose trailing empty part Java's split
            // drops.
            if (!TextUtils.isEmpty(temp) && temp.contains("=") && temp.split("=").length > 1) {
                temp = temp.split("=")[1];
            }
            SensorsConfig.INSTANCE.trackInstallReferrer(referrerBean, temp);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * 解密Referrer
     *
     * @param content 内容
     * @return String
     */
    private String decryptReferrer(String content) {
        // Everything from the first "{" to the end is parsed as JSON. Content with no "{", or
        // without a source object, returns null, and callers treat null as empty.
        if (content.contains("{")) {
            String json = content.substring(content.indexOf("{"));
            InstallReferrerBean bean = JsonUtil.fromJson(json, InstallReferrerBean.class);
            if (bean != null && bean.getSource() != null) {
                String nonce = bean.getSource().getNonce();
                String data = bean.getSource().getData();
                String appKey = ResourceUtils.getString(R.string.facebook_secret_key);
                // Decrypts the source's data with the facebook_secret_key string resource and the
                // nonce sent with the data.
                return ReferrerCipher.decrypt(data, appKey, nonce);
            }
        }
        return null;
    }

    /**
     * 从剪切板中获取，解析uri
     *
     * @return Uri
     */
    @Nullable
    private Uri parseClipBoard() {
        String clipText = ClipboardUtils.getText();
        Logger.log("clipText===>" + clipText);
        // isWebDeeplinkUrl does not accept null, so the null check must come first. Only links
        // that pass it, including the package match, are returned.
        if (clipText != null && isWebDeeplinkUrl(clipText)){
            if (BuildFlags.isDebug()){
                Logger.log("clipText", clipText);
            }
            return Uri.parse(clipText);
        }
        Logger.log("parseClipBoard===>isNotWebDeeplink");
        return null;
    }

    /**
     * Returns the extracted value of campaign_group_name. If that is empty, it returns the
     * extracted value of adgroup_name. Null input and JSON errors give "".
     */
    private String getCampaignName(String content) {
        if (content == null) return "";
        try {
            JSONObject obj = new JSONObject(content);
            String campaignGroupName = obj.optString("campaign_group_name", "");
            campaignGroupName = UserIdMatcher.extractUserId(campaignGroupName);
            // Falls back to adgroup_name only when the campaign group result is empty. A non-empty
            // campaign group value always wins.
            if (TextUtils.isEmpty(campaignGroupName)) {
                String adgroup_name = obj.optString("adgroup_name", "");
                adgroup_name = UserIdMatcher.extractUserId(adgroup_name);
                return adgroup_name;
            } else {
                return campaignGroupName;
            }
        } catch (Throwable e) {
            Logger.log(e);
            return "";
        }
    }


    /**
     * Reads the "book" parameter after decodeUri has flattened the nested deep_link_value. A null
     * or opaque URI gives "". A URI without a book parameter gives null.
     */
    public String getBookIdFromUri(Uri originUri) {
        Uri uri = decodeUri(originUri);
        if (uri != null && !uri.isOpaque()) {
            String deepLinkValue = uri.getQueryParameter("book");
            return deepLinkValue;
        }
        return "";
    }

    /**
     * Removes "deep_link_value=" so the nested pairs become top-level query parameters, then
     * URL-decodes the result. Returns null for null input or on a decoding error.
     */
    private Uri decodeUri(Uri uri) {
        if (uri == null) return null;
        try {
            // A "%" not followed by two hex digits becomes "%25", so URLDecoder does not throw,
            // and "+" becomes "%2B", so it stays a plus instead of turning into a space. "a%zz+b"
            // decodes to "a%zz+b".
            String decodeUriString = URLDecoder.decode(uri.toString().replace("deep_link_value=", "")
                    .replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
            return Uri.parse(decodeUriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 记录广告来源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdSourceEvent event) {
        if (event == null) return;
        presenter.recordAdSource(event.adSource);
    }

    /**
     * 当有可能展示阅读页的时候，需要调用该方法
     */
    public void onActivityResume(Activity activity) {
        // Must be set before the branches below, because tryOpenDeepLinkUri returns at once while
        // isResumed is false.
        isResumed = true;
        if (uri != null) {
            // uri 优先级最高 欲弹出阅读页
            tryOpenDeepLinkUri(activity);
        } else if (!TextUtils.isEmpty(lastReadBookId)) {
            // 如果没uri 但是有 lastReadBookId，打开上次阅读的书
            Logger.log("postOpenDeeplink--> lastReadBookId: " + lastReadBookId);
            boolean success = openReadActivity(activity, lastReadBookId);
            markDeeplinkOpened();
            if (success) {
                lastReadBookId = null;
            }
        } else {
            // With nothing to open yet, it tries again after 2000 ms. A lookup that sets uri in
            // the meantime is then opened.
            ResourceUtils.getHandler().postDelayed(() -> tryOpenCurrentUri(), 2000);
        }

        if (BuildFlags.isTest){
            onResumeHook();
        }
    }

    private void onResumeHook() {
    }

    /**
     * Opens with no activity passed in, so openReadActivity falls back to the top activity.
     */
    private void tryOpenCurrentUri() {
        tryOpenDeepLinkUri(null);
    }

    /**
     * Gets a book id from the pending uri, opens the reading screen, and on success reports the
     * open and clears uri and openSource. Web deep links come from the "book" query parameter, and
     * all others from the last path segment. A failed open leaves uri pending for the next resume.
     */
    private void tryOpenDeepLinkUri(Activity activity) {
        // Links found before any activity resumed stay pending here until onActivityResume calls
        // back.
        if (!isResumed || uri == null) return;
        Logger.log("tryOpenDeepLinkUri: " + uri.toString());

        String bookId = "";

        if (isCurrentUriWebDeeplink()) {
            //来源是网页链接
            Logger.log("isWebDeeplink");
            try {
                // Unlike decodeUri, this decode does no escaping. A stray "%" throws, the catch
                // keeps bookId empty, and the method returns below.
                String decodeUriString = URLDecoder.decode(uri.toString().replace("deep_link_value=", ""), "UTF-8");
                Uri tempUri = Uri.parse(decodeUriString);
                Logger.log("tempUri===>" + tempUri);
                String queryBookId = tempUri.getQueryParameter("book");
                String pixelId = tempUri.getQueryParameter("pixel_id");
                //cookie
                cookieId = tempUri.getQueryParameter("cookie_id");
                if (!TextUtils.isEmpty(pixelId)) {
                    PrefUtils.putString("pixel_id", pixelId);
                }
                Logger.log("deeplinkBookId===>" + queryBookId);
                if (!TextUtils.isEmpty(queryBookId)) {
                    bookId = queryBookId;
                }
                updateFromWebDeeplinkFlag(true);
                PrefUtils.putString(WEB_DEEP_LINK_URI, uri.toString());
                presenter.recordWebAdSource();
                new FBTrackPresenter().reportUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bookId = uri.getLastPathSegment();
            updateFromWebDeeplinkFlag(false);
        }


        Logger.log("deeplink-bookId: " + bookId);
        if (TextUtils.isEmpty(bookId)) {
            Logger.log("tryOpenDeepLinkUri--> bookId is empty. ");
            return;
        }
        if (ResourceUtils.isReadingBook(bookId)) {
            Logger.log("tryOpenDeepLinkUri--> is reading book: " + bookId);
            return;
        }
        if (!UserIdMatcher.isUserIdValid(bookId)) {
            Logger.log("tryOpenDeepLinkUri--> bookId is invalid -->" + bookId);
            return;
        }

        // Saved before the open attempt so initAppLinkData can restore the link on the next
        // launch. setBookReallyHaveRead clears it once the book is read.
        PrefUtils.putString(DEEP_LINK_URI, uri.toString());
        PrefUtils.putInt(DEEP_LINK_SOURCE, openSource);
        boolean success = openReadActivity(activity, bookId);
        // Called whether or not the screen opened, so isOpened becomes true after any attempt.
        markDeeplinkOpened();
        if (success) {
            Logger.log("tryOpenDeepLinkUri-->success, uri : " + uri.toString());
            setBookOpened(uri, openSource, bookId);
            uri = null;
            openSource = OPEN_SOURCE_NONE;
        } else {
            Logger.log("tryOpenDeepLinkUri-->fail, uri : " + uri.toString());
        }
    }

    /**
     * Returns false when a reading screen is already showing or there is no activity to start
     * from. It prefers the passed activity, then the top activity.
     */
    private boolean openReadActivity(Activity activity, String bookId) {
        if (!ResourceUtils.isReadPageShowing()) {
            // Ids without the prefix get "1U" added, so "123" becomes "1U123". An existing "1u" is
            // kept as it is.
            if(!bookId.startsWith("1U") && !bookId.startsWith("1u")){
                bookId = "1U"+ bookId;
            }
            try {
                if (activity != null) {
                    ReadActivity.start(activity, bookId);
                    return true;
                }
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    ReadActivity.start(topActivity, bookId);
                    return true;
                }
            } catch (Throwable e) {
                Logger.log(e);
            }
        }
        return false;
    }


    /**
     * 上报书籍已打开
     *
     * @param uri        uri
     * @param openSource openSource
     * @param bookId     bookId
     */
    public void setBookOpened(Uri uri, int openSource, String bookId) {
        // A null uri is logged and not reported.
        if (uri == null) {
            Logger.log("setBookOpened--> uri is null. ");
            return;
        }
        Logger.log("setBookOpened-->" + uri);
        Logger.log("setBookOpened--bookId-->" + bookId);
        reportBookOpened(uri.toString(), openSource, bookId);
    }

    /**
     * Stores the flag both in memory and under "is_from_deeplink", so isDeeplinkSource still sees
     * it after a restart.
     */
    private void updateFromWebDeeplinkFlag(boolean isWebDeeplink) {
        isFromDeeplink = isWebDeeplink;
        PrefUtils.putBoolean("is_from_deeplink", isWebDeeplink);

        //发现非web deeplink 清理缓存
        if (!isFromDeeplink) {
            // A link that is not a web deep link but carries all three ad markers clears the saved
            // web deep link, so clearDeeplinkCache will not restore it.
            if (uri != null && uri.toString().contains("ad_id") && uri.toString().contains("campaign_id")
                    && uri.toString().contains("campaign_group_id")) {
                PrefUtils.putString(WEB_DEEP_LINK_URI, "");
            }
        }
        Logger.log("DeepLinkingManager-->updateFromWebDeeplinkFlag-->" + uri);
    }

    public boolean isFromDeeplink() {
        return this.isFromDeeplink;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * Passes the current top activity to the Facebook event logger each time an attempt finishes.
     */
    private void markDeeplinkOpened() {
        isOpened = true;
        FacebookEventLogger.getInstance().checkRegisterUpload(ActivityStack.getInstance().getTopActivity());
    }

    //上报 sensor
    private void reportBookOpened(String uri, int openSource,String bookId) {
        // Reports the open three times: open source through SensorsConfig, the login tracker, and
        // a deep-link-open event. It then tells the server the user-from-type is 1 with this book.
        SensorsConfig.INSTANCE.updateOpenSource("", "", -1,
                ResourceUtils.getString(R.string.opensource_dl));

        LoginTracker.getInstance().track(uri, "Facebook", bookId, "", "");
        SensorsConfig.INSTANCE.trackDeeplinkOpen(uri, "facebook", bookId, "book", openSource);
        //更新usr_from_type
        presenter.updateUserFromType(1, bookId);
    }

    /**
     * Called once a book is really being read. It is ignored while the app is in the background.
     * It records the book, drops a pending uri that points at it, clears or restores the cached
     * link, and empties the clipboard.
     */
    public void setBookReallyHaveRead(String bookId) {
        if (ResourceUtils.isAppInBackground()) {
            Logger.log("setBookReallyHaveRead-->false. App is on Background. ");
            return;
        }
        Logger.log("setBookReallyHaveRead-->true.");
        // No duplicate check, so reading the same book twice adds it twice. contains checks are
        // not affected.
        deeplinkBooks.add(bookId);
        PrefUtils.putString("deeplink_books", JsonUtil.toJson(deeplinkBooks));
        if (isUriContainsBook(bookId)) {
            uri = null;
            openSource = OPEN_SOURCE_NONE;
        }
        clearDeeplinkCache(bookId);
        // Empties the clipboard so parseClipBoard does not find the same link on a later launch.
        ClipboardUtils.copy("");
    }


    /**
     * Scans a copy of the read history for a matching comBookId. An empty history returns false.
     */
    private boolean hasReadBook(String bookId) {
        List<ReadHistory> historyList = new ArrayList<>(DataBaseManager.getInstance().getReadHistory());
        if (historyList.size() == 0) {
            return false;
        }
        for (ReadHistory history : historyList) {
            if (history.comBookId.equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isUriContainsBook(String bookId) {
        if (uri == null || TextUtils.isEmpty(bookId)) return false;
        // A plain substring test, so book "12" also matches a uri containing "123".
        return uri.toString().contains(bookId);
    }

    private boolean isCurrentUriWebDeeplink() {
        if (uri == null) return false;
        return isWebDeeplinkUrl(uri.toString());
    }


    /**
     * If the cached link refers to this book, it clears the cached link and its source. Otherwise,
     * when nothing is pending, it restores the cached link as the next uri to open.
     */
    private void clearDeeplinkCache(String bookId) {
        if (TextUtils.isEmpty(bookId)) return;
        Logger.log("DeepLink clear SP book : " + bookId);
        String rebuildUri = PrefUtils.getString("deep_link_uri", "");
        if (TextUtils.isEmpty(rebuildUri)) {
            rebuildUri = PrefUtils.getString(WEB_DEEP_LINK_URI, "");
        }
        if (!TextUtils.isEmpty(rebuildUri)) {
            if (rebuildUri.contains(bookId)) {
                PrefUtils.putString("deep_link_uri", "");
                PrefUtils.putInt(DEEP_LINK_SOURCE, 0);
            } else if (uri == null) {
                uri = Uri.parse(rebuildUri);
                openSource = PrefUtils.getInt(DEEP_LINK_SOURCE, 0);
                Logger.log("DeepLink clear-->rebuild uri : " + rebuildUri);
            }
        }
    }


    /**
     * Builds an app-scheme read link whose last path segment is the book id, which the non-web
     * branch of tryOpenDeepLinkUri reads back.
     */
    private String buildReadUrl(String bookId) {
        String urlScheme = IntentUtils.SCHEME;
        return urlScheme+"read/"+bookId;
    }

    /**
     * Needs all three utm markers, and a "package" parameter in the decoded URL equal to this
     * app's package. The input must not be null.
     */
    public boolean isWebDeeplinkUrl(String urlString){
        if(urlString.contains("utm_ad_id")
                && urlString.contains("utm_adset_id")
                && urlString.contains("utm_campaign_id")){
            Uri uriTmp = decodeUri(Uri.parse(urlString));
            String uriPackage = "";
            if (uriTmp != null && !uriTmp.isOpaque()) {
                uriPackage = uriTmp.getQueryParameter("package");
            }
            // TextUtils.equals handles a null package parameter, which gives false.
            return TextUtils.equals(uriPackage , AppConfig.getPackageName());
        }
        return false;
    }

    /**
     * These values are persisted under DEEP_LINK_SOURCE and sent to reporting, so changing one
     * changes what is restored and reported later.
     */
    private static final int OPEN_SOURCE_NONE = 0;
    private static final int OPEN_SOURCE_CLIP = 1;
    private static final int OPEN_SOURCE_UNIVERSAL_LINK = 1;
    private static final int OPEN_SOURCE_WEB_DEEPLINK = 2;
    private static final int OPEN_SOURCE_FACEBOOK_SDK = 3;
    private static final int OPEN_SOURCE_INTENT = 4;
    private static final int OPEN_SOURCE_GP = 5;
    private static final int OPEN_SOURCE_FB = 6;

    private static final String DEEP_LINK_URI = "deep_link_uri";
    public static final String DEEP_LINK_SOURCE = "deep_link_source";
    private static final String WEB_DEEP_LINK_URI = "web_deep_link_uri";

    private static final String HAS_FETCH_INSTALL_REFERER = "has_fetch_install_referrer";

    /**
     * Opens a book requested by the app's router. It returns if that book is already being read,
     * and otherwise opens it and reports the open with the given source.
     */
    public void startReadActivityFromRouter(Activity activity, Uri uri, String bookId, int from){
        if (ResourceUtils.isReadingBook(bookId)) return;
        // Keeps the book that is being replaced, so onActivityResume can reopen it later when no
        // uri is pending.
        if (ResourceUtils.isReadPageShowing()) {
            lastReadBookId = ResourceUtils.getReadingBookId();
            Logger.log("startReadActivityFromRouter-->bookId: " + bookId
                    + ", get lastReadBookId: " + lastReadBookId);
        }
        if (from == OPEN_SOURCE_UNIVERSAL_LINK || from == OPEN_SOURCE_WEB_DEEPLINK){
            updateFromWebDeeplinkFlag(true);
        }else{
            updateFromWebDeeplinkFlag(false);
        }
        ReadActivity.start(activity, bookId);
        setBookOpened(uri, from, bookId);
    }

    public Uri getDeepLinkUri(){
        return uri;
    }

    /**
     * True if the in-memory flag is set, the current source is 1, or the persisted flag from an
     * earlier run is set.
     */
    public boolean isDeeplinkSource(){
        return isFromDeeplink || openSource == 1 || PrefUtils.getBoolean("is_from_deeplink",false);
    }

    public boolean isBeyondWeek() {
        return beyondWeek;
    }
}
