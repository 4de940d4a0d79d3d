/*
 * Implementers receive a separate count for each of the four bottom tabs.
 */
package com.beltevio.wp.listener;

/**
 * 底部各标签上的未读数
 */
public interface TabBadgeListener {
    void setLiveBadge(int count);

    void setDataBadge(int count);

    void setCommunityBadge(int count);

    void setMineBadge(int count);
}
