/*
 * Reads a team id and an event id from its arguments and shows a vertical list for a team's
 * history. newInstance stores the two ids under "teamId" and "eid", and onCreateView reads them
 * back. onCreateView inflates the layout, finds the list and gives it a vertical layout manager;
 * no adapter is attached to it here.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;

public class TeamDetailHistoryFragment extends BaseFragment {

    private RecyclerView historyList;
    private int teamId;
    private int eventId;

    public static TeamDetailHistoryFragment newInstance(int teamId, int eventId, String gameType) {
        TeamDetailHistoryFragment fragment = new TeamDetailHistoryFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("teamId", teamId);
        bundle.putInt("eid", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Must run after historyList is found in onCreateView.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(manager);
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View historyFragment = inflater.inflate(R.layout.team_detail_history_show_fragment,
                null);
        teamId = getArguments().getInt("teamId");
        eventId = getArguments().getInt("eid");
        historyList = (RecyclerView) historyFragment.findViewById(R.id.team_detail_honor_recyclerview);
        initRecyclerView();
        return historyFragment;
    }
}
