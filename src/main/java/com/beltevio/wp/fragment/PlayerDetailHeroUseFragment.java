/*
 * Shows a player's per-hero usage table with three sortable columns: appearances, KDA and win
 * rate. onCreateView builds the header views and reads the ids from the arguments. onInit then
 * either requests data or rebinds a model it already holds. The request goes by player id when
 * that is non-zero, otherwise by cp player id and platform. Both routes share dataCallback, which
 * passes the result to bindData. Header clicks call sortByColumn, which restyles the headers,
 * re-sorts the model, refreshes the list and reports the click.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.adapter.PlayerDetailHeroUserListAdapter;
import com.beltevio.wp.request.CpPlayerHeroUseRequest;
import com.beltevio.wp.request.PlayerHeroApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.GameManager;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerDetailHeroUseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rows shown by the adapter, read from heroUseModel on each bind and after each sort.
     */
    ArrayList<PlayerDetailHeroUseModel.HeroUseItem> heroUseItems;
    PlayerDetailHeroUserListAdapter heroUseAdapter;
    /**
     * Number of sortable columns. The three header arrays are indexed 0 to 2 in the same order as
     * the column indexes used by onClick and sortByColumn.
     */
    private static final int TAB_COUNT = 3;
    private RecyclerView rvHeroUse;
    private TextView tvTitles[];
    private ImageView ivTitleArrows[];
    private LinearLayout layoutTitles[];
    private PlayerHeroApi playerHeroUseRequest; 
    private CpPlayerHeroUseRequest cpPlayerHeroUseRequest; 
    private int playerId; 
    private int eid; 
    private int cpPlayerId;
    private String platformId;
    /**
     * The last model given to bindData. It is kept so onInit can rebind without a new request and
     * sortByColumn has something to re-sort.
     */
    private PlayerDetailHeroUseModel heroUseModel; 
    /**
     * Active column and its direction. Both start at 0 and false, so the first sortByColumn(0) in
     * onCreateView flips the direction to descending.
     */
    private int sortIndex; 
    private boolean sortDescending; 
    /**
     * Starts from the "gm" argument and is overwritten by every successful load.
     */
    private String gameMode;
    private ResultCallback<PlayerDetailHeroUseModel> dataCallback = new ResultCallback<PlayerDetailHeroUseModel>() {

        @Override
        public void onProgressUpdate(PlayerDetailHeroUseModel result, boolean fromCache) {

        }

        @Override
        public void onSucceed(PlayerDetailHeroUseModel result, boolean fromCache) {
            dismissStateViews();
            // The game mode from the response replaces the argument's value before bindData builds
            // the adapter with it.
            gameMode = GameManager.getInstance(getContext()).getGM(result.getGametype());
            bindData(result);
        }

        @Override
        public void onFailed(String errMsg) {
            dismissStateViews();
            // The callback can arrive after the fragment has detached, so the toast is shown only
            // while a context exists.
            if (getContext() != null) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Arguments for a load by player. cpplayerid is not stored, so onCreateView reads it as 0, and
     * onRetry takes the player branch whenever playerId is non-zero.
     */
    public static PlayerDetailHeroUseFragment newInstanceByPlayerId(int playerId,
                                                                    int eid, String gameMode) {
        PlayerDetailHeroUseFragment fragment = new PlayerDetailHeroUseFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("playerId", playerId);
        bundle.putInt("eid", eid);
        bundle.putString("gm", gameMode);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHeroUse.setLayoutManager(layoutManager);
    }

    /**
     * Clicking the active column again flips its direction, while a new column starts descending.
     * For example, with column 1 descending, clicking 1 makes it ascending, and then clicking 2
     * makes column 2 descending.
     */
    private void sortByColumn(int columnIndex) {
        if (sortIndex == columnIndex) {
            sortDescending = !sortDescending;
        } else {
            sortDescending = true;
            sortIndex = columnIndex;
        }
        // Every header is reset to black with its arrow hidden, and then only the active one is
        // highlighted.
        for (int i = 0; i < TAB_COUNT; i++) {
            tvTitles[i].setTextColor(Color.BLACK);
            ivTitleArrows[i].setVisibility(View.INVISIBLE);
        }

        tvTitles[sortIndex].setTextColor(Color.RED);
        ivTitleArrows[sortIndex].setVisibility(View.VISIBLE);
        if (sortDescending) {
            ivTitleArrows[sortIndex]
                    .setImageResource(R.drawable.wp_data_list_title_down);
        } else {
            ivTitleArrows[sortIndex]
                    .setImageResource(R.drawable.wp_data_list_title_up);
        }
        // Before any model arrives, only the header styling changes; the sort and the report both
        // need data.
        if (heroUseModel != null) {
            heroUseModel.sortItemsByPositionIsDown(columnIndex, sortDescending);
            // The model sorts its own list, so the items are read back from it before the adapter
            // is told to redraw.
            heroUseItems = heroUseModel.getHeroUseItems();
            heroUseAdapter.notifyDataSetChanged();
            // Maps the column index to a report slot id; any index outside 0 to 2 reports an empty
            // slot.
            final String slotId;
            if (columnIndex == 0) {

                slotId = "sort_appeared_times";
            } else if (columnIndex == 1) {//KDA
                slotId = "sort_KDA";
            } else if (columnIndex == 2) {
                slotId = "sort_winrate";
            } else {
                slotId = "";
            }
            //排序点击上报
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", slotId);
                // The same id is reported under the key playerid only for the title
                // TeamBPOrPlayerHeroUse, and under teamid for every other title.
                if(getTitle().equals("TeamBPOrPlayerHeroUse")) {
                    put("playerid", playerId + "");
                } else {
                    put("teamid", playerId + "");
                }
                put("eid", eid + "");

            }});
        }
    }

    @Override
    protected void onRetry() {
        // The player id takes priority over the cp player id. When both are 0, no request is made.
        if (playerId != 0) {// 玩家id 不为0 请求玩家英雄使用数据
            // Each request object is created once and reused on later retries.
            if (playerHeroUseRequest == null) {
                playerHeroUseRequest = RequestFactory.getInstance().createPlayerHeroRequest(false, false);
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("playerid", playerId);
            params.put("eid", eid);
            playerHeroUseRequest.execute(params, dataCallback);
        } else if (cpPlayerId != 0) {
            if (cpPlayerHeroUseRequest == null) {
                cpPlayerHeroUseRequest = new CpPlayerHeroUseRequest(false, false);
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("cpplayerid", cpPlayerId);
            params.put("platformid", platformId);
            cpPlayerHeroUseRequest.execute(params, dataCallback);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // A model kept from an earlier load is shown directly, so coming back to this fragment
        // does not fetch again.
        if (heroUseModel == null) {
            onRetry();
        } else {
            bindData(heroUseModel);
        }
    }

    @Override
    public void onClick(View v) {
        // Header layout ids map to column indexes 0, 1 and 2, matching the order of the header
        // arrays.
        switch (v.getId()) {
            case R.id.player_detail_title_layout_usenum:
                sortByColumn(0);
                break;
            case R.id.player_detail_title_layout_kda:
                sortByColumn(1);
                break;
            case R.id.player_detail_title_layout_winrate:
                sortByColumn(2);
                break;
        }
    }

    /**
     * Arguments for a load by cp player. playerId is not stored, so it reads as 0 and onRetry
     * falls through to the cp branch.
     */
    public static PlayerDetailHeroUseFragment newInstanceByCpPlayer(int cpPlayerId, String platformId,
                                                                    String gameMode) {
        PlayerDetailHeroUseFragment fragment = new PlayerDetailHeroUseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cpplayerid", cpPlayerId);
        bundle.putString("gm", gameMode);
        bundle.putString("platformid", platformId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.player_detail_hero_use_fragment, null);

        rvHeroUse = (RecyclerView) view
                .findViewById(R.id.player_detail_herouse_list);
        tvTitles = new TextView[TAB_COUNT];
        ivTitleArrows = new ImageView[TAB_COUNT];
        layoutTitles = new LinearLayout[TAB_COUNT];
        tvTitles[0] = (TextView) view.findViewById(R.id.player_detail_title_text1);
        tvTitles[1] = (TextView) view.findViewById(R.id.player_detail_title_text2);
        tvTitles[2] = (TextView) view.findViewById(R.id.player_detail_title_text3);

        ivTitleArrows[0] = (ImageView) view.findViewById(R.id.player_detail_title_image1);
        ivTitleArrows[1] = (ImageView) view.findViewById(R.id.player_detail_title_image2);
        ivTitleArrows[2] = (ImageView) view.findViewById(R.id.player_detail_title_image3);

        layoutTitles[0] = (LinearLayout) view.findViewById(R.id.player_detail_title_layout_usenum);
        layoutTitles[1] = (LinearLayout) view.findViewById(R.id.player_detail_title_layout_kda);
        layoutTitles[2] = (LinearLayout) view.findViewById(R.id.player_detail_title_layout_winrate);

        // One listener serves all three headers, and onClick tells them apart by view id.
        for (int i = 0; i < TAB_COUNT; i++) {
            layoutTitles[i].setOnClickListener(this);
        }

        // Runs before the arguments are read. On a first view, with no model held yet, it only
        // styles column 0 as descending: sortIndex 0 equals 0, so the direction flips from false
        // to true.
        sortByColumn(0);
        // Bundle.getInt returns 0 for a missing key, and onRetry relies on that to tell the player
        // route from the cp route.
        playerId = getArguments().getInt("playerId");
        eid = getArguments().getInt("eid");
        cpPlayerId = getArguments().getInt("cpplayerid");
        platformId = getArguments().getString("platformid");
        gameMode = getArguments().getString("gm");
        initRecyclerView();
        return view;
    }

    private void bindData(PlayerDetailHeroUseModel result) {
        heroUseModel = result;
        // heroUseModel is stored even when the result is null, so the next onInit requests again.
        // Binding needs an attached activity, and that activity must be a PlayerDetailActivity
        // because it is cast to one.
        if (result != null && getActivity() != null) {
            ((PlayerDetailActivity)getActivity()).setPositionText(heroUseModel.getEventName());
            heroUseItems = heroUseModel.getHeroUseItems();
            // A missing list is replaced by an empty one, so the adapter gets a non-null list.
            if (heroUseItems == null) {
                heroUseItems = new ArrayList<PlayerDetailHeroUseModel.HeroUseItem>();
            }
            // A new adapter is built for every load, with eid and playerId passed as strings. The
            // notify call in sortByColumn reaches whichever adapter was built last.
            heroUseAdapter = new PlayerDetailHeroUserListAdapter(getActivity(), heroUseModel, heroUseItems, gameMode, getTitle(), eid + "", playerId + "",getReferer());
            rvHeroUse.setAdapter(heroUseAdapter);
            // The activity's cp player section is updated only when the response contains a cp
            // player.
            if (getContext() != null && getContext() instanceof PlayerDetailActivity){
                if (result.getCpplayer() != null) {
                    ((PlayerDetailActivity) (getContext())).bindCpPlayer(result.getCpplayer());
                }
            }
        }
    }

    @Override
    protected void onBackAction() {
    }
}
