/*
 * Lists the tags a user follows, requesting 40 per page, and passes the follow counts from each
 * response to the host FollowManageActivity. With isUser set, the fragment shows the tag-search
 * row and an unfollow control on every item. Refresh resets to page 1 and clears the list.
 * Load-more asks for the next page only while the server reports one, and a failed load-more moves
 * page back. Unfollowing removes the row and lowers the activity's tag count by one. Tapping a row
 * reports the click and opens DetailActivity.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.FollowManageActivity;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.module.lablesearch.lableSearchActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FollowManageLablePagerFragment extends BaseFragment {
    /**
     * Endpoint that returns the followed-tag page, the next-page flag and both follow counts.
     */
    private static String TAG_LIST_API = "c=App_Follow&m=getFollowTagList";
    @BindView(R.id.fragment_main_bbs_square_article)
    XRecyclerView fragmentMainBbsSquareArticle;
    Unbinder unbinder;
    @BindView(R.id.rl_search_lable)
    RelativeLayout rlSearchLable;
    @BindView(R.id.tv_lable_name)
    TextView tvLableName;
    @BindView(R.id.iv_lable_icon)
    ImageView ivLableIcon;
    @BindView(R.id.tv_lable_desc)
    TextView tvLableDesc;
    @BindView(R.id.tv_lable_diss)
    ImageView tvLableDiss;
    /**
     * True on the first load and on pull-to-refresh, so showData replaces the list; load-more sets
     * it to false so showData appends.
     */
    private boolean refresh;
    private int page = 1;
    /**
     * A single map reused for every request and cleared before it is refilled.
     */
    private HashMap<String, Object> params;
    /**
     * Server flag that decides whether onLoadMore requests another page or only ends the loading
     * state.
     */
    private boolean hasNext;
    /**
     * The same list object as DragAdapter.list, so a removal made through either reference changes
     * both.
     */
    List<LableManageModel.DataBean.ListBean> dataList;
    private DragAdapter adapter;
    private boolean isUser;

    /**
     * The uid is read from the "userId" argument, and isUser from "isUser" in onCreateView;
     * whoever creates this fragment must supply both.
     */
    @Override
    protected void onRetry() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("page", page);
        params.put("uid", getArguments().getInt("userId"));
        params.put("shownum", "40");
        HttpClient2.get(BaseRequest.buildUrl(TAG_LIST_API, params, null))
                .tag(this)
                .execute(new JsonCallback<LableManageModel>() {
                    @Override
                    public void onSuccess(LableManageModel model, Call call, Response response) {
                        // Skips the update if the fragment has detached or the bound list view is
                        // already gone.
                        if (FollowManageLablePagerFragment.this.getContext() != null && fragmentMainBbsSquareArticle != null) {
                            hasNext = model.getData().isNext();
                            ((FollowManageActivity) FollowManageLablePagerFragment.this.getActivity()).updateFollowCount(model.getData().getFollowTagNum(), model.getData().getFollowUserNum());
                            showData(model);
                            // refreshComplete also runs after load-more responses.
                            fragmentMainBbsSquareArticle.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // 加载更多失败时页码退回，下次重新请求同一页
                        if (!refresh) page--;
                    }
                });

    }


    /**
     * Opens tag search with the source "community_manage" and reports the click with the current
     * referer.
     */
    @OnClick(R.id.rl_search_lable)
    public void onViewClicked() {
        lableSearchActivity.start(getContext(), "community_manage");
        ReportService
                .reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                    put("path", "community_manage");
                    put("slot_id", "tag_find");
                    put("refer", getReferer());

                }});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Clears dataList on refresh and appends the page. It creates the adapter on the first call
     * and afterwards only notifies it.
     */
    private void showData(LableManageModel model) {
        if (refresh) {
            dataList.clear();
        }

        dataList.size();
        dataList.addAll(model.getData().getList());
        if (adapter == null) {
            adapter = new DragAdapter(dataList);
            fragmentMainBbsSquareArticle.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_manage_lable, container, false);
        unbinder = ButterKnife.bind(this, view);
        page = 1;
        // Set so the first response goes through the clearing branch of showData.
        refresh = true;
        dataList = new ArrayList<>();
        adapter = null;
        isUser = getArguments().getBoolean("isUser");
        // The search row is shown only for the user's own view.
        if (isUser) {
            rlSearchLable.setVisibility(View.VISIBLE);
        } else {
            rlSearchLable.setVisibility(View.GONE);
        }

        // Layout passes that throw IndexOutOfBoundsException are dropped, so that pass ends
        // without laying out rather than crashing.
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
        fragmentMainBbsSquareArticle.setLayoutManager(layoutManager);
        fragmentMainBbsSquareArticle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh = true;
                onRetry();
            }

            @Override
            public void onLoadMore() {
                refresh = false;
                // Without a next page no request is sent; the loading footer is only closed.
                if (hasNext) {
                    page++;
                    onRetry();
                } else {
                    fragmentMainBbsSquareArticle.loadMoreComplete();
                }
            }
        });

        onRetry();
        return view;

    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Reads isUser when the holder is created, so every row created in this view shows the
     * unfollow control only in user mode.
     */
    class LableViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView name;
        private TextView desc;
        private TextView dissText;
        private ImageView icon;

        public LableViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_lable_name);
            desc = (TextView) view.findViewById(R.id.tv_lable_desc);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_lable_item);
            dissText = (TextView) view.findViewById(R.id.tv_lable_diss);
            icon = (ImageView) view.findViewById(R.id.iv_lable_icon);

            if (isUser) {
                dissText.setVisibility(View.VISIBLE);
            } else {
                dissText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works on the fragment's dataList itself, so the unfollow callback's removal also removes the
     * item from dataList.
     */
    class DragAdapter extends RecyclerView.Adapter<LableViewHolder> {
        private List<LableManageModel.DataBean.ListBean> list;

        public DragAdapter(List<LableManageModel.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The whole bind is wrapped. A NullPointerException leaves the row partly bound with no
         * message, and an IndexOutOfBoundsException shows a toast.
         */
        @Override
        public void onBindViewHolder(LableViewHolder holder, int position) {
            try {
                LableManageModel.DataBean.ListBean bean = this.list.get(position);
                // The description is parent title + typeStr + follow count, with the count
                // formatted by transferNumToStringInKUnit.
                String typeStr = "  ";
                if (bean.getSubType() != null && bean.getSubType().equals("")) {
                    typeStr = "" + bean.getSubType();
                }

                holder.name.setText(bean.getTitle());
                holder.desc.setText((bean.getParentTitle() +typeStr + CommonUtils.transferNumToStringInKUnit(bean.getFollowNum()) + ""));
                // Sets the default icon before the async load so a recycled row does not keep the
                // previous tag's image. A null tag image throws here and is caught by the
                // NullPointerException handler.
                holder.icon.setImageResource(R.drawable.wp_lable_default);
                holder.dissText.setText("");
                if (!bean.getTagImg().equals("")) {
                    GlideImageLoader.getInstance().loadImage(bean.getTagImg(), holder.icon);
                }

                // Passed to followTag as "parent-title", for example "Games-Puzzle".
                String tagName = bean.getParentTitle() + "-" + bean.getTitle();
                holder.dissText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is passed through and returned in
                        // onResult. notifyDataSetChanged then rebinds every row, so the remaining
                        // rows get fresh positions after a removal.
                        FollowTagApi.followTag(FollowManageLablePagerFragment.this.getContext(), bean.getId(), "", position, new FollowTagApi.TagFollowCallback() {
                            @Override
                            public void onResult(int id, String msg, String data, int position) {
                                ReportService.reportClickWithRefer(FollowManageLablePagerFragment.this.getContext(), getReferer(), new HashMap<String, String>() {{
                                    put("path", "community_manage");
                                    put("position", position + "");
                                    put("slot_id", "tag_unfollow");
                                    put("", id + "");
                                    put("action", "610");
                                }});
                                // Removes the row at the returned position, then lowers the host
                                // activity's tag count by one and passes -1 as the user count.
                                list.remove(position);
                                notifyDataSetChanged();
                                ((FollowManageActivity) FollowManageLablePagerFragment.this.getActivity()).updateFollowCount(((FollowManageActivity) FollowManageLablePagerFragment.this.getActivity()).getFollowTagCount() - 1, -1);
                            }
                        }, tagName);
                    }
                });

                // Relate types 2, 3 and 5 open the related item, with its type in both type
                // arguments. Every other type opens the tag itself as type "7", "tag".
                holder.itemLayout.setOnClickListener(view -> {
                    ReportService.reportClickWithRefer(FollowManageLablePagerFragment.this.getContext(), getReferer(), new HashMap<String, String>() {{
                        put("path", "community_manage");
                        put("slot_id", "tag_click");
                        put("", dataList.get(position).getId() + "");
                        put("position", position + "");
                    }});
                    int relateType = bean.getRelateType();
                    if (relateType == 2 || relateType == 3 || relateType == 5) {
                        DetailActivity.launch(FollowManageLablePagerFragment.this.getContext(), bean.getRelateId(), bean.getRelateType() + "", bean.getRelateType() + "", bean.getGm() + "",
                                getTitle());
                    } else {
                        DetailActivity.launch(FollowManageLablePagerFragment.this.getContext(), bean.getId(), "7", "tag", bean.getGm() + "",
                                getTitle());
                    }
                });


                // 曝光
                ReportService
                        .reportHotTagWithRefer(FollowManageLablePagerFragment.this.getContext(), getReferer(), new HashMap<String, String>() {{
                            put("path", "community_manage");
                            put("slot_id", "all");
                            put("", bean.getId() + "");

                        }});


            } catch (NullPointerException e) {

            } catch (IndexOutOfBoundsException e) {
                AppToast.getInstance().showMessage("");
            }
        }

        @Override
        public LableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent; the holder looks up its views in this item layout.
            return new LableViewHolder(View.inflate(FollowManageLablePagerFragment.this.getContext(), R.layout.lable_item, null));
        }
    }
}
