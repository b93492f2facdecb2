/*
 * An Application subclass that sets up the shared libraries and seeds two cache counters in
 * onCreate. It then offers helpers for the message badge count, for read-message tracking keyed by
 * creation time, and for uploading feature statistics. Other code reaches it through
 * getInstance(), which returns null until onCreate has run. The badge count is kept in the disk
 * cache as a decimal string. The read list is kept there as one serialized ReadFlag, and each
 * helper loads the value, changes it and writes it back.
 */
package net.ixviza.cadillacsalesassist;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.CacheKeys;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.ReadFlag;
import net.ixviza.cadillacsalesassist.data.remote.Api;

/**
 * 应用入口：初始化工具库、账号、网络、推送、图片选择器，维护消息角标和已读记录，上传功能使用统计
 */
public class App extends Application {

    /** 功能使用统计的上传地址（Api 中没有对应的常量） */
    private static final String POST_STATISTICS = "api/statistics/save";
    /** 已读记录不分消息类型，都放在这一组 */
    private static final int READ_TYPE_ALL = 0;

    /**
     * Assigned in onCreate and never cleared, so any static access before Application creation
     * sees null.
     */
    private static App instance;

    /**
     * Shared placeholder and error image for every load made by GlideImageLoader; null until
     * onCreate has built it.
     */
    public static RequestOptions glideOptions;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Api 的常量在类初始化时读取 meta-data，必须先初始化工具库
        Utils.init(this);
        glideOptions = new RequestOptions()
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image);
        Api.initOkGo(this);
        JPushInterface.init(this);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());

        // Seeds NOTIFY_ID and BADGE_NUM with "0" only when they are missing, so existing counts
        // survive restarts and later parseInt calls always find a number.
        CacheDiskUtils cache = CacheDiskUtils.getInstance();
        if (StringUtils.isEmpty(cache.getString(CacheKeys.NOTIFY_ID))) {
            cache.put(CacheKeys.NOTIFY_ID, "0");
        }
        if (StringUtils.isEmpty(cache.getString(CacheKeys.BADGE_NUM))) {
            cache.put(CacheKeys.BADGE_NUM, "0");
        }
    }

    public AccountManager getAccountManager() {
        return AccountManager.getInstance();
    }

    /**
     * Resets the badge to zero by overwriting the stored string.
     */
    public void initBadgeNum() {
        CacheDiskUtils.getInstance().put(CacheKeys.BADGE_NUM, "0");
    }

    /**
     * Reads the stored string, parses it, adds num and writes it back; num may be negative, for
     * example ImagePreviewActivity passes -1, which turns "3" into "2".
     */
    public void addBadgeNum(int num) {
        String current = CacheDiskUtils.getInstance().getString(CacheKeys.BADGE_NUM);
        // Assumes the stored value is a decimal integer, as onCreate and initBadgeNum write it; a
        // missing value counts as 0.
        int count = StringUtils.isEmpty(current) ? 0 : Integer.parseInt(current);
        CacheDiskUtils.getInstance().put(CacheKeys.BADGE_NUM, String.valueOf(count + num));
    }

    /**
     * 消息以创建时间为标识
     */
    public boolean isRead(long createTime) {
        ReadFlag readFlag = (ReadFlag) CacheDiskUtils.getInstance().getSerializable(CacheKeys.MESSAGE_READ);
        // With no ReadFlag stored yet, no message has been read.
        if (readFlag == null) {
            return false;
        }
        List<Long> readList = readFlag.getReadList(READ_TYPE_ALL);
        return readList != null && readList.contains(createTime);
    }

    /**
     * Loads the stored ReadFlag or creates one, appends createTime only if it is not already
     * there, and saves the whole object again.
     */
    public void addRead(long createTime) {
        ReadFlag readFlag = (ReadFlag) CacheDiskUtils.getInstance().getSerializable(CacheKeys.MESSAGE_READ);
        if (readFlag == null) {
            readFlag = new ReadFlag();
        }
        List<Long> readList = readFlag.getReadList(READ_TYPE_ALL);
        if (readList == null) {
            readList = new ArrayList<>();
        }
        if (!readList.contains(createTime)) {
            readList.add(createTime);
        }
        // The list is set back explicitly because it may be a new list created above rather than
        // one already held by readFlag.
        readFlag.setReadList(readList, READ_TYPE_ALL);
        CacheDiskUtils.getInstance().put(CacheKeys.MESSAGE_READ, readFlag);
    }

    /**
     * 上传累计的功能使用统计 {功能:[次数,秒数]}，成功后清空
     */
    public void postStatisticData() {
        final String statistics = CacheDoubleUtils.getInstance().getString(FeatureStatistics.STATISTICS);
        Account account = getAccountManager().getAccount();
        // Nothing is sent when no statistics are recorded or nobody is logged in.
        if (StringUtils.isEmpty(statistics) || account == null) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("userId", account.getId());
        body.put("deviceCode", account.getDeviceCode());
        // The stored string is parsed into an object so the body nests real JSON rather than a
        // quoted string.
        body.put("statistics", JSONObject.parseObject(statistics));
        // The token header comes from the account read above, not from any common header.
        OkGo.<String>post(Api.SERVER_IP + POST_STATISTICS)
                .headers("token", account.getToken())
                .upJson(body.toJSONString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result;
                        try {
                            // An unparsable reply returns without clearing, so the same statistics
                            // are sent again on the next call.
                            result = JSONObject.parseObject(response.body());
                        } catch (JSONException e) {
                            return;
                        }
                        // 上传期间又记下的统计不清掉
                        if (result != null && result.getIntValue("code") == 200
                                && statistics.equals(CacheDoubleUtils.getInstance().getString(FeatureStatistics.STATISTICS))) {
                            CacheDoubleUtils.getInstance().put(FeatureStatistics.STATISTICS, "");
                        }
                    }
                });
    }

    /**
     * 图片选择器用 Glide 显示图片
     */
    public static class GlideImageLoader implements ImageLoader {

        /**
         * Width and height are ignored; Glide sizes the image to the ImageView and uses
         * glideOptions for placeholder and error.
         */
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity).load(path).apply(glideOptions).into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity).load(path).apply(glideOptions).into(imageView);
        }

        @Override
        public void clearMemoryCache() {
            // No activity is passed here, so the Application instance is used as the Glide
            // context.
            Glide.get(instance).clearMemory();
        }
    }
}
