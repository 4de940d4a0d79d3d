/*
 * Updates one tag row of the search results after a follow or unfollow request reports back,
 * switching its button label and background, its follower count and the item's isFollow flag.
 */
package com.beltevio.wp.module.articlesearch;

import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;

class FollowResultCallback implements FollowTagApi.TagFollowCallback {
    final ArticleSearchResultFragment2.ResultAdapter adapter;
    final BaseViewHolder holder;
    final ArticleSearchResultModel.DataBean.ListBean bean;

    FollowResultCallback(ArticleSearchResultFragment2.ResultAdapter adapter, BaseViewHolder baseViewHolder, ArticleSearchResultModel.DataBean.ListBean item) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
        this.bean = item;
    }

    @Override
    public void onResult(int tagId, String action, String tipMsg, int position) {
        // Label and background are chosen from the state before the toggle: isFollow 1 means the
        // request was an unfollow, so the row goes back to the follow label.
        this.holder.setText(R.id.tv_lable_diss, this.bean.getIsFollow() == 1 ? "关注" : "已关注");
        this.holder.setBackgroundRes(R.id.tv_lable_diss, this.bean.getIsFollow() == 1 ? R.drawable.rectangle_buutton_reb_25 : R.drawable.rectangle_buutton_f0_25);
        // The count changes before the description is rebuilt; following with 12 gives 13 and
        // unfollowing with 12 gives 11.
        this.bean.setFollowNum(this.bean.getIsFollow() == 1 ? this.bean.getFollowNum() - 1 : this.bean.getFollowNum() + 1);
        StringBuilder sb = new StringBuilder();
        sb.append(this.bean.getParentTitle());
        sb.append(this.bean.getType().equals("") ? "" : "." + this.bean.getType());
        sb.append(" ");
        sb.append(this.bean.getFollowNum());
        sb.append("人已关注");
        this.holder.setText(R.id.tv_lable_desc, sb.toString());
        // Flipped last because every earlier line reads the old value; any nonzero value becomes
        // 0.
        this.bean.setIsFollow(this.bean.getIsFollow() != 0 ? 0 : 1);
    }
}
