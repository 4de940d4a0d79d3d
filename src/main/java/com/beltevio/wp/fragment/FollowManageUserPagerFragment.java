/*
 * Shows a paged list of the users followed by the account whose id comes in the arguments, and
 * lets the viewer unfollow them from the list. onCreateView binds the views, resets the paging
 * state and starts the first load through onRetry. The list's refresh and load-more callbacks
 * adjust page and isRefresh before calling onRetry again. Each response passes through renderList,
 * which fills the shared dataList that DragAdapter reads directly. Unfollow clicks in the adapter
 * send a request, drop the row locally and tell the host FollowManageActivity to lower its count.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.FollowManageActivity;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.UserManageModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FollowManageUserPagerFragment extends BaseFragment {
    /**
     * Controller and method part of the query; onRetry adds the paging parameters to it.
     */
    private static String followListUrl = "c=App_Member&m=followList";
    Unbinder unbinder;
    @BindView(R.id.fragment_main_bbs_square_article)
    XRecyclerView fragmentMainBbsSquareArticle;

    /**
     * Read from the arguments; every UserViewHolder uses it to decide whether the follow button is
     * shown.
     */
    private boolean isUser;
    private String tag;
    private int page = 0;
    private HashMap<String, Object> params;
    /**
     * True when the pending load replaces the list, false when it appends a page.
     */
    private boolean isRefresh;
    /**
     * This is the same list object the adapter holds, so adding to or clearing it here changes
     * what the adapter shows.
     */
    private List<UserManageModel.DataBean.ListBean> dataList;
    private DragAdapter adapter;
    /**
     * Set from each response; once true, load-more stops asking for further pages.
     */
    private boolean isEnd;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_manage_user, container, false);
        unbinder = ButterKnife.bind(this,view);
        isUser = getArguments().getBoolean("isUser");
        tag = getArguments().getString("tag");
        // Paging starts at 1, and the first load replaces whatever the list held.
        page = 1;
        isRefresh = true;
        dataList = new ArrayList<>();
        adapter = null;
        fragmentMainBbsSquareArticle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                onRetry();

            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // At the last page the spinner is closed without a request, and page is not
                // advanced.
                if (!isEnd) {
                    page++;
                    onRetry();
                } else {
                    fragmentMainBbsSquareArticle.loadMoreComplete();
                }
            }
        });
        // An IndexOutOfBoundsException thrown during layout is caught, and that layout pass is
        // dropped instead of crashing the fragment.
        LinearLayoutManager layoutmanager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {

                }
            }
        };
        fragmentMainBbsSquareArticle.setLayoutManager(layoutmanager3);
        onRetry();
        return view;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {
        // The map is reused across loads; clearing it keeps keys from an earlier call out of the
        // new URL.
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        // For example, the second load-more asks for page 3, with 20 users per page, for the user
        // given by the userId argument.
        params.put("page", page);
        params.put("type", "1");
        params.put("uid",getArguments().getInt("userId"));
        params.put("shownum", "20");
        HttpClient2.get(BaseRequest.buildUrl(followListUrl, params, null))
                .tag(this).execute(new JsonCallback<UserManageModel>() {


            @Override
            public void onSuccess(UserManageModel model, Call call, Response response) {
                // After onDestroyView the unbinder nulls the list field, so a late response is
                // dropped instead of touching dead views.
                if (getContext() != null && fragmentMainBbsSquareArticle != null) {
                    renderList(model);
                    fragmentMainBbsSquareArticle.refreshComplete();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isRefresh) page--;
            }
        });
    }

    private void renderList(UserManageModel model) {
        // isEnd is updated before the list changes, so the next load-more already knows whether
        // more pages exist.
        isEnd = model.getData().isIsEnd();
        if (isRefresh) {
            dataList.clear();
        }
        dataList.addAll(model.getData().getList());
        // The adapter is created once, on the first response; later responses only notify it,
        // since it already holds dataList.
        if (adapter == null) {
            adapter = new DragAdapter(dataList);
            fragmentMainBbsSquareArticle.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field, which the response callback checks before rendering.
        unbinder.unbind();
    }

    /**
     * Inner rather than static so it can read isUser; the follow button's visibility is fixed when
     * the holder is created.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name, ctime, authDesc, tvFollow;

        private RelativeLayout layoutTop;
        private ImageView vipIcon, userImageAuth, badgeIcon;
        public UserViewHolder(View itemView) {
            super(itemView);
            layoutTop = itemView.findViewById(R.id.layout_top);
            name = itemView.findViewById(R.id.name);
            ctime = itemView.findViewById(R.id.ctime);
            authDesc = itemView.findViewById(R.id.auth_desc);
            tvFollow = itemView.findViewById(R.id.tv_follow);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            userImageAuth = itemView.findViewById(R.id.user_image_auth);
            badgeIcon = itemView.findViewById(R.id.badge_icon);
            avatar = itemView.findViewById(R.id.avatar);
            if (isUser) {
                tvFollow.setVisibility(View.VISIBLE);
            } else {
                tvFollow.setVisibility(View.GONE);
            }
        }


    }



    private class DragAdapter extends RecyclerView.Adapter<UserViewHolder> {
        private List<UserManageModel.DataBean.ListBean> items;
        public DragAdapter(List<UserManageModel.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null root, so the layout width and height set on the item's root
            // element are not applied at inflation.
            return new UserViewHolder(View.inflate(getContext(), R.layout.user_follow_item_top, null));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            holder.name.setText(items.get(position).getNickname());
            // The default image is set on every bind, so a recycled row never keeps a previous
            // user's avatar while the new one loads or when none exists.
            holder.avatar.setImageResource(R.drawable.wp_default_bbs_follow_group);
            holder.tvFollow.setText("已关注");
            /**
             * 点击用户栏跳转到对应用户的主页
             */
            holder.layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the user found at the holder's current adapter position
                    // minus one. It then reports the click with the bound position and the uid at
                    // that position.
                    ActivityLauncher.startOtherMainPage(getActivity(), items.get(holder.getAdapterPosition()-1).getUid(), getTitle());
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "community_manage");
                            put("slot_id", tag + "_click");
                            put("position", position + "");
                            put("userid", items.get(position).getUid() + "");
                        }
                    });
                }
            });
            // There are three cases. With no vip icon, both icons are hidden and the name stays
            // dark. With a vip icon but no badge, the vip icon shows, the name turns red, and
            // INVISIBLE keeps the badge's space. With both icons, both images load.
            if (TextUtils.isEmpty(items.get(position).getVipicon())) {
                holder.vipIcon.setVisibility(View.GONE);
                holder.name.setTextColor(Color.parseColor("#333333"));
                holder.badgeIcon.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(items.get(position).getBadgeicon())) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.badgeIcon.setVisibility(View.INVISIBLE);
                holder.name.setTextColor(Color.parseColor("#FA4531"));
                GlideImageLoader.getInstance().loadImage(items.get(position).getVipicon(), holder.vipIcon);
            } else {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.name.setTextColor(Color.parseColor("#FA4531"));
                holder.badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(items.get(position).getBadgeicon(), holder.badgeIcon);
                GlideImageLoader.getInstance().loadImage(items.get(position).getVipicon(), holder.vipIcon);
            }
            // Only verified == 1 shows the check icon and the introduction text; for other values
            // INVISIBLE keeps their space in the row.
            if (items.get(position).getVerified() == 1) {
                holder.userImageAuth.setVisibility(View.VISIBLE);
                holder.authDesc.setVisibility(View.VISIBLE);
                holder.authDesc.setText(items.get(position).getIntroduce());
            } else {
                holder.userImageAuth.setVisibility(View.INVISIBLE);
                holder.authDesc.setVisibility(View.INVISIBLE);
            }
            if (!items.get(position).getAvatar().equals("")) {
                GlideImageLoader.getInstance().loadImage(items.get(position).getAvatar(), holder.avatar);
            }

                try {
                    holder.tvFollow.setTag(position);
                    holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps are ignored, so one tap sends one report and one
                            // unfollow request.
                            if (!ClickUtils.isFastDoubleClick()) {
                                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "community_manage");
                                        put("slot_id", tag + "_unfollow");
                                        put("position", position + "");
                                        put("userid", items.get(position).getUid() + "");
                                        put("action", "610");//取消关注
                                    }
                                });
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("c", "App_Member");
                                params.put("m", "follow");
                                params.put("uid", items.get(position).getUid());
                                // The signed follow request with type 2 is sent without waiting,
                                // and its success callback does nothing with the response.
                                params.put("type",2);
                                HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                                        .tag(this).execute(new JsonCallback<BaseModel>() {


                                    @Override
                                    public void onSuccess(BaseModel model, Call call, Response response) {
                                    }
                                });
                                // The row is removed and the count lowered right away, without
                                // waiting for the server's answer.
                                items.remove(position);
                                // The host activity must be FollowManageActivity, since it is cast
                                // to that type to lower the followed-user count by one.
                                notifyDataSetChanged();
                                ((FollowManageActivity)getActivity()).updateFollowCount(-1,((FollowManageActivity)getActivity()).getUserFollowCount() - 1);
                            }
                        }
                    });
                } catch (IndexOutOfBoundsException e) {
                    // Shown when setting up the button throws IndexOutOfBoundsException; the
                    // message asks the user to refresh the list.
                    AppToast.getInstance().showMessage("取消关注失败,请刷新列表");
                }
        }

    }
}
