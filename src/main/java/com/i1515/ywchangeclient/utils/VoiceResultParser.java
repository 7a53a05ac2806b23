/*
 * Joins the first candidate word of each ws entry, in order, into one string.
 */
package com.i1515.ywchangeclient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果 JSON（ws 数组，每项 cw 数组的首个 w）拼成文字；不能解析时为 ""。
 */
public class VoiceResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // Bad JSON or a missing key ends the loop here but keeps the words already appended,
            // so a failure at the third entry returns the first two words.
            e.printStackTrace();
        }
        return text.toString();
    }
}
