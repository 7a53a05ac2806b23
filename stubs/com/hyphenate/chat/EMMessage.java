// Stand-in for Hyphenate chat's com.hyphenate.chat.EMMessage: a text message between two users, with the string
// attributes the app adds (sender name and head image). Only the members the app calls, and those the stand-in's
// chat manager and EaseChatFragment use.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String from;
    private String to;
    private final String text;
    private long msgTime;
    private ChatType chatType = ChatType.Chat;
    private boolean unread = true;
    boolean delivered;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    /** A text message to the given user; the sender and time are set when it is sent. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(text, to);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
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

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
