/*
 * An ImageLoader.ImageLoadCallback for SiteSearchItemView that adds no behavior of its own.
 */
package com.beltevio.wp.view;

import com.beltevio.framework.util.ImageLoader;

/**
 * SiteSearchItemView 的图标加载回调:图片由 ImageLoader 直接显示,这里不再处理
 */
class SearchLogoCallback extends ImageLoader.ImageLoadCallback {
    SearchLogoCallback(SiteSearchItemView view) {
    }
}
