// Stand-in for OkGo (com.lzy.okgo): a request without a body; params go into the query string.
package com.lzy.okgo.request.base;

import okhttp3.RequestBody;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {

    protected NoBodyRequest(String url, String method) {
        super(url, method);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected boolean paramsInUrl() {
        return true;
    }

    @Override
    protected String bodyKey() {
        return "";
    }
}
