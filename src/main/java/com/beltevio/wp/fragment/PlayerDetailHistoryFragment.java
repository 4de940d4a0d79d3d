/*
 * Loads a player's history for one event from PlayerHistoryApi and shows its items in a vertical
 * list. onCreateView reads the ids and prepares the list. lazyLoad then requests data, or rebuilds
 * the adapter from model once a result has been cached there. Results arrive through a static
 * callback that calls showHistory on this fragment.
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
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.PlayerHistoryApi;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.adapter.PlayerHistoryAdapter;
import com.beltevio.wp.model.PlayerHistoryModel;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import java.util.HashMap;

public class PlayerDetailHistoryFragment extends BaseFragment {
    private int playerId;
    private int eventId;

    private XRecyclerView recyclerView;

    private PlayerHistoryAdapter adapter;

    private PlayerHistoryApi historyApi;
    private PlayerHistoryModel model;

    /**
     * Created with the fragment and reused for every request, so each response goes to this
     * instance's showHistory.
     */
    private Callback<PlayerHistoryModel> callback = new PlayerHistoryCallback(this);

    private static final String ARG_PLAYER_ID = "playerId";
    private static final String ARG_EVENT_ID = "eid";

    public static PlayerDetailHistoryFragment newInstance(int playerId, int eid){
        PlayerDetailHistoryFragment f = new PlayerDetailHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PLAYER_ID, playerId);
        bundle.putInt(ARG_EVENT_ID, eid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.player_detail_history_fragment, null);
        recyclerView = (XRecyclerView) v.findViewById(R.id.player_detail_history_list);
        playerId = getArguments().getInt(ARG_PLAYER_ID);
        eventId = getArguments().getInt(ARG_EVENT_ID);
        initList();
        return v;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the first visible load hits the network; after a success, model is set and later
        // calls just rebuild the adapter from it.
        if(model == null){
            loadData();
        } else {
            showHistory(model);
        }
    }

    private void initList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showHistory(PlayerHistoryModel model){
        this.model = model;
        // Expects a non-null model; each call builds a new adapter instead of refreshing the old
        // one.
        adapter = new PlayerHistoryAdapter(getActivity(), this.model.getHistoryItems(), ImageConfig.getInstance().getGm());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The API object is made on the first load and kept for later calls.
        if(historyApi == null){
            historyApi = ApiFactory.getInstance().getPlayerHistoryApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The request sends "playerid" and "eid", taken from the arguments read in onCreateView,
        // so loadData must follow onCreateView.
        params.put("playerid", playerId);
        params.put("eid", eventId);
        historyApi.load(params, callback);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }

    static class PlayerHistoryCallback extends Callback<PlayerHistoryModel> {
        private final PlayerDetailHistoryFragment fragment;

        PlayerHistoryCallback(PlayerDetailHistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(PlayerHistoryModel result) {
            // Only success is overridden; the result is cached and shown through showHistory.
            fragment.showHistory(result);
        }
    }
}
