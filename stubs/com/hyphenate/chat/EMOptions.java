// Stand-in for Hyphenate chat's com.hyphenate.chat.EMOptions: the settings MyApplication hands to EMClient.init.
// Only the members the app calls.
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoTransferMessageAttachments(boolean value) {
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }
}
