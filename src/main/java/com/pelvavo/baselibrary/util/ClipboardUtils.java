package com.pelvavo.baselibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The system clipboard as plain text, and the string lists that deep links keep as JSON.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) ResourceUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The clipboard's first item as text, or null when it is empty. */
    public static String getText() {
        ClipboardManager manager = manager();
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(ResourceUtils.getContext());
        return text == null ? null : text.toString();
    }

    /** Puts text on the clipboard; "" empties it. */
    public static void copy(String text) {
        ClipboardManager manager = manager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** The strings of a JSON array; empty or broken JSON gives an empty list. */
    public static List<String> jsonToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
