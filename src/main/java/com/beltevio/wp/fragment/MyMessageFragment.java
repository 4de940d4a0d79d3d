/*
 * Shows the message list for the user id from UserSettingsHelper, with page-based pull-to-refresh
 * and load-more on an XRecyclerView. loadPage chooses the callback by page number: page 1 goes to
 * refreshCallback, which replaces the list, and any later page goes to loadMoreCallback, which
 * appends. Both callbacks write into the one messageItems list that the adapter was built with, so
 * the adapter is only notified, not replaced. The page counter and isLastPage are shared between
 * the loading listener and the callbacks, and a local broadcast removes messages by subject id.
 */
package com.beltevio.wp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.BBSMessageAdapter;
import com.beltevio.wp.model.BBSMessageModel;
import com.beltevio.wp.request.BBSUserMessageApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageFragment extends BaseFragment {

    /**
     * Holds the last requested page, counting from 1. It is raised before a load-more request and
     * stepped back if that request fails.
     */
    private int page = 1;

    public BBSMessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    private XRecyclerView recyclerView;

    private ImageView emptyView;

    private BBSUserMessageApi messageService;

    private ArrayList<BBSMessageModel.BBSMessageItem> messageItems;

    private BBSMessageModel messageModel;


    /**
     * Starts true, so load-more makes no request until a first page reports it is not the end.
     */
    private boolean isLastPage=true;

    public static MyMessageFragment newInstance() {
        return new MyMessageFragment();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_my_message, container, false);
        layoutManager =new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter holds this list instance, so it must only be changed in place with clear,
        // addAll or remove. Reassigning the field would leave the adapter showing the old list.
        messageItems = new ArrayList<>();
        adapter = new BBSMessageAdapter(getContext(), messageItems,getReferer());
        recyclerView = (XRecyclerView) view.findViewById(R.id.bbs_message_activity_xrecyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(pullListener);
        emptyView = (ImageView) view.findViewById(R.id.bbs_message_emptyview);
        emptyView.setVisibility(View.GONE);

        // The first load starts before the delete receiver exists.
        onRetry();
        // Drops any receiver left from an earlier view of this fragment instance, so only one
        // stays registered.
        if (deleteReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(deleteReceiver);
        }
        deleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // aid falls back to 0 when the extra is missing.
                int aid = intent.getIntExtra("aid", 0);
                for(int i = 0 ;i <messageItems.size() ; i++){
                    if(messageItems.get(i).getSubjectId() == aid){
                        messageItems.remove(i);
                        // Stepping i back after a removal keeps the next item from being skipped.
                        // With matches at 2 and 3, removing 2 shifts the old 3 down to index 2,
                        // which is then checked again.
                        i--;
                    }
                }
                adapter.notifyDataSetChanged();
                if(messageItems.size() < 1){
                    showEmptyOnActivity();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("LocalBroadcastDelete");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(deleteReceiver, filter);
        return view;
    }

    BroadcastReceiver deleteReceiver;

    @Override
    protected void onRetry() {
        // Resets to page 1 behind a loading state, both for the first load and for retries from
        // the error state.
        showLoadingDialog("",R.id.activity_base_layout);
        page = 1;
        loadPage(1);
    }


    private ResultCallback<BBSMessageModel> refreshCallback = new ResultCallback<BBSMessageModel>() {
        @Override
        public void onSucceed(BBSMessageModel bbsMessageModel, boolean fromCache) {
            //回调处理UI部分
                dismissStateViews();
                // Load-more is switched off as soon as the server marks this page as the end.
                isLastPage = bbsMessageModel.isIsEnd();
                recyclerView.setLoadingMoreEnabled(!isLastPage);
                // Passing cover as true clears the list before adding, so a refresh replaces all
                // earlier pages.
                bindMessages(bbsMessageModel,true);
                isLastPage = bbsMessageModel.isIsEnd();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFailed(String errorMsg) {
            showStatusError(R.id.activity_base_layout);
            recyclerView.refreshComplete();
        }

        @Override
        public void onProgressUpdate(BBSMessageModel progress, boolean fromCache) {
        }
    };
    private ResultCallback<BBSMessageModel> loadMoreCallback = new ResultCallback<BBSMessageModel>() {
        @Override
        public void onSucceed(BBSMessageModel bbsMessageModel , boolean fromCache) {
            //回调处理UI部分
            isLastPage = bbsMessageModel.isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            bindMessages(bbsMessageModel,false);
            isLastPage = bbsMessageModel.isIsEnd();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Unlike the refresh path, "page" was already incremented before this request, so it
            // is stepped back and the next load-more requests the same page again.
            page -= 1;
            showStatusError(R.id.activity_base_layout);
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onProgressUpdate(BBSMessageModel progress, boolean fromCache) {
        }
    };
    private XRecyclerView.LoadingListener pullListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onLoadMore() {
            // Both load-more and refresh wait 1000 ms before they run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On the last page no request is made, and loadMoreComplete just ends the
                    // footer's loading state.
                    if (!isLastPage) {
                        page += 1;
                        loadPage(page);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
            }, 1000);
        }

        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    loadPage(page);
                }
            }, 1000);
        }
    };

    public void loadPage(int currentPage) {

        if(messageService==null){
            messageService = RequestFactory.getInstance().createBBSMessageRequest(false,false);
        }

        HashMap<String,Object> params=new HashMap<>();
        params.put("page",currentPage);
        params.put("uid", UserSettingsHelper.getUserId());

        // The callback is chosen by page number alone, so the first load, retries and
        // pull-to-refresh all take the replace path.
        if(currentPage == 1){
            messageService.request(params,refreshCallback);
        }else{
            messageService.request(params,loadMoreCallback);
        }
    }

    /**
     * Clears the shared list when cover is true, appends the page's items and notifies the
     * adapter. If the merged list is empty it shows the empty state; otherwise it hides the status
     * view. For example, a load-more page with 0 items on top of 20 keeps all 20 and hides the
     * status view.
     */
    public void bindMessages(BBSMessageModel messageModel, boolean cover) {

        ArrayList<BBSMessageModel.BBSMessageItem> messageItems = messageModel.getBBSMessageItems();

            if (cover) {
                this.messageItems.clear();
            }

            this.messageItems.addAll(messageItems);

            if (this.messageItems.size() < 1) {
                showEmptyOnActivity();
            } else {
                hideStatusView();
            }
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the delete receiver created in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(deleteReceiver);
    }

}
