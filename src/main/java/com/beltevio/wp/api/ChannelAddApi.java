/*
 * Reuses ChannelUpdateFollowApi with the channel add command and rejects params that lack cnId.
 */
package com.beltevio.wp.api;

import java.util.HashMap;

/** 订阅一个频道(cnId)。 */
public class ChannelAddApi extends ChannelUpdateFollowApi {

    public ChannelAddApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
        this.mCommand = "c=channel&a=add";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {
        return params.containsKey("cnId");
    }
}
