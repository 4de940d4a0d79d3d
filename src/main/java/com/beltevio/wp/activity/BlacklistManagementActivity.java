/*
 * Shows the users on the blacklist and lets each one be unblocked. onRetry runs at start and from
 * onReload; it fetches the list and replaces the contents of blocked, the same list the adapter
 * renders. An unblock click sends a cancel request for that row's user. Only on success is the
 * user dropped locally and from BelteVioApp.recentKeys, before the list and the empty view are
 * refreshed.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.BlacklistAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.model.BlacklistManagementBean;
import com.beltevio.wp.model.CanCelBlacklistBean;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 黑名单管理：列出已拉黑的用户，可逐个移出
 */
public class BlacklistManagementActivity extends BaseNewActivity implements BlacklistAdapter.BlacklistItemListener {

    /**
     * Handed to the adapter by reference, so every change here is followed by a notify.
     */
    private final ArrayList<BlacklistManagementBean.DataBean> blocked = new ArrayList<>();
    private BlacklistAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_management;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        ((TextView) findViewById(R.id.action_text_center)).setText("黑名单");
        findViewById(R.id.action_image_left).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_blacklist_empty);
        RecyclerView list = findViewById(R.id.rv_blacklist);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this, blocked);
        adapter.setItemListener(this);
        list.setAdapter(adapter);
        // First load; onReload reuses the same request.
        onRetry();
    }

    @Override
    protected void onRetry() {
        HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Block&m=getBlacklist")).tag(this).execute(new JsonCallback<BlacklistManagementBean>() {
            @Override
            public void onSuccess(BlacklistManagementBean model, Call call, Response response) {
                // Cleared first so a retry does not duplicate rows.
                blocked.clear();
                blocked.addAll(model.getData());
                showList();
            }
        });
    }

    @Override
    protected void onReload() {
        onRetry();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when no user is left.
        emptyView.setVisibility(blocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 移出黑名单
     */
    @Override
    public void onButtonClick(int pos) {
        // The user is taken before the request and removed by object once the request succeeds.
        BlacklistManagementBean.DataBean user = blocked.get(pos);
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        // The server receives the user's uid as bid.
        params.put("bid", user.getUid());
        HttpClient2.get(BaseRequest.buildUrl("c=App_Block&m=cancel", params, null)).tag(this).execute(new JsonCallback<CanCelBlacklistBean>() {
            @Override
            public void onSuccess(CanCelBlacklistBean model, Call call, Response response) {
                blocked.remove(user);
                // The user is also dropped from the app-wide recentKeys collection.
                BelteVioApp.recentKeys.remove(user.getUid());
                adapter.onItemRemoved(pos);
                showList();
                // The toast appears only after the server confirms.
                AppToast.getInstance().showMessage("已移出黑名单");
            }
        });
    }
}
