/*
 * Fetches a team's honours and shows them in a vertical list. onCreateView reads the arguments and
 * prepares the list, so it must run before onInit. onInit sends the request the first time and
 * reuses the cached honorModel after that. A successful response goes to showHonors, which caches
 * the model and attaches a new adapter. A failure clears the state views and shows the error
 * message as a toast when the fragment is attached.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.adapter.TeamDetailHonorListAdapter;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamAchievementRequest;
import com.beltevio.wp.model.TeamHonorModel;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 战队荣誉Fragment
 */
public class TeamDetailHonorFragment extends BaseFragment {

    RecyclerView honorList;
    private int teamId;
    private int eventId;
    private TeamAchievementRequest honorService;
    private TeamHonorModel honorModel;
    private TeamDetailHonorListAdapter adapter;
    private String gameType;

    /**
     * Shared by every request; success always goes through showHonors, so the result is cached as
     * well as shown.
     */
    private ResultCallback<TeamHonorModel> honorCallback = new ResultCallback<TeamHonorModel>() {
        @Override
        public void onProgressUpdate(TeamHonorModel model, boolean isFirst) {

        }

        @Override
        public void onSucceed(TeamHonorModel model, boolean isFirst) {
            showHonors(model);
        }

        @Override
        public void onFailed(String message) {
            dismissStateViews();
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The team id is stored under the lowercase key "teamid", which onCreateView must use to read
     * it back.
     */
    public static TeamDetailHonorFragment newInstance(int teamId, int eid, String gm) {
        TeamDetailHonorFragment fragment = new TeamDetailHonorFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("teamid", teamId);
        bundle.putInt("eid", eid);
        bundle.putString("gm", gm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBackAction() {

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        honorList.setLayoutManager(manager);
    }

    @Override
    protected void onRetry() {
        // The request object is created once and reused; only the team id is sent.
        if (honorService == null) {
            honorService = RequestFactory.getInstance().createTeamAchievementRequest(false, false);
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("teamid", teamId);
        honorService.request(params, honorCallback);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (honorModel == null) {
            onRetry();
        } else {
            showHonors(honorModel);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View honorFragment = inflater.inflate(R.layout.team_detail_honor_fragment,
                null);
        teamId = getArguments().getInt("teamid");
        eventId = getArguments().getInt("eid");
        gameType = getArguments().getString("gm");
        honorList = (RecyclerView) honorFragment.findViewById(R.id.team_detail_honor_recyclerview);
        initRecyclerView();
        return honorFragment;
    }

    private void showHonors(TeamHonorModel model) {
        this.honorModel = model;
        // The model is cached before this check, so a response that arrives while detached can
        // still be shown by a later onInit.
        if (getActivity() == null) {
            return;
        }
        ArrayList items;
        if (model != null) {
            items = model.getHonorItems();
            // The host activity's event name views are hidden only when at least one honour is
            // present.
            if (items.size() > 0) {
                ((TeamDetailActivity) getActivity()).hideEventNameViews();
            }
        } else {
            items = new ArrayList<>();
        }
        // A new adapter is built on every call; the ids are passed as strings, for example team 7
        // becomes "7".
        adapter = new TeamDetailHonorListAdapter(getActivity(), items, gameType, ""+teamId, ""+eventId,getTitle(), getReferer());
        honorList.setAdapter(adapter);
    }
}
