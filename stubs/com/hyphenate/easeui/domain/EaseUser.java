// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser: a chat user by user name. Only the members the app
// calls.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
