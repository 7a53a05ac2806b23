/*
 * Truncates a numeric string to two decimals toward zero, e.g. "3.149" becomes "3.14"; empty input
 * returns empty.
 */
package com.i1515.ywchangeclient.utils;

import java.math.BigDecimal;

public class DecimalFormatUtils {

    public static String formatTwoDecimals(String string){
        if (string.length()>0){
            BigDecimal bigDecimal = new BigDecimal(string);
            return "" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        }else {
            return "";
        }
    }
}
