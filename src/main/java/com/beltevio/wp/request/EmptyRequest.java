/*
 * A request that is never cached and whose parseResponse ignores the response entirely and returns
 * null.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BaseModel;

import java.util.HashMap;

public class EmptyRequest extends BaseRequest<BaseModel> {
    public EmptyRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }

    @Override
    protected BaseModel parseResponse(HttpResponse res) throws Exception {
        // Any exception stored on res is dropped here rather than rethrown, so callers always get
        // null.
        return null;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return false;
    }
}
