// Stand-in for OkGo (com.lzy.okgo): cookies kept in SharedPreferences ("okgo_cookie"), so they
// outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import okhttp3.Cookie;

public class SPCookieStore extends MemoryCookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() instanceof String) restore(e.getKey(), decodeStored((String) e.getValue()));
        }
    }

    @Override
    protected void onSaved(String key, Cookie cookie) {
        // This stub stores each cookie as its domain, a tab and its Set-Cookie text, while OkGo's
        // SPCookieStore stores a serialized cookie as a hex string.
        prefs.edit().putString(key, encode(cookie)).apply();
    }

    @Override
    protected void onRemoved(String key) {
        prefs.edit().remove(key).apply();
    }
}
