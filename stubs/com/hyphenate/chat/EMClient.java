// Stand-in for Hyphenate chat's com.hyphenate.chat.EMClient (the served hyphenate-chat has native code and talks to
// Hyphenate's servers). The chat server is kept in memory: accounts made with createAccount, login checked against
// them (error 204 no such user, 202 wrong password, as ChatAccountHelper expects), and the chat manager's messages.
// A login from another device (loginFromAnotherDevice) takes the connection: the connection listeners hear
// USER_LOGIN_ANOTHER_DEVICE. Callbacks run on the calling thread. Only the members the app calls.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            throw new HyphenateException(205, "illegal user name or password");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(203, "user already exists");
            }
            accounts.put(username, password);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        String stored;
        synchronized (accounts) {
            stored = accounts.get(username);
        }
        if (stored == null) {
            callback.onError(204, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(202, "wrong password");
        } else {
            currentUser = username;
            callback.onSuccess();
            chatManager.deliverPending();
        }
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The account logs in on another device: this client, if logged in to it, loses the connection and the login. */
    public void loginFromAnotherDevice(String username) {
        if (username.equals(currentUser)) {
            currentUser = null;
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
            }
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
