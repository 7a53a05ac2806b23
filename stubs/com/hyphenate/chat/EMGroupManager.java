// Stand-in for Hyphenate chat's com.hyphenate.chat.EMGroupManager. The stand-in chat has one-to-one chats only, so
// there are no groups to load. Only the members the app calls.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
        // no groups: nothing to load
    }
}
