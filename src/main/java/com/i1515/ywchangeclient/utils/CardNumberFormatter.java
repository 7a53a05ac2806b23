package com.i1515.ywchangeclient.utils;

import android.text.TextUtils;

/**
 * 号码、名字的遮挡显示
 */
public class CardNumberFormatter {

    /** 名字或账号：11 位以上（手机号）留前 3 后 4；否则留首尾各一（两个字留首字），中间为 * */
    public static String mask(String text) {
        if (TextUtils.isEmpty(text) || text.length() < 2) {
            return text == null ? "" : text;
        }
        if (text.length() >= 11) {
            return formatPhone(text);
        }
        if (text.length() == 2) {
            return text.charAt(0) + "*";
        }
        StringBuilder builder = new StringBuilder().append(text.charAt(0));
        for (int i = 1; i < text.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(text.charAt(text.length() - 1)).toString();
    }

    /** 手机号：留前 3 后 4，中间 ****；不足 7 位原样返回 */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatNumber(String number) {
        return formatPhone(number);
    }
}
