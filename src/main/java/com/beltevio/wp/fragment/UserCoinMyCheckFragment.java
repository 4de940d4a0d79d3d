/*
 * Shows a paged list of coin bill records of type BILL_TYPE_1 in an XRecyclerView with
 * pull-to-load-more. loadData requests page 1 and hands the reply to firstPageCallback.
 * showFirstPage caches the model, builds the adapter and sets the next page to 2. Each load-more
 * request asks for the current page through nextPageCallback, and appendNextPage adds the rows to
 * the same list and advances the page. The cached model lets onInit redisplay without a new
 * request when the view is rebuilt.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.adapter.CoinRecordAdapter;
import com.beltevio.wp.model.CoinCheckModel;
import com.beltevio.wp.request.CoinBillRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;

public class UserCoinMyCheckFragment extends BaseFragment {
    /**
     * Created lazily by whichever of loadData or loadNextPage runs first, then reused for every
     * later page.
     */
    private CoinBillRequest coinApi;

    private ArrayList<CoinCheckModel.CheckItem> checkItems;
    CoinRecordAdapter adapter;
    /**
     * Non-null once the first page has been shown; onInit uses it to choose between reattaching
     * and refetching.
     */
    private CoinCheckModel checkModel;

    XRecyclerView list;

    boolean hasReachedEnd;  // 是否已经到达最底部
    private int page;   // 加载数据时使用的参数，是页码

    private Callback<CoinCheckModel> firstPageCallback = new MyCheckFirstPageCallback(this);

    private Callback<CoinCheckModel> nextPageCallback = new MyCheckNextPageCallback(this);

    /**
     * 返回一个新的UserCoinMyCheckFragment实例
     * @return 一个新的UserCoinMyCheckFragment实例
     */
    public static UserCoinMyCheckFragment newInstance() {
        return new UserCoinMyCheckFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_coin_my_check_fragment, null);
        initView(view);
        return view;
    }

    /**
     * 初始化视图
     * @param view 根视图
     */
    private void initView(View view) {
        list = (XRecyclerView) view.findViewById(R.id.my_check_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);

        list.setRefreshProgressStyle(22);
        list.setLaodingMoreProgressStyle(7);
        list.setArrowImageView(R.drawable.iconfont_downgrey);

        list.setLoadingListener(new MyCheckLoadingListener(this));
    }

    @Override
    public void onInit() {
        // On first display nothing is cached, so page 1 is fetched. With a cached model, for
        // example after the view was recreated, the existing adapter is reattached and the
        // load-more state restored, with no request sent.
        if (checkModel == null) {
            loadData();
        } else {
            list.setLoadingMoreEnabled(!hasReachedEnd);
            list.setAdapter(adapter);
        }
    }

    @Override
    protected void loadData() {
        // Shows the loading state over main_container before the request goes out.
        showLoading("", R.id.main_container);
        if (coinApi == null) {
            coinApi = RequestFactory.getInstance().createCoinBillRequest(false, false);
        }
        // Always asks for page 1 whatever the current page value, so a retry starts the list over.
        coinApi.request(coinApi.buildBillParams(CoinBillRequest.BILL_TYPE_1, 1), firstPageCallback);
    }

    /**
     * Requests the page held in page, which showFirstPage sets to 2 and appendNextPage advances
     * after each appended page.
     */
    final void loadNextPage() {
        if (coinApi == null) {
            coinApi = RequestFactory.getInstance().createCoinBillRequest(false, false);
        }
        coinApi.request(coinApi.buildBillParams(CoinBillRequest.BILL_TYPE_1, page), nextPageCallback);
    }

    /**
     * 使用第一页的数据加载视图
     * @param model 数据
     */
    void showFirstPage(CoinCheckModel model) {
        // 缓存数据模型，供从其它地方反回时继续使用
        checkModel = model;

        // Load-more stays enabled only while the server reports that more pages remain.
        hasReachedEnd = checkModel.isEnd();

        // true为不禁止用户上拉刷新；false为禁止用户上拉刷新
        list.setLoadingMoreEnabled(!hasReachedEnd);

        // 缓存加载的页码，供上拉刷新时加载下一页数据使用
        page = 2;

        // The adapter is built over this list, so later pages are appended into it rather than
        // replacing it.
        checkItems = model.getCheckItems();
        adapter = new CoinRecordAdapter(getActivity(), checkItems);
        list.setAdapter(adapter);
    }

    /**
     * 使用第二页以后的数据加载视图
     * @param model 数据
     */
    void appendNextPage(CoinCheckModel model) {
        // Must only run after showFirstPage, which sets checkItems and adapter. Example: after
        // page 1, page is 2; the load-more request asks for 2, and this increment makes the next
        // request ask for 3.
        page++;

        hasReachedEnd = model.isEnd();
        list.setLoadingMoreEnabled(!hasReachedEnd);

        // 得到下一页数据
        ArrayList<CoinCheckModel.CheckItem> nextDatas;
        nextDatas = model.getCheckItems();

        // 将下一页的数据追加到已有数据的后面
        int count = nextDatas.size();
        for (int i = 0; i < count; i++) {
            checkItems.add(nextDatas.get(i));
        }

        // 通知数据适配器数据源发生改变了
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void onBackAction() {
    }

    /**
     * A retry reloads from page 1 through loadData.
     */
    @Override
    protected void onRetry() {
        loadData();
    }

    /**
     * Both back paths swap the host UserCoinActivity to a new UserCoinMyCoinFragment carrying this
     * fragment's referer; the host must be a UserCoinActivity or the cast throws.
     */
    @Override
    public void goBack() {
        ((UserCoinActivity) getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
    }

    @Override
    protected boolean onBackPressed() {
        ((UserCoinActivity) getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
        // Returns true, reporting the back press as handled here.
        return true;
    }



}
