// Stand-in for EaseUI's com.hyphenate.easeui.EaseConstant (the served ease-im-kit needs AndroidX): the argument
// names the stand-in EaseChatFragment reads, as the app's callers write them into ChatActivity's intent.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_NAME = "chat_name";
}
