/*
 * getCacheSize and clearCache both cover the internal and the external cache folder: the size is a
 * recursive sum of file lengths, and clearing hands each top-level entry to FileUtils.deleteFile.
 */
package com.pelvavo.baselibrary.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size as a label, and clearing them.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** For example "0.0Byte", "12.50KB" or "3.20MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Each unit step divides by 1024: 12800 bytes is 12.5 KB, shown as "12.50KB", and 3355443
        // bytes is 3.20MB; Locale.US keeps the decimal point a dot on every device.
        if (size < 1024) {
            return String.format(Locale.US, "%.1fByte", (double) size);
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /** Deletes everything inside the cache folders, keeping the folders themselves. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // getExternalCacheDir can return null when external storage is unavailable, so a missing
        // folder counts as zero.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A missing or unreadable folder is skipped; only its children are deleted, so the folder
        // itself stays.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.deleteFile(child);
        }
    }
}
