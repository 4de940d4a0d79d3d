/*
 * Shows a team's ban and pick statistics for one event as a list with two sortable column headers.
 * onInit fetches pick data through onRetry unless the cached model already belongs to the current
 * eid. switchBpType swaps between the pick and ban lists, and fetches ban data only the first time
 * it is needed. Both lists and the sort state live in the shared banPickModel. updateSortState
 * stores the sort state for the current mode, redraws the headers and reports an analytics click
 * each time it runs.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.adapter.TeamDetailBPListAdapter;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamBanPickRequest;
import com.beltevio.wp.model.TeamDetailBanPickModel;
import com.beltevio.wp.service.ReportService;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailTeamBanFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Mode value for bpSelect and the model's bPSelect; switchBpType treats any value other than
     * BAN_SELECT as pick.
     */
    private static final int PICK_SELECT = 0;

    private static final int BAN_SELECT = 1;

    /**
     * The requested mode is kept even while no model has arrived, so pickCallback and showBanPick
     * can apply it once data comes back.
     */
    private int bpSelect = PICK_SELECT;

    /**
     * Sent as the request's "type" parameter, passed to the adapter, and used as the prefix of the
     * report keys, for example "pick_sort_times".
     */
    private static final String PICK_TYPE = "pick";

    private static final String BAN_TYPE = "ban";

    /**
     * Header positions stored as the model's selected column; updateSortState draws any position
     * other than TITLE2_POS as the third header.
     */
    private static final int TITLE2_POS = 1;

    private static final int TITLE3_POS = 2;

    private RecyclerView listView;
    private LinearLayout titleLayout2;
    private LinearLayout titleLayout3;
    private TextView titleText2;
    private TextView titleText3;
    private ImageView titleImage2;
    private ImageView titleImage3;

    private int teamId;
    private int eid;

    private TeamBanPickRequest banPickRequest;

    /**
     * Assigned only while null, so the first model received is the one the fragment keeps using
     * for both lists and the sort state.
     */
    private TeamDetailBanPickModel banPickModel;
    private TeamDetailBPListAdapter adapter;

    /**
     * String form of bpSelect; switchBpType keeps the two in step.
     */
    private String bpType = PICK_TYPE;

    private String gameType;
    private ArrayList<TeamDetailBanPickModel.BanItem> currentItems;

    @Override
    protected void onRetry() {
        showLoadingDialog("",R.id.loading_layout);
        if (banPickRequest==null){
            banPickRequest=RequestFactory.getInstance().createTeamBanPickRequest(false,false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("teamid", teamId);
        params.put("eid", eid);
        params.put("type", PICK_TYPE);
        banPickRequest.execute(params,pickCallback);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (banPickModel==null){
            onRetry();
        }else if(banPickModel.getBpEventModel().getEid()!=eid){
            onRetry();
        }else{
            showBanPick(banPickModel);
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onClick(View v) {
        // Clicking the other column selects it and resets the direction to down. Clicking the
        // already selected column uses the value changeIsDown returns. For example, with column 3
        // selected, a click on title2 gives pos 1 and down; a second click on title2 flips the
        // direction. Only a redraw is requested here, because the new state sits in banPickModel,
        // which the adapter holds.
        switch (v.getId()){
            case R.id.team_detail_bp_layout_title2:
                if (banPickModel!=null){
                    int preSelectPos = banPickModel.getSelectPos();
                    banPickModel.setSelectPos(TITLE2_POS);
                    if (preSelectPos==TITLE3_POS){
                        banPickModel.setIsDown(true);
                        updateSortState(TITLE2_POS, true);
                    }else {
                        updateSortState(TITLE2_POS,banPickModel.changeIsDown());
                    }
                }
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.team_detail_bp_layout_title3:
                if (banPickModel!=null){
                    int preSelectPos = banPickModel.getSelectPos();
                    banPickModel.setSelectPos(TITLE3_POS);
                    if (preSelectPos==TITLE2_POS){
                        banPickModel.setIsDown(true);
                        updateSortState(TITLE3_POS, true);
                    }else {
                        updateSortState(TITLE3_POS,banPickModel.changeIsDown());
                    }
                }
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mode is recorded before the null check so a later response can honor it. The ban list is
     * fetched only while it is empty. In both branches the model's mode is set before
     * updateSortState, so the sort state is saved under the mode being shown.
     */
    public void switchBpType(int type) {
        bpSelect = type;
        if (banPickModel == null) {
            return;
        }
        if (type == BAN_SELECT) {
            bpType = BAN_TYPE;
            if (banPickModel.getBanItems() == null || banPickModel.getBanItems().size() == 0) {
                loadBanData();
            } else {
                adapter = new TeamDetailBPListAdapter(getActivity(), banPickModel, banPickModel.getBanItems(), gameType, "" + teamId, bpType, getReferer());
                banPickModel.setbPSelect(type);
                updateSortState(banPickModel.getSelectPos(), banPickModel.getIsDown());
                listView.setAdapter(adapter);
            }
        } else {
            bpType = PICK_TYPE;
            adapter = new TeamDetailBPListAdapter(getActivity(), banPickModel, banPickModel.getPickItems(), gameType, "" + teamId, bpType, getReferer());
            banPickModel.setbPSelect(type);
            updateSortState(banPickModel.getSelectPos(), banPickModel.getIsDown());
            listView.setAdapter(adapter);
        }
    }

    /**
     * The argument keys must match the ones onCreateView reads back.
     */
    public static TeamDetailTeamBanFragment newInstance(int teamId, int eid, String gm){
        TeamDetailTeamBanFragment fragment=new TeamDetailTeamBanFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("teamId",teamId);
        bundle.putInt("eid",eid);
        bundle.putString("gm",gm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.team_detail_bp_fragment,null);
        listView= (RecyclerView) view.findViewById(R.id.team_detail_bp_list);
        titleLayout2= (LinearLayout) view.findViewById(R.id.team_detail_bp_layout_title2);
        titleLayout3= (LinearLayout) view.findViewById(R.id.team_detail_bp_layout_title3);
        titleText2= (TextView) view.findViewById(R.id.team_detail_bp_text_title2);
        titleText3= (TextView) view.findViewById(R.id.team_detail_bp_text_title3);
        titleImage2= (ImageView) view.findViewById(R.id.team_detail_bp_image_title2);
        titleImage3= (ImageView) view.findViewById(R.id.team_detail_bp_image_title3);
        titleLayout2.setOnClickListener(this);
        titleLayout3.setOnClickListener(this);
        // teamId and eid are read here and are needed before onRetry or loadBanData build their
        // parameters.
        gameType=getArguments().getString("gm");
        teamId=getArguments().getInt("teamId");
        eid=getArguments().getInt("eid");
        initViews(view);
        setupRecycler();
        return view;
    }

    private void initViews(View view) {
    }

    private void setupRecycler(){
        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(lm);
    }

    /**
     * Same request object as onRetry, but with type "ban"; the answer goes to banCallback instead
     * of pickCallback.
     */
    private void loadBanData() {
        showLoadingDialog("", R.id.loading_layout);
        if (banPickRequest==null){
            banPickRequest=RequestFactory.getInstance().createTeamBanPickRequest(false,false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("teamid", teamId);
        params.put("eid", eid);
        params.put("type", BAN_TYPE);
        banPickRequest.execute(params, banCallback);
    }

    /**
     * Saves pos and direction into the model's ban or pick fields according to bPSelect; any other
     * mode value saves nothing. It then highlights the chosen header in red, shows only its arrow,
     * and reports order "1" for down and "2" for up. For example, in ban mode with pos 2 and up,
     * the report sends slot_id "ban_sort_winrate", order "2" and by "ban_winrate". It also reports
     * when called from showBanPick or switchBpType, not only on clicks.
     */
    private void updateSortState(int pos, boolean isDown) {
        if (banPickModel.getbPSelect() == BAN_SELECT) {
            banPickModel.setSelectBanPos(pos);
            banPickModel.setSelectBanIsDown(isDown);
        } else if (banPickModel.getbPSelect() == PICK_SELECT) {
            banPickModel.setSelectPickPos(pos);
            banPickModel.setSelectPickIsDown(isDown);
        }
        if (pos == TITLE2_POS) {
            titleText2.setTextColor(Color.RED);
            titleText3.setTextColor(Color.BLACK);
            titleImage2.setVisibility(View.VISIBLE);
            titleImage3.setVisibility(View.INVISIBLE);
            if (isDown) {
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", getTitle());
                        put("slot_id", bpType + "_sort_times");
                        put("teamid", "" + teamId);
                        put("eid", "" + eid);
                        put("order", "1");
                        put("by", bpType + "_times");
                    }
                });
                titleImage2.setImageResource(R.drawable.wp_data_list_title_down);
            } else {
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", getTitle());
                        put("slot_id", bpType + "_sort_times");
                        put("teamid", "" + teamId);
                        put("eid", "" + eid);
                        put("order", "2");
                        put("by", bpType + "_times");
                    }
                });
                titleImage2.setImageResource(R.drawable.wp_data_list_title_up);
            }
        } else {
            titleText3.setTextColor(Color.RED);
            titleText2.setTextColor(Color.BLACK);
            titleImage3.setVisibility(View.VISIBLE);
            titleImage2.setVisibility(View.INVISIBLE);
            if (isDown) {
                titleImage3.setImageResource(R.drawable.wp_data_list_title_down);
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", getTitle());
                        put("slot_id", bpType + "_sort_winrate");
                        put("teamid", "" + teamId);
                        put("eid", "" + eid);
                        put("order", "1");
                        put("by", bpType + "_winrate");
                    }
                });
            } else {
                titleImage3.setImageResource(R.drawable.wp_data_list_title_up);
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", getTitle());
                        put("slot_id", bpType + "_sort_winrate");
                        put("teamid", "" + teamId);
                        put("eid", "" + eid);
                        put("order", "2");
                        put("by", bpType + "_winrate");
                    }
                });
            }
        }
    }

    /**
     * Does nothing further once the fragment is detached. The host is cast to TeamDetailActivity
     * to show the event name. bpSelect is copied into the model before the sort state is applied
     * and the matching list is chosen.
     */
    private void showBanPick(TeamDetailBanPickModel teamDetailBanPickModel) {
        if (this.banPickModel==null){
            this.banPickModel=teamDetailBanPickModel;
        }
        if (getActivity() == null) {
            return;
        }
        ((TeamDetailActivity) getActivity()).setEventName(this.banPickModel.getBpEventModel().getName());
        currentItems = new ArrayList<>();
        banPickModel.setbPSelect(bpSelect);
        updateSortState(banPickModel.getSelectPos(), banPickModel.getIsDown());
        if (banPickModel.getbPSelect() == BAN_SELECT) {
            currentItems = banPickModel.getBanItems();
        } else {
            currentItems = banPickModel.getPickItems();
        }
        adapter = new TeamDetailBPListAdapter(getContext(), banPickModel, currentItems,
                gameType, "" + teamId,
                bpType, getReferer());
        listView.setAdapter(adapter);
    }

    // The ban request returns its items in the pick fields of the model
    ResultCallback<TeamDetailBanPickModel> banCallback=new ResultCallback<TeamDetailBanPickModel>() {
        @Override
        public void onProgressUpdate(TeamDetailBanPickModel model, boolean isUpdate) {
        }

        @Override
        public void onSucceed(TeamDetailBanPickModel model, boolean isUpdate) {
            // When no model exists yet, the ban response itself becomes the model. Then its pick
            // fields are copied into the ban fields before the list is drawn.
            dismissStateViews();
            if (banPickModel == null) {
                banPickModel = model;
            }
            banPickModel.setBanItems(model.getPickItems());
            banPickModel.setMaxBanNums(model.getMaxPickNums());
            banPickModel.setMaxBanRates(model.getMaxPickRates());
            showBanPick(model);
        }

        @Override
        public void onFailed(String error) {
            // Failure only hides the state views and shows no error, unlike pickCallback.
            dismissStateViews();
        }
    };

    ResultCallback<TeamDetailBanPickModel> pickCallback=new ResultCallback<TeamDetailBanPickModel>() {

        @Override
        public void onProgressUpdate(TeamDetailBanPickModel model, boolean isUpdate) {

        }

        @Override
        public void onSucceed(TeamDetailBanPickModel model, boolean isUpdate) {
            dismissStateViews();
            // If ban mode was requested before any data arrived, the pick response is stored and
            // routed through switchBpType, so the ban list is loaded or shown instead of the pick
            // list.
            if (bpSelect == BAN_SELECT && banPickModel == null) {
                banPickModel = model;
                switchBpType(bpSelect);
            } else {
                showBanPick(model);
            }
        }

        @Override
        public void onFailed(String error) {
            // Shows the error view inside main_container, from which a retry can run onRetry
            // again.
            showStatusError(R.id.main_container);
        }
    };
}
