/*
 * Shows paged tag search results in a RecyclerView and asks the host activity, which must
 * implement LoadMoreListener, for the next page when the list scrolls to its end. The host feeds
 * each page back through showResults, which replaces the rows on page 1 and appends them
 * otherwise, then updates the adapter's load-more state. Each row shows a tag, reports a tap and
 * opens a detail screen, and sends follow requests through FollowTagApi, with FollowCallback
 * updating the button. onCreateView must run before showResults, because it creates the list and
 * the adapter.
 */
package com.beltevio.wp.module.lablesearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import com.beltevio.framework.ui.fragment.BaseFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleSearchResultFragment extends BaseFragment {

    @BindView(R.id.rv_search_lable_result)
    RecyclerView rvSearchLableResult;

    private LoadMoreListener loadMoreListener;
    private SearchlableResultAdapter adapter;
    private List<ArticleSearchResultModel.DataBean.ListBean> results;
    /**
     * Page number from the last showResults call; the load-more handler requests currentPage + 1.
     */
    private int currentPage;
    public String getKeyword() {
        return keyword;
    }

    /**
     * Used only as the referer when row clicks are reported.
     */
    private String keyword;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound RecyclerView field is valid
     * only between those two calls.
     */
    Unbinder unbinder;

    public static ArticleSearchResultFragment newInstance() {
        return new ArticleSearchResultFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops holding the host after detaching; onAttach sets it again
        // on the next attach.
        loadMoreListener = null;
    }
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lable_search_result,
                container, false);
        unbinder = ButterKnife.bind(this, root);
        // A layout pass that throws IndexOutOfBoundsException is skipped rather than ending the
        // app.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false){

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // ignored: the data set may change while a layout is in progress
                }
            }
        };
        rvSearchLableResult.setLayoutManager(linearLayoutManager);

        // The adapter holds this same list instance, so showResults changes it in place and then
        // notifies the adapter instead of handing over new data.
        results = new ArrayList<>();
        adapter = new SearchlableResultAdapter(R.layout.lable_item,results);
        adapter.bindToRecyclerView(rvSearchLableResult);
        // Shown while the list has no rows, for example when page 1 returns no items.
        adapter.setEmptyView(R.layout.search_empty_view);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        // Turns load-more off again when the first rows do not fill the screen, so a short result
        // does not trigger a page request by itself.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks the host for the page after the last one shown; the answer arrives later
                // through showResults.
                loadMoreListener.requestPage(currentPage+1);
            }
        }, rvSearchLableResult);
        return root;
    }
    public void showResults(ArticleSearchResultModel model, int page){
        // Example: page 1 with 10 items clears the list and fills it with 10; page 2 with 10 more
        // appends to give 20, and the next scroll to the end requests page 3.
        currentPage = page;
        if (page==1){
            results.clear();
        }
        results.addAll(model.getData().getList());
        adapter.notifyDataSetChanged();
        // The page that arrived ends the adapter's load-more, so the next page can be asked for.
        if (model.getData().isIsEnd()) {
            adapter.loadMoreEnd();
            return;
        }
        // When more pages remain, load-more is enabled again with a fresh footer and this load is
        // marked finished. It is switched off again if the rows so far do not fill the screen.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        adapter.loadMoreComplete();
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host cannot receive page requests, since load-more depends on it.
        if (!(context instanceof LoadMoreListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoadMoreListener");
        }
        this.loadMoreListener = (LoadMoreListener) context;

    }


    public interface LoadMoreListener{
        void requestPage(int page);
    }
    /**
     * An inner, non-static adapter, so row handlers can call the fragment's getContext and
     * getKeyword.
     */
    public class SearchlableResultAdapter extends BaseQuickAdapter<ArticleSearchResultModel.DataBean.ListBean, BaseViewHolder> {
        public SearchlableResultAdapter(@Nullable int layoutResId, List<ArticleSearchResultModel.DataBean.ListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, ArticleSearchResultModel.DataBean.ListBean item) {
            helper.setText(R.id.tv_lable_name, item.getTitle());
            // Row subtitle: the parent title, then the type (or two spaces when the type is
            // empty), then two spaces and the follow count formatted by CommonUtils.
            helper.setText(R.id.tv_lable_desc, item.getParentTitle()
                    + (item.getType().equals("")?"  ":(""+item.getType()))
                    + "  " + CommonUtils.transferNumToStringInKUnit(item.getFollowNum()) + "");
            // The button background follows the follow state: isFollow 0 picks one drawable and
            // any other value picks the other. FollowCallback switches between the same two
            // drawables.
            if (item.getIsFollow()==0){
                helper.setText(R.id.tv_lable_diss,"");
                helper.getView(R.id.tv_lable_diss).setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
            }else{
                helper.setText(R.id.tv_lable_diss,"");
                helper.getView(R.id.tv_lable_diss).setBackgroundResource(R.drawable.rectangle_buutton_f0_25);
            }
            helper.setOnClickListener(R.id.rl_lable_item, view -> {
                if (item.getRelateType().equals("")){
                    //所跳转类型为空，不可跳转
                }else {
                    // The click is reported before the detail screen opens, with the current
                    // keyword as referer and the tag id in the payload.
                    ReportService.reportClickWithRefer(getContext(),getKeyword(), new HashMap<String, String>() {{
                        put("path","community_tag");
                        put("slot_id","search_content");
                        put("",item.getTagId()+"");
                    }});
                    // relateType must be numeric here, and for types 2, 3 and 5 relateId must be
                    // numeric too, because both go through Integer.parseInt. Those three types
                    // open the related item, while 1, 4 and any other number open the tag itself
                    // with fixed type values.
                    switch (Integer.parseInt(item.getRelateType())) {
                        case 2:
                        case 3:
                        case 5:
                            DetailActivity.launch(
                                    getContext(), Integer.parseInt(item.getRelateId()),
                                    item.getRelateType(), item.getRelateType(), item.getGameType(), "community_tag");
                            break;
                        case 1:
                        case 4:
                        default:
                            DetailActivity.launch(
                                    getContext(), item.getTagId(),
                                    "7", "tag", item.getGameType(), "community_tag");
                            break;
                    }
                }
            });
            String tagName = item.getParentTitle() + "-" + item.getTitle();
            helper.setOnClickListener(R.id.tv_lable_diss,view->{
                // FollowCallback gets this adapter, the row's bean and its holder, so it can
                // update the button and the bean when the request returns.
                FollowTagApi.followTag(mContext,item.getTagId(),item.getIsFollow() == 0 ? "" : "",0,new FollowCallback(this,item,helper),tagName);
            });
            // The icon is loaded only when the item has one; otherwise the ImageView is left as it
            // is.
            if (!item.getIcon().equals("")) {
                GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_lable_icon));
            }
        }
    }

    /**
     * Both hooks do nothing on this screen.
     */
    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
