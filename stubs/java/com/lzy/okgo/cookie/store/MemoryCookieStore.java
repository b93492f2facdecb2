// Stand-in for OkGo (com.lzy.okgo): cookies kept in memory, by domain and name. The persistent
// stores extend it and mirror each change to their storage.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    /** key: domain|path|name */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    protected static String keyOf(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            String key = keyOf(cookie);
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                if (cookies.remove(key) != null) onRemoved(key);
            } else {
                cookies.put(key, cookie);
                onSaved(key, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < now) {
                it.remove();
                onRemoved(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized void removeAllCookie() {
        for (String key : new ArrayList<>(cookies.keySet())) onRemoved(key);
        cookies.clear();
    }

    /** Puts a cookie read back from storage. */
    protected synchronized void restore(String key, Cookie cookie) {
        if (cookie != null) cookies.put(key, cookie);
    }

    protected void onSaved(String key, Cookie cookie) {
    }

    protected void onRemoved(String key) {
    }

    /** Stored form: domain, a tab, the Set-Cookie text (host-only cookies carry no domain attribute). */
    protected static String encode(Cookie cookie) {
        return cookie.domain() + "\t" + cookie.toString();
    }

    protected static Cookie decodeStored(String stored) {
        int tab = stored == null ? -1 : stored.indexOf('\t');
        if (tab < 0) return null;
        HttpUrl url = HttpUrl.parse("http://" + stored.substring(0, tab) + "/");
        return url == null ? null : Cookie.parse(url, stored.substring(tab + 1));
    }
}
