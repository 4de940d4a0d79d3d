/*
 * An ImageLoader.ImageLoadCallback for SubscriptionItemView that adds no behavior of its own.
 */
package com.beltevio.wp.view;

import com.beltevio.framework.util.ImageLoader;

/**
 * SubscriptionItemView 的图标加载回调:图片由 ImageLoader 直接显示,这里不再处理
 */
class SubscriptionLogoCallback extends ImageLoader.ImageLoadCallback {
    SubscriptionLogoCallback(SubscriptionItemView view) {
    }
}
