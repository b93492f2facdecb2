/*
 * Accumulates online time in the disk cache and uploads it to the server in whole minutes. After
 * start, a caller invokes heartbeat repeatedly. Each heartbeat measures the time since a cursor,
 * ignores spans under one minute, caps a span at five minutes and adds it to the stored total.
 * Once the total reaches five minutes, an upload posts the whole minutes, and on codes 200 or 482
 * those minutes are taken off the total. Every change to the total posts an OnlineTimeEvent
 * carrying the total in minutes, and all state lives in static fields.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.event.OnlineTimeEvent;
import net.ixviza.cadillacsalesassist.data.bean.KpiResult;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.greenrobot.eventbus.EventBus;

public class KpiManager {

    private static final String TOTAL_TIME = "total_time";

    private static long TIME_MINIMUM_THRESHOLD = 1 * 60 * 1000; // 最小限时
    private static long TIME_SPAN_CEILING = 5 * 60 * 1000; // 时间上限
    private static long UPLOAD_THRESHOLD = 5 * 60 * 1000; // 上传限时
    private static KpiManager kpiManager;
    /**
     * -1 means there is no reference point yet, so the next heartbeat only records the current
     * time and adds nothing.
     */
    private static long mTimeCursor = -1;
    private static boolean isWorking = false;
    /**
     * Set just before the request is sent and cleared in onSuccess or onError. While it is true,
     * heartbeat adds no time and upKpiData returns without sending.
     */
    private static boolean isUpLoading = false;

    private KpiManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static KpiManager getInstall() {
        if (kpiManager == null) {
            kpiManager = new KpiManager();
        }
        return kpiManager;
    }

    /**
     * The total is stored as a decimal string of milliseconds. A missing entry is reset to "0" and
     * read as 0, which also posts an event with flag 1.
     */
    private long getTotalTime() {
        String totalTimeStr = CacheDiskUtils.getInstance().getString(TOTAL_TIME, null);
        if (totalTimeStr != null) {
            return Long.parseLong(totalTimeStr);
        }
        resetTotalTime();
        return 0;
    }

    public String getTotalFormatTime(){
        // Milliseconds are turned into minutes with two decimals, for example 90000 ms gives
        // "1.50".
        float totalTime = 1.0f * getTotalTime() / (1000 * 60);
        return String.format("%.2f", totalTime);
    }

    private void setTotalTime(long time) {
        CacheDiskUtils.getInstance().put(TOTAL_TIME, Long.valueOf(time).toString());
        Log.d("1947", "更新累计时长: " + Long.valueOf(time).toString());
        // Every update at or above five minutes tries an upload. If a request is already in
        // flight, upKpiData returns early and a later update tries again.
        if (time >= UPLOAD_THRESHOLD) {
            upKpiData();
        }
        // Posted with flag 0 after an addition, while reset and keepRemainder post flag 1.
        EventBus.getDefault().post(new OnlineTimeEvent(getTotalFormatTime(),0));
    }

    private void addTotalTime(long addTime) {
        long totalTime = getTotalTime();
        setTotalTime(totalTime + addTime);
    }

    public void resetTotalTime() {
        CacheDiskUtils.getInstance().put(TOTAL_TIME, "0");
        EventBus.getDefault().post(new OnlineTimeEvent(getTotalFormatTime(),1));
    }

    private void keepRemainder(int sentMinutes) {
        // Only the uploaded minutes are removed. For example, a total of 420000 ms with 5 minutes
        // sent leaves 120000 ms, and a result below zero is stored as 0.
        long remainder = getTotalTime() - sentMinutes * 60L * 1000;
        CacheDiskUtils.getInstance().put(TOTAL_TIME, Long.toString(Math.max(remainder, 0)));
        EventBus.getDefault().post(new OnlineTimeEvent(getTotalFormatTime(),1));
    }

    public void start() {
        isWorking = true;
    }

    public void stop() {
        // Runs before isWorking is cleared, because heartbeat does nothing once it is false. This
        // credits any pending span of a minute or more before the cursor is dropped.
        heartbeat();
        isWorking = false;
        mTimeCursor = -1;
    }

    public void heartbeat() {
        if (!isWorking || isUpLoading) {
            return;
        }
        if (mTimeCursor < 0) {
            mTimeCursor = System.currentTimeMillis();
            return;
        }

        long timeSpan = System.currentTimeMillis() - mTimeCursor;
        Log.d("1947", "heartbeat: heartbeat: " + timeSpan + "---totalTime:" + getTotalTime());
        // The cursor is not moved here, so a short span keeps growing until a later heartbeat sees
        // at least one minute.
        if (timeSpan < TIME_MINIMUM_THRESHOLD) {
            return;
        }
        // A span of 3 minutes adds 180000 ms, but a span of 12 minutes adds only 300000 ms and the
        // rest is dropped. Either way, the cursor restarts from now.
        if (timeSpan < TIME_SPAN_CEILING) {
            addTotalTime(timeSpan);
            mTimeCursor = System.currentTimeMillis();
        } else {
            addTotalTime(TIME_SPAN_CEILING);
            mTimeCursor = System.currentTimeMillis();
        }
    }

    private void upKpiData() {
        Log.d("1947", "开始上传时长(分钟): " + (int) (getTotalTime() / (60 * 1000)));
        if (isUpLoading) {
            return;
        }
        AccountManager accountManager = App.getInstance().getAccountManager();
        Account mAccount = accountManager.getAccount();
        // With no account nothing is sent and the flag stays false, so the full total remains and
        // the next update retries.
        if (mAccount != null) {
            JSONObject body = new JSONObject();
            body.put("userId", mAccount.getId());
            body.put("deviceCode", mAccount.getDeviceCode());
            // Only whole minutes are sent. For example, 359999 ms is sent as 5, and the leftover
            // 59999 ms is kept in the total on success.
            final int onlineTime = (int) (getTotalTime() / (60 * 1000));
            body.put("onlineTime", onlineTime);

            Type type = new TypeToken<ServerModelObject<KpiResult>>() {
            }.getType();
            Log.d("1947", "上传时长参数: " + body.toJSONString());
            isUpLoading = true;
            OkGo.<ServerModelObject<KpiResult>>post(Api.ONLINE_TIME)
                    .upJson(body.toJSONString())
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new JsonCallback<ServerModelObject<KpiResult>>(type) {
                        @Override
                        public void onSuccess(Response<ServerModelObject<KpiResult>> response) {
                            // Cleared first so that a new upload can start whatever the server
                            // answered.
                            isUpLoading = false;
                            ServerModelObject<KpiResult> data = response.body();
                            if (data != null) {
                                // Only codes 200 and 482 take the sent minutes off the total. Any
                                // other code keeps it for the next upload.
                                if (data.code == 200) {
                                    KpiManager.this.keepRemainder(onlineTime);
                                    return;
                                } else if (data.code == 482) {
                                    KpiManager.this.keepRemainder(onlineTime);
                                    // A 482 reply carries the point details that are shown in the
                                    // toast after the remainder is kept.
                                    KpiResult kpi = data.data;
                                    String toastString = kpi.getPointDesc() + "，恭喜您获得积分\n" +
                                            "+" + kpi.getPointNum();
                                    ToastUtils.showLong(toastString);
                                    ToastCustomUtils.show(toastString);
                                    return;
                                } else if (data.code == 998) { // 998 重新登录
                                    // After logout and onFinish, control falls through to the
                                    // message toast below. Any code other than 200 or 482 leaves
                                    // the total unchanged.
                                    AccountManager.getInstance().logout();
                                    onFinish();
                                    ToastUtils.showLong(data.message);
                                }
                                ToastUtils.showLong(data.message);
                            }
                        }

                        @Override
                        public void onError(Response<ServerModelObject<KpiResult>> response) {
                            super.onError(response);
                            // On a failed request the total is left unchanged, so the next update
                            // at or above the threshold sends it again.
                            isUpLoading = false;
                        }
                    });
        }
    }
}
