/*
 * Shows how players used one hero in one event, as a list with three sortable header columns.
 * newInstance stores heroId, eventId and the game mode in the arguments, and onCreateView reads
 * them, binds the headers and marks column 0 as sorted. onInit either requests data through
 * HeroDetailDataService or redraws a model it already holds, and the callback passes the result to
 * updateView, which builds the adapter. Header clicks go through onClick to sortBy, which restyles
 * the headers and, once a model exists, asks it to re-sort and refreshes the list.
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
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.adapter.PlayerHeroUseAdapter;
import com.beltevio.wp.request.HeroDetailDataService;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.HeroDetailPlayerUseModel;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class HeroDetailPlayerUseFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * These parallel id arrays are indexed by column (0 use count, 1 KDA, 2 win rate), matching
     * the numbers onClick passes to sortBy.
     */
    private int[] titleTextIds = { R.id.player_detail_title_text1, R.id.player_detail_title_text2, R.id.player_detail_title_text3 };
    private int[] titleImageIds = { R.id.player_detail_title_image1, R.id.player_detail_title_image2, R.id.player_detail_title_image3 };
    private int[] titleLayoutIds = { R.id.player_detail_title_layout_usenum, R.id.player_detail_title_layout_kda, R.id.player_detail_title_layout_winrate };
    private TextView[] titleTexts;
    private ImageView[] titleImages;
    private LinearLayout[] titleLayouts;
    /**
     * Starts as false with sortColumn at 0, so the first sortBy(0) in onCreateView flips it to
     * descending.
     */
    private boolean sortDescending;
    private int sortColumn;
    private int heroId;
    private int eventId;
    /**
     * Loaded data is kept here so that onInit can redraw without sending a new request.
     */
    private HeroDetailPlayerUseModel model;
    private String gameMode;
    private HeroDetailDataService useDataService;
    PlayerHeroUseAdapter adapter;
    ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> useItems;
    private static final int TAB_COUNT = 3;

    public static HeroDetailPlayerUseFragment newInstance(int heroId, int eventId, String gameMode) {
        HeroDetailPlayerUseFragment fragment = new HeroDetailPlayerUseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("heroId", heroId);
        bundle.putString("gm", gameMode);
        bundle.putInt("eventId", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindTitleViews(View view) {
        for (int i=0; i<TAB_COUNT; ++i) {
            titleTexts[i] = (TextView) view.findViewById(titleTextIds[i]);
            titleImages[i] = (ImageView) view.findViewById(titleImageIds[i]);
            titleLayouts[i] = (LinearLayout) view.findViewById(titleLayoutIds[i]);
            titleLayouts[i].setOnClickListener(this);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * For example, with column 1 active and descending, a second KDA click sets ascending with the
     * up arrow, and a win-rate click then moves to column 2, descending, with the down arrow.
     */
    private void sortBy(int column) {
        // Clicking the active column flips the order; a new column starts descending
        if (sortColumn == column) {
            boolean toggled = !sortDescending;
            sortDescending = toggled;

        } else {
            sortDescending = true;
            sortColumn = column;
        }
        // Every header is reset to white with a hidden arrow, then only the chosen column is shown
        // in red with its arrow.
        for (int i=0; i<TAB_COUNT; ++i) {
            titleTexts[i].setTextColor(Color.WHITE);
            titleImages[i].setVisibility(View.INVISIBLE);
        }
        titleTexts[column].setTextColor(Color.RED);
        titleImages[column].setVisibility(View.VISIBLE);
        if (sortDescending)
            titleImages[column].setImageResource(R.drawable.wp_data_list_title_down);
        else
            titleImages[column].setImageResource(R.drawable.wp_data_list_title_up);
        // Model is null until the first response, so only the headers change; updateView creates
        // the adapter in the same step that sets a non-null model.
        if (model != null) {
            model.sortUseItems(column, sortDescending);
            // The item list is read again after sorting so that the field matches the model.
            useItems = model.getUseItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {
        // The service is created once and reused for each later retry.
        if (useDataService == null) {
            useDataService = RequestFactory.getInstance().createHeroDetailDataService(false, false);
        }
        // Only the hero id and the event id are sent; gameMode goes to the adapter alone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("heroid", heroId);
        params.put("eid", eventId);
        useDataService.request(params, useCallback);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Model is null on first use, or after a response that carried null.
        if (model == null) {
            onRetry();
        }
        else {
            updateView(model);
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each header layout to its column index, and clicks on other views are ignored.
        switch (view.getId()) {
            case R.id.player_detail_title_layout_kda:
                sortBy(1);
                return;
            case R.id.player_detail_title_layout_winrate:
                sortBy(2);
                return;
            case R.id.player_detail_title_layout_usenum:
                sortBy(0);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_detail_hero_use_fragment, null);
        ((TextView) view.findViewById(R.id.title_text_hero)).setText("选手");
        recyclerView = (RecyclerView) view.findViewById(R.id.player_detail_herouse_list);
        titleTexts = new TextView[TAB_COUNT];
        titleImages = new ImageView[TAB_COUNT];
        titleLayouts = new LinearLayout[TAB_COUNT];
        // Arguments must come from newInstance, as they are read with no null check.
        gameMode = this.getArguments().getString("gm");
        // The three view arrays must be allocated before binding fills them by index.
        bindTitleViews(view);
        heroId = this.getArguments().getInt("heroId");
        eventId = this.getArguments().getInt("eventId");
        setupRecyclerView();
        // On first creation no data is present yet, so this call only styles column 0 as
        // descending.
        sortBy(0);
        return view;
    }

    private void updateView(HeroDetailPlayerUseModel data) {
        model = data;
        // A null result still stores null in model, so the next onInit requests the data again.
        if (model == null) {

        } else {
            ((HeroDetailActivity) this.getActivity()).setEventName(model.getEventName());
            // The host must be a HeroDetailActivity, because the event name is pushed to it before
            // the adapter is built over the items and gameMode.
            useItems = model.getUseItems();
            adapter = new PlayerHeroUseAdapter(this.getContext(), model, useItems, gameMode);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * onSucceed returns early when the fragment has no activity, since updateView casts and uses
     * the activity.
     */
    private ResultCallback<HeroDetailPlayerUseModel> useCallback = new ResultCallback<HeroDetailPlayerUseModel>() {
        @Override
        public void onSucceed(HeroDetailPlayerUseModel param, boolean finish) {
            // Progress updates are ignored; a failure dismisses the state views and shows its
            // message.
            if (getActivity() == null) {
                return;
            }
            dismissStateViews();
            updateView(param);
        }

        @Override
        public void onFailed(String errMsg) {
            dismissStateViews();
            // The toast needs a context, so it is skipped when the fragment is detached.
            if (getContext() != null) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(HeroDetailPlayerUseModel process, boolean finish) {
        }
    };
}
