/*
 * Flips the follow state of the second hot-list entry after a follow request reports back,
 * updating the fragment's second follow button and, when following, the follower count.
 */
package com.beltevio.wp.module.articlesearch;

import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;

class HotItemFollowTwo implements FollowTagApi.TagFollowCallback {
    final ArticleSearchResultWholePagerFragment fragment;
    final ArticleSearchResultModel.DataBean.HotListBean bean;

    HotItemFollowTwo(ArticleSearchResultWholePagerFragment fragment, ArticleSearchResultModel.DataBean.HotListBean hotListBean) {
        this.fragment = fragment;
        this.bean = hotListBean;
    }

    @Override
    public void onResult(int tagId, String action, String tipMsg, int position) {
        // Branches on the state before the toggle: 0 means the request was a follow.
        if (this.bean.getList().get(1).getIsFollow() == 0) {
            this.bean.getList().get(1).setIsFollow(1);
            this.fragment.tvLableDiss2.setText("已关注");
            this.fragment.tvLableDiss2.setBackgroundResource(R.drawable.rectangle_buutton_f0_25);

            // String.valueOf then parseInt turn the stored count into a number whatever its type,
            // and it is stored back as text, so "12" becomes "13"; a non-numeric count makes
            // parseInt throw.
            this.bean.getList().get(1).setFollowNum(String.valueOf(Integer.parseInt(String.valueOf(this.bean.getList().get(1).getFollowNum())) + 1));
        } else {
            this.bean.getList().get(1).setIsFollow(0);
            this.fragment.tvLableDiss2.setText("关注");
            this.fragment.tvLableDiss2.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
        }
    }
}
