/*
 * Lets the user pick which events to follow from a grouped, expandable list and saves the choice.
 * onInitView makes the presenter and starts it. The presenter hands back a model through
 * showEvents, which wraps each game entry and its events as a group and builds the adapter over
 * those groups. The adapter edits the open and followed flags in place. A tap on the right title
 * reads them back, stores the open event ids and the group list through the presenter, reports the
 * click and closes the page.
 */
package com.beltevio.wp.module.raceselection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

//赛事选择页面
public class RaceSelectionActivity extends BaseNewActivity implements RaceSelectionContract.RaceSelectionContractView {

    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.rv_race_select)
    RecyclerView rvRaceSelect;

    ////////////////////////////////
    private RecyclerAdapater adapter;
    private int selectedCount;

    /**
     * Filled on the confirm tap with every group's entry, then sorted and saved as JSON.
     */
    private List<RaceSelectModel.DataBean> selectedGroups;

    private RaceSelectionPresenter presenter;

    private List<ExpandableRaceAdapter.ExpandableGroup<RaceSelectModel.DataBean, RaceSelectModel.DataBean.ListBean>> initialGroups = new ArrayList<>();
    private List<ExpandableRaceAdapter.ExpandableGroup<RaceSelectModel.DataBean, RaceSelectModel.DataBean.ListBean>> currentGroups = new ArrayList<>();

    /**
     * Called from showEvents once the groups exist; each call sets a fresh adapter over
     * initialGroups.
     */
    private void setupRaceList() {
        rvRaceSelect.setLayoutManager(new LinearLayoutManager(RaceSelectionActivity.this) {
            @Override
            //布局子项时忽略数组越界异常
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {

                }
            }
        });
        rvRaceSelect.setHasFixedSize(true);

        adapter = new RecyclerAdapater(this, initialGroups);
        rvRaceSelect.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_selection;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        selectedGroups = new ArrayList<>();
        centerTitle.setText("添加赛事");

        presenter = new RaceSelectionPresenter(this, "", this);

        // start may call showEvents at once from stored data; if the stored string is empty, no
        // adapter is set.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.right_title, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.right_title:
                // When no adapter was set, the caught exception calls finish, but the method
                // carries on with the empty list, so eids stays empty and the toast branch runs.
                currentGroups = new ArrayList<>();
                //如果空指针  直接退出
                try {
                    currentGroups = adapter.getData();
                } catch (NullPointerException e) {
                    finish();
                }
                StringBuffer eids = new StringBuffer();

                // Every group goes into selectedGroups, picked or not. eids gets each open event
                // id followed by a comma, so open events 11 and 12 give "11,12,".
                for (ExpandableRaceAdapter.ExpandableGroup groups : currentGroups) {
                    selectedGroups.add((RaceSelectModel.DataBean) groups.getKey());

                    for (RaceSelectModel.DataBean.ListBean c : (List<RaceSelectModel.DataBean.ListBean>) ((RaceSelectModel.DataBean) groups.getKey()).getList()) {
                        if (c.isOpen()) {
                            eids.append(c.getEid() + ",");
                        }

                    }
                }
                // An empty string means no event is open anywhere. selectedGroups is cleared
                // because each confirm tap adds all groups again.
                if (eids.toString().equals("")) {
                    selectedGroups.clear();
                    AppToast.getInstance().showMessage("至少选择一个赛事");
                } else {
                    for (int i = 0; i < selectedGroups.size(); i++) {

                        // For groups whose followed value is not 1 but which are marked followed,
                        // the flag is cleared when every event is closed. For example, 3 events
                        // all closed give cnt 3, equal to the size.
                        if (selectedGroups.get(i).getFollowed() != 1) {
                            if (selectedGroups.get(i).isIsfollowed()) {
                                int cnt = 0;
                                for (int k = 0; k < selectedGroups.get(i).getList().size(); k++) {
                                    if (!selectedGroups.get(i).getList().get(k).isOpen()) {
                                        cnt++;
                                    }
                                }
                                if (cnt == selectedGroups.get(i).getList().size()) {
                                    selectedGroups.get(i).setIsfollowed(false);
                                }
                            }
                        }
                    }

                    // Orders the groups by DataBean's own comparison before they are stored.
                    Collections.sort(selectedGroups);

                    // The ids go to SpHelper and a SELECT_RACE event is posted; then the full
                    // group list is kept as JSON for start to reload next time.
                    presenter.saveSelectedEids(eids.toString());
                    presenter.saveEventList(new Gson().toJson(selectedGroups));

                    ReportService.reportClickWithRefer(context, getReferer(), new HashMap<String, String>() {{
                        put("path", "event");
                        put("slot_id", "Complete_Check_Events");
                        put("eid", eids.toString());
                    }});
                    finish();
                }
                break;
        }
    }


    /**
     * Launches this page with the referer in the extras under "referer".
     */
    public static void start(Context context, String referer) {

        Intent intent = new Intent(context, RaceSelectionActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }


    @Override
    public void accept(RaceSelectionContract.RaceSelectionContractPresenter presenter) {
    }

    @Override
    public void showEvents(RaceSelectModel model) {
        for (RaceSelectModel.DataBean data : model.getData()) {
            initialGroups.add(new ExpandableRaceAdapter.ExpandableGroup<RaceSelectModel.DataBean, RaceSelectModel.DataBean.ListBean>(data, data.getList()));
        }
        setupRaceList();
    }
}
