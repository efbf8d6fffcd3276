package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.HttpResult;
import com.tencent.common.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoints;
import app.login.AccountManager;
import http.HttpCallback;

/**
 * The signed-in account, as the login stored it (app.login.AccountManager writes KEY_USER_ID,
 * KEY_TOKEN and the rest), and a few things saved about the user.
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static String getUserId() {
        return PreferencesUtil.get("KEY_USER_ID", "");
    }

    /** The same as getUserId. */
    public static String getUid() {
        return getUserId();
    }

    /** The same as getUserId. */
    public static String getAccountId() {
        return getUserId();
    }

    public static String getToken() {
        return PreferencesUtil.get("KEY_TOKEN", "");
    }

    /** Signed in, as a guest or with an account: a token is stored. */
    public static boolean isLoggedIn() {
        String token = getToken();
        return token != null && !token.trim().isEmpty();
    }

    public static void saveUserName(String firstName, String lastName) {
        PreferencesUtil.put("KEY_FIRST_NAME", firstName == null ? "" : firstName);
        PreferencesUtil.put("KEY_LAST_NAME", lastName == null ? "" : lastName);
    }

    /** The first-visit flag of a guest login, as the server sends it (1: first visit). */
    public static void setFirstVisit(int firstVisit) {
        PreferencesUtil.put("KEY_FIRST_VISIT", firstVisit);
    }

    /** The code of the payment platform the user chose last. */
    public static void setPayPlatform(int platformCode) {
        PreferencesUtil.put("KEY_PAY_PLATFORM", platformCode);
    }

    /** The token this device receives pushes under. */
    public static void savePushToken(String token) {
        PreferencesUtil.put("KEY_PUSH_TOKEN", token == null ? "" : token);
    }

    /** Hides the keyboard, then gives the back press to the activity's own handling. */
    public static void handleBackPressed(Activity activity) {
        hideKeyboard(activity);
        activity.onBackPressed();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Asks the backend for the signed-in user's info again and keeps it in AccountManager. */
    public static void refreshUserInfo() {
        new UserInfoRequest().send();
    }

    /** The request behind refreshUserInfo. */
    private static final class UserInfoRequest extends BasePresenter<BaseView> {
        void send() {
            Map<String, Object> params = new HashMap<>();
            params.put("account_id", getUserId());
            post(ApiEndpoints.userInfo, params, new HttpCallback<AccountInfo>() {
                @Override
                public void onSuccess(HttpResult<?> result, AccountInfo data) {
                    if (data != null) {
                        AccountManager.getInstance().updateUser(data.user);
                    }
                }
            });
        }
    }
}
