/*
 * Shows the coin ranking: the current user's rank, avatar and coins, plus a paged list of top
 * holders with pull-to-refresh and load-more. onAttach caches the host UserCoinActivity,
 * onCreateView wires the views, and onInit shows any first page the activity cached before
 * requesting page 1 again. A page-1 response goes to showFirstPage, which rebuilds the adapter,
 * caches the model in the activity and sets page to 2. Each load-more response goes to appendPage,
 * which adds to the same list and advances page, while reachedEnd, taken from every response,
 * decides whether load-more stays on.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.adapter.CoinRichAdapter;
import com.beltevio.wp.request.CoinRichRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.CoinRichModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;

public class UserCoinRankFragment extends BaseFragment implements View.OnClickListener {

    private TextView meText;
    private TextView meOrderText;
    private CircleImageView meAvatar;
    private View coinView;
    private ImageView avatarIcon;
    private TextView topText;
    private TextView subText;
    private XRecyclerView recyclerView;
    /**
     * The adapter shares this list: appendPage adds to it and notifies, while showFirstPage
     * replaces both the list and the adapter.
     */
    private ArrayList<CoinRichModel.RichItem> richItems;
    private UserCoinActivity activity;
    private CoinRichRequest dataService;
    /**
     * Mirrors isEnd from the last response, and page holds the next page number that loadMore will
     * request.
     */
    private boolean reachedEnd;
    private int page;
    private CoinRichAdapter adapter;
    private TextView goldText;
    private TextView silverText;
    private TextView copperText;

    private void initViews(View view) {
        // The host must be a UserCoinActivity, and its title is set only when it has a centerTitle
        // view.
        if (((UserCoinActivity)this.getActivity()).centerTitle != null) {
            ((UserCoinActivity)this.getActivity()).centerTitle.setText("玩加土豪榜");
        }

        this.recyclerView = view.findViewById(R.id.rank_list_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Layout can throw when the data set changes mid-layout; the crash is ignored
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // Both handlers wait 1000 ms on a Handler created for the calling thread before they act.
        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        UserCoinRankFragment.this.onRetry();
                    }
                }, 1000L);
            }

            public void onLoadMore() {
                // Once the end is reached no request is sent, and the spinner is simply stopped
                // after the same delay.
                if (!UserCoinRankFragment.this.reachedEnd) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            UserCoinRankFragment.this.loadMore();
                        }
                    }, 1000L);
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        UserCoinRankFragment.this.recyclerView.loadMoreComplete();
                    }
                }, 1000L);
            }
        });

        meText = view.findViewById(R.id.rank_list_text_me);
        meOrderText = view.findViewById(R.id.rank_list_text_me_order);
        meAvatar = view.findViewById(R.id.rank_list_image_icon);
        // Kept in a field because onInit posts its work on this view, so initViews has to run
        // before onInit.
        final View coinView = view.findViewById(R.id.rank_list_view_coin);
        this.goldText = coinView.findViewById(R.id.coin_text_gold);
        this.silverText = coinView.findViewById(R.id.coin_text_silver);
        this.copperText = coinView.findViewById(R.id.coin_text_cu);
        this.coinView = coinView;
        View bottomLayout = view.findViewById(R.id.rank_list_layout_bottom);
        bottomLayout.setOnClickListener(this);

    }
    public static UserCoinRankFragment newInstance() {
        UserCoinRankFragment fragment = new UserCoinRankFragment();
        return fragment;
    }

    private void loadMore() {
        if (dataService == null) {
            dataService = RequestFactory.getInstance().createCoinRichRequest(false, false);
        }
        // Just after a first page this asks for page 2; success in appendPage moves page to 3, and
        // a failure leaves it at 2.
        dataService.request(dataService.buildPageParams(page), loadMoreCallback);
        // Further load-more is off until a response re-enables it. A failure turns it back on,
        // so the next scroll asks for the same page again.
        this.recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void onDataLoaded() {
        ((UserCoinActivity) this.getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
    }

    @Override
    protected boolean shouldHandleBack() {
        ((UserCoinActivity) this.getActivity()).popFragmentOrFinish();
        return true;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {
        // A refresh always asks for page 1 behind a loading dialog on main_container, and its
        // result replaces the whole list.
        showLoadingDialog("", R.id.main_container);
        if (dataService == null) {
            dataService = RequestFactory.getInstance().createCoinRichRequest(false, false);
        }
        dataService.request(dataService.buildPageParams(1), refreshCallback);
    }

    @Override
    public void onInit() {
        // Deferred by 1 ms through the view's queue, and it relies on activity being set in
        // onAttach. A cached first page is shown at once, and a fresh page 1 is requested in every
        // case.
        coinView.postDelayed(new Runnable() {
            public void run() {
                if (activity.getCoinRich() != null) {
                    showFirstPage(activity.getCoinRich());
                }
                onRetry();
            }
        }, 1L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.action_image_left:
                shouldHandleBack();
                return;
            case R.id.rank_list_layout_bottom:
                // Opens the current user's own main page, using this fragment's title.
                ActivityLauncher.startOtherMainPage(this.getContext(), UserSettingsHelper.getUserId(), getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showFirstPage(CoinRichModel model) {
        // Caching the model in the activity lets a later onInit show it at once.
        this.activity.setCoinRich(model);
        this.reachedEnd = model.isEnd();
        this.recyclerView.setLoadingMoreEnabled(!reachedEnd);
        // With page 1 now loaded, the next load-more asks for page 2, whatever page was reached
        // before.
        page = 2;
        GlideImageLoader.getInstance().loadImage(model.getAvatar(), this.meAvatar);
        this.meOrderText.setText("NO." + model.getRank());
        // getCoin must hold a plain integer string, because parseInt throws on anything else.
        CoinViewHelper.setCoinView(coinView, Integer.parseInt(model.getCoin()));
        richItems = model.getRichItems();
        // A new adapter over the fresh list drops any pages that were appended earlier.
        adapter = new CoinRichAdapter(this.getActivity(), richItems);
        recyclerView.setAdapter(adapter);
        recyclerView.refreshComplete();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a UserCoinActivity.
        this.activity = (UserCoinActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_coin_rank_list_fragment, null);
        initViews(view);
        return view;
    }

    private void setCoinTexts(String gold, String silver, String copper) {
        this.goldText.setText(gold);
        this.silverText.setText(silver);
        this.copperText.setText(copper);
    }

    private void appendPage(CoinRichModel model) {
        this.reachedEnd = model.isEnd();
        this.recyclerView.setLoadingMoreEnabled(!this.reachedEnd);
        ArrayList<CoinRichModel.RichItem> pageItems = model.getRichItems();
        // Even an empty page advances page, and the loop's exit branch still notifies and ends the
        // load-more state.
        this.page = (1 + this.page);
        int i = 0;
        int size = pageItems.size();
        // Copies each item into the adapter's list, then notifies once and stops the load-more
        // spinner.
        while (true) {
            if (i >= size) {
                this.adapter.notifyDataSetChanged();
                this.recyclerView.loadMoreComplete();
                return;
            }
            this.richItems.add(pageItems.get(i));
            i++;
        }
    }

    /**
     * Handles page-1 results, and a failure shows the error state in main_container.
     */
    private ResultCallback<CoinRichModel> refreshCallback = new ResultCallback<CoinRichModel>() {
        @Override
        public void onSucceed(CoinRichModel model, boolean finish) {
            dismissStateViews();
            showFirstPage(model);
        }

        @Override
        public void onProgressUpdate(CoinRichModel model, boolean finish) {

        }

        @Override
        public void onFailed(String errMsg) {
            dismissStateViews();
            showStatusError(R.id.main_container);
        }
    };

    /**
     * Handles load-more results, and a success hands the page to appendPage.
     */
    private ResultCallback<CoinRichModel> loadMoreCallback = new ResultCallback<CoinRichModel>() {
        @Override
        public void onSucceed(CoinRichModel param, boolean finish) {
            appendPage(param);
        }

        @Override
        public void onProgressUpdate(CoinRichModel process, boolean finish) {

        }

        @Override
        public void onFailed(String errMsg) {
            UserCoinRankFragment.this.recyclerView.setLoadingMoreEnabled(true);
            UserCoinRankFragment.this.recyclerView.loadMoreComplete();
        }
    };
}
