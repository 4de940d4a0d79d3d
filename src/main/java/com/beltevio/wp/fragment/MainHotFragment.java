/*
 * Shows a paged list of hot videos. onRetry requests the first page, and refreshCallback passes it
 * to bindVideos, which replaces the shared list and sets currentPage to 2. Each load-more sends
 * currentPage as the page parameter, and loadMoreCallback passes the result to appendVideos, which
 * adds the items and advances currentPage. Both paths update hasReachedEnd, which decides whether
 * load-more is offered. A scroll listener releases the playing video once its row leaves the
 * visible range.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.RecyclerNormalAdapter;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.request.HotVideoListApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hot video list with pull to refresh and paged loading. Playing videos are released on refresh,
 * when the fragment becomes invisible, and in onPause.
 */
public class MainHotFragment extends BaseFragment {

    private VideoModel videoModel;

    private HotVideoListApi videoRepository;

    /**
     * Set when the server marks the last page. From then on, load-more only closes its footer.
     */
    private boolean hasReachedEnd;
    /**
     * The next page to request: 2 after a refresh, then one higher after each successful append. A
     * failed load-more leaves it unchanged, so the same page is requested again.
     */
    private int currentPage;

    @BindView(R.id.main_live_ow_hot_list)
    XRecyclerView videoList;

    private RecyclerNormalAdapter adapter;
    /**
     * The same list instance goes to the adapter in onCreateView and to setItems, and a refresh
     * clears and refills it in place.
     */
    List<VideoModel.VideoItem> videoItems = new ArrayList<>();
    LinearLayoutManager layoutManager;

    public static MainHotFragment newInstance() {
        MainHotFragment fragment = new MainHotFragment();
        return fragment;
    }


    /**
     * Pauses any playing video, returns if detached and creates the request API on first use. It
     * sends no page parameter, unlike loadMoreVideos.
     */
    @Override
    protected void onRetry() {
        GSYVideoManager.onPause();
        if (getContext() == null) {
            return;
        }

        if (videoRepository == null) {
            videoRepository = RequestFactory.getInstance().createHotVideoListApi(false, false);
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        videoRepository.request(requestMap, refreshCallback);
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Returns whatever GSYVideoManager.backFromWindowFull reports. That call also leaves
     * full-window playback when it returns true.
     */
    public boolean isVideoPlaying() {
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return  false;
    }


    /**
     * Leaving view pauses playback; becoming visible does not resume it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    /**
     * Copies the response items one by one into videoItems. An empty response still clears the
     * list and resets paging.
     */
    private void bindVideos(VideoModel result) {
        videoModel = result;
        hasReachedEnd = videoModel.isEnd();
        videoList.setLoadingMoreEnabled(!hasReachedEnd);
        updateLoadMoreState(hasReachedEnd);
        videoItems.clear();
        currentPage = 2;
        for (int i = 0; i < videoModel.getVideoItems().size(); i++) {
            videoItems.add(videoModel.getVideoItems().get(i));
        }

        if (adapter != null) {
            adapter.setItems(videoItems);
        }
    }

    private void appendVideos(VideoModel result) {
        currentPage += 1;
        ArrayList<VideoModel.VideoItem> videoItems = result.getVideoItems();
        hasReachedEnd = result.isEnd();
        videoList.setLoadingMoreEnabled(!hasReachedEnd);
        updateLoadMoreState(hasReachedEnd);

        int oldSize = this.videoItems.size();

        if (videoItems != null) {
            // 与上一页最后一条同一天时，新页第一条不再显示日期
            if (this.videoItems.size() > 0 && videoItems.size() > 0) {
                if (this.videoItems.get(this.videoItems.size() - 1).getCreated().equals(videoItems.get(0).getCreated())) {
                    videoItems.get(0).setShowDay(false);
                }
            }
            for (int i = 0; i < videoItems.size(); i++) {
                this.videoItems.add(videoItems.get(i));
            }
        }

        int newSize = this.videoItems.size();
        // The inserted range starts one past oldSize. For example, growing from 10 to 20 items
        // notifies 10 inserts starting at position 11.
        adapter.notifyItemRangeInserted(oldSize + 1, newSize - oldSize);
    }




    /**
     * Receives hasReachedEnd: true turns load-more off and false turns it on.
     */
    private void updateLoadMoreState(boolean isLoadingMore) {
        if (isLoadingMore) {
            videoList.setLoadingMoreEnabled(false);
        } else {
            videoList.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_live_ow_hot_fragment, container, false);

        ButterKnife.bind(this, rootView);
        adapter = new RecyclerNormalAdapter(getActivity(), videoItems);
        layoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(adapter);

        onRetry();
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both bounds are shifted down by one before comparing with the play position. For
                // example, visible positions 3 to 7 become 2 to 6, so a video playing at 8 counts
                // as off screen.
                firstVisible = layoutManager.findFirstVisibleItemPosition() - 1;
                lastVisible = layoutManager.findLastVisibleItemPosition() - 1;

                // A negative play position is skipped, and only videos started under the
                // FragmentList1 tag are checked.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    if ((GSYVideoManager.instance().getPlayTag()).equals("FragmentList1")
                            && (playPosition < firstVisible || playPosition > (lastVisible))) {

                        // 正在播放的条目滑出可见范围时停止播放
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();

                            // Redraws every row after GSYVideoManager.releaseAllVideos().
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Load-more waits one second before running and refresh waits 400 ms. At the end of the
        // list, the footer is just closed after the same one-second delay.
        videoList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (!hasReachedEnd) {
                   new Handler().postDelayed(() -> loadMoreVideos(), 1000);
                } else {
                    new Handler().postDelayed(() -> videoList.loadMoreComplete(), 1000);
                }
            }

            @Override
            public void onRefresh() {
                new Handler().postDelayed(() -> onRetry(), 400);
            }
        });
        return rootView;
    }


    private void noOpLoop() {
        for(int i = 0; i < 19; i++) {
        }
    }

    private ResultCallback<VideoModel> refreshCallback = new ResultCallback<VideoModel>() {
        @Override
        public void onProgressUpdate(VideoModel result, boolean hasMore) {

        }

        @Override
        public void onSucceed(VideoModel result, boolean hasMore) {
            // State views are cleared before the detached check. An empty result shows the empty
            // state yet still goes through bindVideos, and refreshComplete ends the pull spinner.
            dismissStateViews();
            if (getContext() == null) {
                return;
            }
            if (result.getVideoItems().size() == 0) {
                showStatusEmpty(R.id.main_container);
            }
            bindVideos(result);
            videoList.refreshComplete();
        }

        @Override
        public void onFailed(String message) {
            // Shows the error state over main_container, drawn in black.
            dismissStateViews();
            showErrorState(R.id.main_container, Color.BLACK);
        }
    };

    private ResultCallback<VideoModel> loadMoreCallback = new ResultCallback<VideoModel>() {
        @Override
        public void onProgressUpdate(VideoModel result, boolean hasMore) {

        }

        @Override
        public void onSucceed(VideoModel result, boolean hasMore) {
            if (getContext() == null) {
                return;
            }
            appendVideos(result);
            videoList.loadMoreComplete();
        }

        @Override
        public void onFailed(String message) {
            if (getContext() == null) {
                return;
            }
            // Only the footer is closed; currentPage and hasReachedEnd stay as they were.
            videoList.loadMoreComplete();
        }
    };

    private void loadMoreVideos() {
        if (getContext() == null) {
            return;
        }

        if (videoRepository == null) {
            videoRepository = RequestFactory.getInstance().createHotVideoListApi(false, false);
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        // Sends the current page number, which changes only in appendVideos.
        requestMap.put("page", currentPage);
        videoRepository.request(requestMap, loadMoreCallback);
    }
}
