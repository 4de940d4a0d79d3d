/*
 * Requests honor data for the id stored as playerId and lists the honors vertically through
 * TeamDetailHonorListAdapter. Arguments are read in onCreateView; onInit then either starts the
 * request or redraws a stored model. Each successful result is kept in honor, and showHonors
 * builds a new adapter passing ids, game mode, title and referer along.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.TeamDetailHonorListAdapter;
import com.beltevio.wp.model.TeamHonorModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamHonorApi;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamHonorFragment extends BaseFragment {
    private int playerId;
    /**
     * Not sent with the request; only forwarded as a string to the adapter.
     */
    private int eventId;
    RecyclerView honorList;
    /**
     * Built on the first onRetry and reused afterwards.
     */
    private TeamHonorApi request;
    private TeamHonorModel honor;
    private TeamDetailHonorListAdapter adapter;
    private String gameMode;

    public static TeamHonorFragment newInstance(int playerId, int eventId, String gm) {
        TeamHonorFragment fragment = new TeamHonorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("playerId", playerId);
        bundle.putString("gm", gm);
        bundle.putInt("eid", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        honorList.setLayoutManager(manager);
    }

    /**
     * Shared by every request; a failure clears the state views and shows a toast if still
     * attached, while success hands the model straight to showHonors.
     */
    private ResultCallback<TeamHonorModel> callback = new ResultCallback<TeamHonorModel>() {
        @Override
        public void onFailed(String msg) {
            dismissStateViews();
            if (getContext() != null) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSucceed(TeamHonorModel result, boolean isCache) {
            showHonors(result);
        }

        @Override
        public void onProgressUpdate(TeamHonorModel teamHonorModel, boolean isCache) {

        }
    };

    @Override
    protected void onRetry() {
        if (request == null) {
            request = RequestFactory.getInstance().createTeamHonorApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("playerid", playerId);
        // Only playerid is sent; the event id is not a request parameter here.
        request.execute(params, callback);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A stored model skips the network, so returning to this fragment redraws the previous
        // honors.
        if (honor == null) {
            onRetry();
        } else {
            showHonors(honor);
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.team_detail_honor_fragment, null);
        playerId = getArguments().getInt("playerId");
        eventId = getArguments().getInt("eid");
        gameMode = getArguments().getString("gm");
        honorList = (RecyclerView) view.findViewById(R.id.team_detail_honor_recyclerview);
        setupRecyclerView();
        return view;
    }

    private void showHonors(TeamHonorModel honor) {
        this.honor = honor;
        ArrayList<TeamHonorModel.HonorItem> honors;
        // A null model yields an empty list, so the adapter never gets null; honor also becomes
        // null, so the next onInit requests again.
        if (honor != null) {
            honors = this.honor.getHonorItems();
        } else {
            honors = new ArrayList<>();
        }
        // Ids are passed as strings, e.g. playerId 42 becomes "42".
        adapter = new TeamDetailHonorListAdapter(getActivity(), honors, gameMode, "" + playerId,
                "" + eventId, getTitle(), getReferer());
        honorList.setAdapter(adapter);
    }
}
