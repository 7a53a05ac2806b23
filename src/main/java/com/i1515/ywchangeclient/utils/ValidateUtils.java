/*
 * Checks user input against regular expressions that must match the whole string. Every check
 * returns false for null or empty text, and the phone and account variants all apply isMobile.
 */
package com.i1515.ywchangeclient.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class ValidateUtils {

    private static boolean matches(String text, String regex) {
        // String.matches needs the entire text to match, so "13800138000 " with a trailing space
        // fails isMobile.
        return !TextUtils.isEmpty(text) && text.matches(regex);
    }

    /** 11 位手机号，1 开头 */
    public static boolean isMobile(String text) {
        return matches(text, "1\\d{10}");
    }

    public static boolean isPhone(String text) {
        return isMobile(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    public static boolean isValidAccount(String text) {
        return isMobile(text);
    }

    /** 6-20 位，数字、字母、符号至少两种，不含空白 */
    public static boolean isPassword(String text) {
        if (!matches(text, "\\S{6,20}")) {
            return false;
        }
        // Digits, ASCII letters and anything else are the three kinds. "abc123" has two and
        // passes, "abcdef" has one and fails, and a Chinese character counts as a symbol.
        int kinds = (text.matches(".*\\d.*") ? 1 : 0) + (text.matches(".*[a-zA-Z].*") ? 1 : 0)
                + (text.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
        return kinds >= 2;
    }

    public static boolean isValidPassword(String text) {
        return isPassword(text);
    }

    /** 银行卡号：16-19 位数字 */
    public static boolean isBankCard(String text) {
        return matches(text, "\\d{16,19}");
    }

    public static boolean isEmail(String text) {
        return matches(text, "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 用户名：2-20 位汉字、字母、数字或下划线 */
    public static boolean isUserName(String text) {
        return matches(text, "[\u4e00-\u9fa5a-zA-Z0-9_]{2,20}");
    }
}
