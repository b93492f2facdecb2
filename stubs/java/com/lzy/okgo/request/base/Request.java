// Stand-in for OkGo (com.lzy.okgo): a request being built (url, tag, cache mode, headers, params)
// and its execution: execute() calls onStart at once, sends the call with OkHttp's enqueue
// (retrying failed connections OkGo.getRetryCount() times), converts the reply on OkHttp's thread
// and posts onCacheSuccess/onSuccess/onError and then onFinish to the main thread. A stored reply
// (FIRST_CACHE_THEN_REQUEST) is read and posted at once, before the call is sent.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** Whether the params go into the query string (else they are the body). */
    protected abstract boolean paramsInUrl();

    /** Text that tells two requests with the same url apart (their body). */
    protected abstract String bodyKey();

    private okhttp3.Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (paramsInUrl()) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) urlBuilder.addQueryParameter(e.getKey(), v);
            }
        }
        Headers.Builder headerBuilder = new Headers.Builder();
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        for (String name : common.getNames()) headerBuilder.set(name, common.get(name));
        for (String name : headers.getNames()) headerBuilder.set(name, headers.get(name));
        return new okhttp3.Request.Builder()
                .url(urlBuilder.build())
                .headers(headerBuilder.build())
                .method(method, generateRequestBody())
                .tag(tag)
                .build();
    }

    /** Takes a callback of a narrower body type too, for requests made without a type argument. */
    public void execute(Callback<? extends T> typedCallback) {
        final Callback<T> callback = (Callback<T>) typedCallback;
        final OkGo go = OkGo.getInstance();
        callback.onStart(this);
        final okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliverError(callback, null, null, e);
            return;
        }
        // OkGo's default cache key is the url with its params; this stub's key also holds the
        // method and, for a body request, the body, so the same url with another body is cached
        // apart.
        final String cacheKey = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST
                ? method + " " + request.url() + "\n" + bodyKey() : null;
        final OkGo.CachedReply cached = cacheKey == null ? null : go.getCache().get(cacheKey);
        if (cached != null && go.getCacheTime() >= 0 && System.currentTimeMillis() - cached.time > go.getCacheTime()) {
            go.getCache().remove(cacheKey);
        }
        final boolean useCache = cacheKey != null && go.getCache().get(cacheKey) != null;
        final okhttp3.Callback network = new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Retries every connection failure; OkGo retries only on SocketTimeoutException
                // and reports other failures at once.
                if (retries < go.getRetryCount()) {
                    retries++;
                    go.getOkHttpClient().newCall(request).enqueue(this);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    // OkGo passes its own HttpException for these codes; this stub passes an
                    // IOException naming the status code and message.
                    deliverError(callback, call, response, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                try {
                    // The raw bytes are stored here before conversion, so a reply that then fails
                    // convertResponse is still cached, and each cache hit is converted again; OkGo
                    // stores the converted body after conversion.
                    if (cacheKey != null && response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        MediaType type = body.contentType();
                        byte[] bytes = body.bytes();
                        go.getCache().put(cacheKey, new OkGo.CachedReply(code, response.message(), response.headers(),
                                type == null ? null : type.toString(), bytes));
                        response = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    }
                    T data = callback.convertResponse(response);
                    deliver(callback, Response.success(false, data, call, response), false);
                } catch (Throwable t) {
                    deliverError(callback, call, response, t);
                }
            }
        };
        if (useCache) {
            // the stored reply is read here and posted before the network call is sent
            OkGo.CachedReply reply = go.getCache().get(cacheKey);
            okhttp3.Response stored = new okhttp3.Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(reply.code)
                    .message(reply.message == null ? "" : reply.message)
                    .headers(reply.headers)
                    .body(ResponseBody.create(reply.contentType == null ? null : MediaType.parse(reply.contentType), reply.body))
                    .build();
            try {
                T data = callback.convertResponse(stored);
                deliver(callback, Response.success(true, data, null, stored), true);
            } catch (Throwable ignored) {
                // an unreadable stored reply is skipped; the network reply follows
            }
        }
        go.getOkHttpClient().newCall(request).enqueue(network);
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean fromCache) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getRawCall() != null && response.getRawCall().isCanceled()) {
                    return;
                }
                if (fromCache) {
                    callback.onCacheSuccess(response);
                } else {
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Call call, okhttp3.Response raw, Throwable t) {
        final Response<T> response = Response.error(false, call, raw, t);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getRawCall() != null && response.getRawCall().isCanceled()) {
                    return;
                }
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
