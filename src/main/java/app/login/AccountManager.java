/*
 * Singleton that holds the current account. On construction it restores the token, login type,
 * user id and cached account JSON from preferences. login picks one of four handlers by a numeric
 * type, shows a loading dialog for non-guest types, marks a login in progress and hands the
 * handler a LoginContext. The callback of that context, on success, stores the account and calls
 * applyLoginState, which persists the fields, posts login events and schedules delayed follow-up
 * tasks on the main looper. requestGuestLogin reaches onGuestLoginSuccess, which repeats most of
 * those steps for a guest. logout clears the fields and preferences and posts a logout event.
 */
package app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.deeplink.DeepLinkManager;
import app.analytics.FacebookEventLogger;
import app.ui.LoadingDialogHelper;
import app.ui.PromptDialogs;
import app.login2.EmailLoginHandler;
import app.login2.FacebookLoginHandler;
import app.login2.GoogleLoginHandler;
import app.login2.GuestLoginHandler;
import app.login2.LoginCallback;
import app.login2.LoginContext;
import app.login2.LoginExtras;
import app.login2.LoginHandler;

import app.cache.CacheManager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.user.AccountInfo;
import com.github.bean.user.User;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.JsonUtil;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.device.Callback;
import com.pelvavo.device.Device;
import com.pelvavo.novel.account.denglu.LoginerYichang;
import com.pelvavo.novel.event.EventDispatcher;
import com.pelvavo.novel.view.webview.WebViewHelper;
import com.pelvavo.pv.presenter.DeepLinkPresenter;
import com.pelvavo.pv.presenter.FBTrackPresenter;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.tencent.common.util.Abase;
import com.tencent.common.util.PreferencesUtil;
import com.blankj.utilcode.util.StringUtils;

import app.log.Logger;

import lifecycle.ActivityStack;

import http.HttpCallback;
import http.ResultCallback;

import app.event.LoginSuccessEvent;

import book.BookUtil;
import common.LoginTracker;

import message.LoginStateEvent;
import com.pelvavo.novel.R;

public class AccountManager {

    /**
     * The constructor replaces this with the stored KEY_LOGIN_TYPE, or -1 when none is stored. The
     * 8 only survives if a preference read there throws.
     */
    private int loginType = 8;

    private final GoogleLoginHandler googleHandler = new GoogleLoginHandler();
    private final FacebookLoginHandler facebookHandler = new FacebookLoginHandler();
    private final EmailLoginHandler emailHandler = new EmailLoginHandler();
    private final GuestLoginHandler visitorHandler = new GuestLoginHandler();
    /**
     * Set by selectHandler. It stays null before the first login and after an unknown type.
     */
    private LoginHandler loginHandler;

    public String userId = "";
    private boolean loggedIn = false;
    /**
     * Keeps autoLogin and checkLogin from starting a second login. login sets it just before
     * calling the handler, and both callback outcomes clear it.
     */
    private boolean loginInProgress = false;
    private String accessToken;
    private String tokenType;
    private AccountInfo accountInfo;

    /**
     * Static so that it can be posted as a method reference. Runs the deep-link and
     * Facebook-tracking follow-ups 100 ms after a login is applied.
     */
    private static void runPostLoginTasks() {
        DeepLinkPresenter deepLinkPresenter = new DeepLinkPresenter();
        deepLinkPresenter.checkUserFromTypeCache();
        deepLinkPresenter.recordWebAdSource();
        FBTrackPresenter fbTrackPresenter = new FBTrackPresenter();
        fbTrackPresenter.checkFBTrackData();
        fbTrackPresenter.reportUserInfo();
    }

    /**
     * Does nothing unless both the account and its user are present, so callers must assign
     * accountInfo first.
     */
    private void applyLoginState() {
        if (accountInfo == null || accountInfo.user == null) {
            return;
        }
        // A uid that is already stored means a user was present before, so this login is marked as
        // a re-login before the new id is written.
        if (!TextUtils.isEmpty(UserUtils.getUid())) {
            SensorsConfig.Companion.setReLogin(true);
        }
        PreferencesUtil.put("KEY_TOKEN", accountInfo.accessToken);
        PreferencesUtil.put("KEY_USER_ID", accountInfo.user.account_id);
        PreferencesUtil.put("KEY_USER", JsonUtil.toJson(accountInfo));
        PreferencesUtil.put("KEY_ACCESS_TOKEN_TYPE", accountInfo.tokenType);
        PreferencesUtil.put("key_create_time", accountInfo.user.create_time);
        // The first-visit flag is only recorded for guest logins.
        if (loginHandler instanceof GuestLoginHandler) {
            UserUtils.setFirstVisit(accountInfo.user.is_first_visit);
        }
        accessToken = accountInfo.accessToken;
        tokenType = accountInfo.tokenType;
        userId = accountInfo.user.account_id;
        // Read back from preferences rather than passed in, so both success paths store
        // KEY_LOGIN_TYPE before calling applyLoginState.
        loginType = PreferencesUtil.get("KEY_LOGIN_TYPE", -1);
        saveUserPhoto(accountInfo.user.avatar);
        CacheManager.getInstance().refresh();
        dispatchLoginEvent(true);
        SensorsConfig.Companion.setLoginState(true);
        schedulePostLoginTasks();
    }

    // 5: Google, 6: Facebook, 7: Email, 8: visitor
    private void selectHandler(int type) {
        // Cleared first, so a type outside 5 to 8 leaves it null, which login reports as an
        // unknown type. For example, type 3 gives null.
        loginHandler = null;
        if (type == 5) {
            loginHandler = googleHandler;
        } else if (type == 6) {
            loginHandler = facebookHandler;
        } else if (type == 7) {
            loginHandler = emailHandler;
        } else if (type == 8) {
            loginHandler = visitorHandler;
        }
    }

    private void dispatchLoginEvent(boolean success) {
        Logger.debug("LOGIN", "dispatchLoginEvent, loginSuccess: " + success + ", uid: " + UserUtils.getUid());
        // Login events use code 1 and logout events use code 2, each carrying the success flag.
        LoginStateEvent<Boolean> event = new LoginStateEvent<>(1, success);
        EventDispatcher.getInstance().postEvent(event);
    }

    private void dispatchLogoutEvent(boolean success) {
        Logger.debug("LOGIN", "dispatchLogoutEvent, logoutSuccess: " + success + ", uid: " + UserUtils.getUid());
        LoginStateEvent<Boolean> event = new LoginStateEvent<>(2, success);
        EventDispatcher.getInstance().postEvent(event);
    }

    public User getUser() {
        return accountInfo != null ? accountInfo.user : null;
    }

    /**
     * Waits for a device id. When the id is empty and a context exists, it requests device info
     * and calls itself again from the result callback. With no context nothing happens and the
     * callback is never called. Once the id exists, it runs the guest login request.
     */
    public void ensureGuestLogin(final ResultCallback callback) {
        if (TextUtils.isEmpty(BookUtil.getDeviceId())) {
            if (AppContextUtil.getContext() != null) {
                Device.INSTANCE.requestDeviceInfo(AppContextUtil.getContext(), new Callback() {
                    @Override
                    public void onResult(@NonNull String deviceId) {
                        ensureGuestLogin(callback);
                    }
                });
            }
        } else {
            requestGuestLogin(callback);
        }
    }

    public void autoLogin() {
        // Starts a guest login (type 8) unless one is running. Without a device id it first
        // requests one, then logs in from the result whatever id arrives.
        if (!loginInProgress) {
            if (!TextUtils.isEmpty(BookUtil.getDeviceId())) {
                login(8, null);
            } else {
                Device.INSTANCE.requestDeviceInfo(AppContextUtil.getContext(), s -> onDeviceIdForLogin(s));
            }
        }
    }

    public void checkLogin() {
        // Same as autoLogin, but only when no uid is stored yet.
        if (TextUtils.isEmpty(UserUtils.getUid()) && !loginInProgress) {
            if (!TextUtils.isEmpty(BookUtil.getDeviceId())) {
                login(8, null);
            } else {
                Device.INSTANCE.requestDeviceInfo(AppContextUtil.getContext(), s -> onDeviceIdForCheck(s));
            }
        }
    }

    /**
     * Resets every field and stored login key, with the type set to -1, then clears user data,
     * cookies and the cache before posting the logout event. loginHandler keeps its last value.
     */
    public void logout() {
        loggedIn = false;
        accessToken = null;
        tokenType = null;
        accountInfo = null;
        userId = "";
        loginType = -1;
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", false);
        PreferencesUtil.put("KEY_TOKEN", "");
        PreferencesUtil.put("KEY_USER_ID", "");
        PreferencesUtil.put("KEY_USER", "");
        PreferencesUtil.put("KEY_ACCESS_TOKEN_TYPE", "");
        PreferencesUtil.put("KEY_LOGIN_TYPE", -1);
        BookUtil.clearUserData();
        WebViewHelper.clearCookies(Abase.getContext());
        CacheManager.getInstance().getCache().clear();
        dispatchLogoutEvent(true);
    }

    public void initHandlers() {
        // Only the Facebook handler needs setup here. releaseHandlers undoes it and also releases
        // the Google handler.
        facebookHandler.startLogin();
    }

    public void releaseHandlers() {
        googleHandler.release();
        facebookHandler.stopTracking();
    }

    public String getCreateTime() {
        // Prefers the in-memory user. When that gives an empty time, it parses the stored KEY_USER
        // JSON. The result is "" when neither source has a user, and is whatever the cached user
        // holds otherwise.
        String createTime = accountInfo != null && accountInfo.user != null
                ? accountInfo.user.create_time : "";
        if (TextUtils.isEmpty(createTime)) {
            String userJson = PreferencesUtil.get("KEY_USER", "");
            if (!TextUtils.isEmpty(userJson)) {
                AccountInfo cached = JsonUtil.fromJson(userJson, AccountInfo.class);
                if (cached != null && cached.user != null) {
                    createTime = cached.user.create_time;
                }
            }
        }
        return createTime;
    }

    /**
     * Any exception is printed and leaves the field defaults in place.
     */
    private AccountManager() {
        try {
            accessToken = PreferencesUtil.get("KEY_TOKEN", "");
            // Counts as logged in when the stored token is not blank after trimming.
            loggedIn = !StringUtils.isTrimEmpty(accessToken) ? true : false;
            loginType = PreferencesUtil.get("KEY_LOGIN_TYPE", -1);
            // User id, token type and account are restored only when a login type is also stored.
            // For example, a token "abc" with type -1 leaves loggedIn true but accountInfo null.
            if (loggedIn && loginType != -1) {
                userId = PreferencesUtil.get("KEY_USER_ID", "");
                tokenType = PreferencesUtil.get("KEY_ACCESS_TOKEN_TYPE", "");
                accountInfo = JsonUtil.fromJson(PreferencesUtil.get("KEY_USER", ""), AccountInfo.class);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private String getLoginTypeName(int type) {
        switch (type) {
            case 5:
                return "Google";
            case 6:
                return "Facebook";
            case 7:
                return "Email";
            case 8:
                return "Visitor";
            // Unknown types fall back to "Google". For example, -1 maps to "Google".
            default:
                return "Google";
        }
    }

    private void requestGuestLogin(final ResultCallback callback) {
        LoginPresenter loginPresenter = new LoginPresenter();
        // Only the success case is overridden, so the callback fires only after a guest login
        // succeeds, and always with null.
        loginPresenter.guestLogin(new HttpCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult httpResult, AccountInfo accountInfo) {
                onGuestLoginSuccess(accountInfo);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The received id is ignored. The retry relies on the device id now being stored for later
     * reads.
     */
    private void onDeviceIdForLogin(String deviceId) {
        login(8, null);
    }

    private void onDeviceIdForCheck(String deviceId) {
        login(8, null);
    }

    /**
     * Passes the current top activity to FacebookEventLogger.checkRegisterUpload. It is posted 30
     * s after a guest login when no deep link has been opened.
     */
    private static void showLoginPrompt() {
        FacebookEventLogger facebookEventLogger = FacebookEventLogger.getInstance();
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        facebookEventLogger.checkRegisterUpload(topActivity);
    }

    private static void showLoginDialog(int type, Activity activity) {
        // Guest logins show no dialog. Other types show a cancelable loading dialog.
        if (type == 8) {
            return;
        }
        LoadingDialogHelper.showLoadingCancelable(activity, activity.getString(R.string.login_loading), true);
    }

    private void schedulePostLoginTasks() {
        new Handler(Looper.getMainLooper()).postDelayed(AccountManager::runPostLoginTasks, 100L);
    }

    private void scheduleLoginPrompt() {
        // Uses a 30000 ms delay on the main looper. The post-login tasks use 100 ms.
        new Handler(Looper.getMainLooper()).postDelayed(AccountManager::showLoginPrompt, 30000L);
    }


    public static AccountManager getInstance() {
        // The holder class is initialized on the first call, so the singleton is built once and
        // lazily, with JVM class initialization guarding it.
        return SingletonHolder.instance;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhoto() {
        return PreferencesUtil.get("KEY_USER_PHOTO", "");
    }

    public boolean isLoginAccount() {
        // Set true only after a non-guest login and reset to false on logout.
        return PreferencesUtil.get("KEY_LOGIN_ACCOUNT", false);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public void login(int type, LoginExtras extras) {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        // With no foreground activity the call returns before any state changes, so
        // loginInProgress stays false.
        if (activity == null) {
            return;
        }
        // Queued to the main thread before the handler is chosen, because login may be called from
        // other threads.
        ResourceUtils.runOnMainThread(() -> showLoginDialog(type, activity));
        selectHandler(type);
        if (loginHandler == null) {
            ToastUtils.showShort(activity.getString(R.string.login_type_unknown));
            return;
        }
        // Only type 8 reaches the else branch, since unknown types have already returned.
        if (type == 5) {
            LoginTracker.getInstance().trackLogin("Google");
        } else if (type == 6) {
            LoginTracker.getInstance().trackLogin("FaceBook");
        } else if (type == 7) {
            LoginTracker.getInstance().trackLogin("Email");
        } else {
            LoginTracker.getInstance().trackLogin("Visitor");
        }
        loginInProgress = true;
        // The callback runs as an inner class and writes the manager's fields directly. It shadows
        // loginType and accountInfo with its own parameters.
        LoginContext loginContext = new LoginContext(ActivityStack.getInstance().getTopActivity(), extras,
                new LoginCallback() {
                    @Override
                    public void onLoginFailed(int loginType, LoginerYichang loginerYichang) {
                        ResourceUtils.runOnMainThread(LoadingDialogHelper::dismissLoadingOnMainThread);
                        loginInProgress = false;
                        // Error code 10010 shows a hint with the type's name, and 10011 shows the
                        // merge prompt with the numeric type. Either needs a FragmentActivity on
                        // top. Other codes only end the login.
                        if (loginerYichang.getErrorCode() == 10010) {
                            Activity topActivity2 = ActivityStack.getInstance().getTopActivity();
                            if (topActivity2 instanceof FragmentActivity) {
                                PromptDialogs.showPaySignHint((FragmentActivity) topActivity2, getLoginTypeName(loginType));
                            }
                        } else if (loginerYichang.getErrorCode() == 10011) {
                            Activity topActivity3 = ActivityStack.getInstance().getTopActivity();
                            if (topActivity3 instanceof FragmentActivity) {
                                PromptDialogs.showMergeAssetsPrompt((FragmentActivity) topActivity3, loginType);
                            }
                        }
                    }

                    @Override
                    public void onLoginSucceeded(int loginType, int success, AccountInfo accountInfo) {
                        // A null account only ends the login.
                        if (accountInfo == null) {
                            ResourceUtils.runOnMainThread(LoadingDialogHelper::dismissLoadingOnMainThread);
                            loginInProgress = false;
                            return;
                        }
                        String typeName = getLoginTypeName(loginType);
                        // The stored type and accountInfo must be set before applyLoginState,
                        // which reads the type back and returns early without an account.
                        loggedIn = true;
                        PreferencesUtil.put("KEY_LOGIN_TYPE", loginType);
                        ResourceUtils.runOnMainThread(LoadingDialogHelper::dismissLoadingOnMainThread);
                        AccountManager.this.accountInfo = accountInfo;
                        // Only non-guest handlers mark the session as a real account login.
                        if (!(loginHandler instanceof GuestLoginHandler)) {
                            PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
                        }
                        applyLoginState();
                        PreferencesUtil.put("is_new_usr", false);
                        EventBusUtils.post(new LoginSuccessEvent());
                        loginInProgress = false;
                        // Non-guest logins save the type and report the login when a user is
                        // present. Guest logins schedule the delayed prompt, or upload at once if
                        // a deep link was opened, and store a non-empty caId.
                        if (loginType != 8) {
                            BookUtil.saveLoginType(String.valueOf(loginType));
                            if (accountInfo.user != null) {
                                FacebookEventLogger.getInstance().trackThirdPartyLogin(typeName,
                                        accountInfo.user.account_id);
                                SensorsConfig.reportLogin(typeName, accountInfo.openId, accountInfo.user.email, accountInfo.user.nickname);
                            }
                        } else {
                            if (!DeepLinkManager.getInstance().isOpened()) {
                                scheduleLoginPrompt();
                            } else {
                                FacebookEventLogger.getInstance().checkRegisterUpload(ActivityStack.getInstance().getTopActivity());
                            }
                            if (!TextUtils.isEmpty(accountInfo.caId)) {
                                BookUtil.saveCaId(accountInfo.caId);
                            }
                        }
                    }
                });
        loginHandler.login(loginContext);
    }

    public void updateUser(User user) {
        // Ignored when logged out or without an account. Otherwise the whole account, not just the
        // user, is written back as JSON.
        if (isLoggedIn() && accountInfo != null) {
            accountInfo.user = user;
            PreferencesUtil.put("KEY_USER", JsonUtil.toJson(accountInfo));
        }
    }

    public void updatePaying(int payingStatus) {
        // Changes only the paying status on the in-memory user, then persists the full account
        // JSON.
        if (isLoggedIn() && accountInfo != null) {
            accountInfo.user.is_paying = payingStatus;
            PreferencesUtil.put("KEY_USER", JsonUtil.toJson(accountInfo));
        }
    }

    /**
     * Guest counterpart of the success callback: it stores type 8 and selects the guest handler
     * before applyLoginState. Unlike that callback, it does not touch loginInProgress or save
     * caId.
     */
    public void onGuestLoginSuccess(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        loggedIn = true;
        PreferencesUtil.put("KEY_LOGIN_TYPE", 8);
        selectHandler(8);
        this.accountInfo = accountInfo;
        if (!(loginHandler instanceof GuestLoginHandler)) {
            PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
        }
        applyLoginState();
        PreferencesUtil.put("is_new_usr", false);
        EventBusUtils.post(new LoginSuccessEvent());
        if (!DeepLinkManager.getInstance().isOpened()) {
            scheduleLoginPrompt();
        } else {
            FacebookEventLogger.getInstance().checkRegisterUpload(ActivityStack.getInstance().getTopActivity());
        }
    }

    public void saveUserPhoto(String photoUrl) {
        // An empty URL is skipped, so an older stored photo is kept.
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        PreferencesUtil.put("KEY_USER_PHOTO", photoUrl);
    }

    private static class SingletonHolder {
        private static final AccountManager instance = new AccountManager();
    }
}
