package com.pelvavo.baselibrary.util;

import com.tencent.common.util.PreferencesUtil;

/**
 * The signed-in account for the presenters: its id and its creation time, as the login stored
 * them.
 */
public final class UserUtil {

    private UserUtil() {
    }

    public static String getUserId() {
        return UserUtils.getUserId();
    }

    public static String getCreateTime() {
        return PreferencesUtil.get("key_create_time", "");
    }
}
