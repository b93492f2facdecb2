// Stand-in for OkGo (com.lzy.okgo): a request with a body: a string/JSON body given with
// upString/upJson, else the params as a form (with a string body the params go into the query).
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String content;
    protected MediaType mediaType;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upString(String string) {
        return upString(string, TEXT);
    }

    public R upString(String string, MediaType mediaType) {
        this.content = string == null ? "" : string;
        this.mediaType = mediaType;
        return (R) this;
    }

    public R upJson(String json) {
        return upString(json, JSON);
    }

    public R upJson(org.json.JSONObject jsonObject) {
        return upString(jsonObject == null ? null : jsonObject.toString(), JSON);
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (content != null) return RequestBody.create(mediaType, content);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        return form.build();
    }

    /**
     * With a string body the params go into the query here; OkGo adds them to the url only after
     * isSpliceUrl(true) and otherwise leaves them out of the request.
     */
    @Override
    protected boolean paramsInUrl() {
        return content != null;
    }

    @Override
    protected String bodyKey() {
        return content != null ? content : params.toString();
    }
}
