// Stand-in for AndroidUtilCode (com.blankj.utilcode): reads the application's manifest meta-data.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    /** The <application> meta-data value as text, or "" when it is missing. */
    public static String getMetaDataInApp(String key) {
        Application app = Utils.getApp();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
