/*
 * Image-loading listener for topic covers that adds nothing to SimpleImageLoadingListener's
 * default callbacks.
 */
package com.beltevio.wp.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 专题封面的加载监听:封面由 ImageLoader 直接显示,这里不再处理
 */
class TopicCoverLoadingListener extends SimpleImageLoadingListener {
    TopicCoverLoadingListener(TopicsHeaderAdapter.TopicsHeaderView view) {
    }
}
