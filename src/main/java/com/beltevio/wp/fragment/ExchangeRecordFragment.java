/*
 * Shows the user's exchange records in a vertical XRecyclerView with pull-to-refresh and paged
 * load-more. onRetry asks the repository for page 1 through refreshCallback, whose success path
 * hands the model to showExchange; showExchange builds a fresh adapter and sets page to 2. Each
 * later scroll to the bottom calls loadMore for the current page, and appendExchange adds the new
 * items to the shown list and advances page. page, isEnd and exchangeModel are shared by both
 * paths, and exchangeModel lets onInit redraw without a new request.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.adapter.GoodsRecordAdapter;
import com.beltevio.wp.model.GoodsExchangeModel;
import com.beltevio.wp.request.ExchangeRepository;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;

public class ExchangeRecordFragment extends BaseFragment{

    /**
     * Created on first use by onRetry or loadMore, whichever runs first, and reused after that.
     */
    private ExchangeRepository repository;
    private GoodsExchangeModel exchangeModel;
    private XRecyclerView recyclerView;
    private GoodsRecordAdapter adapter;
    private ArrayList<GoodsExchangeModel.ExChangeItem> exchangeItems;
    /**
     * Next page number that loadMore will request: set to 2 when a first page is shown and raised
     * by one after each appended page.
     */
    private int page;
    /**
     * Copied from the last loaded model; when true, load-more only closes the footer instead of
     * asking for more.
     */
    private boolean isEnd;

    private ResultCallback<GoodsExchangeModel> refreshCallback = new ResultCallback<GoodsExchangeModel>() {

        @Override
        public void onProgressUpdate(GoodsExchangeModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(GoodsExchangeModel value, boolean isFinish) {
            dismissStateViews();
            // An empty result shows the empty state but still goes through showExchange, so the
            // list gets an empty adapter and the refresh header is closed.
            if(value.getExChangeItems().size() == 0){
                showStatusEmpty(R.id.main_container);
            }
            showExchange(value);
        }

        @Override
        public void onFailed(String msg) {
            // The error state is shown over main_container, and the list keeps whatever it showed
            // before.
            showStatusError(R.id.main_container);
        }
    };

    private void initViews(View view){
        recyclerView = view.findViewById(R.id.mall_goods_record_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // The reload is posted 1000 ms later on a Handler, so onRetry runs only after that
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRetry();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                if(!isEnd){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 1000);
                }else{
                    // At the end of the list no request is made; the footer is just closed after
                    // the same 1000 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    private ResultCallback<GoodsExchangeModel> loadMoreCallback = new ResultCallback<GoodsExchangeModel>() {

        @Override
        public void onProgressUpdate(GoodsExchangeModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(GoodsExchangeModel value, boolean isFinish) {
            appendExchange(value);
        }

        // On a load-more failure only the footer is closed, so page is not advanced and the same
        // page is asked for on the next scroll.
        @Override
        public void onFailed(String msg) {
            recyclerView.loadMoreComplete();
        }
    };

    @Override
    protected void onRetry() {
        showLoadingDialog("", R.id.main_container);
        if(repository == null){
            repository = RequestFactory.getInstance().createExchangeRepository(false, false);
        }
        repository.request(repository.buildParams(1), refreshCallback);
    }

    /**
     * The referer is kept in the arguments and read in onCreateView to build the page-view key,
     * e.g. a referer of "Mall" gives "Mall.ExchangeHistory".
     */
    public static ExchangeRecordFragment newInstance(String referer) {
        ExchangeRecordFragment fragment = new ExchangeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("referer", referer);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadMore() {
        if(repository == null){
            repository = RequestFactory.getInstance().createExchangeRepository(false, false);
        }
        // Requests the number held in page, which showExchange and appendExchange keep one ahead
        // of the last page shown.
        repository.request(repository.buildParams(page), loadMoreCallback);
    }

    @Override
    public void onDataLoaded() {
        ((WPMallActivity) getActivity()).backToMall();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected boolean shouldHandleBack() {
        ((WPMallActivity) getActivity()).backToMall();
        return true;
    }

    @Override
    public void onInit() {
        super.onInit();
        if (exchangeModel == null) {
            onRetry();
        } else {
            // showExchange resets page to 2, so the current value is saved and put back; after two
            // appended pages page is 4, and without this the next scroll would ask for page 2
            // again.
            int keptPage = page;
            showExchange(exchangeModel);
            page = keptPage;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WPMallActivity) getActivity()).setCurrentFragment(this);
    }

    private void showExchange(GoodsExchangeModel value){
        // The model is kept so onInit can redraw it later without a request.
        exchangeModel = value;
        isEnd = exchangeModel.isEnd();
        page = 2;
        recyclerView.setLoadingMoreEnabled(!isEnd);
        exchangeItems = exchangeModel.getExChangeItems();
        // A new adapter is built on every first-page load, replacing any appended pages shown
        // before.
        adapter = new GoodsRecordAdapter(getActivity(),exchangeItems);
        recyclerView.setAdapter(adapter);
        recyclerView.refreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_goods_record_fragment,null);
        initViews(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("兑换记录");
        VideoDownloadService.startPvWithExtraKey(getContext(),getArguments().getString("referer") + ".ExchangeHistory",
                getArguments().getString("referer"));
        return view;

    }

    private void appendExchange(GoodsExchangeModel model){
        // page is raised only here, on success, so after page 2 is appended it becomes 3.
        page ++;
        isEnd = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        ArrayList<GoodsExchangeModel.ExChangeItem> nextPage = model.getExChangeItems();
        int pre = nextPage.size();
        // Items go into exchangeItems, the list the adapter was built with, so
        // notifyDataSetChanged shows them.
        for (int i = 0; i < pre; i++) {
            exchangeItems.add(nextPage.get(i));
        }
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

}
