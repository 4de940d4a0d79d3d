/*
 * Shares one community article to the platform picked in the share dialog, passing a link, title,
 * fixed description text, image and the hosting DetailActivity's share listener to
 * ShareUtils.shareUrlWithImage.
 */
package com.beltevio.wp.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.model.NEWArticleModel;
import com.beltevio.wp.tools.ShareUtils;

/**
 * Listens for the share platform click event
 */
class SharePlatformListener implements ShareDialog.OnSharePlatformListener {

    final CommunityArticleAdapter adapter;
    final NEWArticleModel.DataBean.ListBean bean;

    SharePlatformListener(CommunityArticleAdapter adapter, NEWArticleModel.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }


    @Override
    public void OnSharePlatformClick(SHARE_MEDIA share_media) {
        // Link: a video article with a non-empty source URL shares that URL; any other article
        // shares CLUB_ARTICLE_URL plus &aid= and the article id. An empty title falls back to the
        // content. The image is the first thumbnail, else the video image for videos, else an
        // empty string. adapter.activity must be a DetailActivity or the cast throws.
        ShareUtils.shareUrlWithImage(adapter.activity,
                share_media,
                bean.getMedia().getIsVideo() == 1 ?
                        bean.getMedia().getVideo().getSourceurl().equals("") ?
                                CommunityArticleAdapter.CLUB_ARTICLE_URL + "&aid=" + bean.getArticleid()
                                :
                                bean.getMedia().getVideo().getSourceurl()
                        :
                        CommunityArticleAdapter.CLUB_ARTICLE_URL + "&aid=" + bean.getArticleid(),
                bean.getTitle().equals("") ? bean.getContent() : bean.getTitle(),
                "星河竞技，讲道理的电竞社区",

                ShareUtils.getShareImage(adapter.activity, bean.getMedia().getThumbnail() != null && bean.getMedia().getThumbnail().size() > 0
                        ?
                        bean.getMedia().getThumbnail().get(0)
                        :
                        (bean.getMedia().getIsVideo() == 1 ?
                                bean.getMedia().getVideo().getImg()
                                :
                                "")),
                ((DetailActivity) adapter.activity).shareListener);
    }
}
