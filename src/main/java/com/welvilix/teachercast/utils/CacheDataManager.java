/*
 * Measures and empties the app's internal cache dir and, while external storage is mounted, its
 * external cache dir. getTotalCacheSize adds up the file sizes recursively and formats the total
 * with a unit. clearAllCache deletes everything inside both dirs but keeps the dirs themselves.
 */
package com.welvilix.teachercast.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存：the app's cache dir and, when storage is mounted, its external cache dir.
 */
public class CacheDataManager {

    /**
     * @return the size of both cache dirs, e.g. "0KB", "12.5KB", "3.21MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; otherwise only the internal
        // size is shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents go first, since File.delete does not remove a directory that still
                // holds files.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can give null, which counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when a dir cannot be read, and that dir counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes is shown as "0KB".
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Rounds half-up to 2 decimals and drops trailing zeros: 1536 bytes gives "1.5KB" and
        // exactly 2 MB gives "2MB".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
