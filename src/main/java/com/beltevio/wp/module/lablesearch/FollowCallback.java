/*
 * Receives the result of a follow request for one search-result row and flips that row's follow
 * state: an isFollow of 1 becomes 0, and any other value becomes 1. The button background switches
 * to the drawable the adapter's convert uses for the new value. None of the callback's arguments
 * are read.
 */
package com.beltevio.wp.module.lablesearch;

import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;

class FollowCallback implements FollowTagApi.TagFollowCallback {
    final ArticleSearchResultFragment.SearchlableResultAdapter adapter;
    final ArticleSearchResultModel.DataBean.ListBean bean;
    final BaseViewHolder helper;
    FollowCallback(ArticleSearchResultFragment.SearchlableResultAdapter adapter, ArticleSearchResultModel.DataBean.ListBean item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.bean = item;
        this.helper = helper;
    }

    @Override
    public void onResult(int TYPE, String msg, String tagId, int position) {
        if (bean.getIsFollow()==1){
            helper.setText(R.id.tv_lable_diss,"");
            helper.getView(R.id.tv_lable_diss).setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
            bean.setIsFollow(0);
        }else{
            helper.setText(R.id.tv_lable_diss,"");
            helper.getView(R.id.tv_lable_diss).setBackgroundResource(R.drawable.rectangle_buutton_f0_25);
            bean.setIsFollow(1);
        }
    }
}
