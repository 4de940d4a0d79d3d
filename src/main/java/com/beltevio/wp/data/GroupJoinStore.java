/*
 * Singleton front for FirstInGroupDao that answers whether a group id is recorded and stores a
 * member count with it.
 */
package com.beltevio.wp.data;

import com.beltevio.wp.database.FirstInGroupDao;

/**
 * 记录已看过加入欢迎的小组及其当时的人数（firstingrouptable）
 */
public class GroupJoinStore {

    private static final GroupJoinStore INSTANCE = new GroupJoinStore();

    public static GroupJoinStore getInstance() {
        return INSTANCE;
    }

    public boolean isJoined(int groupId) {
        return FirstInGroupDao.getInstance().queryGroupIds().contains(groupId);
    }

    public int getJoinCount(int groupId) {
        return FirstInGroupDao.getInstance().getOrderGroup(groupId);
    }

    public void markJoined(int groupId) {
        // Re-saves the group with the count getJoinCount currently returns from the DAO, so the
        // stored count stays the same.
        markJoined(groupId, getJoinCount(groupId));
    }

    public void markJoined(int groupId, int members) {
        FirstInGroupDao.getInstance().save(groupId, members);
    }
}
