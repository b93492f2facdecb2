/*
 * Lists point-award rules, each with a short key and a description, and maps a key string back to
 * its constant.
 */
package net.ixviza.cadillacsalesassist.common.bean;

public enum PointRuleEnum {
    online_15("online15","连续在线15分钟"),
    online_30("online30","连续在线30分钟"),
    online_45("online45","连续在线45分钟"),
    online_60("online60","连续在线60分钟"),
    online_max("daymax","每日系统最大投放的积分"),
    moni_exam("moniExam","通关模拟考"),
    share("share","每日分享"),
    pk_win("pkwin","PK获胜"),
    pk_fail("pkfail","PK失败"),
    sign("sign","每日签到"),
    exchange_price("exchangePrice","兑换奖品"),
    error("error","错误");

    String key;
    String desc;

    PointRuleEnum(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The keyword is trimmed and then compared exactly and case-sensitively, so " sign " gives
     * sign; an unknown key returns error and a null keyword throws NullPointerException.
     */
    public static PointRuleEnum getPointRuleByKeyword(String keyword) {
        for (PointRuleEnum pre : PointRuleEnum.values()) {
            if (pre.getKey().equals(keyword.trim())) {
                return pre;
            }
        }
        return error;
    }
}
