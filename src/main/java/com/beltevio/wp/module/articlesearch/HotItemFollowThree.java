/*
 * Flips the follow state of the third hot-list entry after a follow request reports back and sets
 * the fragment's third follow button to match.
 */
package com.beltevio.wp.module.articlesearch;

import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;

class HotItemFollowThree implements FollowTagApi.TagFollowCallback {
    final ArticleSearchResultWholePagerFragment fragment;
    final ArticleSearchResultModel.DataBean.HotListBean bean;

    HotItemFollowThree(ArticleSearchResultWholePagerFragment fragment, ArticleSearchResultModel.DataBean.HotListBean hotListBean) {
        this.fragment = fragment;
        this.bean = hotListBean;
    }

    @Override
    public void onResult(int tagId, String action, String tipMsg, int position) {
        // Toggles first, so the button below reads the new value; the list needs at least three
        // entries.
        this.bean.getList().get(2).setIsFollow(this.bean.getList().get(2).getIsFollow() == 0 ? 1 : 0);
        this.fragment.tvLableDiss3.setBackgroundResource(this.bean.getList().get(2).getIsFollow() == 0 ? R.drawable.rectangle_buutton_reb_25 : R.drawable.rectangle_buutton_f0_25);
        this.fragment.tvLableDiss3.setText(this.bean.getList().get(2).getIsFollow() == 0 ? "关注" : "已关注");
    }
}
