/*
 * Finds the app's external files folder, and measures and formats how much storage a folder tree
 * takes.
 */
package com.ralrazo.storm.manager.util;

import com.ralrazo.storm.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of the app's files.
 */
public class FileManager {

    /** The app's folder on the shared storage; "" when there is none. */
    public static String getRootFilePath() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * Sums file lengths through all subfolders. A null folder, a plain file or a folder whose
     * listFiles() returns null counts as 0.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches, in steps of 1024: 1536 gives 1536 / 1024.0 = 1.5,
     * shown as "1.50KB". Sizes below 1024 bytes have no decimals.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
