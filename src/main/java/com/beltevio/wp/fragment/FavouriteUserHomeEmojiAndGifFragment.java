/*
 * Loads one user's emoji or GIF posts page by page and shows them in a grid. The request goes to
 * HANDLE_API when isUser is true and to USER_FAV_API otherwise. Types 4 and 7 use a four-column
 * grid and the emoji item layout; every other type uses a two-column grid and the GIF item layout.
 * The refresh and load-more callbacks change page and refresh, then call onRetry. Its response
 * reaches showEmojiList, which fills the dataList that the adapter shares. Tapping an item saves a
 * browsing footprint and opens the article detail screen.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FavouriteUserHomeEmojiAndGifFragment extends BaseFragment {
    /**
     * Type codes sent to the server as "type". TYPE_EMOJI and TYPE_GIF pick the four-column
     * layout; any other value, including the two hot types, picks the two-column layout.
     */
    public static int TYPE_EMOJI = 4;
    public static int TYPE_EMOJI_HOT = 5;
    public static int TYPE_GIF_HOT = 6;
    public static int TYPE_GIF= 7;
    /**
     * HANDLE_API is requested when isUser is true, USER_FAV_API when it is false.
     */
    public static String HANDLE_API = "c=App_Member&m=handle";
    public static String USER_FAV_API = "c=App_Member&m=userFav";
    @BindView(R.id.emoji_and_gif_list)
    XRecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * One-based page sent with each request. onCreateView and onRefresh reset it to 1, and
     * onLoadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * When true, the next showEmojiList clears dataList before appending. It starts false, which
     * is harmless on the first load because the list is still empty.
     */
    private boolean refresh;
    /**
     * Copied from each response and used to turn load-more off once the server reports the last
     * page.
     */
    private boolean isEnd;
    /**
     * Screen width in pixels, kept as the text before the first "x" of the stored display string
     * (for example "1080x1920" gives "1080"), and parsed on every bind.
     */
    private String screenWidth;
    private int userId;
    private boolean isUser;
    /**
     * Read from the arguments; the same test on it must agree in the grid setup, the view holder
     * and onCreateViewHolder, otherwise the holder's fields would be null when binding.
     */
    private int fragmentType;
    /**
     * 列表数据
     */
    private List<LableManageModel.DataBean.ListBean> dataList;
    /**
     * 表情和动图
     */
    private EmojiAndGifAdapter adapter;

    /**
     * Sends page, type and uid in the query. Only the success callback is overridden, so the view
     * changes only when a response parses.
     */
    @Override
    protected void onRetry() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", fragmentType);
        params.put("uid", userId);
        HttpClient2.get(
                BaseRequest.buildUrl(isUser ? HANDLE_API : USER_FAV_API, params, null))
                .tag(this)
                .execute(new JsonCallback<LableManageModel>() {
                    @Override
                    public void onSuccess(LableManageModel model, Call call, Response response) {
                        // The response can arrive after the fragment has detached, when
                        // getContext() returns null; the update is skipped then.
                        if (FavouriteUserHomeEmojiAndGifFragment.this.getContext() != null) {
                            isEnd = model.getData().isEnd();
                            recyclerView.setLoadingMoreEnabled(!isEnd);
                            showEmojiList(model);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取实例
     *
     * @return FavouriteUserHomeEmojiAndGifFragment
     */

    public static FavouriteUserHomeEmojiAndGifFragment newInstance(int type, int userId, boolean isUser) {
        // The keys "type", "uid" and "isUser" must match those read back in onCreateView.
        Bundle bundle = new Bundle();
        FavouriteUserHomeEmojiAndGifFragment fragment = new FavouriteUserHomeEmojiAndGifFragment();
        bundle.putInt("type", type);
        bundle.putInt("uid", userId);
        bundle.putBoolean("isUser", isUser);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emoji_and_gif_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        // substring throws StringIndexOutOfBoundsException if the display string has no "x",
        // because indexOf then returns -1.
        screenWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        // Reset here as well so that a recreated view starts again from the first page.
        page = 1;
        fragmentType = getArguments().getInt("type");
        userId = getArguments().getInt("uid");
        isUser = getArguments().getBoolean("isUser");
        // Types 4 and 7 get the four-column manager; the second manager is used for everything
        // else.
        if (fragmentType == TYPE_EMOJI || fragmentType == TYPE_GIF) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager2);
        }
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous, so refreshComplete runs at once and stops the
                // indicator before data arrives. The refresh flag makes the later response replace
                // the list instead of appending to it.
                page = 1;
                refresh = true;
                onRetry();
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // refresh is cleared so the response is appended. loadMoreComplete is called
                // without waiting for the request.
                page++;
                refresh = false;
                onRetry();
                recyclerView.loadMoreComplete();
            }
        });
        // A new list and a null adapter make the first response build a new adapter on this view's
        // list.
        dataList = new ArrayList<>();
        adapter = null;
        onRetry();
        return view;
    }

    /**
     * Any page with no items, including a later load-more page, shows the status view; otherwise
     * the view is hidden. The items are then appended either way.
     */
    private void showEmojiList(LableManageModel model) {
        if (refresh) {
            dataList.clear();
        }
        if (model.getData().getList().size() < 1) {
            if (!isUser) {
                showStatusWithMessage(R.id.fragment_base_layout, "");
            } else {
                showStatusWithMessage(R.id.fragment_base_layout, "");
            }
        } else {
            hideStatusView();
        }

        // The adapter holds this same list object, so appending and then calling
        // notifyDataSetChanged is enough to show the new rows.
        dataList.addAll(model.getData().getList());
        if (adapter == null) {
            adapter = new EmojiAndGifAdapter(dataList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up views by fragmentType. avatar is set only in the grid branch and cardView only in
     * the GIF branch, which matches what onBindViewHolder reads in each case.
     */
    class EmojiAndGifViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private RelativeLayout itemLayout;
        private CardView cardView;
        private ImageView avatar;


        public EmojiAndGifViewHolder(View itemView) {
            super(itemView);
            if (fragmentType == TYPE_EMOJI || fragmentType == TYPE_GIF) {
                // 表情区域
                image = (ImageView) itemView.findViewById(R.id.iv_emoji);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                title = (TextView) itemView.findViewById(R.id.tv_emoji_username);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_emoji_item);
            } else {
                // gif区域
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gif_item);
                cardView = (CardView) itemView.findViewById(R.id.cv_emoji);
                image = (ImageView) itemView.findViewById(R.id.iv_gif_img);
                title = (TextView) itemView.findViewById(R.id.tv_gif_title);

            }
        }
    }

    /**
     * 表情和动图适配器
     */
    private class EmojiAndGifAdapter extends RecyclerView.Adapter<EmojiAndGifViewHolder> {
        private List<LableManageModel.DataBean.ListBean> list;

        public EmojiAndGifAdapter(List<LableManageModel.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public void onBindViewHolder(EmojiAndGifViewHolder holder, final int position) {
            if (fragmentType == TYPE_EMOJI || fragmentType == TYPE_GIF) {

                // 给表情图片设置统一宽高保证列表一致
                FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                // Square side = (screen width - 24dp in px) / 4. With width 1080 and dip2px giving
                // 72 for 24dp, (1080 - 72) / 4 = 252 px for both width and height.
                imgParams.width = (Integer.parseInt(screenWidth) - DensityUtils.dip2px(FavouriteUserHomeEmojiAndGifFragment.this.getActivity(), 24.0F)) / 4;
                imgParams.height = (Integer.parseInt(screenWidth) - DensityUtils.dip2px(FavouriteUserHomeEmojiAndGifFragment.this.getActivity(), 24.0F)) / 4;
                holder.image.setLayoutParams(imgParams);
                if(list.get(position).getAvatar()!=null) {
                    ImageLoader.getInstance().displayImage(list.get(position).getAvatar(),holder.avatar);
                }

                holder.title.setText(list.get(position).getNickname());


            } else {
                ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
                // 修改高度
                if (!screenWidth.equals("") && !screenWidth.contains("")) {
                    // The formula gives 16:9 for half the width minus 28dp, using integer
                    // division. With width 1080 and 84 px for 28dp: (1080 - 84) / 2 = 498, then
                    // 498 * 9 = 4482, then 4482 / 16 = 280.
                    params.height = (((((Integer.parseInt(screenWidth) - DensityUtils.dip2px(FavouriteUserHomeEmojiAndGifFragment.this.getContext(), 28.0F)) / 2) * 9) / 16));
                }
                holder.cardView.setLayoutParams(params);
                // GIF rows show the item's content as the title; emoji rows show the nickname.
                holder.title.setText(list.get(position).getContent());

            }
            // Both layouts load the main image into holder.image when the URL is non-null.
            if(list.get(position).getImage()!=null) {
                ImageLoader.getInstance().displayImage(list.get(position).getImage(),holder.image);
            }
            // 事件点击
            holder.itemLayout.setOnClickListener(view -> {
                // position is fixed when the row is bound, so the item is looked up from the
                // shared list again at click time.
                LableManageModel.DataBean.ListBean datasBean = list.get(position);
                // 记录浏览足迹
                ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                        .aId(String.valueOf(datasBean.getArticleid()))
                        .type("1")
                        .title(datasBean.getTitle())
                        .imageUrl(datasBean.getImage())
                        .time(String.valueOf(System.currentTimeMillis()))
                        .gameType("")
                        .duration("")
                        .aUrl("")
                        .builder());

                // isUser opens the item's articleid, and the other mode opens its id. The last two
                // arguments are always 1 and "MainBBSArticleList".
                ActivityLauncher.startBBSArticalDetailActivity(FavouriteUserHomeEmojiAndGifFragment.this.mActivity, isUser ? datasBean.getArticleid() : list.get(position).getId(), 1, "MainBBSArticleList");

            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public EmojiAndGifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the same type test as the view holder, so each holder's lookups match the
            // layout inflated here; the layout is inflated without a parent.
            if (fragmentType == TYPE_EMOJI || fragmentType == TYPE_GIF) {
                // 表情区域
                return new EmojiAndGifViewHolder(View.inflate(FavouriteUserHomeEmojiAndGifFragment.this.getContext(), R.layout.fragment_community_emoji_list_item, null));
            } else {
                // gif区域
                return new EmojiAndGifViewHolder(View.inflate(FavouriteUserHomeEmojiAndGifFragment.this.getContext(), R.layout.search_article_whole_gif, null));
            }
        }
    }

    @Override
    protected void onBackAction() {

    }
}
