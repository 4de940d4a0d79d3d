/*
 * Shows a paged ranking list for one period, taken from the arguments, together with the current
 * user's own rank, income and avatar. The first load runs from onCreateView through
 * setRankData(null) and onRetry, which requests page 1 into rankCallback. showRank then replaces
 * the list, adapter and header and sets page to 2. Later pages go through onLoadMore, loadNextPage
 * and moreCallback into appendRankList, which adds to the same list and advances page. endFlag
 * from each response decides whether load-more stays enabled, and pull-to-refresh reruns the page
 * 1 request.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.GuessBandAdapter;
import com.beltevio.wp.model.GuessBandModel;
import com.beltevio.wp.request.GuessRankRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.List;

public class GuessRankFragment extends BaseFragment {

    /**
     * Argument key for the period string. onCreate reads it into rankPeriod, and onCreateView,
     * onRetry and loadNextPage all use that value.
     */
    private static final String TYPE_KEY = "type";

    private TextView orderText;
    private TextView myWinCoinText;
    private TextView noGuessText;
    private CircleImageView iconImage;
    private XRecyclerView listView;

    /**
     * A new adapter is built on every successful page 1 load in showRank. appendRankList only
     * notifies it, because it wraps the same list object that gets the new rows.
     */
    GuessBandAdapter rankAdapter;
    /**
     * The list from the latest page 1 response. Later pages are appended to it in place, so it
     * stays shared with rankAdapter.
     */
    private List<GuessBandModel.ListBean> rankList;

    /**
     * Created by whichever of onRetry or loadNextPage runs first, then reused for every request.
     */
    private GuessRankRequest dataService;
    /**
     * When true, a tap on the bottom layout closes the activity. Otherwise the tap opens the
     * user's own guess screen.
     */
    private boolean finishOnBottom;
    /**
     * Copied from the response's isEnd. A value of 0 keeps load-more enabled, and any other value
     * turns it off.
     */
    private int endFlag;
    /**
     * Page number for the next load-more request. It is set to 2 after page 1 is shown and
     * incremented after each appended page, so after pages 1 and 2 it is 3.
     */
    private int page;

    private String rankPeriod;
    private View myWinView;

    /**
     * Receives page 1 responses from onRetry, including those started by pull-to-refresh.
     */
    private ResultCallback<GuessBandModel> rankCallback = new ResultCallback<GuessBandModel>() {
        @Override
        public void onProgressUpdate(GuessBandModel o, boolean isCache) {
        }

        @Override
        public void onFailed(String failedJsonString) {
            // On failure the loading view and refresh indicator are cleared and the error state is
            // shown over main_container.
            dismissStateViews();
            listView.refreshComplete();
            showStatusError(R.id.main_container);
        }

        @Override
        public void onSucceed(GuessBandModel beanModel, boolean isCache) {
            dismissStateViews();
            // Only code 0 updates the views. Any other code removes the loading view, ends the
            // refresh and leaves the previous content in place.
            if (beanModel.getCode() == 0) {
                showRank(beanModel);
            } else {
                listView.refreshComplete();
            }
        }
    };

    @Override
    protected void onRetry() {
        // Always requests page 1, whatever page holds, so once showRank replaces the list a
        // refresh drops any later pages that were loaded.
        showLoadingDialog("", R.id.main_container);
        if (dataService == null) {
            dataService = RequestFactory.getInstance().createGuessBandRequest(false, false);
        }
        dataService.request(dataService.buildParams(1, rankPeriod), rankCallback);
    }

    @Override
    protected void onBackAction() {
    }

    /**
     * period is stored under TYPE_KEY and finish under "finish". finish chooses what the bottom
     * layout does.
     */
    public static GuessRankFragment newInstance(String period, boolean finish) {
        GuessRankFragment rankFragment = new GuessRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, period);
        bundle.putBoolean("finish", finish);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    /**
     * Copies each row of a later page onto the end of rankList, advances page, stores the new end
     * flag and notifies the adapter. Load-more stays enabled only while endFlag is 0, and
     * loadMoreComplete ends the footer's loading state.
     */
    private void appendRankList(GuessBandModel model) {
        List<GuessBandModel.ListBean> listBeans = model.getList();
        for (int i = 0; i < listBeans.size(); i++) {
            rankList.add(listBeans.get(i));
        }
        page++;
        endFlag = model.getIsEnd();
        rankAdapter.notifyDataSetChanged();
        listView.setLoadingMoreEnabled(endFlag == 0);
        listView.loadMoreComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guess_rank, container, false);
        orderText = (TextView) rootView.findViewById(R.id.text_order);
        noGuessText = (TextView) rootView.findViewById(R.id.text_no_guess);
        // When the "finish" argument is missing, this defaults to true and the bottom tap finishes
        // the activity.
        finishOnBottom = getArguments().getBoolean("finish", true);
        // The empty-list message depends on the period: one text for week, one for month, and a
        // generic text for any other value.
        if (rankPeriod.equals("week")) {
            noGuessText.setText("本周暂无排行");
        } else if (rankPeriod.equals("month")) {
            noGuessText.setText("本月暂无排行");
        } else {
            noGuessText.setText("暂无排行");
        }

        myWinCoinText = (TextView) rootView.findViewById(R.id.text_my_win_coin);
        // The coin view is looked up inside the view_my_win container, so its id is resolved
        // within that container.
        myWinView = rootView.findViewById(R.id.view_my_win).findViewById(R.id.view_my_win_coin);
        iconImage = (CircleImageView) rootView.findViewById(R.id.image_icon);

        rootView.findViewById(R.id.layout_bottom).setOnClickListener(v -> {
            if (finishOnBottom) {
                getActivity().finish();
            } else {
                ActivityLauncher.startMyGuessActivity(getActivity(), "MainUser");
            }
        });

        listView = (XRecyclerView) rootView.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // Both refresh and load-more wait 1000 ms on a Handler before acting.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refresh data here
                new Handler().postDelayed
                        (new Runnable() {
                            public void run() {
                                onRetry();
                            }
                        }, 1000);

            }

            @Override
            public void onLoadMore() {
                // load more data here
                if (endFlag == 0) {
                    new Handler().postDelayed
                            (new Runnable() {
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                } else {
                    // When the last page is already known, the footer is still ended after the
                    // same delay, so load-more does not stay in its loading state.
                    new Handler().postDelayed
                            (new Runnable() {
                                public void run() {
                                    listView.loadMoreComplete();
                                }
                            }, 1000);
                }

            }
        });

        // With no model, setRankData starts the first request through onRetry. The list is filled
        // when rankCallback answers.
        setRankData(null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankPeriod = getArguments().getString(TYPE_KEY);
        }
    }

    /**
     * Fills the header from a page 1 response. A rank of 0 shows the no-rank text, and any other
     * rank shows the number. A negative income changes the label text as well as the coin view.
     */
    private void showRank(GuessBandModel model) {
        if (model.getRank() == 0) {
            orderText.setText("暂无排名");
        } else {
            orderText.setText(model.getRank() + "");
        }
        CoinViewHelper.setCoinView(myWinView, model.getIncome());
        if (model.getIncome() < 0) {
            myWinCoinText.setText("亏损");
        }

        GlideImageLoader.getInstance().loadImage(model.getAvatar(), iconImage);

        // Resets paging for a fresh first page, so the next load-more asks for page 2.
        endFlag = model.getIsEnd();
        page = 2;
        rankList = model.getList();
        // The empty message is visible only when page 1 has no rows. INVISIBLE keeps its layout
        // space while it is hidden.
        if (rankList.size() > 0) {
            noGuessText.setVisibility(View.INVISIBLE);
        } else {
            noGuessText.setVisibility(View.VISIBLE);
        }

        // A new adapter is needed because rankList now refers to the list from this response.
        rankAdapter = new GuessBandAdapter(getContext(), rankList);
        listView.setAdapter(rankAdapter);
        // Pull-to-refresh ends here on success, and in rankCallback when the load does not succeed.
        listView.setLoadingMoreEnabled(endFlag == 0);
        listView.refreshComplete();
    }

    /**
     * A null model starts a network load, and a non-null model is displayed directly.
     */
    private void setRankData(GuessBandModel model) {
        if (model == null) {
            //是否需要重新获取
            onRetry();
        } else {
            showRank(model);
        }
    }


    /**
     * Receives later pages from loadNextPage. On failure only the loading view and footer are
     * cleared; page is unchanged, so the same page is asked for again next time.
     */
    private ResultCallback<GuessBandModel> moreCallback = new ResultCallback<GuessBandModel>() {
        @Override
        public void onProgressUpdate(GuessBandModel o, boolean isCache) {

        }

        @Override
        public void onFailed(String failedJsonString) {
            dismissStateViews();
            listView.loadMoreComplete();
        }

        @Override
        public void onSucceed(GuessBandModel beanModel, boolean isCache) {
            dismissStateViews();
            appendRankList(beanModel);
        }
    };


    /**
     * Requests the page held in page. page advances only when appendRankList runs.
     */
    private void loadNextPage() {
        showLoadingDialog("", R.id.main_container);
        if (dataService == null) {
            dataService = RequestFactory.getInstance().createGuessBandRequest(false, false);
        }
        dataService.request(dataService.buildParams(page, rankPeriod), moreCallback);
    }
}
