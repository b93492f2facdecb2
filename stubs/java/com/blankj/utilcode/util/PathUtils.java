// Stand-in for AndroidUtilCode (com.blankj.utilcode): external storage paths ("" when the system gives none).
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    public static String getExternalDownloadsPath() {
        return pathOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    public static String getExternalAppFilesPath() {
        return pathOf(Utils.getApp().getExternalFilesDir(null));
    }

    public static String getExternalAppCachePath() {
        return pathOf(Utils.getApp().getExternalCacheDir());
    }

    /**
     * Unlike the library, this does not check that external storage is mounted.
     */
    private static String pathOf(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }
}
