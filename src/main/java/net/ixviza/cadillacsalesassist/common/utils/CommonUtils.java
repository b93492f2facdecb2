/*
 * Helpers shared by activities. One builds the list of share targets from the client apps that are
 * installed. One reports a share to the server so the user can earn points. One pulls a single
 * field out of each JSON object in a list.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.remote.Api;


public class CommonUtils {
   /**
    * Builds the array in a fixed order: the two targets for the first package when it is
    * installed, then the one target for the second package. With neither package installed the
    * result is an empty array, not null.
    */
   public static SHARE_MEDIA[] getShareList(){
        List<SHARE_MEDIA> platFormList = new ArrayList<>();
        if(AppUtils.isAppInstalled("com.tencent.mm")){
            platFormList.add(SHARE_MEDIA.WEIXIN);
            platFormList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if(AppUtils.isAppInstalled("com.sina.weibo")){
            platFormList.add(SHARE_MEDIA.SINA);
        }
        // The array is sized to match the list, so toArray fills it directly instead of allocating
        // a new one.
        SHARE_MEDIA[] provideList = new SHARE_MEDIA[platFormList.size()];
        return platFormList.toArray(provideList);
    }
    /**
     * Posts the current account's id with keyword "share" as a JSON body. The request is tagged
     * with the activity, so OkGo can cancel it by that tag. The activity's application must be App
     * and must return a non-null account, or the map building throws.
     */
    public static void postSharePoint(final BaseActivity baseActivity) {
        Map map = new HashMap<>();
        map.put("userId", ((App) baseActivity.getApplication()).getAccountManager().getAccount().getId());
        map.put("keyword", "share");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.d("tester",json);
        PostRequest<String> request = OkGo.<String>post(Api.SERVER_IP + "api/userpoint/save").tag(baseActivity);
        PostRequest<String> mPostRequest = request.upJson(json);
        mPostRequest.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("tester",response.body());
                String str = response.body();
                // Only a body whose "code" is 200 is acted on. getIntValue yields 0 when the field
                // is absent.
                int code = JSONObject.parseObject(str).getIntValue("code");
                if (code == 200){
                    // "data" is parsed again as its own object. When it is missing, the points
                    // default to 0.
                    JSONObject data = JSONObject.parseObject(JSONObject.parseObject(str).getString("data"));
                    int pointNum = data == null ? 0 : data.getIntValue("pointNum");
                    // A toast appears only for a positive count. For example, a pointNum of 5
                    // shows the message with +5, and a pointNum of 0 shows nothing.
                    if (pointNum > 0) {
                        ToastCustomUtils.show("每日分享+" + pointNum + "积分");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }

    /**
     * Returns one string per object, in list order. An object without the key contributes null, so
     * the result always has the same size as the input.
     */
    public static List<String> getListByKey(List<JSONObject> list,String key){
        List<String> stringList = new ArrayList<>();
        for (JSONObject jsonObject: list) {
            stringList.add(jsonObject.getString(key));
        }
        return stringList;
    }
}
