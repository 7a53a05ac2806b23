/*
 * Defines string keys for chat screens and message attributes on top of the constants inherited
 * from the EaseUI base class, alongside the values that the chat fragment writes onto each
 * outgoing message.
 */
package com.i1515.ywchangeclient.chatIM;

import com.hyphenate.easeui.EaseConstant;

public class ChatConstants extends EaseConstant{
    public static final String itemNewFriends = "item_new_friends";
    public static final String itemGroups = "item_groups";
    public static final String itemChatroom = "item_chatroom";
    public static final String accountRemoved = "account_removed";
    public static final String conflict = "conflict";
    public static final String userForbidden = "user_forbidden";
    public static final String itemRobots = "item_robots";
    public static final String msgType="msgtype";
    public static final String actionGroupChanged="action_group_changed";
    public static final String actionContactChanged="action_contact_changed";
    /**
     * These two keys are not final, unlike the rest, so reassigning them at runtime changes the
     * attribute names that MyEaseChatFragment sets on messages from then on.
     */
    public static String accountNameKey = "accountName";
    public static  String headImageKey = "img";
}
