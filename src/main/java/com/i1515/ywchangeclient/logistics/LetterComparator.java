/*
 * Sorts logistics entries by their letter: entries whose initial is A–Z come first, ordered by the
 * full letter string, and all other entries compare equal and go last.
 */
package com.i1515.ywchangeclient.logistics;

import com.i1515.ywchangeclient.bean.LogisticsBean;

import java.util.Comparator;

//根据字母顺序排列
public class LetterComparator implements Comparator {

    /**
     * The raw Comparator casts both arguments, so any element that is not a Msg throws
     * ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareMsgs((LogisticsBean.Msg) o1, (LogisticsBean.Msg) o2);
    }

    public int compareMsgs(LogisticsBean.Msg o1, LogisticsBean.Msg o2) {
        return compareLetters(o1, o2);
    }

    /**
     * Each letter must be non-null and non-empty. Example: "B" against "#" returns -1, so B sorts
     * first.
     */
    private int compareLetters(LogisticsBean.Msg o1, LogisticsBean.Msg o2) {
        //取o1和o2的首字母
        char letter1 = o1.getLetter().toUpperCase().charAt(0);
        char letter2 = o2.getLetter().toUpperCase().charAt(0);
        //判断得到字符串的所在字典顺序，A-Z和#
        if (letter1 >= 'A' && letter1 <= 'Z') {
            if (letter2 >= 'A' && letter2 <= 'Z') {
                return o1.getLetter().compareTo(o2.getLetter());
            } else {
                return -1;
            }
        } else {
            return (letter2 >= 'A' && letter2 <= 'Z') ? 1 : 0;
        }
    }
}
