/*
 * A StringCallback whose success handler does nothing; on error it runs the base handling, then
 * shows the service-error toast.
 */
package net.ixviza.cadillacsalesassist.data.remote;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import net.ixviza.cadillacsalesassist.R;

/**
 * description 客户模块数据请求
 * 成功时不处理，失败时提示服务异常。
 * <p>
 */
public class CustomerCallback extends StringCallback {
    @Override
    public void onSuccess(Response<String> response) {

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtils.showShort(R.string.service_wrong);
    }

}
