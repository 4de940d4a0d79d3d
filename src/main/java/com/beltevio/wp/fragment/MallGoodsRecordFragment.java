/*
 * Shows the user's mall exchange records in a list that loads further pages as it scrolls.
 * loadData fetches page 1 through firstPageCallback, which keeps the model and builds a new
 * adapter over its item list. loadMore asks for the page number in page through moreCallback,
 * which appends the returned items to that list and refreshes the adapter. page becomes 2 after
 * the first page and grows by one after each appended page. Each response's end flag turns
 * load-more on or off. The repository is created on the first request and then reused.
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
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.adapter.GoodsRecordAdapter;
import com.beltevio.wp.model.GoodsExchangeModel;
import com.beltevio.wp.request.ExchangeRepository;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;

public class MallGoodsRecordFragment extends BaseFragment {
    GoodsRecordAdapter adapter;
    boolean endReached;
    XRecyclerView recyclerView;
    private ExchangeRepository api;
    private int page;
    private GoodsExchangeModel model;
    private ArrayList<GoodsExchangeModel.ExChangeItem> items;
    private Callback<GoodsExchangeModel> firstPageCallback = new Callback<GoodsExchangeModel>() {
        @Override
        public void onSuccess(GoodsExchangeModel model) {
            hideLoading();
            bindFirstPage(model);
        }

        @Override
        public void onFail(int status, String message) {
            hideLoading();
            showStatusError(R.id.main_container);
        }
    };
    private Callback<GoodsExchangeModel> moreCallback = new Callback<GoodsExchangeModel>() {
        @Override
        public void onSuccess(GoodsExchangeModel model) {
            appendPage(model);
        }

        @Override
        public void onFail(int status, String message) {
            // A failed next page only ends the load-more spinner. page is not advanced, so the
            // next load-more asks for the same page again.
            recyclerView.loadMoreComplete();
        }
    };

    public static MallGoodsRecordFragment newInstance() {
        return new MallGoodsRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mall_goods_record_fragment, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // After the base resume, this fragment is registered as the mall activity's current one.
        // The cast throws if the host is not a WPMallActivity.
        super.onResume();
        ((WPMallActivity) getActivity()).setCurrentFragment(this);
    }

    private void initViews(View rootView) {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.mall_goods_record_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (endReached) {
                    adapter.setEndReached(!endReached);
                    recyclerView.onNoMoreView();
                }
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // The first page is fetched only once per fragment instance. Later visits rebind the kept
        // model, which rebuilds the adapter and keeps the current page and end state.
        if (model == null) {
            loadData();
        } else {
            // bindFirstPage resets page to 2 and endReached from the first model, so both are
            // saved and restored around it. For example, after two appended pages page is 4, and
            // it is still 4 after this rebind.
            int keptPage = page;
            boolean keptEnd = endReached;
            bindFirstPage(model);
            page = keptPage;
            endReached = keptEnd;
            // Re-applied because bindFirstPage set load-more from the first page's end flag.
            recyclerView.setLoadingMoreEnabled(!endReached);
        }
    }

    @Override
    protected void loadData() {
        showProcessBar("", R.id.main_container);
        if (api == null) {
            api = RequestFactory.getInstance().createExchangeRepository(false, false);
        }
        // Always asks for page 1; page itself is set only when the response arrives.
        api.request(api.buildParams(1), firstPageCallback);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    final void loadMore() {
        if (api == null) {
            api = RequestFactory.getInstance().createExchangeRepository(false, false);
        }
        // page always holds the next page not yet fetched: 2 after the first page, then one more
        // per appended page.
        api.request(api.buildParams(page), moreCallback);
    }

    /**
     * Replaces any earlier item list and adapter with the first page's data and makes page 2 the
     * next request.
     */
    private void bindFirstPage(GoodsExchangeModel model) {
        this.model = model;
        endReached = model.isEnd();
        page = 2;
        recyclerView.setLoadingMoreEnabled(!endReached);
        items = this.model.getExChangeItems();
        adapter = new GoodsRecordAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    private void appendPage(GoodsExchangeModel model) {
        // Incremented before the items are copied, so a successful response for page 2 leaves page
        // at 3.
        page++;
        endReached = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!endReached);
        ArrayList<GoodsExchangeModel.ExChangeItem> items = model.getExChangeItems();
        // Items are copied into this.items, the list the adapter was built over, so
        // notifyDataSetChanged shows them without a new adapter.
        int len = items.size();
        for (int i = 0; i < len; i++) {
            this.items.add(items.get(i));
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected boolean onBackPressed() {
        ((WPMallActivity)getActivity()).popFragment();
        // Back is handled by popping this fragment from the mall activity; returning true marks
        // the press as consumed.
        return true;
    }

    @Override
    public void onDataLoaded() {
        ((WPMallActivity)getActivity()).popFragment();
    }

}
