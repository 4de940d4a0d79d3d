/* Stand-in for Tencent IM's TIMConversation, in process: sends a message to a group the logged-in user is a member of. */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        TIMManager.post(() -> {
            if (user.isEmpty()) {
                callBack.onError(6014, "not logged in");
            } else if (type != TIMConversationType.Group || !TIMGroupManager.getInstance().isMember(peer, user)) {
                callBack.onError(10007, "not a group member");
            } else {
                msg.stamp();
                msg.sender = user;
                callBack.onSuccess(msg);
                manager.deliver(peer, msg);
            }
        });
    }
}
