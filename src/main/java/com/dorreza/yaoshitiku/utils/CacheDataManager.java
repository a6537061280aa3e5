/*
 * Measures and empties the app's internal and external cache folders. Both public methods walk
 * each folder recursively, and getFormatSize turns the byte total into a one-decimal KB, MB or GB
 * string.
 */
package com.dorreza.yaoshitiku.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the internal and external cache folders.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can return null when external storage is unavailable; a null or
        // missing file counts as 0 bytes.
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files)
                size += getFolderSize(f);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            deleteContents(f);
            // Each child is emptied first because File.delete fails on a non-empty folder; the two
            // cache roots themselves are kept.
            f.delete();
        }
    }

    private static String getFormatSize(double size) {
        // Example: 1,536,000 bytes is 1500 KB, not below 1024, so 1.46 MB, printed 1.5MB; 512
        // bytes prints 0.5KB.
        double kb = size / 1024;
        if (kb < 1024)
            return String.format(Locale.US, "%.1fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024)
            return String.format(Locale.US, "%.1fMB", mb);
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
