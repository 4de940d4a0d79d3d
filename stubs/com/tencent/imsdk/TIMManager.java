/*
 * Stand-in for Tencent IM's TIMManager (the served SDK needs its native library), in process: one
 * user logs in with any non-empty signature, and messages sent to a group reach the message
 * listeners when the logged-in user is a member and not the sender (as in the SDK, a user's own
 * messages are not handed back). Callbacks run on the main thread.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private boolean initialized;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean init(Context context, TIMSdkConfig config) {
        initialized = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        post(() -> {
            if (!initialized) {
                callBack.onError(6013, "sdk not initialized");
            } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                callBack.onError(70001, "invalid user sig");
            } else {
                loginUser = identifier;
                callBack.onSuccess();
                if (userConfig.connListener != null) userConfig.connListener.onConnected();
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        TIMGroupManager.getInstance().quitAll(loginUser);
        loginUser = "";
        post(callBack::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void deliver(String groupId, TIMMessage msg) {
        if (loginUser.equals(msg.sender) || !TIMGroupManager.getInstance().isMember(groupId, loginUser)) return;
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }
}
