/*
 * Scans the text one char at a time and returns true at the first char outside the allowed set.
 * Null or empty text gives false, and for example "iPhone 15，全新" gives false.
 */
package com.i1515.ywchangeclient.utils;

/**
 * 商品名称、描述中的特殊字符：表情等补充平面字符，以及汉字、字母、数字、空白、常用标点以外的字符。
 */
public class SensitiveWordChecker {

    private static final String ALLOWED_PUNCTUATION = "，。！？、；：“”‘’（）《》【】,.!?;:'\"()-_/%+·～~";

    public static boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean allowed = (c >= '\u4e00' && c <= '\u9fa5') || Character.isLetterOrDigit(c)
                    || Character.isWhitespace(c) || ALLOWED_PUNCTUATION.indexOf(c) >= 0;
            // Each half of a surrogate pair is flagged, so an emoji outside the Basic Multilingual
            // Plane returns true at its first char.
            if (!allowed || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }
}
