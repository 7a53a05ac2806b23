// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider: the app returns none, and
// the stand-in EaseChatFragment shows text rows only, so it has no members.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
