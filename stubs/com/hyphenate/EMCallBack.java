// Stand-in for Hyphenate chat's com.hyphenate.EMCallBack (the served hyphenate-chat has native code; its server is
// Hyphenate's): the result of an EMClient call. Only the members the app calls.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
