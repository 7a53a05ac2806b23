package com.i1515.ywchangeclient.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化：参数为毫秒时间戳（long 或数字字符串）；不是数字的字符串原样返回，null 为 ""。
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String format(String pattern, String millis) {
        if (millis == null) {
            return "";
        }
        try {
            return format(pattern, Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTime(long millis) {
        return CommonUtils.formatTime(millis);
    }

    public static String formatTime(String millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDateTime(String millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatDate(String millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatEndTime(String millis) {
        return formatDate(millis);
    }

    public static String formatRegisterTime(String millis) {
        return formatDate(millis);
    }

    public static String formatClientCreateTime(String millis) {
        return formatDateTime(millis);
    }

    /** 消息时间：今天为 HH:mm，今年为 MM-dd HH:mm，更早为 yyyy-MM-dd */
    public static String formatNewsTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDate(millis);
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", millis);
        }
        return format("MM-dd HH:mm", millis);
    }

    public static String formatNewsTime(String millis) {
        try {
            return formatNewsTime(Long.parseLong(millis.trim()));
        } catch (RuntimeException e) {
            return millis == null ? "" : millis;
        }
    }

    public static String formatSystemNewsTime(String millis) {
        return formatNewsTime(millis);
    }
}
