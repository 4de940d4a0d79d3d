/*
 * A SubscriptionModel callback for SiteItemView follow requests; its onSuccess override is empty,
 * so a successful result triggers nothing here.
 */
package com.beltevio.wp.view;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.SubscriptionModel;

/**
 * 站点订阅结果回调:订阅状态在发请求时已改好,结果不再处理
 */
class SiteFollowCallback extends Callback<SubscriptionModel> {
    SiteFollowCallback(SiteItemView view) {
    }

    @Override
    public void onSuccess(SubscriptionModel result) {
    }
}
