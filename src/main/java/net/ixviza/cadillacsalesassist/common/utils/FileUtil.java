/*
 * Builds paths in app-specific external storage: a testDriveRecording folder under the files path,
 * and the cache path itself.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import com.blankj.utilcode.util.PathUtils;


public class FileUtil {
    public static String getRecordFilePath() {
        return PathUtils.getExternalAppFilesPath() + "/testDriveRecording";
    }

    public static String getCachePath() {
        return PathUtils.getExternalAppCachePath();
    }
}
