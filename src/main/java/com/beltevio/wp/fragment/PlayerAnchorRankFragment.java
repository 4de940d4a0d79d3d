/*
 * Shows a fragment whose layout has a segment tab bar and a list, both filled by ButterKnife in
 * onCreateView and released in onDestroyView. newInstance stores a game id in the argument bundle.
 * The nested adapter draws follow-tag items as an icon and a title per row.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SegmentTabLayout;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSArticleListModel;

import java.util.List;

/**
 * 主播排行
 */
public class PlayerAnchorRankFragment extends BaseFragment {
    /**
     * Holds the binding made in onCreateView, and onDestroyView unbinds through it, so
     * onDestroyView relies on onCreateView having run first.
     */
    Unbinder unbinder;
    @BindView(R.id.st_title)
    SegmentTabLayout stTitle;//tab
    @BindView(R.id.web_rank)
    RecyclerView rvRank;//RecyclerView
    /**
     * The game id goes under the key "gameId" in the argument bundle, which the framework keeps
     * when the fragment is recreated.
     */
    public static PlayerAnchorRankFragment newInstance(int gameId) {
        PlayerAnchorRankFragment fragment = new PlayerAnchorRankFragment();
        Bundle args = new Bundle();
        args.putInt("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_anchor_rank, container, false);
        // Binding has to come after inflation because the views are looked up inside the inflated
        // tree; it fills stTitle and rvRank.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep references to the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    /**
     * 关注标签
     */
    private class FollowTagAdapter extends BaseQuickAdapter<BBSArticleListModel.DataBean.FollowTagListBean, BaseViewHolder> {
        /**
         * Every row is inflated from player_anchor_rank_item, and the given list becomes the
         * adapter's data.
         */
        public FollowTagAdapter(@Nullable List<BBSArticleListModel.DataBean.FollowTagListBean> data) {
            super(R.layout.player_anchor_rank_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BBSArticleListModel.DataBean.FollowTagListBean item) {
            // An icon is loaded only when its URL is non-null and non-empty.
            if (item.getIcon() != null && !item.getIcon().equals("")) {
                GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_follow_lable));
            }
            // The title is set for every item, whether or not it has an icon.
            helper.setText(R.id.tv_follow_name, item.getTitle());
        }

    }
}
