// Stand-in for AndroidUtilCode (com.blankj.utilcode): SharedPreferences ("spUtils") access.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static SPUtils sDefault;
    private static Application sDefaultApp;

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        Application app = Utils.getApp();
        if (sDefault == null || sDefaultApp != app) {
            sDefault = new SPUtils(app.getSharedPreferences("spUtils", Context.MODE_PRIVATE));
            sDefaultApp = app;
        }
        return sDefault;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
