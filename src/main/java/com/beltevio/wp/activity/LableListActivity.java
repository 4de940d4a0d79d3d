/*
 * Shows a paged list of second-level tags under a parent tag id passed in the launching intent.
 * onInitView reads that id, starts at page 1 in refresh mode, installs the pull-to-refresh and
 * load-more listeners and calls onRetry, which builds the query and requests one page. A
 * successful response goes to showLabelInfo, which fills the header once and then replaces or
 * appends rows in labelList, the same list instance the adapter reads. Tapping a row opens
 * DetailActivity, and tapping its follow button calls FollowTagApi, whose onResult callback flips
 * that row's follow flag and redraws the list.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.LableModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.ImageBlurUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LableListActivity extends BaseNewActivity implements FollowTagApi.TagFollowCallback {
    @BindView(R.id.rl_lable_list_bg)
    RelativeLayout rlLableListBg;
    @BindView(R.id.xrv_lable)
    XRecyclerView xrvLable;
    /**
     * Page number of the last requested page; onInitView and onRefresh set it to 1, load-more
     * increments it before the request and a failed load-more steps it back.
     */
    private int page = 0;
    private LableAdapter adapter;
    @BindView(R.id.tv_lable_title)
    TextView tvLableTitle;
    @BindView(R.id.iv_label_icon)
    ImageView ivLabelIcon;
    @BindView(R.id.iv_label_bg)
    ImageView ivLabelBg;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Set on the first successful response so the header title and images are filled only once per
     * activity.
     */
    private boolean titleLoaded;
    private Bitmap blurredBitmap;
    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify call
     * on the adapter.
     */
    private List<LableModel.DataBean.ListBean> labelList;
    /**
     * True when the next successful response should replace the list, false when it should be
     * appended.
     */
    private boolean isRefresh;
    private static String PARENT_ID_KEY = "parentId";
    /**
     * Holds -1 when the intent carries no parent id extra.
     */
    private int parentId;
    private static String TAG_LIST_PATH = "c=App_Tag&m=getTagList";
    private HashMap<String, Object> params;

    @Override
    protected void onReload() {

    }

    /**
     * Sends level 2, the parent id, the current page and a page size of 20 as query parameters,
     * reusing one params map across calls.
     */
    @Override
    protected void onRetry() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("level", "2");
        params.put(PARENT_ID_KEY, parentId);
        params.put("page", page);
        params.put("shownum", "20");
        // Captures the page this request is for, so a late failure rolls back only if no other
        // request has moved the page since. Example: load-more moves page from 1 to 2, the request
        // fails, page still equals requestPage 2, so page returns to 1 and the next load-more asks
        // for 2 again.
        final int requestPage = page;
        HttpClient2.newRequest(BaseRequest.buildUrl(TAG_LIST_PATH, params,null)).tag(this).execute(new JsonCallback<LableModel>() {
            @Override
            public void onSuccess(LableModel lableModel, Call call, Response response) {
                showLabelInfo(lableModel);
            }

            @Override
            public void onBLError(int code, int subCode, String msg) {
                super.onBLError(code, subCode, msg);
                AppToast.getInstance().showMessage(msg);
                // A refresh failure leaves page at 1, since only load-more increments it.
                if (!isRefresh && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isRefresh && page == requestPage) {
                    page--;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lable_list;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Falls back to -1 when the extra is missing.
        parentId = getIntent().getIntExtra(PARENT_ID_KEY, -1);
        labelList = new ArrayList<>();
        isRefresh = true;
        page = 1;

        // Layout manager whose only change is to swallow index errors thrown while laying out
        // children.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // Layout may run against a stale item count while the list is replaced; ignore it
                }
            }
        };
        xrvLable.setLayoutManager(manager);
        xrvLable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request and stepped back if it fails.
                page++;
                isRefresh = false;
                onRetry();
                // The load-more and refresh indicators are closed right after the request is
                // started, not in its callbacks.
                xrvLable.loadMoreComplete();
            }

            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                onRetry();
                xrvLable.refreshComplete();
            }
        });
        onRetry();
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }

    /**
     * Launches this activity with the parent tag id in the extra that onInitView reads.
     */
    public static void start(Context context, int parentId) {
        Intent intent = new Intent(context, LableListActivity.class);
        intent.putExtra(PARENT_ID_KEY, parentId);
        context.startActivity(intent);
    }

    class LableViewHolder extends RecyclerView.ViewHolder {
        private View rlItem;
        private TextView tvLableName, tvLableDesc, tvLableDiss;
        private ImageView ivLableIcon;

        public LableViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_lable_item);
            tvLableName = itemView.findViewById(R.id.tv_lable_name);
            tvLableDesc = itemView.findViewById(R.id.tv_lable_desc);
            tvLableDiss = itemView.findViewById(R.id.tv_lable_diss);
            ivLableIcon = itemView.findViewById(R.id.iv_lable_icon);
        }
    }

    /**
     * Reads rows directly from labelList, so showLabelInfo and onResult change the data and then
     * notify this adapter.
     */
    private class LableAdapter extends RecyclerView.Adapter<LableViewHolder> {
        private List<LableModel.DataBean.ListBean> items;

        public LableAdapter(List<LableModel.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(LableViewHolder holder, final int position) {
            holder.tvLableName.setText(items.get(position).getTitle());
            // Builds "parentTitle.subType", a space, the follower count formatted by CommonUtils,
            // then the followers suffix.
            holder.tvLableDesc.setText(items.get(position).getParentTitle() + "." + items.get(position).getSubType() + " " + CommonUtils.transferNumToStringInKUnit(items.get(position).getFollowNum()) + "人已关注");
            // The default icon is set first so a recycled holder does not keep the previous row's
            // image when this row has an empty image URL.
            holder.ivLableIcon.setImageResource(R.drawable.wp_default_bbs_follow_group);
            if (!items.get(position).getTagImg().equals("")) {
                GlideImageLoader.getInstance().loadImage(items.get(position).getTagImg(), holder.ivLableIcon);
            }

            // An isFollow of 1 shows the followed label and grey background; any other value shows
            // the follow label and the other background.
            if (items.get(position).getIsFollow() == 1) {
                holder.tvLableDiss.setText("已关注");
                holder.tvLableDiss.setBackgroundResource(R.drawable.rectangle_buutton_e0_50);
            } else {
                holder.tvLableDiss.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
                holder.tvLableDiss.setText("关注");
            }
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relate types 2, 3 and 5 open the related item's id with its type passed
                    // twice; any other type opens the tag itself with type "7" and "tag".
                    switch (items.get(position).getRelateType()) {
                        case 2:
                        case 3:
                        case 5:
                            DetailActivity.launch(LableListActivity.this, items.get(position).getRelateId(), items.get(position).getRelateType() + "", items.get(position).getRelateType() + "", "", getPageId());
                            break;
                        default:
                            DetailActivity.launch(LableListActivity.this, items.get(position).getId() , "7", "tag", "", getPageId());
                            break;
                    }
                }
            });

            final String tagName = items.get(position).getParentTitle() + "-" + items.get(position).getTitle();
            // Passes the bound position so onResult can update that row when the follow call
            // returns.
            holder.tvLableDiss.setOnClickListener(v -> {
                // Passes the row's current isFollow value as a string; onResult receives it back
                // as cancelTagFollow to decide the new state.
                FollowTagApi.followTag(LableListActivity.this, items.get(position).getId(), items.get(position).getIsFollow()+"", position, LableListActivity.this, tagName);
            });
        }

        @Override
        public LableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item's root layout params are not resolved against
            // the list.
            return new LableViewHolder(View.inflate(LableListActivity.this, R.layout.lable_item, null));
        }
    }

    private void showLabelInfo(LableModel lableModel) {
        if (!titleLoaded) {
            titleLoaded = true;
            tvLableTitle.setText(lableModel.getData().getParentTitle());
            // The header image is fetched twice: Glide puts it into the icon, and Universal Image
            // Loader returns the bitmap, which is blurred with radius 20 and posted to the
            // background view so it is set on the UI thread.
            if (lableModel.getData().getParentImg()!=null&&!lableModel.getData().getParentImg().equals("")) {
                GlideImageLoader.getInstance().loadImage(lableModel.getData().getParentImg(), ivLabelIcon);
                ImageLoader.getInstance().loadImage(lableModel.getData().getParentImg(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        blurredBitmap = ImageBlurUtils.doBlur(loadedImage, 20, false);
                        final Drawable drawable = new BitmapDrawable(blurredBitmap);
                        ivLabelBg.post(() -> ivLabelBg.setImageDrawable(drawable));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

        // Refresh responses replace the list; load-more responses are appended to what is already
        // shown.
        if (isRefresh) {
            labelList.clear();
        }

        if (labelList.size() == 0) {


        } else {

        }
        labelList.addAll(lableModel.getData().getList());
        // The adapter is created on the first successful response and only notified afterwards.
        if (adapter == null) {
            adapter = new LableAdapter(labelList);
            xrvLable.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(int tagId, String cancelTagFollow, String name, int position) {
        // Inverts the state sent with the follow call: "1" (was followed) becomes 2, anything else
        // becomes 1. Example: a row with isFollow 1 is tapped, "1" comes back, and the row now
        // shows the follow button again.
        labelList.get(position).setIsFollow(cancelTagFollow.equals("1") ? 2 : 1);
        adapter.notifyDataSetChanged();
    }
}
