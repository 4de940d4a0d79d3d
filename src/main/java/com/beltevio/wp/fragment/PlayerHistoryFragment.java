/*
 * Fetches a player's match history for one event and shows it as a vertical list. onCreateView
 * reads the ids and game mode and prepares the list; onInit, a BaseFragment hook, either requests
 * data or redraws a model already held. The shared callback stores each successful result in
 * history and builds a new adapter, so a later onInit reuses it without another request.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.PlayerHistoryAdapter;
import com.beltevio.wp.model.PlayerHistoryModel;
import com.beltevio.wp.request.PlayerMatchHistoryApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

public class PlayerHistoryFragment extends BaseFragment {

    private String gameMode;
    private int playerId;
    private int eventId;
    private XRecyclerView historyList;
    /**
     * Created on the first onRetry and reused for later retries.
     */
    private PlayerMatchHistoryApi request;
    /**
     * Last loaded result; when non-null, onInit redraws it without a network call.
     */
    private PlayerHistoryModel history;
    private PlayerHistoryAdapter adapter;

    public static PlayerHistoryFragment newInstance(int playerId, int eventId, String gm) {
        PlayerHistoryFragment fragment = new PlayerHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("playerId", playerId);
        bundle.putString("gm", gm);
        // The event id goes under "eid", the key onCreateView reads back.
        bundle.putInt("eid", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(manager);
    }

    /**
     * One callback instance serves every request; both outcomes clear the base class state views
     * first.
     */
    private ResultCallback<PlayerHistoryModel> callback = new ResultCallback<PlayerHistoryModel>() {
        @Override
        public void onFailed(String msg) {
            dismissStateViews();
            // The fragment may be detached when a failure arrives, so the toast is skipped without
            // a context.
            if (getContext() != null) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSucceed(PlayerHistoryModel result, boolean isCache) {
            dismissStateViews();
            showHistory(result);
        }

        @Override
        public void onProgressUpdate(PlayerHistoryModel playerHistoryModel, boolean isCache) {

        }
    };

    @Override
    protected void onRetry() {
        if (request == null) {
            request = RequestFactory.getInstance().createPlayerMatchHistoryApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Server parameter names are lower-case playerid and eid, distinct from the argument key
        // "playerId".
        params.put("playerid", playerId);
        params.put("eid", eventId);
        request.execute(params, callback);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (history == null) {
            onRetry();
        } else {
            showHistory(history);
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.player_detail_history_fragment, null);
        historyList = (XRecyclerView) view.findViewById(R.id.player_detail_history_list);
        playerId = getArguments().getInt("playerId");
        eventId = getArguments().getInt("eid");
        gameMode = getArguments().getString("gm");
        setupRecyclerView();
        return view;
    }

    /**
     * A fresh adapter is built for each result; its items come from the model, with gameMode
     * passed through.
     */
    private void showHistory(PlayerHistoryModel history) {
        this.history = history;
        adapter = new PlayerHistoryAdapter(getActivity(), this.history.getHistoryItems(), gameMode);
        historyList.setAdapter(adapter);
    }
}
