/*
 * Wraps one text string, which is set only by the constructor.
 */
package com.i1515.ywchangeclient.logistics;

public class LogisticsText {
    private String text;

    public LogisticsText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
