/*
 * Base callback that turns an OkGo response body into a typed object with Gson, logs the URL,
 * parameters and raw JSON under tag 1947, and shows a long toast on error. Subclasses choose the
 * target with either a Type, for generic types, or a Class, and each constructor sets only its own
 * field.
 */
package net.ixviza.cadillacsalesassist.data.remote;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * JSONCallBack
 * 方便数据回调
 *
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        Log.d("1947", "onHttpStart: "+request.getUrl());
        Log.d("1947", "onHttpParams: "+request.getParams().toString());
    }

    /**
     * Returns null when the response has no body. The body is read once as a string, and malformed
     * JSON makes Gson throw, so the exception leaves this method.
     */
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        String json = body.string();
        //通过反射获得对象属性。
        Gson gson = new Gson();
        Log.d("1947", "convertResponse: json:"+json);
        T data = null;
        if (type != null) data = gson.fromJson(json, type);
        if (clazz != null) data = gson.fromJson(json, clazz);
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        ToastUtils.showLong("网络异常！");
        Log.d("1947", "onHttpError: "+response.getException());
    }

}
