package com.pelvavo.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.common.util.PreferencesUtil;

/**
 * The signed-in account, as the login stored it.
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static String getUserId() {
        return PreferencesUtil.get("KEY_USER_ID", "");
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
