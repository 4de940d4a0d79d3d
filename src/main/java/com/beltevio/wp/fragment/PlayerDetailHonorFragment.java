/*
 * Loads a player's honors from PlayerHonorApi and lists them vertically through TeamHonorAdapter.
 * onCreateView reads the arguments and sets up the list. lazyLoad requests data until a non-null
 * result is cached, then rebuilds the list from that cache. A static callback passes each result
 * to showHonors.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.PlayerHonorApi;
import com.beltevio.wp.adapter.TeamHonorAdapter;
import com.beltevio.wp.model.TeamHonorModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerDetailHonorFragment extends BaseFragment {
    RecyclerView recyclerView;

    private PlayerHonorApi honorApi;
    private TeamHonorModel model;

    private int playerId;
    private int eventId;

    private TeamHonorAdapter adapter;

    private static final String ARG_PLAYER_ID = "playerId";
    private static final String ARG_EVENT_ID = "eid";

    /**
     * Held for the fragment's life and passed to every load, so results reach showHonors on this
     * instance.
     */
    private Callback<TeamHonorModel> callback = new PlayerHonorCallback(this);

    public static PlayerDetailHonorFragment newInstance(int playerId, int eventId){
        PlayerDetailHonorFragment f = new PlayerDetailHonorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PLAYER_ID, playerId);
        bundle.putInt(ARG_EVENT_ID, eventId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_detail_honor_fragment, null);
        // newInstance stores the event under "eid", so it must be read back with the same key.
        playerId = getArguments().getInt(ARG_PLAYER_ID);
        eventId = getArguments().getInt(ARG_EVENT_ID);
        recyclerView = (RecyclerView) v.findViewById(R.id.team_detail_honor_recyclerview);
        initList();
        return v;
    }

    private void initList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A null result leaves model null, so the next lazyLoad requests again instead of reusing
        // the empty list.
        if(model == null){
            loadData();
        } else {
            showHonors(model);
        }
    }

    private void showHonors(TeamHonorModel model){
        this.model = model;
        ArrayList<TeamHonorModel.HonorItem> items;
        // A null model yields an empty list, so the adapter never gets null items; a null response
        // shows zero rows.
        if(this.model != null){
            items = this.model.getHonorItems();
        } else {
            items = new ArrayList<>();
        }
        adapter = new TeamHonorAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        if(honorApi == null){
            // Created on the first load and reused afterwards.
            honorApi = ApiFactory.getInstance().getPlayerHonorApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the "playerid" key, read from the arguments in onCreateView.
        params.put("playerid", playerId);
        honorApi.load(params, callback);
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

    static class PlayerHonorCallback extends Callback<TeamHonorModel> {
        private final PlayerDetailHonorFragment fragment;

        PlayerHonorCallback(PlayerDetailHonorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(TeamHonorModel result) {
            fragment.showHonors(result);
        }
    }
}
