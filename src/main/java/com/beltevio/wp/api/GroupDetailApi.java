/*
 * Same request as DetailApi with the same constructor flags; it adds no behaviour.
 */
package com.beltevio.wp.api;

/**
 * 小组详情页的帖子列表
 */
public class GroupDetailApi extends DetailApi {

    public GroupDetailApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }
}
