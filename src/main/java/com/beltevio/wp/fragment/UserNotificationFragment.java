package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.UserMyNotificationAdapter;
import com.beltevio.wp.model.UserMyNotificationModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserNotificationApi;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged notification list. Page 1 replaces the items and later pages append to them. The host
 * context must implement OnMsgNumChangeListener, or attaching throws.
 */
public class UserNotificationFragment extends BaseFragment implements UserMyNotificationAdapter.OnReadListener {
    private LinearLayoutManager layoutManager;
    private ArrayList<UserMyNotificationModel.UserMyNotificationItem> items;

    private UserMyNotificationAdapter adapter;
    private XRecyclerView recyclerView;
    private int page = 1;
    /**
     * Starts true so load more stays off until the first page reports whether more exist.
     */
    private boolean isEnd = true;

    private UserNotificationApi dataRequest;
    private UserMyNotificationModel notificationModel;

    public static UserNotificationFragment newInstance() {
        return new UserNotificationFragment();
    }

    @Override
    protected void onRetry() {
        showLoadingDialog("", R.id.activity_base_layout);
        page = 1;
        loadPage(1);
    }

    /**
     * Page 1 goes to firstPageCallback, which clears the list, and every other page goes to
     * pageCallback, which appends. The request object is created once and reused.
     */
    public void loadPage(int page) {
        if (dataRequest == null) {
            dataRequest = RequestFactory.getInstance().createUserNotificationApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (page == 1) dataRequest.send(params, firstPageCallback);
        else {
            dataRequest.send(params, pageCallback);
        }
    }

    private ResultCallback<UserMyNotificationModel> firstPageCallback = new ResultCallback<UserMyNotificationModel>() {
        @Override
        public void onSucceed(UserMyNotificationModel result, boolean pass) {
            dismissStateViews();
            // isEnd is set before binding so the load-more switch matches this response.
            isEnd = result.isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isEnd);
            bindNotifications(result, true);
            isEnd = result.isIsEnd();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFailed(String errorMessage) {
            // On failure the error view is shown, and the refresh spinner is still stopped so it
            // does not spin forever.
            showStatusError(R.id.activity_base_layout);
            recyclerView.refreshComplete();
        }

        @Override
        public void onProgressUpdate(UserMyNotificationModel result, boolean pass) {

        }


    };

    private ResultCallback<UserMyNotificationModel> pageCallback = new ResultCallback<UserMyNotificationModel>() {
        @Override
        public void onSucceed(UserMyNotificationModel result, boolean pass) {
            isEnd = result.isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isEnd);
            bindNotifications(result, false);
            isEnd = result.isIsEnd();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onFailed(String errorMessage) {
            page--;
            showStatusError(R.id.activity_base_layout);
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onProgressUpdate(UserMyNotificationModel result, boolean pass) {

        }


    };


    public interface OnMsgNumChangeListener {
        void onMsgNumChange(int count);
    }

    protected void onBackAction() {

    }

    private OnMsgNumChangeListener listener;

    /**
     * The listener is dropped here so later counts do not reach a host that is gone.
     */
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRead() {
        // The unread count is decremented locally for each read item. This code sets no lower
        // bound at zero.
        if (listener != null && notificationModel != null) {
            notificationModel.setSysPromptNum(notificationModel.getSysPromptNum() - 1);
            listener.onMsgNumChange(notificationModel.getSysPromptNum());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_my_notification, container, false);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        items = new ArrayList<UserMyNotificationModel.UserMyNotificationItem>();
        adapter = new UserMyNotificationAdapter(getContext(), items, this, getReferer());
        recyclerView = (XRecyclerView) view.findViewById(R.id.user_mynotification_activity_xrecyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(loadingListener);
        onRetry();
        return view;
    }

    /**
     * The model is kept so onRead can adjust its unread count. If the list is still empty after
     * the merge, the empty view is shown instead of the list.
     */
    public void bindNotifications(UserMyNotificationModel notificationModel, boolean reset) {
        this.notificationModel = notificationModel;
        if (listener != null) {
            listener.onMsgNumChange(notificationModel.getSysPromptNum());
        }
        ArrayList<UserMyNotificationModel.UserMyNotificationItem> results = notificationModel.getUserMyNotificationItems();
        if (reset) items.clear();
        items.addAll(results);
        if (items.size() < 1) showEmptyOnActivity();
        else {
            hideStatusView();
        }
        adapter.notifyDataSetChanged();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMsgNumChangeListener) {
            this.listener = (OnMsgNumChangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMsgNumChangeListener");
        }
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onLoadMore() {
            // Both loads run after a 1000 ms delay on a Handler bound to the calling thread's
            // looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page advances only when more pages remain. Otherwise only the loading footer
                    // is stopped.
                    if (!isEnd) loadPage(++page);
                    else {
                        recyclerView.loadMoreComplete();
                    }

                }
            }, 1000);
        }

        @Override
        public void onRefresh() {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh resets page to 1 so the next load more asks for page 2.
                    page = 1;
                    loadPage(page);
                }
            }, 1000);
        }
    };
}
