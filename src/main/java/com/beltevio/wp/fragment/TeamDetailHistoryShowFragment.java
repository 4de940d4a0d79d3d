/*
 * Inflates the team history layout, reads the team and event ids from its arguments and gives the
 * list a vertical LinearLayoutManager; the retry and back actions do nothing.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;

public class TeamDetailHistoryShowFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private int teamId;
    private int eventId;
    /**
     * Keys written by newInstance and read in onCreateView; the event is stored under "eid".
     */
    private static final String ARG_TEAM_ID = "teamId";
    private static final String ARG_EVENT_ID = "eid";

    public static TeamDetailHistoryShowFragment newInstance(int teamId, int eventId){
        TeamDetailHistoryShowFragment f = new TeamDetailHistoryShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TEAM_ID, teamId);
        bundle.putInt(ARG_EVENT_ID, eventId);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_detail_history_show_fragment, null);
        // Reading the ids here requires creation through newInstance; without arguments
        // getArguments returns null and this line throws.
        teamId = getArguments().getInt(ARG_TEAM_ID);
        eventId = getArguments().getInt(ARG_EVENT_ID);
        recyclerView = (RecyclerView) v.findViewById(R.id.team_detail_honor_recyclerview);
        initList();
        return v;
    }

    private void initList(){
        // The list shows one row per line, from top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }
}
