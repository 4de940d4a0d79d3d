/*
 * Shows a list of live video streams under a row of platform tabs, loaded page by page. loadData
 * fetches the first page through firstCallback, whose success path gives the model to showData;
 * showData rebuilds the tabs and the adapter and sets page to 2. Pull-up calls loadByType, whose
 * loadMoreCallback feeds appendData, which merges new items and moves page on. The cached
 * liveModel and the tab index in selectedIndex decide the "pt" value sent with each request.
 * isEnd, taken from each response, turns loading more off and stops the scroll listener from
 * asking again.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.LiveVideoAdapter;
import com.beltevio.wp.dialog.LiveAgreementDialog;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.MainLiveVideoModel;
import com.beltevio.wp.request.MainLiveVideoRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainLiveVideoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Label of each tab, kept in tab order so that the index stored as the tab container's tag
     * also finds its label in onClick.
     */
    ArrayList<TextView> platTabViews;
    /**
     * 默认的平台名称及LOGO
     */
    private static final String[] platNames = new String[] { "龙珠", "虎牙", "斗鱼",
            "全部", "战旗", "熊猫", "火猫" };
    /**
     * Local logos paired by index with platNames. buildPlatTabs uses them only when it gets no
     * logo URLs, so such a call must pass no more than seven names. platNames is also the
     * adapter's name list when a response has no platforms.
     */
    private static final int[] platLogos = new int[] { R.drawable.wp_video1,
            R.drawable.wp_video2, R.drawable.wp_video3, R.drawable.wp_video4,
            R.drawable.wp_video5, R.drawable.wp_video6, R.drawable.wp_video7 };
    /**
     * Name of the tab chosen on the first tab build; in the default names it is at index 3.
     */
    private static final String allLabel = "全部";
    private static final int defaultDelay = 5000;
    /**
     * List the adapter shows. showData replaces it with the response list, and appendData grows it
     * in place.
     */
    ArrayList<MainLiveVideoModel.LiveVideoItem> videoItems;
    XRecyclerView recyclerView;
    LiveVideoAdapter adapter;
    /**
     * True once a response reports the last page; the scroll listener reads it to skip further
     * requests.
     */
    boolean isEnd = false;
    /**
     * Next page number for load more. showData sets it to 2 after the first page, and it rises by
     * one with each load-more response.
     */
    private int page;
    /**
     * Last first-page response. It lets onRefreshFragment redraw without a request, and it lets
     * requests look up the selected platform's type.
     */
    private MainLiveVideoModel liveModel;
    private LinearLayout headerLayout;
    private LinearLayout.LayoutParams itemParams;
    /**
     * Index of the selected tab. It also indexes the model's platform list when "pt" is built.
     */
    private int selectedIndex = 0;
    /**
     * Makes the automatic choice of the all tab happen once, so later rebuilds keep the user's
     * choice.
     */
    private boolean isFirstSelect = true;
    private boolean isFirstResume = true;
    private ImageView loadingImage;
    private MainLiveVideoRequest dataSource;
    /**
     * Created when the fragment is constructed, so it exists before any request; it holds a
     * reference to this fragment.
     */
    Callback<MainLiveVideoModel> firstCallback = new FirstLoadCallback(this);

    public static MainLiveVideoFragment newInstance() {
        return new MainLiveVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cleared with each new view, so onRefreshFragment fetches again instead of redrawing an
        // old model.
        liveModel = null;
        View view = inflater.inflate(R.layout.main_live_fragment_video, null);
        headerLayout = (LinearLayout) view
                .findViewById(R.id.live_video_header);
        loadingImage = (ImageView) view.findViewById(R.id.image_loading);
        recyclerView = (XRecyclerView) view
                .findViewById(R.id.live_video_recyclerview);
        videoItems = new ArrayList<>();
        // The tab bar stays hidden until the first page arrives; FirstLoadCallback then shows it.
        setHeaderVisible(true);
        setupRecycler();
        Logger.log("live video oncreate");
        return view;
    }

    /**
     * 设置直播流项显示
     *
     * @param loading 为true时隐藏平台选择栏
     */
    private void setHeaderVisible(boolean loading) {
        if (loading) {
            headerLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置平台选择栏
     *
     * @param names 平台名称
     * @param logoUrls 平台LOGO地址，为null时使用本地图片
     */
    private void buildPlatTabs(String[] names, String[] logoUrls) {
        // The build is skipped while the fragment is detached, because dimensions and new views
        // need the activity.
        if (getActivity() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getActivity().getResources().getDimension(
                            R.dimen.live_video_header_select_width),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            int w = (int) getActivity().getResources().getDimension(
                    R.dimen.live_video_video_width);
            int h = (int) getActivity().getResources().getDimension(
                    R.dimen.live_video_video_hight);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    w, h);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Old tabs and labels are dropped first, so a rebuild from a new response does not
            // duplicate them.
            headerLayout.removeAllViews();
            platTabViews = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // Only on the first build, the tab whose name equals the all label becomes
                // selected; for example, names {"A","全部","B"} set selectedIndex to 1. If no name
                // matches, selectedIndex stays 0 and the check runs again on the next build.
                if (isFirstSelect && names[i].equals(allLabel)) {
                    selectedIndex = i;
                    isFirstSelect = false;
                }
                LinearLayout l = new LinearLayout(getActivity());
                l.setGravity(Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER_VERTICAL);
                l.setOrientation(LinearLayout.VERTICAL);
                ImageView logo = new ImageView(getActivity());
                logo.setScaleType(ImageView.ScaleType.FIT_XY);
                // With no URLs, logo i comes from platLogos[i], which has seven entries.
                if (logoUrls == null) {
                    logo.setImageResource(platLogos[i]);
                } else {
                    // The URL is kept as the view's tag. The all tab gets the local drawable
                    // first, then each tab's URL goes to the image loader.
                    logo.setTag(logoUrls[i]);
                    if (names[i].equals(allLabel)) {
                        logo.setImageResource(R.drawable.wp_video4);
                    }
                    ImageLoader.getInstance()
                            .displayImage(logoUrls[i], logo);
                }
                l.addView(logo, imageParams);

                TextView t = new TextView(getActivity());
                t.setText(names[i]);
                // The selected label is red and the others are gray; onClick repeats this
                // colouring when the choice changes.
                if (i == selectedIndex) {
                    t.setTextColor(getResources().getColor(
                            R.color.wp_new_color_red));
                } else {
                    t.setTextColor(Color.GRAY);
                }
                t.setGravity(Gravity.CENTER_HORIZONTAL);
                t.setTextSize(12);
                l.addView(t, textParams);

                headerLayout.addView(l, params);
                // The tag holds the tab index, which onClick reads back as an Integer.
                l.setTag(i);
                l.setOnClickListener(this);
                // Index i in platTabViews matches the tag i just set on the container.
                platTabViews.add(t);
            }
        }
    }

    /**
     * 设置recycler样式
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-down and pull-up events come back into this fragment through the listener.
        recyclerView.setLoadingListener(new RecyclerLoadingListener(this));
    }

    /**
     * 显示直播流
     *
     * @param response 接口返回的数据
     */
    private void showData(MainLiveVideoModel response) {
        // A null response, or one without a platform list, is ignored, and the current list and
        // page stay as they were.
        if (response != null && response.getPlatItems() != null) {
            liveModel = response;
            isEnd = liveModel.isEnd();
            // Loading more stays off once the response says it is the last page.
            recyclerView.setLoadingMoreEnabled(!isEnd);

            String[] plats = new String[response.getPlatItems().size()];
            for (int i = 0; i < plats.length; i++) {
                plats[i] = response.getPlatItems().get(i).getName();
            }

            String[] logoUrls = new String[response.getPlatItems().size()];
            for (int i = 0; i < logoUrls.length; i++) {
                logoUrls[i] = response.getPlatItems().get(i)
                        .getLogo();
            }

            // Tabs are rebuilt from the response's names and logo URLs; after the first build,
            // selectedIndex survives the rebuild.
            buildPlatTabs(plats, logoUrls);
            videoItems = response.getVideoItems();
            // If the platform list is empty, the adapter falls back to the default names.
            if (plats.length > 0) {
                adapter = new LiveVideoAdapter(this, videoItems, plats);
            } else {
                adapter = new LiveVideoAdapter(this, videoItems, platNames);
            }
            recyclerView.setAdapter(adapter);
            // The first page is now on screen, so the next load-more request asks for page 2.
            page = 2;
        }
    }

    /**
     * 在列表尾部添加信息流
     *
     * @param response 接口返回的下一页数据
     */
    final void appendData(MainLiveVideoModel response) {
        // Page moves on before the null check: after showData sets 2, the first load more asks for
        // 2, and the next asks for 3 whether or not the first one worked.
        page++;
        if (response != null) {
            isEnd = response.isEnd();
            recyclerView.setLoadingMoreEnabled(!isEnd);
            for (MainLiveVideoModel.LiveVideoItem item : response
                    .getVideoItems()) {
                // Items already in the list, as judged by the item's equals, are skipped, so
                // overlapping pages show no duplicates.
                if (!videoItems.contains(item)) {
                    videoItems.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
        Logger.log("live video onresume");
    }

    /**
     * 刷新页面，无数据时重新加载
     */
    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        // With no cached model, this shows the loading overlay and fetches the first page.
        // Otherwise it rebuilds the tabs and list from the cached model with no request.
        if (liveModel == null) {
            showLoading("", R.id.main_container);
            requestData();
        } else {
            showData(liveModel);
        }
        Logger.log("live video onRefreshFragment");
    }

    /**
     * 加载下一页直播
     *
     * @param plat 类型，为0时不传
     */
    final void loadByType(int plat) {
        // The request object is made lazily and shared with loadData.
        if (dataSource == null) {
            dataSource = RequestFactory.getInstance().createMainLiveVideoRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", ImageConfig.getInstance().getGm());
        // Only this path sends a page number; loadData sends none.
        params.put("page", page);
        if (plat != 0) {
            params.put("type", plat);
        }
        // Before the first successful load there is no model, so no "pt" is sent. After it, the
        // selected tab's platform type is sent, which needs selectedIndex to be inside the
        // platform list.
        if (liveModel != null) {
            params.put("pt", liveModel.getPlatItems().get(selectedIndex)
                    .getType());
        }
        dataSource.request(params, loadMoreCallback);
    }

    /**
     * 加载直播数据
     */
    @Override
    protected void requestData() {
        // Pull-down refresh and retry both come here to fetch the first page with no type.
        loadData(0, 0);
    }

    /**
     * Declared here but, like firstCallback, created when the fragment is constructed, before any
     * request can use it.
     */
    Callback<MainLiveVideoModel> loadMoreCallback = new LoadMoreCallback(this);

    /**
     * 加载直播信息
     *
     * @param plat 类型，为0时不传
     * @param stream 未使用
     */
    private void loadData(int plat, int stream) {
        if (dataSource == null) {
            dataSource = RequestFactory.getInstance().createMainLiveVideoRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", ImageConfig.getInstance().getGm());
        if (plat != 0) {
            params.put("type", plat);
        }
        if (liveModel != null) {
            params.put("pt", liveModel.getPlatItems().get(selectedIndex)
                    .getType());
        }
        // firstCallback sends the reply to showData, which replaces the list instead of appending
        // to it.
        dataSource.request(params, firstCallback);
    }

    @Override
    protected void resetData() {

    }

    /**
     * 跳转到播放界面
     *
     * @param item 要播放的直播
     */
    public void playVideo(MainLiveVideoModel.LiveVideoItem item) {
        // Gives the stream's URLs, source, id and title to the player screen.
        ActivityRouter.startPiliActivity(getActivity(), item.getUrls(),
                item.getSrc(), item.getId(), item.getTitle());
    }

    /**
     * 显示提示信息
     */
    public void showDialog() {
        LiveAgreementDialog d = new LiveAgreementDialog(getActivity());
        d.show();
    }

    /**
     * headerView点击事件
     */
    @Override
    public void onClick(View v) {
        // The tag set in buildPlatTabs holds the tab's position.
        int index = (Integer) v.getTag();
        // A click on the already selected tab does nothing, and so does any click before the tabs
        // are built.
        if (selectedIndex == index || platTabViews == null) {
            // 避免重新加载
            return;
        }
        showLoading("", R.id.main_container);
        // Set before loadData, which reads selectedIndex to choose the "pt" value for the new
        // platform.
        selectedIndex = index;

        int size = platTabViews.size();
        // All labels turn gray first, then only the new one turns red.
        for (int i = 0; i < size; i++) {
            platTabViews.get(i).setTextColor(Color.GRAY);
        }
        platTabViews.get(index).setTextColor(
                getResources().getColor(R.color.wp_new_color_red));

        // Records an analytics event for platform types 1 to 7; other types send none.
        switch (liveModel.getPlatItems().get(index).getType()) {
            case 1:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_DY");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_LZ");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_HY");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_XM");
                break;
            case 5:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_KK");
                break;
            case 6:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_ZQ");
                break;
            case 7:
                MobclickAgent.onEvent(getActivity(), "LIVE_ENT_STREAMSLCT_HM");
                break;
            default:
                break;
        }
        int plat = liveModel.getPlatItems().get(index)
                .getType();
        int stream = 0;
        // The new platform reaches the request as "pt" through selectedIndex, and its first page
        // replaces the list through firstCallback.
        loadData(stream, plat);
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        // Retry reloads the first page.
        requestData();
    }

    /**
     * First page for the selected platform: rebuilds the tabs and the list.
     */
    static class FirstLoadCallback extends Callback<MainLiveVideoModel> {
        /**
         * The static nested callbacks hold the fragment explicitly, not as an implicit outer
         * reference.
         */
        private final MainLiveVideoFragment fragment;

        FirstLoadCallback(MainLiveVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(MainLiveVideoModel result) {
            // The tab bar is made visible before showData fills it.
            fragment.setHeaderVisible(false);
            fragment.showData(result);
        }

        @Override
        public void onFail(int status, String message) {
            // A failed first load shows the error state in the main container.
            fragment.showStatusError(R.id.main_container);
        }

        @Override
        public void onFinish() {
            // Clears both the loading overlay and the pull-down refresh indicator, whichever one
            // started the request.
            fragment.hideLoading();
            fragment.recyclerView.refreshComplete();
        }
    }

    /**
     * Next page: appendData runs on failure too (with null), so the page number still moves on.
     */
    static class LoadMoreCallback extends Callback<MainLiveVideoModel> {
        private final MainLiveVideoFragment fragment;

        LoadMoreCallback(MainLiveVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(MainLiveVideoModel result) {
            fragment.appendData(result);
        }

        @Override
        public void onFail(int status, String message) {
            fragment.appendData(null);
        }

        @Override
        public void onFinish() {
            // Ends the load-more indicator after each next-page request.
            fragment.recyclerView.loadMoreComplete();
        }
    }

    /**
     * Pull-down reloads the first page; pull-up asks for the next one until the end is reached.
     */
    static class RecyclerLoadingListener implements XRecyclerView.LoadingListener {
        private final MainLiveVideoFragment fragment;

        RecyclerLoadingListener(MainLiveVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestData();
        }

        @Override
        public void onLoadMore() {
            // At the end of the list, the indicator closes at once with no request; otherwise the
            // next page is fetched with no type.
            if (fragment.isEnd) {
                fragment.recyclerView.loadMoreComplete();
            } else {
                fragment.loadByType(0);
            }
        }
    }
}
