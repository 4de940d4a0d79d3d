package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSGroupDetailModel;

import java.util.HashMap;

/**
 * 小组详情页的帖子列表
 */
public class GroupDetailApi extends DetailApi {

    public GroupDetailApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }

    public void a(HashMap<String, Object> params, Callback<BBSGroupDetailModel> callback) {
        request(params, callback);
    }
}
