package com.pelvavo.baselibrary.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short toast from any thread; an empty message shows nothing.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ResourceUtils.runOnMainThread(
                () -> Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
