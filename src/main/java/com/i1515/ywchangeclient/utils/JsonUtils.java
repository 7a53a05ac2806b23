package com.i1515.ywchangeclient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {


    public static final String DATE_TIME_PATTERN_MS = "yyyy-MM-dd HH:mm:ss SSS";
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * A new instance is built on every call, configured with DATE_PATTERN, e.g. "2000-01-31
     * 08:05:09".
     */
    public static Gson createGson(){
        return (new GsonBuilder()).serializeNulls().setDateFormat(DATE_PATTERN).create();
    }

    public String toJsonString(Object object) {
        return createGson().toJson(object);
    }

    /**
     * 说明：JSON序列化通用方法
     * @param obj
     * @return
     */
    public static <T> String toJson(T obj) {
        return createGson().toJson(obj);
    }

    /**
     * 反序列化通用的解析方法
     *
     * @param json      原始的json字符串
     * @param descClass 需要转成对象的Class
     * @param <T>       泛型类型
     * @return
     */
    public static <T> T fromJson(String json, Class<T> descClass) {
        return createGson().fromJson(json, descClass);
    }

    /**
     * 生成list对象
     *
     * @param json     json序列化串
     * @param typeList
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, Type typeList) {
        // The cast is unchecked; a typeList that does not match T fails only later, when elements
        // are read.
        return (List<T>) createGson().fromJson(json, typeList);

    }

    /**
     * 验证json字符串，如果正确返回对象，否则NULL
     *
     * @param json      json字符串
     * @param descClass 返回的对象类
     * @param <T>       泛型
     * @return 返回转成的对象
     */
    public static <T> T fromJsonOrNull(String json, Class<T> descClass) {
        return fromJsonSafely(json, descClass, null);
    }

    /**
     * 解析json
     *
     * @param json         要解析的json
     * @param descClass    解析成的class
     * @return clazz实例对象
     */
    public static <T> T fromJsonSafely(String json, Class<T> descClass, String datePattern) {
        T obj;
        // Null or "" json returns null without parsing.
        if (isNullOrEmpty(json)) {
            obj = null;
        } else {
            // Dates are parsed with datePattern, or with DATE_PATTERN when it is null or "".
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat(isNullOrEmpty(datePattern) ? DATE_PATTERN : datePattern);
            Gson gson = gsonBuilder.create();
            try {
                obj = gson.fromJson(json, descClass);
            } catch (Exception e) {
                obj = null;
                LogUtils.logLongMessage(
                        json + " " + "无法转换为 " + descClass.getName() + " 对象!");
            }
        }
        return obj;

    }

    /**
     * Only null and "" count as empty; whitespace does not.
     */
    public static boolean isNullOrEmpty(String string) {
        boolean isNullOrEmpty = true;
        if (string != null && !"".equals(string)) {
            isNullOrEmpty = false;
        }
        return isNullOrEmpty;
    }

}
