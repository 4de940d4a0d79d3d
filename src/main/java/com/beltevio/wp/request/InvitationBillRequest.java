/*
 * Fetches invitation earnings and the invite code from its API path and parses them into
 * WPInvitationModel. A stored response exception is rethrown before parsing, and the request is
 * never cached.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPInvitationModel;

import java.util.HashMap;

/**
 * 邀请页：邀请所得玩币、我的邀请码与邀请链接
 */
public class InvitationBillRequest extends BaseRequest<WPInvitationModel> {

    public InvitationBillRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Member&m=invitationBill";
    }

    @Override
    protected WPInvitationModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return WPInvitationModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
