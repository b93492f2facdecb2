// Stand-in for OkGo (com.lzy.okgo): the global HTTP setup the app drives (client, common headers,
// retry count, cache time) and the request factories. Requests run on OkHttp's own threads
// (enqueue); every callback method runs on the main thread. Replies for
// CacheMode.FIRST_CACHE_THEN_REQUEST are kept in memory and handed only to onCacheSuccess. A call
// cancelled by its tag calls back nothing.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    /** Replies kept for CacheMode.FIRST_CACHE_THEN_REQUEST, by cache key (memory only). */
    private final Map<String, CachedReply> cache = new ConcurrentHashMap<>();
    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private long cacheTime = -1;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A different Application than before (a new process, e.g. the next test) starts from defaults. */
    public OkGo init(Application app) {
        if (context != null && context != app) {
            commonHeaders.clear();
            cache.clear();
            okHttpClient = new OkHttpClient();
            cacheTime = -1;
            retryCount = 3;
        }
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Milliseconds a cached reply stays valid; -1 = never expires. */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** How many times a request that failed to connect is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Added to every request built afterwards; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public Map<String, CachedReply> getCache() {
        return cache;
    }

    /** Cancels the waiting and running calls made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PatchRequest<T> patch(String url) {
        return new PatchRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** One stored reply: status, headers and body bytes, and when it was stored. */
    public static class CachedReply {
        public final int code;
        public final String message;
        public final okhttp3.Headers headers;
        public final String contentType;
        public final byte[] body;
        public final long time;

        public CachedReply(int code, String message, okhttp3.Headers headers, String contentType, byte[] body) {
            this.code = code;
            this.message = message;
            this.headers = headers;
            this.contentType = contentType;
            this.body = body;
            this.time = System.currentTimeMillis();
        }
    }
}
