package com.evrirel.outlife.Util;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Folder helpers for the app's files on external storage: make, measure and empty folders.
 */
public class FileSystemUtils {

    /**
     * The external storage folder with the given sub path, or the sub path alone when no storage is
     * mounted.
     */
    public static String validDirPath(String path) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        }
        return path;
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Formats a byte count as B, KB, MB or GB with two decimals.
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Empties the folder; the folder itself stays.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null) {
            deleteFolderFile(directory.getAbsolutePath(), false);
        }
    }

    /**
     * Deletes everything below the path; the folder itself goes too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }
}
