// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser: a chat user by user name. Only the members the app
// calls.
package com.hyphenate.easeui.domain;

public class EaseUser {

    public EaseUser(String username) {
    }
}
