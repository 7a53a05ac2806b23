// Stand-in for Hyphenate chat's com.hyphenate.chat.EMChatManager: the chat kept in memory. Every message sent goes
// to one list; a message to the logged-in user is handed to the registered EMMessageListeners (at once, or when
// that user logs in), and counts as unread until its conversation is opened. Only the members the app calls, and
// those the stand-in's EaseChatFragment uses.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The messages are held in memory from the start: nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized int getUnreadMsgsCount() {
        String me = client.getCurrentUser();
        int count = 0;
        for (EMMessage message : messages) {
            if (me != null && me.equals(message.getTo()) && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /** Sends as the logged-in user; refused (false) when no one is logged in or there is no recipient. */
    public boolean sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        if (me == null || message.getTo() == null || message.getTo().length() == 0) {
            return false;
        }
        synchronized (this) {
            message.setFrom(me);
            message.setUnread(!me.equals(message.getTo()));
            messages.add(message);
        }
        deliverPending();
        return true;
    }

    /** The conversation of the logged-in user with another user, oldest first. */
    public synchronized List<EMMessage> getConversationMessages(String otherUser) {
        String me = client.getCurrentUser();
        List<EMMessage> conversation = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (me != null && otherUser != null
                    && ((me.equals(message.getFrom()) && otherUser.equals(message.getTo()))
                    || (otherUser.equals(message.getFrom()) && me.equals(message.getTo())))) {
                conversation.add(message);
            }
        }
        return conversation;
    }

    public synchronized void markConversationAsRead(String otherUser) {
        for (EMMessage message : getConversationMessages(otherUser)) {
            if (otherUser.equals(message.getFrom())) {
                message.setUnread(false);
            }
        }
    }

    /** Hands the messages to the logged-in user that no listener has had yet to the listeners. */
    void deliverPending() {
        String me = client.getCurrentUser();
        List<EMMessage> received = new ArrayList<EMMessage>();
        synchronized (this) {
            for (EMMessage message : messages) {
                if (me != null && me.equals(message.getTo()) && !message.delivered) {
                    message.delivered = true;
                    received.add(message);
                }
            }
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }
}
