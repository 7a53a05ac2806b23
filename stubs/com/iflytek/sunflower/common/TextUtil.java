// Stand-in for iFlytek analytics' com.iflytek.sunflower.common.TextUtil, a sibling of the project's
// com.iflytek.sunflower.common.CrashHandler: convert makes the text of a crash report (null becomes "").
package com.iflytek.sunflower.common;

public class TextUtil {

    public static String convert(String text) {
        return text == null ? "" : text;
    }
}
