/*
 * Shows live video streams grouped by streaming platform, with a row of platform tabs built from
 * the server response. onInit and pull-to-refresh call requestLiveVideos through loadCallback,
 * whose success path, bindData, replaces the model, rebuilds the tabs, creates a new adapter and
 * sets page to 2. Reaching the list end calls loadPage with the current page and the selected
 * platform's pt through pageCallback, and appendVideos adds the new items to the same list. A tab
 * click records analytics and requests the first page again, filtered by that platform's type.
 * onCreateView must run first, because every other path uses the views it assigns.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.MainLiveVideoRequest;
import com.beltevio.wp.dialog.LiveAgreementDialog;
import com.beltevio.wp.model.MainLiveVideoModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import com.beltevio.framework.log.Logger;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own click listener: each tab item built by setupPlatformTabs carries its
 * index as a tag and sends clicks to onClick.
 */
public class LiveVideoFragment extends BaseFragment implements View.OnClickListener{

    // init view
    private ImageView loadingImage;

    /**
     * XRecyclerView supplies the pull-to-refresh and load-more callbacks wired in
     * setupRecyclerView.
     */
    private XRecyclerView videoList;

    /**
     * Rebuilt by setupPlatformTabs on every bindData, and hidden by showLoading(true) until the
     * first successful load.
     */
    private LinearLayout platformHeader;

    // api & model
    private MainLiveVideoModel liveVideoModel;
    /**
     * Created lazily by whichever request method runs first, then shared by both; only the
     * callback passed to execute differs.
     */
    private MainLiveVideoRequest liveApi;

    // data & adapter
    private com.beltevio.wp.adapter.LiveVideoAdapter videoAdapter;
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Tab text views in the same order as getPlatItems, so a tab's index is also its index into
     * the model's platform list.
     */
    ArrayList<TextView> platformTabs;
    /**
     * The same list object the adapter shows, so appendVideos can add rows and call
     * notifyDataSetChanged without a new adapter; bindData replaces it with the model's list.
     */
    ArrayList<MainLiveVideoModel.LiveVideoItem> videoItems;

    /**
     * 下一次加载的页码
     */
    private int page;
    /**
     * Mirrors the last response's isEnd; it gates load-more requests and the list's load-more
     * footer.
     */
    private boolean endReached = false;
    /**
     * 记录当前选择的平台位置
     */
    private int selectedPlatform = 0;

    /**
     * Stays true until a tab named ALL_LABEL first appears; that tab is then selected once, and
     * later rebuilds keep the user's choice. onCreateView does not reset it.
     */
    private boolean selectAllPending = true;



    private boolean firstResume = true;




    /**
     * Fallback tab names passed to the adapter when a response carries no platforms.
     */
    private static final String[] PLATFORM_NAMES = new String[]{
            "龙珠", "虎牙", "斗鱼", "全部", "战旗","熊猫","火猫"};
    /**
     * Read only when setupPlatformTabs gets null logo URLs; bindData always passes an array.
     */
    private static final int[] LOGO_RES_IDS = new int[]{};

    /**
     * Delay in milliseconds before the refresh or load-more work runs.
     */
    private static final int DELAY_MILLIS = 500;

    /**
     * Compared against server-supplied tab names to pick the default tab on first bind.
     */
    private static final String ALL_LABEL = "全部";

    /**
     * A page of 0 is left out of params, and a dataType of 0 sends no pt filter.
     */
    private void requestLiveVideos(int page, int dataType){
        if (liveApi == null){
            liveApi = RequestFactory.getInstance().createMainLiveVideoRequest(false, false);
        }
        // Example: onRetry calls (0, 0), giving empty params and an unfiltered first page; a tab
        // with type 3 gives {pt: 3}.
        HashMap<String, Object> params = new HashMap<>();
        if (page != 0) {
            params.put("page", page);
        }
        if (dataType != 0) {
            params.put("pt", dataType);
        }
        // loadCallback rebinds the whole list, unlike pageCallback, which appends.
        liveApi.execute(params,loadCallback);
    }

    /**
     * Both callbacks post through a Handler created on the calling thread and run after
     * DELAY_MILLIS. Refresh reloads from page one. Load-more fetches the next page unless
     * endReached is set; in that case it only ends the load-more state so the footer stops
     * spinning.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRetry();
                    }
                }, DELAY_MILLIS);
            }

            @Override
            public void onLoadMore() {
                if (!endReached) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage(0);
                        }
                    }, DELAY_MILLIS);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoAdapter.notifyDataSetChanged();
                            videoList.loadMoreComplete();
                        }
                    }, DELAY_MILLIS);
                }
            }
        });
    }

    /**
     * Takes no arguments; all state comes from the network once the view exists.
     */
    public static LiveVideoFragment newInstance(){
        LiveVideoFragment liveVideoFragment = new LiveVideoFragment();
        return liveVideoFragment;
    }

    /**
     * Sends the current page, which is 2 right after bindData. Example: page 2 with selected tab
     * index 3 whose type is 4 gives {page: 2, pt: 4}. type is added only when non-zero, and
     * onLoadMore passes 0.
     */
    private void loadPage(int type) {
        if (liveApi == null) {
            liveApi = RequestFactory.getInstance().createMainLiveVideoRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (type != 0) {
            params.put("type", type);
        }
        if (liveVideoModel != null && selectedPlatform < liveVideoModel.getPlatItems().size()) {
            // pt is sent only when selectedPlatform is a valid index into getPlatItems.
            params.put("pt", liveVideoModel.getPlatItems().get(selectedPlatform).getType());
        }

        // pageCallback appends the result to videoItems instead of replacing the list.
        liveApi.execute(params,pageCallback);
    }

    /**
     * true hides the header and false shows it; the loading image ends up hidden either way.
     */
    private void showLoading(boolean isShow) {
        platformHeader.setVisibility(isShow ? View.GONE : View.VISIBLE);
        loadingImage.setVisibility(isShow ? View.GONE : View.GONE);
    }

    @Override
    protected void onRetry() {
        // Sends neither page nor pt, so the server's default first page is requested.
        requestLiveVideos(0, 0);
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Handles first-page loads. Success clears the state views, shows the header and rebinds.
     * Failure shows the error state in main_container on a black background. The cache flag is
     * ignored.
     */
    ResultCallback<MainLiveVideoModel> loadCallback = new ResultCallback<MainLiveVideoModel>() {
        @Override
        public void onSucceed(MainLiveVideoModel result, boolean isCache) {

            dismissStateViews();
            showLoading(false);
            bindData(result);
        }

        @Override
        public void onProgressUpdate(MainLiveVideoModel result, boolean isCache) {

        }

        @Override
        public void onFailed(String reason) {

            dismissStateViews();
            showErrorState(R.id.main_container,Color.BLACK);
            showLoading(false);
        }
    };

    /**
     * With no model yet, shows the loading dialog and fetches. Otherwise it rebinds the held model
     * without a request. onCreateView clears the model, so a recreated view always fetches.
     */
    @Override
    public void onInit() {
        super.onInit();
        if(liveVideoModel == null){
            showLoadingDialog("",R.id.main_container);
            onRetry();
        }
        else{
            bindData(liveVideoModel);
        }
        Logger.log("live video onRefreshFragment");
    }

    /**
     * The tag is the Integer index set in setupPlatformTabs. Tapping the selected tab does
     * nothing. Otherwise the method recolors the tabs, logs an event chosen by the platform type
     * (1 to 7; other types log none), reports the click, and requests the first page filtered by
     * that type. bindData then resets the list.
     */
    @Override
    public void onClick(View v) {
        int newSelected = (Integer) v.getTag();
        // 停留在当前tag
        if (selectedPlatform == newSelected) {
            return;
        }
        if (platformTabs != null) {
            showLoadingDialog("",R.id.main_container);
            selectedPlatform = newSelected;
            int tabCount = platformTabs.size();
            for (int i = 0; i < tabCount; i++) {
                platformTabs.get(i).setTextColor(Color.GRAY);
            }
            platformTabs.get(newSelected).setTextColor(getResources().getColor(R.color.wp_new_color_red));
            // The index is valid here because the tabs were built from this same getPlatItems
            // list.
            switch (liveVideoModel.getPlatItems().get(newSelected).getType()){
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
            }
            // The extra string carries the platform type, for example "type=3".
            VideoDownloadService.startClick(getActivity(),"EntertainmentLiveList. ","","Essence","type="+liveVideoModel.getPlatItems().get(newSelected).getType());
            requestLiveVideos(0, liveVideoModel.getPlatItems().get(newSelected).getType());

        }

    }

    /**
     * Opens the live agreement dialog; it changes no fragment state.
     */
    public void showSelectDialog() {
        LiveAgreementDialog agreementDialog = new LiveAgreementDialog(getActivity());
        agreementDialog.show();
    }

    /**
     * Clears firstResume on the first call and logs each resume.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
        Logger.log("live video onresume");
    }



    /**
     * A null model or platform list is ignored, and the previous state stays. Otherwise the method
     * stores the model, updates endReached and the load-more state, builds name and logo arrays
     * parallel to the platform items, rebuilds the tabs, and installs a new adapter over the
     * model's video list.
     */
    private void bindData(MainLiveVideoModel model) {
        if (model == null || model.getPlatItems() == null) {
            return;
        }
        int platformCount = model.getPlatItems().size();
        liveVideoModel = model;
        endReached = liveVideoModel.isEnd();
        videoList.setLoadingMoreEnabled(!endReached);
        String[] platforms = new String[platformCount];
        for (int i = 0; i < platformCount; i++) {
            platforms[i] = liveVideoModel.getPlatItems().get(i).getName();
        }
        String[] logoUrls = new String[liveVideoModel.getPlatItems()
                .size()];
        for (int i = 0; i < logoUrls.length; i++) {
            logoUrls[i] = liveVideoModel.getPlatItems().get(i).getLogo();
        }
        setupPlatformTabs(platforms, logoUrls);
        videoItems = liveVideoModel.getVideoItems();
        if (platformCount > 0){
            videoAdapter = new com.beltevio.wp.adapter.LiveVideoAdapter(this, videoItems, platforms);
        }
        else{
            videoAdapter = new com.beltevio.wp.adapter.LiveVideoAdapter(this, videoItems, PLATFORM_NAMES);
        }
        videoList.setAdapter(videoAdapter);
        // The bound response counts as page one, so the next load-more asks for page 2.
        page = 2;
        // Ends any pull-to-refresh in progress, since onRefresh results arrive here.
        videoList.refreshComplete();
    }

    /**
     * Each new view clears the model and selection so that onInit fetches again. showLoading(true)
     * hides the tab header until the first success.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        liveVideoModel = null;
        View v = inflater.inflate(R.layout.main_live_fragment_video, null);
        platformHeader = (LinearLayout) v.findViewById(R.id.live_video_header);
        loadingImage = (ImageView) v.findViewById(R.id.image_loading);
        videoList = (XRecyclerView) v.findViewById(R.id.live_video_recyclerview);
        selectedPlatform = 0;
        videoItems = new ArrayList<>();
        showLoading(true);
        setupRecyclerView();
        return v;
    }


    /**
     * Returns without changes when the fragment has no activity. Otherwise it builds one vertical
     * item per name, a logo above the name in a fixed-width slot, and tags it with its index.
     * Example: on first bind, names [龙珠, 全部, 虎牙] set selectedPlatform to 1 and color that tab red.
     */
    private void setupPlatformTabs(String[] tabNames, String[] imgUrls) {
        if (getActivity() == null) {
            return;
        }
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                (int) getActivity().getResources().getDimension(R.dimen.live_video_header_select_width),
                LinearLayout.LayoutParams.MATCH_PARENT);
        int width = (int) getActivity().getResources().getDimension(R.dimen.live_video_video_width);
        int height = (int) getActivity().getResources().getDimension(R.dimen.live_video_video_hight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width,height);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clears the earlier tabs, so repeated binds do not add duplicates and platformTabs
        // indexes stay aligned.
        platformHeader.removeAllViews();
        platformTabs = new ArrayList<>();
        LinearLayout itemView;
        ImageView imageView;
        TextView tabView;
        for (int i = 0; i < tabNames.length; i++) {
            // 首次绑定时默认选中“全部”
            if (selectAllPending && tabNames[i].equals(ALL_LABEL)) {
                selectedPlatform = i;
                selectAllPending = false;
            }
            itemView = new LinearLayout(getActivity());
            itemView.setGravity(Gravity.CENTER);
            itemView.setOrientation(LinearLayout.VERTICAL);
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imgUrls == null) {
                imageView.setImageResource(LOGO_RES_IDS[i]);
            } else {
                imageView.setTag(imgUrls[i]);
                ImageLoader.getInstance().displayImage(imgUrls[i], imageView);
            }
            itemView.addView(imageView, imageParams);
            tabView = new TextView(getActivity());
            tabView.setText(tabNames[i]);
            if (i == selectedPlatform) {
                tabView.setTextColor(getResources().getColor(R.color.wp_new_color_red));
            } else {
                tabView.setTextColor(Color.GRAY);
            }
            tabView.setGravity(Gravity.CENTER_HORIZONTAL);
            tabView.setTextSize(12f);
            itemView.addView(tabView, textParams);
            platformHeader.addView(itemView, tabParams);
            // onClick reads this index back to find the tab and its platform item.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            platformTabs.add(tabView);


        }
    }



    /**
     * Handles load-more pages. Both outcomes end the load-more and refresh states so the list
     * stops waiting. Success appends the result; failure shows the status error in main_container.
     */
    ResultCallback<MainLiveVideoModel> pageCallback = new ResultCallback<MainLiveVideoModel>() {
        @Override
        public void onSucceed(MainLiveVideoModel result, boolean isCache) {
            dismissStateViews();
            videoList.loadMoreComplete();
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
                videoList.refreshComplete();
            }
            appendVideos(result);
        }

        @Override
        public void onProgressUpdate(MainLiveVideoModel result, boolean isCache) {

        }

        @Override
        public void onFailed(String reason) {
            videoList.loadMoreComplete();
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
                videoList.refreshComplete();
            }
            showStatusError(R.id.main_container);
        }
    };

    /**
     * page grows before the null check, so a null result still moves to the next page; for
     * example, a success on page 2 leaves page at 3. Items already in videoItems, by the item
     * type's equals, are skipped, so overlapping pages do not duplicate rows.
     */
    private void appendVideos(MainLiveVideoModel model) {
        page += 1;
        if (model == null) {
            return;
        }
        endReached = model.isEnd();
        videoList.setLoadingMoreEnabled(!endReached);
        for (MainLiveVideoModel.LiveVideoItem video : model.getVideoItems()) {
            if (!videoItems.contains(video)) {
                videoItems.add(video);
            }
        }
        videoAdapter.notifyDataSetChanged();
        videoList.loadMoreComplete();
    }
    /**
     * Opens the player with the item's URLs, source, id and title, tagged with this list's name.
     */
    public void openVideo(MainLiveVideoModel.LiveVideoItem video) {
        // start play video
        ActivityLauncher.startPiliActivity(getActivity(), video.getUrls(),
                video.getSrc(), video.getId(), video.getTitle(),
                "EntertainmentLiveList");


    }
}
