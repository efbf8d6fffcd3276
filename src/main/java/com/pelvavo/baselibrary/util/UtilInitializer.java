package com.pelvavo.baselibrary.util;

import com.blankj.utilcode.util.Utils;

/**
 * Starts the utility library (blankj utilcode): its toasts, activity list and app context.
 */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    public static void init() {
        Utils.init(ResourceUtils.application);
    }
}
