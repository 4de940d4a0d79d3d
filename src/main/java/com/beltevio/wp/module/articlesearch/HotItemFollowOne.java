/*
 * Flips the follow state of the first hot-list entry after a follow request reports back and sets
 * the fragment's first follow button to match.
 */
package com.beltevio.wp.module.articlesearch;

import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;

class HotItemFollowOne implements FollowTagApi.TagFollowCallback {
    final ArticleSearchResultWholePagerFragment fragment;
    final ArticleSearchResultModel.DataBean.HotListBean bean;

    HotItemFollowOne(ArticleSearchResultWholePagerFragment fragment, ArticleSearchResultModel.DataBean.HotListBean hotListBean) {
        this.fragment = fragment;
        this.bean = hotListBean;
    }

    @Override
    public void onResult(int tagId, String action, String tipMsg, int position) {
        // Toggles first, so the label and background below read the new value; the list needs at
        // least one entry.
        this.bean.getList().get(0).setIsFollow(this.bean.getList().get(0).getIsFollow() == 0 ? 1 : 0);
        this.fragment.tvLableDiss.setBackgroundResource(this.bean.getList().get(0).getIsFollow() == 0 ? R.drawable.rectangle_buutton_reb_25 : R.drawable.rectangle_buutton_f0_25);
        this.fragment.tvLableDiss.setText(this.bean.getList().get(0).getIsFollow() == 0 ? "关注" : "已关注");
    }
}
