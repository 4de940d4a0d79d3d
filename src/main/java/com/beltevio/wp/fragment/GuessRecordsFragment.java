/*
 * Shows the user's guess records in a paged XRecyclerView and handles the share and related-match
 * actions raised by each row. loadPage routes page 1 to firstPageCallback and any other page to
 * nextPageCallback. Both callbacks pass the response to showRecords, which either replaces or
 * extends the single model the adapter was built on. Refresh sets the page counter to 1 and
 * load-more raises it, and isEnd from each response decides whether load-more stays enabled. Share
 * clicks fetch share data first and open the share screen only when the response reports success.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MyGuessRecordsAdapter;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.MyGuessRecordsModel;
import com.beltevio.wp.request.GuessRepository;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

public class GuessRecordsFragment extends BaseFragment implements MyGuessRecordsAdapter.OnGuessActionListener {

    private LinearLayoutManager layoutManager;
    private MyGuessRecordsAdapter adapter;
    private MyGuessRecordsModel records;
    private XRecyclerView recyclerView;
    private GuessRepository repository;
    /**
     * Page most recently requested; the request made from onCreateView on a new fragment uses 1.
     */
    private int page = 1;
    private TextView emptyText;
    /**
     * Starts true so load-more does nothing until the first response has set it.
     */
    private boolean isEnd = true;

    public static GuessRecordsFragment newInstance() {
        GuessRecordsFragment fragment = new GuessRecordsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_guess_records, container, false);
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // Ignored so that a failing layout pass does not crash the list
                }
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyText = view.findViewById(R.id.text_no_guess);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(loadListener);
        // Requests the current value of page as soon as the view is built.
        onRetry();
        return view;
    }

    private ResultCallback<MyGuessRecordsModel> firstPageCallback = new ResultCallback<MyGuessRecordsModel>() {

        @Override
        public void onProgressUpdate(MyGuessRecordsModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(MyGuessRecordsModel value, boolean isFinish) {
            // The server marks the last page with isEnd equal to 1; any other value leaves
            // load-more enabled.
            isEnd = value.getData().getIsEnd() == 1;
            // An empty first page shows the no-records text, and the response still goes through
            // showRecords like any other first page.
            if(value.getData().getList().size()<1)
            {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.INVISIBLE);
            }
            showRecords(value,true);

            recyclerView.refreshComplete();
            recyclerView.setLoadingMoreEnabled(!isEnd);
        }

        @Override
        public void onFailed(String msg) {
            // Only the refresh header is closed; the list keeps what it showed before.
            recyclerView.refreshComplete();
            AppToast.getInstance().showFormattedMessage("网络错误，请稍后再试", Toast.LENGTH_SHORT);
        }
    };

    private ResultCallback<MyGuessRecordsModel> nextPageCallback = new ResultCallback<MyGuessRecordsModel>() {

        @Override
        public void onProgressUpdate(MyGuessRecordsModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(MyGuessRecordsModel value, boolean isFinish) {
            isEnd = value.getData().getIsEnd() == 1;
            showRecords(value,false);

            recyclerView.refreshComplete();
            recyclerView.setLoadingMoreEnabled(!isEnd);
        }

        @Override
        public void onFailed(String msg) {
            // The guard keeps page at 1 or above, so a failed request can never leave a page
            // number of 0.
            if (page > 1) {
                page--;
            }
            recyclerView.loadMoreComplete();
            AppToast.getInstance().showFormattedMessage("网络错误，请稍后再试", Toast.LENGTH_SHORT);
        }
    };

    private XRecyclerView.LoadingListener loadListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onLoadMore() {
            if(!isEnd){
                // page is increased before the request and is rolled back when the request
                // fails, so a failed page is requested again on the next scroll.
                page++;
                loadPage(page);
            } else {
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onRefresh() {
            // Refresh always restarts from page 1, which sends the response to firstPageCallback
            // and replaces the held records.
            page = 1;
            loadPage(page);
        }
    };

    private GuessShareModel shareModel;
    /**
     * Id of the most recent share click, read when the share response arrives.
     */
    private int guessId;

    /**
     * The callback is chosen by page number only: page 1 replaces the list, any other page appends
     * to it.
     */
    private void loadPage(int page){
        if(repository == null){
            // Created on first use and reused for later pages.
            repository = new GuessRepository(false, false);
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("page", page);
        if(page == 1){
            repository.request(params, firstPageCallback);
        } else {
            repository.request(params, nextPageCallback);
        }
    }

    @Override
    protected void onRetry() {
        loadPage(page);
    }

    private void showRecords(MyGuessRecordsModel records, boolean isFirstPage){
        if(isFirstPage){
            // The first model received is kept and later first pages are copied into its list,
            // because the adapter was built on this object and must keep seeing that list.
            if(this.records == null)
                this.records = records;
            else{
                this.records.getDataList().clear();
                this.records.getDataList().addAll(records.getDataList());
            }

            if(this.adapter == null){
                this.adapter = new MyGuessRecordsAdapter(this.records, this);
                recyclerView.setAdapter(this.adapter);
            } 
            adapter.notifyDataSetChanged();
        }
        else{
            int preSize = this.records.getDataList().size();
            this.records.getDataList().addAll(records.getDataList());

            if(this.adapter == null){
                this.adapter = new MyGuessRecordsAdapter(this.records, this);
                recyclerView.setAdapter(this.adapter);
            }
            // Only the new rows are announced; the range starts at preSize + 1, so with 10 rows
            // held and 5 arriving it reports 5 items from position 11.
            adapter.notifyItemRangeInserted(preSize+1, records.getDataList().size());
        }
    }

    @Override
    public void onShareClicked(int type, int guessId, String shareUrl){
        HashMap<String,Object> params = new HashMap<>();
        params.put("guessid", guessId);
        // Kept in a field because the response handler reads this field, not the parameter; a
        // second click before the first response arrives makes both responses use the later id.
        this.guessId = guessId;
        RequestHelper.fetch("c=App_Guess&m=guessShare", params, new RequestHelper.ResultCallback(){
            @Override
            public void onPostExecute(String result) {
                try {
                    dismissStateViews();
                    shareModel = GuessShareModel.parseJson(result);
                    // Both code and ret must be 0 to open the share screen; otherwise the server's
                    // message is shown.
                    if (shareModel.getCode() == 0 && shareModel.getRet() == 0) {
                        ActivityLauncher.startMatchShareActivityAndShareGuess(getContext(), shareModel, GuessRecordsFragment.this.guessId, shareUrl, getTitle());
                    } else {
                        AppToast.getInstance().showFormattedMessage(shareModel.getMsg(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception ex) {
                    // Any parsing or launch failure ends in the generic network error toast.
                    ex.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("网络错误，请稍后再试", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onProgressFailed(String net_error) {
                try {
                    String errorMsg = "网络错误，请稍后再试";
                    // The server's error text is shown when present, otherwise the generic
                    // message.
                    if (net_error != null) {
                        errorMsg = net_error;
                    }
                    AppToast.getInstance().showFormattedMessage(errorMsg, Toast.LENGTH_SHORT);

                    dismissStateViews();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        try {
            // The loading view is shown after the request has been started; dismissStateViews in
            // either callback removes it.
            showFragmentLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRelateClicked(int type, int mid, String shareUrl){
        // type 1 opens a live detail by id and type 2 a live event detail; any other type does
        // nothing.
        if(type == 1){
            ActivityLauncher.changeToLiveDetailActivityById(getContext(), mid, 1, "MyGuess");
        } else if(type == 2){
            ActivityLauncher.startLiveEventDetailActivity(getContext(), mid, 4, "MyGuess", "");
        }
    }

    @Override
    protected void onBackAction() {

    }
}
