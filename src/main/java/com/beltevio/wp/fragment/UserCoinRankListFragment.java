/*
 * Shows a paged coin ranking in an XRecyclerView plus a bottom bar with the current user's avatar,
 * rank and coin count. loadData fetches page 1 into firstPageCallback; showFirstPage hands the
 * model to the host UserCoinActivity, fills the bottom bar and builds the adapter, setting the
 * next page to 2. loadNextPage requests the current page through nextPageCallback and turns
 * load-more off until appendNextPage appends the rows, advances the page and re-enables it unless
 * the end was reached. Tapping the bottom bar opens the main activity's user tab.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.adapter.CoinRichAdapter;
import com.beltevio.wp.model.CoinRichModel;
import com.beltevio.wp.request.CoinRichRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;

public class UserCoinRankListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the fragment must be attached to a UserCoinActivity or that cast throws
     * ClassCastException.
     */
    UserCoinActivity hostActivity;

    /**
     * 钱数的控件
     * */
    private View coinView;
    private TextView goldText;
    private TextView silverText;
    private TextView copperText;

    /**
     * 底部显示的Me的控件
     * */
    private TextView meText;
    private TextView orderText;
    private CircleImageView avatarView;

    private CoinRichRequest coinApi;
    /**
     * The list handed to the adapter; later pages are appended into it in place.
     */
    private ArrayList<CoinRichModel.RichItem> richItems;
    CoinRichAdapter adapter;

    XRecyclerView list;

    boolean hasReachedEnd;
    private int page;

    private Callback<CoinRichModel> firstPageCallback = new RankFirstPageCallback(this);

    private Callback<CoinRichModel> nextPageCallback = new RankNextPageCallback(this);

    /**
     * 返回一个新的UserCoinRankListFragment对象
     * @return 一个新的UserCoinRankListFragment对象
     */
    public static UserCoinRankListFragment newInstance() {
        return new UserCoinRankListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (UserCoinActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_coin_rank_list_fragment, null);
        initView(view);
        return view;
    }

    /**
     * 初始化视图
     * @param view 根视图
     */
    private void initView(View view) {
        list = (XRecyclerView) view.findViewById(R.id.rank_list_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);

        list.setRefreshProgressStyle(22);
        list.setLaodingMoreProgressStyle(7);
        list.setArrowImageView(R.drawable.iconfont_downgrey);

        list.setLoadingListener(new RankLoadingListener(this));

        // 底部Me和Coin
        meText = (TextView) view.findViewById(R.id.rank_list_text_me);
        orderText = (TextView) view.findViewById(R.id.rank_list_text_me_order);
        avatarView = (CircleImageView) view.findViewById(R.id.rank_list_image_icon);

        coinView = view.findViewById(R.id.rank_list_view_coin);
        goldText = (TextView) coinView.findViewById(R.id.coin_text_gold);
        silverText = (TextView) coinView.findViewById(R.id.coin_text_silver);
        copperText = (TextView) coinView.findViewById(R.id.coin_text_cu);

        // Only the bottom bar gets this fragment as its click listener, and onClick routes it by
        // id.
        view.findViewById(R.id.rank_list_layout_bottom).setOnClickListener(this);
    }

    /**
     * 刷新coinView
     * @param gt 金币个数
     * @param sv 银币个数
     * @param cu 铜币个数
     */
    private void setCoinCounts(String gt, String sv, String cu) {
        goldText.setText(gt);
        silverText.setText(sv);
        copperText.setText(cu);
    }

    @Override
    public void onInit() {
        // Defers the work to RankReloadRunnable, posted through coinView to run 1 ms later, so it
        // runs after onInit has returned rather than inside this call.
        coinView.postDelayed(new RankReloadRunnable(this), 1);
    }

    @Override
    protected void loadData() {
        // Shows the loading state over main_container; the page-1 reply goes to firstPageCallback.
        showLoading("", R.id.main_container);
        if (coinApi == null) {
            coinApi = RequestFactory.getInstance().createCoinRichRequest(false, false);
        }
        // Always page 1, so onRetry restarts the ranking from the top.
        coinApi.request(coinApi.buildPageParams(1), firstPageCallback);
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    final void loadNextPage() {
        // The request object is created lazily here as well, so this works even if loadData has
        // not run.
        if (coinApi == null) {
            coinApi = RequestFactory.getInstance().createCoinRichRequest(false, false);
        }
        coinApi.request(coinApi.buildPageParams(page), nextPageCallback);

        // Turned off right after sending so another pull cannot request the same page while this
        // one is pending; appendNextPage turns it back on when more pages remain.
        list.setLoadingMoreEnabled(false);
    }

    /**
     * 使用第一页的数据加载视图
     * @param model 数据
     */
    void showFirstPage(CoinRichModel model) {
        // 修改宿主所用的数据模型
        hostActivity.setCoinRich(model);

        // Load-more stays on only while the server reports more pages; page 2 is the next request.
        hasReachedEnd = model.isEnd();
        list.setLoadingMoreEnabled(!hasReachedEnd);
        page = 2;

        // 修改 Me
        ImageLoader.getInstance().displayImage(model.getAvatar(), avatarView);
        // Example: rank 12 shows as NO.12. The coin count below goes through Integer.parseInt, so
        // a value such as "12.5" throws NumberFormatException, while "300" passes 300 to
        // CoinViewHelper.
        orderText.setText("NO." + model.getRank());

        // 修改 我的金币数
        CoinViewHelper.setCoinView(coinView, Integer.parseInt(model.getCoin()));



        // The adapter is built over this list, so appendNextPage can add rows without replacing
        // the adapter.
        richItems = model.getRichItems();
        adapter = new CoinRichAdapter(getActivity(), richItems);
        list.setAdapter(adapter);
    }

    /**
     * 使用第二页以后的数据加载视图
     * @param model 数据
     */
    void appendNextPage(CoinRichModel model) {
        // Must follow showFirstPage, which creates richItems and adapter. Load-more stays off once
        // the server reports the end.
        hasReachedEnd = model.isEnd();
        this.list.setLoadingMoreEnabled(!hasReachedEnd);

        ArrayList<CoinRichModel.RichItem> pageItems = model.getRichItems();
        // Example: after page 1, page is 2 and the request asks for 2; this increment makes the
        // next request ask for 3.
        page++;
        // 将下一页的数据追加到已有数据的后面
        int count = pageItems.size();
        for (int i = 0; i < count; i++) {
            richItems.add(pageItems.get(i));
        }
        // Redraws the whole list after the new rows are appended.
        adapter.notifyDataSetChanged();
    }

    /**
     * Both back actions replace this screen in the host with a new UserCoinMyCoinFragment that
     * keeps the same referer.
     */
    @Override
    public void goBack() {
        ((UserCoinActivity) getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
    }

    @Override
    protected boolean onBackPressed() {
        ((UserCoinActivity) getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
        // Returns true, reporting the back press as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom bar id is routed; clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.rank_list_layout_bottom:
                ActivityRouter.startMainActivityUserTab(getActivity());
                break;
        }
    }



}
