/*
 * Shows a paged list of tag search results and lets the user pick an existing tag or create a new
 * one. The attaching context must implement OnLoadMoreListener, or onAttach throws. When the
 * adapter asks for more, the fragment calls loadPage with the next page number, and the host
 * answers through showResults, which replaces the list on page 1 and appends on later pages. Rows
 * with tag id 0 stand for a new tag and start creation through a dialog or a signed request. Other
 * rows return the chosen tag through PublishSearchLableActivity.finishWithResult.
 */
package com.beltevio.wp.module.publishlablesearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.SelectDialog;
import com.beltevio.wp.dialog.SelectTopLableDialog;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.net.http.client.HttpClient2;

public class ArticleSearchResultFragment extends Fragment {
    @BindView(R.id.rv_search_lable_result)
    RecyclerView rvSearchLableResult;
    Unbinder unbinder;
    private List<ArticleSearchResultModel.DataBean.ListBean> resultItems;
    private SearchlableResultAdapter resultAdapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Page number from the last showResults call; load-more asks for this plus one, so after page
     * 2 it requests page 3.
     */
    private int currentPage;
    /**
     * Parent category id from the last showResults. A value of 0 makes a new-tag row open the
     * category dialog instead of creating the tag directly.
     */
    int parentTagId;

    public static ArticleSearchResultFragment newInstance() {
        return new ArticleSearchResultFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loadMoreListener = null;

    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lable_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Out-of-range errors during layout are swallowed instead of crashing. The adapter's list
        // is the same resultItems that showResults clears and refills in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // 忽略布局时的越界异常
                }
            }
        };
        rvSearchLableResult.setLayoutManager(layoutManager);
        resultItems = new ArrayList<>();
        resultAdapter = new SearchlableResultAdapter(R.layout.search_lable_list_item, resultItems);
        resultAdapter.bindToRecyclerView(rvSearchLableResult);
        resultAdapter.setEmptyView(R.layout.search_empty_view);
        resultAdapter.setLoadMoreView(new LoadMoreFooterView());
        resultAdapter.setEnableLoadMore(true);
        // The empty view appears when resultItems is empty. Load-more is turned off while the rows
        // do not fill the list, so a short page does not trigger a request at once.
        resultAdapter.disableLoadMoreIfNotFullPage();
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreListener.loadPage(currentPage + 1);
            }
        },rvSearchLableResult);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Must be called after onCreateView, because it uses resultItems and the adapter created
     * there.
     */
    public void showResults(ArticleSearchResultModel data, int page, String mKeyword, int parentId) {
        currentPage = page;
        parentTagId = parentId;
        if (page == 1) {
            // 每次请求第一页的时候重置原有数据
            resultItems.clear();
            data.getData().setCreate(false);
            if (data.getData().isCreate()) {
                ArticleSearchResultModel.DataBean.ListBean bean = new ArticleSearchResultModel.DataBean.ListBean();
                bean.setTitle(mKeyword);
                resultItems.add(bean);
                resultAdapter.setEmptyView(R.layout.search_empty_view);
            } else {
                resultAdapter.setEmptyView(R.layout.search_empty_view);
            }
        }


        // A null list adds nothing; on page 1 this leaves the list empty, so the empty view shows.
        if (data.getData().getList() != null) {
            resultItems.addAll(data.getData().getList());
        }

        resultAdapter.notifyDataSetChanged();
        // The footer and load-more state are reset after every page so loading can continue, and
        // it stops again if the rows do not fill the list.
        resultAdapter.setLoadMoreView(new LoadMoreFooterView());
        resultAdapter.setEnableLoadMore(true);
        resultAdapter.disableLoadMoreIfNotFullPage();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLoadMoreListener) {
            loadMoreListener = (OnLoadMoreListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLoadMoreListener");
        }
    }

    public interface OnLoadMoreListener {
        void loadPage(int page);
    }

    public class SearchlableResultAdapter extends BaseQuickAdapter<ArticleSearchResultModel.DataBean.ListBean, BaseViewHolder> {
        final ArticleSearchResultFragment fragment = ArticleSearchResultFragment.this;
        public SearchlableResultAdapter(@Nullable int layoutResId, @Nullable List<ArticleSearchResultModel.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleSearchResultModel.DataBean.ListBean item) {
            helper.setText(R.id.bbs_all_groups_group_item_name, item.getTitle());
            if (item.getTagId() == 0) {//新的标签
                helper.setText(R.id.tv_create_lable, "点击创建");
                helper.setVisible(R.id.tv_create_lable, true);
                helper.setText(R.id.tv_lable_and_num, "新的标签");
                helper.setImageResource(R.id.bbs_all_groups_group_item_icon, R.drawable.wp_lable_create);
                helper.setOnClickListener(R.id.rl_groups_group, v -> {
                    // With no parent category, the user first picks one in SelectTopLableDialog.
                    // Otherwise the tag is created directly under parentTagId with a signed GET
                    // whose response goes to FollowTagCallback.
                    if (parentTagId == 0) {
                        new SelectTopLableDialog().setTagSelectListener(new CreateTagListener(this, item))
                                .show(getActivity().getFragmentManager(), SelectDialog.class.getSimpleName());
                    } else {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("c", "App_Tag");
                        params.put("m", "createTag");
                        params.put("parentId", parentTagId);//创建标签时需要的分类
                        params.put("title", item.getTitle());//标签内容
                        String url = BaseRequest.buildSignedUrl(params, null);
                        HttpClient2.get(url).tag(mContext).execute(new FollowTagCallback(this, item));
                    }
                });
            } else { //有标签的数据
                // The subtitle is the parent title, then " · type" or two spaces when the type is
                // empty, then two spaces and the follower count. For example, parentTitle "A" with
                // type "B" gives "A · B  " followed by the count and 人已关注.
                helper.setText(R.id.tv_lable_and_num,
                        item.getParentTitle() + (item.getType().equals("") ? "  " : (" · " + item.getType())) + "  " + CommonUtils.transferNumToStringInKUnit(item.getFollowNum()) + "人已关注");
                helper.setOnClickListener(R.id.rl_groups_group, v -> {
                    ((PublishSearchLableActivity) getActivity()).finishWithResult(item.getTagId(), item.getTitle(), item.getParentId());
                });
                // The default icon is set first so a reused row whose item has an empty icon does
                // not keep the previous row's image.
                helper.setImageResource(R.id.bbs_all_groups_group_item_icon, R.drawable.wp_lable_default);
                if (!item.getIcon().equals("")) {
                    GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.bbs_all_groups_group_item_icon));
                }
            }
        }
    }
}
