// Stand-in for OkGo (com.lzy.okgo): what a request reports to. convertResponse runs on OkHttp's
// worker thread; every other method runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** A stored reply (CacheMode.FIRST_CACHE_THEN_REQUEST); never passed to onSuccess. */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the raw reply into the body type; worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
