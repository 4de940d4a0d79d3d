/*
 * Shows a paged list of coin records of one type, taken from the arguments, inside
 * UserCoinActivity. onInit either requests page 1 through onRetry or redraws the model it already
 * holds. firstPageCallback shows an empty state or passes the model to showCheckModel, which
 * resets paging for a new model and builds a new adapter. Load-more calls requestNextPage with the
 * current page into nextPageCallback, and appendCheckItems adds the rows to the shared list and
 * advances page. Back handling and clicks hand control to the activity to pop this fragment or
 * finish.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.adapter.CoinRecordAdapter;
import com.beltevio.wp.model.CoinCheckModel;
import com.beltevio.wp.request.CoinBillRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;

public class UserCoinCheckFragment extends BaseFragment implements View.OnClickListener {

    private XRecyclerView checkListView;
    private CoinRecordAdapter checkAdapter;
    private CoinBillRequest coinService;
    /**
     * The last page 1 model shown. onInit redraws it instead of reloading, and showCheckModel
     * compares against it to tell a new load from a redraw.
     */
    private CoinCheckModel checkModel;
    /**
     * The list from checkModel that the adapter shows. Later pages are added to it in place.
     */
    private ArrayList<CoinCheckModel.CheckItem> checkItems;
    /**
     * page is the next page for load-more. checkType selects the record kind in requests, and type
     * 2 also sets the adapter's boolean flag.
     */
    private int page, checkType;
    /**
     * Copied from the latest response. While true, load-more is disabled and its listener sends
     * nothing.
     */
    private boolean isEnd;

    private ResultCallback<CoinCheckModel> firstPageCallback = new ResultCallback<CoinCheckModel>() {
        @Override
        public void onProgressUpdate(CoinCheckModel o, boolean isCache) {

        }

        @Override
        public void onFailed(String failedJsonString) {
            showStatusError(R.id.main_container);
        }

        @Override
        public void onSucceed(CoinCheckModel beanModel, boolean isCache) {
            dismissStateViews();
            // An empty first page shows the empty state and leaves the earlier list and paging as
            // they were.
            if (beanModel.getCheckItems().size() == 0) {
                showStatusEmpty(R.id.main_container);
            } else {
                showCheckModel(beanModel);
            }
        }
    };

    private ResultCallback<CoinCheckModel> nextPageCallback = new ResultCallback<CoinCheckModel>() {
        @Override
        public void onProgressUpdate(CoinCheckModel o, boolean isCache) {

        }

        @Override
        public void onFailed(String failedJsonString) {
            // A failed later page shows the error state. page is not advanced, so the next attempt
            // asks for the same page.
            showStatusError(R.id.main_container);
        }

        @Override
        public void onSucceed(CoinCheckModel beanModel, boolean isCache) {
            appendCheckItems(beanModel);
        }
    };

    private void initList(View rootView) {
        checkListView = (XRecyclerView) rootView.findViewById(R.id.my_check_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkListView.setLayoutManager(linearLayoutManager);
        // Refresh and load-more both wait 1000 ms on a Handler before sending.
        checkListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed
                        (new Runnable() {
                            public void run() {
                                onRetry();
                            }
                        }, 1000);

            }

            @Override
            public void onLoadMore() {
                // Once isEnd is true, the request is skipped.
                if (!isEnd) {
                    new Handler().postDelayed
                            (new Runnable() {
                                public void run() {
                                    requestNextPage();
                                }
                            }, 1000);
                }
            }
        });
    }

    /**
     * Uses the current page, which appendCheckItems advances only after a later page arrives.
     */
    private void requestNextPage() {
        if (coinService == null) {
            coinService = RequestFactory.getInstance().createCoinBillRequest(false, false);
        }
        coinService.request(coinService.buildBillParams(checkType, page), nextPageCallback);
    }

    public static UserCoinCheckFragment newInstance(int checkType) {
        Bundle checkArgs = new Bundle();
        UserCoinCheckFragment checkFragment = new UserCoinCheckFragment();
        checkArgs.putInt("type", checkType);
        checkFragment.setArguments(checkArgs);
        return checkFragment;
    }

    /**
     * Asks UserCoinActivity to show UserCoinMyCoinFragment with this fragment's referer. The cast
     * requires the host to be that activity.
     */
    @Override
    public void onDataLoaded() {
        ((UserCoinActivity) getActivity()).showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Back is always consumed here: the activity pops the fragment or finishes, and true is
     * returned.
     */
    @Override
    protected boolean shouldHandleBack() {
        ((UserCoinActivity) getActivity()).popFragmentOrFinish();
        return true;
    }

    @Override
    protected void onRetry() {
        showLoadingDialog("", R.id.main_container);
        if (coinService == null) {
            coinService = RequestFactory.getInstance().createCoinBillRequest(false, false);
        }
        // Always requests page 1 of checkType. The reply replaces the list through showCheckModel.
        coinService.request(coinService.buildBillParams(checkType, 1), firstPageCallback);
    }

    @Override
    public void onInit() {
        // A network load happens only while no model is held. Otherwise the held model is redrawn
        // without a request.
        if (checkModel == null) {
            onRetry();
        } else {
            showCheckModel(checkModel);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click on a view using this listener acts as back.
        shouldHandleBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            checkType = getArguments().getInt("type");
        }
    }

    private void showCheckModel(CoinCheckModel beanModel) {
        // This is a reference comparison. Redrawing the held model keeps page and isEnd, so paging
        // resumes where it stopped: after pages 1 and 2, page stays 3.
        if (beanModel != checkModel) {
            // A new model holds only page 1, so the next request starts at 2.
            isEnd = beanModel.isEnd();
            page = 2;
        }
        checkModel = beanModel;
        checkListView.setLoadingMoreEnabled(!isEnd);
        checkItems = beanModel.getCheckItems();
        
        // checkType 2 is passed to the adapter as true, and any other type as false.
        checkAdapter = new CoinRecordAdapter(getActivity(), checkItems, checkType == 2);
        checkListView.setAdapter(checkAdapter);
        checkListView.refreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.user_coin_my_check_fragment, null);
        initList(rootView);
        return rootView;
    }

    /**
     * Advances page first, so after pages 1 and 2 the next request is page 3. It then stores the
     * end flag, adds each row to checkItems and notifies the adapter that already holds that list.
     */
    private void appendCheckItems(CoinCheckModel beanModel) {
        page++;
        isEnd = beanModel.isEnd();
        checkListView.setLoadingMoreEnabled(!isEnd);
        ArrayList<CoinCheckModel.CheckItem> tmpItems = beanModel.getCheckItems();
        for (int i = 0; i < tmpItems.size(); i++) {
            checkItems.add(tmpItems.get(i));
        }
        checkAdapter.notifyDataSetChanged();
        checkListView.loadMoreComplete();
    }

}
