/*
 * Shows a paged four-column grid of community posts fetched from the club list endpoint, with
 * pull-to-refresh, load-more, a newest/hottest sort switch and a post button that slides away
 * while scrolling. onRetry is the single loader: refresh, sort change, retry taps and load-more
 * each set page and refreshing first and then call it, and showEmojiList either replaces or
 * appends to the shared emojiList depending on refreshing. The first load waits until the fragment
 * becomes user-visible and has a context. Callbacks check that the list view is still bound, since
 * onDestroyView unbinds and nulls the view fields.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.SelectPopupDialog;
import com.beltevio.wp.model.EmojiListModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommunityEmojiFragment extends BaseFragment implements SelectPopupDialog.OnSelectListener {


    @BindView(R.id.fragment_main_bbs_square_article)
    XRecyclerView fragmentMainBbsSquareArticle;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.ll_post_)
    LinearLayout llPost;
    @BindView(R.id.empty_container)
    TextView emptyContainer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private EmojiListModel emojiListModel;
    /**
     * 1-based page number sent to the server; reset to 1 on refresh or sort change and incremented
     * on load-more.
     */
    private int page;
    /**
     * True when the next response should replace the list instead of appending to it.
     */
    private boolean refreshing;
    private boolean noMoreData;
    private List<EmojiListModel.DataBean.ListBean> emojiList;
    private EmojiAdapter emojiAdapter;
    private boolean visible;
    /**
     * 1 requests newest order, any other value hottest; starts at 2.
     */
    private int orderType = 2;
    /**
     * Width text taken from the stored display string, parsed each time an item is bound.
     */
    private String screenWidth;
    /**
     * Current bottom margin of the post button in pixels; starts at 20dp and is shifted by scroll
     * deltas.
     */
    private int postButtonMargin;

    @Override
    protected void onRetry() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("page", page);
        params.put("perpage", 40);
        params.put("orderField", orderType == 1 ? "new" : "hot");

        String url = BaseRequest.buildUrl(
                "c=App_Club&" +
                        "m=browList", params, null);
        // Captured so an error can tell whether page still refers to this request before rolling
        // it back.
        final int requestPage = page;

        HttpClient2.get(url).tag(this).execute(new JsonCallback<EmojiListModel>() {

            @Override
            public void onSuccess(EmojiListModel responseData, Call call, Response response) {
                // The response can arrive after the view is destroyed; returning here avoids
                // touching views that unbind has set to null.
                if (getContext() == null || fragmentMainBbsSquareArticle == null) {
                    return;
                }
                dismissStateViews();

                if (responseData.getData().getList() != null && responseData.getData().getList().size() > 0) {
                    emptyContainer.setVisibility(View.GONE);

                }

                // Kept so onInit does not load again once any response has arrived.
                emojiListModel = responseData;

                showEmojiList(responseData);

                fragmentMainBbsSquareArticle.loadMoreComplete();
                fragmentMainBbsSquareArticle.refreshComplete();
            }

            @Override
            public void onBLError(int errorCode, int errorType, String moreInfo) {
                super.onBLError(errorCode, errorType, moreInfo);
                // A failed load-more steps page back so the next load-more asks for the same page
                // again: page 3 fails, becomes 2, and the next onLoadMore requests 3. A refresh
                // keeps page at 1, and a page already changed by a newer request is left alone.
                if (!refreshing && page == requestPage) {
                    page--;
                }
                if (getContext() == null || fragmentMainBbsSquareArticle == null) {
                    return;
                }
                dismissStateViews();
                emptyContainer.setVisibility(View.VISIBLE);
                // Tapping the error text shows the loading view and repeats the request with the
                // current page and sort.
                emptyContainer.setOnClickListener(view -> {
                    showLoadingDialog("", R.id.fragment_base_layout);
                    onRetry();
                });
                fragmentMainBbsSquareArticle.loadMoreComplete();
                fragmentMainBbsSquareArticle.refreshComplete();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!refreshing && page == requestPage) {
                    page--;
                }
                // Only the list is checked here, since no other view is touched on this path.
                if (fragmentMainBbsSquareArticle != null) {
                    fragmentMainBbsSquareArticle.loadMoreComplete();
                    fragmentMainBbsSquareArticle.refreshComplete();
                }
            }
        });

    }

    @Override
    public void onInit() {
        super.onInit();
        // Only a visible init with an attached context loads; once a response is stored in
        // emojiListModel, further calls do nothing.
        if (visible && emojiListModel == null && getContext() != null) {
            showLoadingDialog("", R.id.fragment_base_layout);
            onRetry();
        }
    }

    @Override
    public void onSelect(int type) {
        // Changing the sort restarts from page 1 with refreshing set, so the response replaces the
        // current list; scrolling to the top shows the start of the new order.
        orderType = type;
        refreshing = true;
        page = 1;
        if(orderType == 1){
            tv_filter.setText("  最新");
        }else{
            tv_filter.setText("  最热");
        }
        if (fragmentMainBbsSquareArticle != null) {
            fragmentMainBbsSquareArticle.scrollToPosition(0);
        }
        onRetry();

    }

    @OnClick({R.id.tv_filter, R.id.ll_post_})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // The popup is placed at the filter label's screen position and reports the choice
                // back through onSelect.
                SelectPopupDialog selectPopupDialog = new SelectPopupDialog(getActivity());
                int[] outLocation = new int[2];
                tv_filter.getLocationOnScreen(outLocation);
                selectPopupDialog.setOnSelectListener(this);
                selectPopupDialog.showPopup(R.layout.detail_select,
                        outLocation[0], outLocation[1], orderType);
                break;
            case R.id.ll_post_:

                BBSPublishActivity.start(this, 4, getTitle());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Only becoming visible triggers loading; becoming hidden leaves visible true and does
        // nothing.
        if (isUserVisible) {
            visible = true;
            onInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void showEmojiList(EmojiListModel model) {
        // The adapter holds this same list object, so clearing and adding here is what it shows
        // after notifyDataSetChanged.
        if (refreshing) {
            emojiList.clear();
        }

        if (model.getData().getList() != null) {
            emojiList.addAll(model.getData().getList());
        }

        // emojiAdapter is reset to null in onCreateView, so each new view gets a fresh adapter on
        // its first response.
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(emojiList);
            fragmentMainBbsSquareArticle.setAdapter(emojiAdapter);
        } else {
            emojiAdapter.notifyDataSetChanged();
        }
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refreshing = true;
            page = 1;
            // The request runs 400 ms later through a Handler on the thread that called onRefresh.
            new Handler().postDelayed(() -> onRetry(), 400);
        }

        @Override
        public void onLoadMore() {
            refreshing = false;
            // When noMoreData is set, load-more only ends the footer animation without a request.
            if (!noMoreData) {
                page++;
                onRetry();
            } else {
                fragmentMainBbsSquareArticle.loadMoreComplete();
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community_emoji, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

        // Keeps the text before the first "x", so "1080x1920" gives "1080", which onBindViewHolder
        // parses as the width.
        screenWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));

        // Matches the resting 20dp margin that onScrolled restores.
        postButtonMargin = DensityUtils.dp2px(getActivity(), 20.0F);

        fragmentMainBbsSquareArticle.setLayoutManager(gridLayoutManager);
        fragmentMainBbsSquareArticle.setEmptyView(inflater.inflate(R.layout.empty_view, container, false));
        fragmentMainBbsSquareArticle.setLoadingListener(loadingListener);
        fragmentMainBbsSquareArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Slides the post button down out of view while scrolling down and back up while scrolling up
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean show = Math.abs(dy) > 0;
                if (show) {
                    // Scrolling toward the end lowers the bottom margin by dy while it is above
                    // -58dp, so the last step can overshoot by up to one dy; at density 3, margin
                    // 60px and dy 30 give 30px.
                    if (dy > 0) {
                        if (postButtonMargin > -DensityUtils.dp2px(getActivity(), 58.0F)) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llPost.getLayoutParams();
                            lp.setMargins(0, 0, 0, postButtonMargin -= dy);
                            llPost.setLayoutParams(lp);
                        }
                    } else {
                        // Scrolling back raises the margin by -dy but clamps it at 20dp: at
                        // density 3, margin 30px with dy -50 would give 80px, so it is set to 60px
                        // instead.
                        if (postButtonMargin < DensityUtils.dp2px(getActivity(), 20.0F)) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llPost.getLayoutParams();
                            if (postButtonMargin - dy > DensityUtils.dp2px(getActivity(), 20.0F)) {
                                lp.setMargins(0, 0, 0, postButtonMargin = DensityUtils.dp2px(getActivity(), 20.0F));
                            } else {
                                lp.setMargins(0, 0, 0, postButtonMargin -= dy);
                            }
                            llPost.setLayoutParams(lp);

                        }
                    }
                }
            }
        });

        // A new list and a null adapter per view, plus page 1 with refreshing set, make the first
        // response fill the grid from scratch.
        emojiList = new ArrayList<>();
        emojiAdapter = null;

        page = 1;
        refreshing = true;

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(" ---- emoji ------ " + requestCode + "  " + resultCode);
        // An OK result with request code 1024 switches to newest order and reloads from page 1
        // through onSelect.
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            onSelect(1);
        }
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Binds the fragment's shared emojiList into square image cells with the author's avatar and
     * name.
     */
    private class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        private List<EmojiListModel.DataBean.ListBean> emojis;

        public EmojiAdapter(List<EmojiListModel.DataBean.ListBean> emojis) {
            this.emojis = emojis;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(View.inflate(getContext(), R.layout.fragment_community_emoji_list_item, null));
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.emojiImage.getLayoutParams();
            // Each cell is a quarter of the width minus 24dp: for width 1080 at density 3, (1080 -
            // 72) / 4 = 252px square, matching the four-span grid.
            lp.width = (Integer.parseInt(screenWidth) - DensityUtils.dp2px(getActivity(), 24.0F)) / 4;
            lp.height = (Integer.parseInt(screenWidth) - DensityUtils.dp2px(getActivity(), 24.0F)) / 4;
            holder.emojiImage.setLayoutParams(lp);

            // The placeholder is set first so a recycled cell never shows a previous item's image
            // when this item has no thumbnail.
            holder.emojiImage.setImageResource(R.drawable.wp_default_bbs_follow_group);

            EmojiListModel.DataBean.ListBean bean = emojis.get(position);
            // The check reads getImage() and getThumbnail() and loads getThumbnail().get(0).
            if (bean.getImage() != null && bean.getImage().size() > 0
                    && bean.getThumbnail() != null && bean.getThumbnail().size() > 0) {
                GlideImageLoader.getInstance().loadImage(bean.getThumbnail().get(0), holder.emojiImage);
            }

            GlideImageLoader.getInstance().loadImage(bean.getAvatar(), holder.avatarView);
            holder.usernameView.setText(bean.getNickname());

            // Both the image and the name record a browse footprint before opening the post detail
            // with the item's id.
            holder.emojiImage.setOnClickListener(view -> {

                recordBrowse(bean);
                ActivityLauncher.startBBSArticalDetailActivity(mActivity, bean.getId(),
                        1, "MainBBSArticleList");

            });
            holder.usernameView.setOnClickListener(view -> {
                recordBrowse(bean);
                ActivityLauncher.startBBSArticalDetailActivity(mActivity, bean.getId(),
                        1, "MainBBSArticleList");
            });

        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        private void recordBrowse(EmojiListModel.DataBean.ListBean bean) {

            // Only the id, type "1", first thumbnail (or empty) and current time in milliseconds
            // carry data; the other fields are empty strings.
            LocalArticleRecordModel model = new LocalArticleRecordModel.Builder()
                    .aId(String.valueOf(bean.getId()))
                    .type("1")
                    .title("")
                    .imageUrl((bean.getThumbnail() == null || bean.getThumbnail().size() == 0) ? "" : bean.getThumbnail().get(0))
                    .time(String.valueOf(System.currentTimeMillis()))
                    .gameType("")
                    .duration("")
                    .aUrl("")
                    .builder();
            ArticleFootprintDao.getInstance().saveArticle(model);
        }
    }

    /**
     * Caches the views of one grid cell, found once per inflated item.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {

        private ImageView emojiImage;
        private ImageView avatarView;
        private RelativeLayout itemLayout;
        private TextView usernameView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(R.id.iv_emoji);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_emoji_item);
            usernameView = (TextView) itemView.findViewById(R.id.tv_emoji_username);
        }
    }
}
