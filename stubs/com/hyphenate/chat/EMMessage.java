// Stand-in for Hyphenate chat's com.hyphenate.chat.EMMessage: a text message between two users. Only the members the
// app calls, and those the stand-in's chat manager and EaseChatFragment use.
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType { Chat }

    private String from;
    private String to;
    private final String text;
    private boolean unread = true;
    boolean delivered;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    /** A text message to the given user; the sender is set when it is sent. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(text, to);
    }

    public void setAttribute(String key, String value) {
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
