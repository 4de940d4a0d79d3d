/* Stand-in for Tencent IM's TIMGroupManager, in process: groups and their members; a group is there from its first join. */
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(() -> {
            if (TextUtils.isEmpty(user)) {
                callBack.onError(6014, "not logged in");
            } else if (TextUtils.isEmpty(groupId)) {
                callBack.onError(10015, "invalid group id");
            } else {
                synchronized (members) {
                    // Joins at once with no request to a server, whereas in the real SDK the
                    // server decides and a group that doesn't exist gives an error.
                    members.computeIfAbsent(groupId, g -> new HashSet<>()).add(user);
                }
                callBack.onSuccess();
            }
        });
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        boolean was;
        synchronized (members) {
            Set<String> group = members.get(groupId);
            was = group != null && group.remove(user);
        }
        TIMManager.post(() -> {
            if (was) callBack.onSuccess();
            else callBack.onError(10007, "not a group member");
        });
    }

    boolean isMember(String groupId, String user) {
        synchronized (members) {
            Set<String> group = members.get(groupId);
            return group != null && group.contains(user);
        }
    }

    void quitAll(String user) {
        synchronized (members) {
            for (Set<String> group : members.values()) group.remove(user);
        }
    }
}
