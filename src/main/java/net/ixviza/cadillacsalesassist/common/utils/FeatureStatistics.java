/*
 * Counts how often each feature is used and for how long. The whole tally is kept as one JSON
 * string in the CacheDoubleUtils cache under STATISTICS. The feature-name constants serve as event
 * ids. onEvent reads the string, updates the entry for one id and writes the whole string back, so
 * each call costs a full parse and a full serialisation.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;

public class FeatureStatistics {
    /**
     * Cache key for the single entry that holds every event's tally.
     */
    public static String STATISTICS = "statistics";
    public static String STATISTIC_POINT_SHOP = "积分商城";
    public static String STATISTIC_3X3 = "3X3方案";
    public static String STATISTIC_CUSTOMER_ADD = "客户录入";
    public static String STATISTIC_HISTORY_TASTING = "历史品鉴";
    public static String STATISTIC_MY_CUSTOMER = "我的客户";
    public static String STATISTIC_LOAN_PLAN = "金融方案";
    public static String STATISTIC_PRICECALCULATION = "价格试算";
    public static String STATISTIC_SEARCH = "搜索";
    public static String STATISTIC_KAIDI_NEWS = "凯迪动态";
    public static String STATISTIC_BANNER = "banner";
    public static String STATISTIC_LIGHT_POINT = "亮点配置";
    public static String STATISTIC_ASK_ANSWER = "问答";
    public static String STATISTIC_EXAM_BIG_CHALLENGE = "PK大擂台";
    public static String STATISTIC_TRAIN_VIDEO = "培训视频";
    public static String STATISTIC_COMPETITION = "竞品对比";
    public static String STATISTIC_TEST_DRIVE = "试乘试驾";
    public static String STATISTIC_PROFESSION_NEWS = "行业动态";
    public static String STATISTIC_USED_CAR_SALVAGE = "二手车残值率";
    public static String STATISTIC_DATA_BANK_THIS_PRODUCT_INFORMATION = "本品资料";
    public static String STATISTIC_DATA_BANK_COMPETING_PRODUCT_INFORMATION = "竞品资料";
    public static String STATISTIC_DATA_BANK_AUTHORITATIVE_EVALUATION = "第三方权威测评";

    public static String STATISTIC_EXAM_LAUNCH = "组织考试";
    public static String STATISTIC_EXAM_SIMULATION_TEST = "凯迪模拟考";
    public static String STATISTIC_EXAM_ONLINE = "在线考试";
    public static String STATISTIC_EXAM_ACCEPT_CHALLENGE = "接受挑战";
    public static String STATISTIC_PSYCHOLOGICAL_TEST = "心理测试";
    public static String STATISTIC_PRODUCT_TRAIN = "本品培训";

    /**
     * Each id maps to a two-element array of [count, total time]. For example, a first call with
     * ("banner", 3) stores [1, 3], and a second call with ("banner", 5) turns it into [2, 8]. A
     * null or empty id is ignored without touching the cache.
     */
    public static void onEvent(String eventId, int time) {
        if (StringUtils.isEmpty(eventId)){
            return;
        }
        JSONObject jsonObject;
        String jsonStatistics = CacheDoubleUtils.getInstance().getString(STATISTICS);
        // When nothing is stored yet, or the stored string is empty, counting starts from a fresh
        // object.
        if (StringUtils.isEmpty(jsonStatistics)){
            jsonObject = new JSONObject();
        } else {
            jsonObject = JSONObject.parseObject(jsonStatistics);
        }
        // A new id starts with a count of 1 and the given time as its total.
        if (!jsonObject.containsKey(eventId)){
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(1);
            jsonArray.add(time);
            jsonObject.put(eventId, jsonArray);
        } else {
            JSONArray jsonArray = jsonObject.getJSONArray(eventId);
            // The stored values are read out as Integer, increased, and set back at positions 0
            // and 1. The array is the one held in jsonObject, so the put only re-stores the same
            // reference.
            Integer count = jsonArray.getInteger(0);
            count++;
            Integer totalTime = jsonArray.getInteger(1);
            totalTime+=time;
            jsonArray.set(0,count);
            jsonArray.set(1,totalTime);
            jsonObject.put(eventId, jsonArray);
        }
        // The whole object is serialised and replaces the previous cache entry.
        String data = jsonObject.toJSONString();
        CacheDoubleUtils.getInstance().put(STATISTICS, data);
    }

}
