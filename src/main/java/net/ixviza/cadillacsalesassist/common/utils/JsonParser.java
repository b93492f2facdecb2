/*
 * Joins the first candidate word of every segment of a dictation result into one string.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果 {"ws":[{"cw":[{"w":"词"}]}]}，取每段的第一个候选词拼成文本
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            // On malformed JSON the words collected so far are still returned, and input that
            // cannot be parsed at all gives an empty string.
            LogDebug.d("听写结果解析失败：" + e.getMessage());
        }
        return ret.toString();
    }
}
