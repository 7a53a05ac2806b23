// Stand-in for Hyphenate chat's com.hyphenate.EMConnectionListener: what EMClient tells about its connection. Only
// the members the app implements.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
