/*
 * Shows a sortable ranking table of competition statistics for one event or one event group. The
 * filters come in layers: up to three config tabs, then an option row or drop-down, then a list of
 * table tabs, plus an optional time-range row. onRetry fetches the filter tree. showConfigs and
 * showConfig lay out the filters and call requestData, which fetches the table data and caches
 * each response under a key built from every filter value. showData fills the table tabs and
 * rebuilds the table and its headers. Click handlers change the shared filter fields and call
 * requestData again, and pull-to-refresh sets forceReload to skip the cache.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.DataTitleSelectDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.TextEvent;
import com.beltevio.wp.model.EventComprtitionDataModel;
import com.beltevio.wp.model.EventGroup;
import com.beltevio.wp.model.EventOptionsModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.sort.ModelSorter;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.SwipeRefreshLayout;
import com.beltevio.wp.view.WheelPickerDialog;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wheelpicker.WheelPicker;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives pull-to-refresh callbacks from the custom SwipeRefreshLayout through onPullStart and
 * onRefresh, which onCreateView registers.
 */
public class MainLiveComprtitionDataFragment extends BaseFragment implements SwipeRefreshLayout.PullRefreshListener {


    /**
     * Its background is replaced in onCreateView by the refresh_loading animation, which
     * loadingAnimation then drives.
     */
    @BindView(R.id.listview_header_ball)
    ImageView listviewHeaderBall;
    @BindView(R.id.listview_header_content)
    RelativeLayout listviewHeaderContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * The three config tabs. initTextViews collects them in order into configTextViews, so tab i
     * stands for configList entry i.
     */
    @BindView(R.id.tv_comprtition_configList1)
    TextView tvComprtitionConfigList1;
    @BindView(R.id.tv_comprtition_configList2)
    TextView tvComprtitionConfigList2;
    @BindView(R.id.tv_comprtition_configList3)
    TextView tvComprtitionConfigList3;
    /**
     * Container of the config tabs. showConfigs uses it to detect views that are already unbound.
     */
    @BindView(R.id.ll_comprtition_option1)
    LinearLayout llComprtitionOption1;
    /**
     * Horizontal list of table tabs, filled by OptionAdapter from the option list of each
     * response.
     */
    @BindView(R.id.rv_comprtition_options_list)
    RecyclerView rvComprtitionOptionsList;
    /**
     * Row holding the three option tabs. It is shown for option types 1 and 2 and hidden for type
     * 3.
     */
    @BindView(R.id.ll_comprtition_option2)
    LinearLayout llComprtitionOption2;
    /**
     * The whole option area. onCreateView shows it only when an event group id was given, and
     * showConfig can show or hide it later.
     */
    @BindView(R.id.ll_comprtition_options)
    LinearLayout llComprtitionOptions;
    @BindView(R.id.tv_comprtition_options_1)
    TextView tvComprtitionOptions1;
    @BindView(R.id.tv_comprtition_options_2)
    TextView tvComprtitionOptions2;
    @BindView(R.id.tv_comprtition_options_3)
    TextView tvComprtitionOptions3;
    /**
     * Drop-down label. Clicking it opens DataTitleSelectDialog over optionNames, and the choice
     * comes back through onOptionSelected.
     */
    @BindView(R.id.tv_comprtition_options_option_1)
    TextView tvComprtitionOptionsOption1;
    /**
     * Event name in event-group mode. Clicking it opens a wheel picker over eventNames.
     */
    @BindView(R.id.tv_comprtition_eventname)
    TextView tvComprtitionEventname;
    /**
     * Header row for the table's value columns. buildTitleHeaders rebuilds it from title entries 1
     * and up.
     */
    @BindView(R.id.ll_event_comprtition_data)
    LinearLayout llEventComprtitionData;
    /**
     * Shows title entry 0 of the table, the label above the name column.
     */
    @BindView(R.id.tv_event_comprtition_data_title)
    TextView tvEventComprtitionDataTitle;
    /**
     * The ranking rows, bound by dataAdapater. showData sets a new adapter for each response.
     */
    @BindView(R.id.rv_comprtition_options_data)
    RecyclerView rvComprtitionOptionsData;
    @BindView(R.id.tv_time_type1)
    TextView tvTimeType1;
    @BindView(R.id.tv_time_type2)
    TextView tvTimeType2;
    @BindView(R.id.tv_time_type3)
    TextView tvTimeType3;
    /**
     * Time-range tabs, visible only when the response sets its istimetype flag.
     */
    @BindView(R.id.ll_time_type)
    LinearLayout llTimeType;
    /**
     * Hidden by showConfigs in single-event mode, that is when eventGroupId is empty.
     */
    @BindView(R.id.space)
    View space;
    /**
     * Root layout passed to showLoadingDialog. requestData shows the loading state over it, and
     * showData or onBLError dismisses it.
     */
    @BindView(R.id.ll_maincomprtition)
    RelativeLayout llMaincomprtition;
    /**
     * Shown when the table has no rows, hidden otherwise.
     */
    @BindView(R.id.info_icon)
    ImageView infoIcon;
    /**
     * Rows of the current table. showData replaces the list on each response, and header clicks
     * replace it with ModelSorter's result.
     */
    private List<EventComprtitionDataModel.DataBeanX.TableBean.DataBean> tableData;
    /**
     * Table tabs of the current selection. showData fills the list only when it is empty, so
     * clearing it makes the next response rebuild the tabs with the first one selected.
     */
    private List<EventComprtitionDataModel.DataBeanX.OptionBean> optionList;
    /**
     * Set from the first response shown after it is null. onViewClicks sets it back to null.
     */
    private EventComprtitionDataModel dataModel;
    /**
     * Filter tree from onRetry. It stays null until that call succeeds, and loadDataIfNeeded uses
     * the null to decide whether to fetch.
     */
    private EventOptionsModel optionsModel;
    private dataAdapater dataAdapter;
    private MainLiveComprtitionDataFragment.OptionAdapter optionAdapter;
    static String TAG = "MainLiveComprtitionDataFragment";
    /**
     * Parallel lists of tab views. The index in each list is the index into the matching server
     * list.
     */
    private List<TextView> configTextViews;
    private List<TextView> optionTextViews;

    private List<TextView> timeTypeTextViews;
    /**
     * Wheel returned by showWheelPickerAt. The picker callback reads its current position to find
     * the chosen event.
     */
    private WheelPicker eventPicker;
    /**
     * Events of the group, taken from the first response that arrives while this is null and not
     * replaced afterwards.
     */
    private List<EventComprtitionDataModel.DataBeanX.EventListBean> eventList;
    /**
     * Labels for the drop-down. onOptionSelected uses the same index into optionNames and into
     * subOptionList or configOptions, which are built from the same list.
     */
    private String[] optionNames;
    /**
     * Built once in showData, and only in event-group mode. It supplies the picker's entries.
     */
    private List eventNames;
    /**
     * From the egid argument. It is null when the fragment is made with newInstanceByEid until
     * onRetry replaces the null with "", and requestData and showData call equals on it, so
     * onRetry must run first.
     */
    private String eventGroupId;
    private String gameType;
    private boolean timeTypeEnabled;
    /**
     * Set true by setUserVisibleHint or setVisibleToUser and cleared when the filter tree arrives.
     * loadDataIfNeeded needs it to be true.
     */
    private boolean visibleToUser;
    /**
     * Positions in configList for the team, player and hero configs, matching the order of the
     * three config tabs.
     */
    static int teamConfigIndex = 0, playerConfigIndex = 1, heroConfigIndex = 2;
    /**
     * The configList entry that option-tab clicks read from. It is set by the config tab clicks
     * and starts at 0 (team).
     */
    private int configIndex;
    /**
     * Position last chosen in the drop-down, passed to the dialog as its current selection.
     */
    private int optionPosition;

    /**
     * Must run after ButterKnife.bind, or the lists would hold null views. It also creates the
     * empty tableData and optionList that showData and onViewClicks expect.
     */
    private void initTextViews() {
        configTextViews = new ArrayList<>();
        tableData = new ArrayList<>();
        optionList = new ArrayList<>();
        optionTextViews = new ArrayList<>();
        timeTypeTextViews = new ArrayList<>();
        configTextViews.add(tvComprtitionConfigList1);
        configTextViews.add(tvComprtitionConfigList2);
        configTextViews.add(tvComprtitionConfigList3);
        optionTextViews.add(tvComprtitionOptions1);
        optionTextViews.add(tvComprtitionOptions2);
        optionTextViews.add(tvComprtitionOptions3);
        timeTypeTextViews.add(tvTimeType1);
        timeTypeTextViews.add(tvTimeType2);
        timeTypeTextViews.add(tvTimeType3);
    }

    /**
     * Shows one config tab per configList entry, selects the first and hands it to showConfig,
     * which issues the first data request. A configList with more than three entries makes
     * configTextViews.get throw, since only three tabs exist.
     */
    private void showConfigs() {
        // Calls equals, so eventGroupId must already be non-null. onRetry makes sure of this
        // before calling here.
        if (eventGroupId.equals("")) {
            space.setVisibility(View.GONE);
        }
        // After onDestroyView unbinds the views they are null, so a response that arrives late
        // stops here.
        if (llComprtitionOption1 == null) return;
        llComprtitionOption1.setVisibility(View.VISIBLE);
        for (int i = 0; i < optionsModel.getData().getConfigList().size(); i++) {
            configTextViews.get(i).setVisibility(View.VISIBLE);
            configTextViews.get(i).setText(optionsModel.getData().getConfigList().get(i).getName());
        }
        configTextViews.get(0).setTextColor(Color.WHITE);
        configTextViews.get(0).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
        showConfig(optionsModel.getData().getConfigList().get(0));
    }

    /**
     * Request parameter names taken from the filter tree. requestData omits the option and
     * sub-option parameters when their name is null or empty, and the matching values live in
     * optionValue, configValue and subOptionValue.
     */
    String configField;
    String optionField;
    String subOptionField;
    String subOptionValue;
    /**
     * Makes the next requestData skip the cache. It is set by pull-to-refresh and by a failed tab
     * click, and cleared only when a response succeeds.
     */
    boolean forceReload;

    /**
     * Fetches the filter tree for the current event or group. Before onCreateView reads the
     * arguments both ids are null, so a call from setUserVisibleHint at that point returns at
     * once. Otherwise the missing id becomes "" so later equals calls work.
     */
    @Override
    protected void onRetry() {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        if (eventGroupId == null && eventId == null) return;
        if (eventGroupId == null) eventGroupId = "";
        if (eventId == null) eventId = "";
        params.put("egid", eventGroupId);
        params.put("eid", eventId);
        // Example: when created by newInstanceByEgid, eventId is "", so gm is gameType mapped
        // through GameManager. With an eid, gm is the raw gameType. This agrees with the gm choice
        // in requestData.
        params.put("gm", eventId.equals("") ? GameManager.getInstance(getActivity()).getGM(gameType) : gameType);

        HttpClient2.get(BaseRequest.buildUrl("c=App_Stats&m=eventGroupDetail", params, null))
                .tag(this)
                .execute(new JsonCallback<EventOptionsModel>() {
                    @Override
                    public void onSuccess(EventOptionsModel eventOptionsModel, Call call, Response response) {
                        // The model is non-null after this, so later visibility changes do not
                        // fetch it again.
                        visibleToUser = false;
                        optionsModel = eventOptionsModel;
                        // Starts from config 0 and its first option. Only NullPointerException is
                        // caught on the nested lookups, so an empty list at any level still throws
                        // IndexOutOfBoundsException. subOptionValue is not set here, and
                        // requestData sends "" for it when subOptionField is set.
                        configField = optionsModel.getData().getConfigList().get(0).getField();
                        try {
                            subOptionField = optionsModel.getData().getConfigList().get(0).getOptions().getList().get(0).getOptions().getList().get(0).getField();
                        } catch (NullPointerException e) {
                            subOptionField = "";
                        }
                        configValue = optionsModel.getData().getConfigList().get(0).getField_v();
                        try {
                            optionValue = optionsModel.getData().getConfigList().get(0).getOptions().getList().get(0).getField_v();
                        } catch (NullPointerException e) {
                            optionValue = "";
                        }
                        showConfigs();
                    }

                    @Override
                    public void onBLError(int code, int type, String message) {
                        super.onBLError(code, type, message);
                    }
                });
    }


    /**
     * Starts the header animation 50 ms later. The isRunning check keeps an animation that is
     * already running from restarting.
     */
    @Override
    public void onPullStart() {
        new Handler().postDelayed(() -> {
            if (!loadingAnimation.isRunning()) loadingAnimation.start();
        }, 50);
    }

    /**
     * Taken from listviewHeaderBall's background in onCreateView. It is null before that, so the
     * refresh callbacks need the view to exist.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Table id of the selected tab, sent as tableid. An empty string asks the server for its
     * default table.
     */
    String tableId = "";
    private Handler handler = new Handler();

    /**
     * Also derives rankType, which getSlotId appends to slot ids. Examples: null or "" gives "";
     * "x_winrate" gives "winrate"; "x_bo3rate" gives "bo3_rate"; "kda" stays "kda". The winrate
     * test comes first, so an id containing both words gives "winrate".
     */
    public void setTableId(String tableId) {

        this.tableId = tableId;
        if (TextUtils.isEmpty(tableId)) {
            rankType = "";
        } else if (tableId.contains("winrate")) {
            rankType = "winrate";

        } else if (tableId.contains("bo3rate")) {
            rankType = "bo3_rate";
        } else {
            rankType = tableId;
        }
    }

    /**
     * After 1.5 s it ends the refresh state and requests the current selection with forceReload
     * set, so the request bypasses the cache. If the views are unbound, swipeContainer is null and
     * the NullPointerException skips the request.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(() -> {
            // The animation stops 50 ms after the refresh ends.
            handler.postDelayed(() -> loadingAnimation.stop(), 50);
            try {
                swipeContainer.setRefreshing(false);
                swipeContainer.finishRefresh();
                forceReload = true;
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
            } catch (NullPointerException e) {

            }
        }, 1500);
    }

    private boolean sortDescending = false;//升序 还是降序
    /**
     * Title index of the highlighted header, or -1 for none. Header i sorts data column i - 1, and
     * showData sets this to 1 after pre-sorting column 0.
     */
    private int sortColumn = -1;

    /**
     * Binds one ranking row. The row type (1, 2 or 3) picks which of three name and avatar layouts
     * shows, filled from item.getList(). For any other type, no layout visibility is changed.
     */
    private class dataAdapater extends BaseQuickAdapter<EventComprtitionDataModel.DataBeanX.TableBean.DataBean, BaseViewHolder> {

        public dataAdapater(List<EventComprtitionDataModel.DataBeanX.TableBean.DataBean> data) {
            super(R.layout.item_event_comprtition_data, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventComprtitionDataModel.DataBeanX.TableBean.DataBean item) {

            // Types 2 and 3 read list entries 0 and 1, and type 1 reads entry 0, so the list must
            // be at least that long.
            switch (item.getType()) {
                case 3:
                    helper.setVisible(R.id.ll_type3, true);
                    helper.setVisible(R.id.ll_type2, false);
                    helper.setVisible(R.id.ll_type1, false);
                    // The placeholder is set first so a recycled row does not keep the previous
                    // row's avatar while Glide loads the new one.
                    helper.setImageResource(R.id.iv_type3_top, R.drawable.wp_default_bbs_follow_group);
                    helper.setImageResource(R.id.iv_type3_button, R.drawable.wp_default_bbs_follow_group);

                    GlideImageLoader.getInstance().loadImage(item.getList().get(0).getAvatar(), (ImageView) helper.getView(R.id.iv_type3_top));
                    GlideImageLoader.getInstance().loadImage(item.getList().get(1).getAvatar(), (ImageView) helper.getView(R.id.iv_type3_button));
                    helper.setText(R.id.tv_type3_top, item.getList().get(0).getName());
                    helper.setText(R.id.tv_type3_button, item.getList().get(1).getName());
                    break;
                case 2:
                    helper.setVisible(R.id.ll_type2, true);
                    helper.setVisible(R.id.ll_type1, false);
                    helper.setVisible(R.id.ll_type3, false);
                    helper.setImageResource(R.id.iv_type2_1, R.drawable.wp_default_bbs_follow_group);
                    helper.setImageResource(R.id.iv_type2_2, R.drawable.wp_default_bbs_follow_group);
                    GlideImageLoader.getInstance().loadImage(item.getList().get(0).getAvatar(), (ImageView) helper.getView(R.id.iv_type2_1));
                    GlideImageLoader.getInstance().loadImage(item.getList().get(1).getAvatar(), (ImageView) helper.getView(R.id.iv_type2_2));
                    break;
                case 1:
                    helper.setVisible(R.id.ll_type1, true);
                    helper.setVisible(R.id.ll_type2, false);
                    helper.setVisible(R.id.ll_type3, false);
                    helper.setImageResource(R.id.iv_type1, R.drawable.wp_default_bbs_follow_group);
                    GlideImageLoader.getInstance().loadImage(item.getList().get(0).getAvatar(), (ImageView) helper.getView(R.id.iv_type1));
                    helper.setText(R.id.tv_type1, item.getList().get(0).getName());
                    break;
            }

            LinearLayout tv = helper.getView(R.id.ll_event_comprtition_data);

            // Holders are recycled, so the value cells of the previous row are removed before one
            // 50 dp cell is added per data entry.
            tv.removeAllViews();
            for (List<String > list : item.getData()) {
                TextView imageView = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(getActivity(), 50),//宽
                        ViewGroup.LayoutParams.MATCH_PARENT//高
                );
                // A one-element cell shows its value, with "-1" shown as "-". A cell with more
                // elements shows the second one. Example: ["-1"] gives "-", ["5"] gives "5",
                // ["12", "55%"] gives "55%".
                imageView.setText(list.size() == 1? list.get(0).equals("-1")? "-":list.get(0): list.get(1));
                imageView.setTextSize(12);
                imageView.setGravity(Gravity.CENTER);
                imageView.setTextColor(Color.parseColor("#de000000"));
                imageView.setLayoutParams(params);
                tv.addView(imageView);
            }

            // The rank is the 1-based adapter position, so after a header sort the numbers follow
            // the new order.
            helper.setText(R.id.tv_event_comprtition_data_position, "" + (helper.getPosition() + 1));

            // Type 1 opens entity 0, which openDetail treats the same as 1. The top or first and
            // the bottom or second entries of types 3 and 2 open entities 1 and 2.
            helper.setOnClickListener(R.id.ll_type1, view -> {
                openDetail(item, 0);

            });
            helper.setOnClickListener(R.id.ll_type3_top, view -> {
                openDetail(item, 1);


            });
            helper.setOnClickListener(R.id.ll_type3_button, view -> {
                openDetail(item, 2);

            });
            helper.setOnClickListener(R.id.iv_type2_1, view -> {
                openDetail(item, 1);

            });
            helper.setOnClickListener(R.id.iv_type2_2, view -> {
                openDetail(item, 2);

            });
        }

        /**
         * Opens the detail screen for list entry index - 1, after mapping index 0 to 1. otype
         * picks the detail type passed on (1 gives 3, 2 gives 2, 3 gives 5) and the report keys.
         * position is the first index of an equal item in the adapter data. Any other otype does
         * nothing.
         */
        private void openDetail(EventComprtitionDataModel.DataBeanX.TableBean.DataBean item, int index) {
            if (index == 0) index++;
            int position = getData().indexOf(item);
            int oid = item.getList().get(index - 1).getOid();
            switch (item.getOtype()) {
                case 1:
                    ReportService.reportClickWithRefer(getContext(), getReferer(),
                            new HashMap<String, String>() {
                                {
                                    put("path", "data");
                                    put("slot_id", getSlotId());
                                    put("eid", eventId);
                                    // In herouse mode rankType holds the tab's table id, and it is
                                    // reported as the hero id.
                                    if (selectType.equals("herouse")) put("heroid", rankType);
                                    put("playerid", oid + "");
                                    put("position", String.valueOf(position));
                                }
                            });
                    // eventId "" is sent as 0. Otherwise it must parse as an int, or parseInt
                    // throws. The gm choice matches requestData.
                    ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(), oid, eventId.equals("") ? 0 : Integer.parseInt(eventId), 3, "data", eventGroupId.equals("") ? gameType : GameManager.getInstance(getActivity()).getGM(gameType));
                    break;
                case 2:
                    ReportService.reportClickWithRefer(getContext(), getReferer(),
                            new HashMap<String, String>() {
                                {
                                    put("path", "data");
                                    put("slot_id", getSlotId());
                                    put("eid", eventId);
                                    // Combination rows list players, so the id is reported as
                                    // playerid. Single rows report it as teamid.
                                    if (selectType.equals("combination")) {
                                        put("playerid", oid + "");
                                    } else {
                                        put("teamid", oid + "");

                                    }
                                    put("position", String.valueOf(position));
                                }
                            });
                    ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(), oid, eventId.equals("") ? 0 : Integer.parseInt(eventId), 2, "data", eventGroupId.equals("") ? gameType : GameManager.getInstance(getActivity()).getGM(gameType));
                    break;

                case 3:
                    ReportService.reportClickWithRefer(getContext(), getReferer(),
                            new HashMap<String, String>() {
                                {
                                    put("path", "data");
                                    put("slot_id", getSlotId());
                                    put("eid", eventId);
                                    put("heroid", oid + "");
                                    put("position", String.valueOf(position));
                                }
                            });
                    ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(), oid, eventId.equals("") ? 0 : Integer.parseInt(eventId), 5, "data", eventGroupId.equals("") ? gameType : GameManager.getInstance(getActivity()).getGM(gameType));
                    break;

            }
        }
    }


    /**
     * The event-name click opens the picker at the last chosen index. On confirm it stores the
     * index, switches eventId and the label, and requests data with the other filters unchanged.
     * The click report is sent as the picker opens, with the eventId from before the choice.
     */
    @OnClick({R.id.tv_comprtition_eventname, R.id.tv_comprtition_options_option_1})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comprtition_eventname:
                eventPicker = WheelPickerDialog.showWheelPickerAt((Activity) getContext(), eventNames, value -> {
                    eventPickerIndex = eventPicker.getCurrentItemPosition();
                    eventId = eventList.get(eventPicker.getCurrentItemPosition()).getEid()
                            + "";
                    tvComprtitionEventname.setText(eventList.get(eventPicker.getCurrentItemPosition()).getName());
                    requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                }, eventPickerIndex);
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "data");
                                put("slot_id", "dimensional_Secondary_Selection");
                                put("eid", eventId);
                            }
                        });
                break;

            case R.id.tv_comprtition_options_option_1:
                // 5 is the type that onOptionSelected handles.
                new DataTitleSelectDialog(this, optionNames, optionPosition, 5).show();


                break;

        }
    }

    /**
     * Adds one header per title entry from index 1, each 52 dp wide. Each header's id is
     * baseViewId plus its title index, which the click handler reads back. The header whose index
     * equals sortColumn is drawn red with a direction arrow.
     */
    @SuppressLint("ResourceType")
    private void buildTitleHeaders(List<String> title) {


        llEventComprtitionData.removeAllViews();

        for (int i = 1; i < title.size(); i++) {

            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.data_layout_list_right_tilte, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(getActivity(), 52),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            TextView textView = (TextView) view
                    .findViewById(R.id.data_text_list_right_title0);
            textView.setGravity(Gravity.CENTER);

            // The computed id is why the method suppresses the ResourceType lint check.
            textView.setId(baseViewId + i);
            textView.setText(title.get(i));

            ImageView img = (ImageView) view
                    .findViewById(R.id.data_image_list_right_title0);
            img.setVisibility(View.GONE);


            int id = i;
            if (id == sortColumn) {
                textView.setTextColor(Color.RED);
                img.setVisibility(View.VISIBLE);
                if (sortDescending) {
                    img.setImageResource(R.drawable.wp_data_list_title_up);
                } else {
                    img.setImageResource(R.drawable.wp_data_list_title_down);
                }
            }

            // A click sorts by data column (header index - 1), flips sortDescending, records the
            // column and rebuilds the headers to move the highlight. Only headers 1 to 4 have
            // cases, so later headers move the highlight without sorting. The direction is shared
            // across columns. Example: after sorting header 1 sortDescending is true, so clicking
            // header 2 sorts with mode 2 and sets it false.
            textView.setOnClickListener(v -> {

                // header ids are 22860369 + column index
                switch (v.getId()) {

                    case 22860370:
                        if (sortDescending) {
                            tableData = ModelSorter.sortEventTableData(tableData, 0, 2);
                            sortDescending = false;
                        } else {
                            tableData = ModelSorter.sortEventTableData(tableData, 0, 1);
                            sortDescending = true;
                        }


                        dataAdapter.notifyDataSetChanged();
                        break;

                    case 22860371:
                        if (sortDescending) {
                            tableData = ModelSorter.sortEventTableData(tableData, 1, 2);
                            sortDescending = false;
                        } else {
                            tableData = ModelSorter.sortEventTableData(tableData, 1, 1);
                            sortDescending = true;
                        }
                        dataAdapter.notifyDataSetChanged();
                        break;

                    case 22860372:
                        if (sortDescending) {
                            tableData = ModelSorter.sortEventTableData(tableData, 2, 2);
                            sortDescending = false;
                        } else {
                            tableData = ModelSorter.sortEventTableData(tableData, 2, 1);
                            sortDescending = true;
                        }
                        dataAdapter.notifyDataSetChanged();
                        break;

                    case 22860373:
                        if (sortDescending) {
                            tableData = ModelSorter.sortEventTableData(tableData, 3, 2);
                            sortDescending = false;
                        } else {
                            tableData = ModelSorter.sortEventTableData(tableData, 3, 1);
                            sortDescending = true;
                        }
                        dataAdapter.notifyDataSetChanged();
                        break;

                }

                sortColumn = v.getId() - baseViewId;
                buildTitleHeaders(title);

            });
            llEventComprtitionData.addView(view, params);

        }


    }


    /**
     * Sets timeType to 0, 7 or 30 for the first, second or third tab, highlights that tab and
     * requests data. The value is sent as the timetype parameter and is part of the cache key.
     */
    @OnClick({R.id.tv_time_type1, R.id.tv_time_type2, R.id.tv_time_type3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_type1:
                timeType = 0;
                for (int i = 0; i < timeTypeTextViews.size(); i++) {
                    if (i == 0) {
                        timeTypeTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        timeTypeTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        timeTypeTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        timeTypeTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
            case R.id.tv_time_type2:
                timeType = 7;
                for (int i = 0; i < timeTypeTextViews.size(); i++) {
                    if (i == 1) {
                        timeTypeTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        timeTypeTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        timeTypeTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        timeTypeTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
            case R.id.tv_time_type3:
                timeType = 30;
                for (int i = 0; i < timeTypeTextViews.size(); i++) {
                    if (i == 2) {
                        timeTypeTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        timeTypeTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        timeTypeTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        timeTypeTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }

                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
            default:
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
        }
    }

    /**
     * Current filter values. Every requestData call in this class passes these same fields.
     */
    String optionValue;
    String configValue;
    int timeType;
    String eventId;

    /**
     * Handles the config and option tabs. ClickUtils drops a fast repeat on the same view id. Each
     * click resets the time type, drop-down, sort column, tab index and dataModel, and clears
     * optionList so the next response rebuilds the table tabs with the first one selected.
     */
    @OnClick({R.id.tv_comprtition_configList1, R.id.tv_comprtition_configList2, R.id.tv_comprtition_configList3, R.id.tv_comprtition_options_1, R.id.tv_comprtition_options_2, R.id.tv_comprtition_options_3})
    public void onViewClicks(View view) {
        if (ClickUtils.isFastDoubleClick(view.getId())) return;
        timeType = 0;
        optionNames = null;
        sortColumn = -1;
        optionPosition = 0;
        selectedOptionIndex = 0;
        dataModel = null;
        optionList.clear();
        switch (view.getId()) {
            case R.id.tv_comprtition_configList1:
                //队伍
                for (int i = 0; i < configTextViews.size(); i++) {
                    if (i == 0) {

                        ReportService.reportClickWithRefer(getContext(), getReferer(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_team");
                                        put("eid", eventId);
                                    }
                                });

                        ReportService.reportHotTag(getContext(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_team");
                                        put("eid", eventId);
                                    }
                                });
                        configTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        configTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        configTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        configTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }

                // Config tabs take configField and configValue from their own configList entry,
                // and optionValue from that entry's first option. showConfig then sets optionField
                // and issues the request.
                if (optionsModel.getData().getConfigList() != null) {
                    configValue = optionsModel.getData().getConfigList().get(0).getField_v();
                    configField = optionsModel.getData().getConfigList().get(0).getField();
                }

                // Team forces rankType to "winrate" directly, so team slot ids keep that suffix
                // until showData calls setTableId with the first tab's table id.
                dimension = "team";
                selectType = "single";
                rankType = "winrate";
                configIndex = teamConfigIndex;
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getField_v();
                }
                tableId = "";
                showConfig(optionsModel.getData().getConfigList().get(0));
                break;
            case R.id.tv_comprtition_configList2:
                //选手
                for (int i = 0; i < configTextViews.size(); i++) {
                    if (i == 1) {
                        ReportService.reportClickWithRefer(getContext(), getReferer(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_player");
                                        put("eid", eventId);
                                    }
                                });
                        ReportService.reportHotTag(getContext(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_player");
                                        put("eid", eventId);
                                    }
                                });
                        configTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        configTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        configTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        configTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                if (optionsModel.getData().getConfigList() != null) {
                    configValue = optionsModel.getData().getConfigList().get(1).getField_v();
                    configField = optionsModel.getData().getConfigList().get(1).getField();
                }

                configIndex = playerConfigIndex;
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getField_v();

                }
                dimension = "player";
                selectType = "single";
                // Player and hero go through setTableId(""), which makes rankType "" and drops the
                // suffix from getSlotId.
                setTableId("");
                showConfig(optionsModel.getData().getConfigList().get(1));
                break;
            case R.id.tv_comprtition_configList3:
                //英雄
                for (int i = 0; i < configTextViews.size(); i++) {
                    if (i == 2) {
                        ReportService.reportClickWithRefer(getContext(), getReferer(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_hero");
                                        put("eid", eventId);
                                    }
                                });
                        ReportService.reportHotTag(getContext(),
                                new HashMap<String, String>() {
                                    {
                                        put("path", "data");
                                        put("slot_id", "dimensional_hero");
                                        put("eid", eventId);
                                    }
                                });
                        configTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        configTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        configTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        configTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                if (optionsModel.getData().getConfigList() != null) {
                    configValue = optionsModel.getData().getConfigList().get(2).getField_v();
                    configField = optionsModel.getData().getConfigList().get(2).getField();
                }

                configIndex = heroConfigIndex;
                dimension = "hero";
                selectType = "single";
                setTableId("");
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getField_v();
                }
                showConfig(optionsModel.getData().getConfigList().get(2));
                break;
            // Option tab 1 selects "single" mode and reports with getSlotId from before the new
            // data. Its sub-options go to showOptions, which shows a drop-down when there are any
            // and requests data.
            case R.id.tv_comprtition_options_1:

                optionTextViews.get(0).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                for (int i = 0; i < optionTextViews.size(); i++) {
                    if (i == 0) {
                        optionTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        optionTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        optionTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        optionTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getField_v();
                    optionField = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getField();
                }

                selectType = "single";
                setTableId("");
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "data");
                                put("slot_id", getSlotId());
                                put("eid", eventId);
                            }
                        });
                showOptions(optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(0).getOptions());

                break;

            case R.id.tv_comprtition_options_2:
                for (int i = 0; i < optionTextViews.size(); i++) {
                    if (i == 1) {
                        optionTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        optionTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        optionTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        optionTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                optionTextViews.get(1).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(1).getField_v();
                    optionField = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(1).getField();
                }
                // Example: on the player config this becomes herouse, with slot id
                // "dimensional_player_herouse". On team or hero the type is couple, for example
                // "dimensional_team_couple".
                selectType = "combination";
                String type = "";
                if (configIndex == teamConfigIndex) {
                    type = "couple";
                } else if (configIndex == playerConfigIndex) {
                    type = "herouse";
                    selectType = "herouse";
                } else {
                    type = "couple";
                }
                String slotId = String.format("dimensional_%s_%s", dimension, type);
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "data");
                                put("slot_id", slotId);
                                put("eid", eventId);
                            }
                        });
                setTableId("");

                showOptions(optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(1).getOptions());


                break;
            // Option tab 3 keeps the previous selectType and tableId and sends no report.
            case R.id.tv_comprtition_options_3:
                for (int i = 0; i < optionTextViews.size(); i++) {
                    if (i == 2) {
                        optionTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        optionTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        optionTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        optionTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
                if (optionsModel.getData().getConfigList().get(configIndex).getOptions().getList() != null) {
                    optionValue = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(2).getField_v();
                    optionField = optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(2).getField();
                }

                showOptions(optionsModel.getData().getConfigList().get(configIndex).getOptions().getList().get(2).getOptions());

                break;
        }
    }

    /**
     * Together with dimension these form the slot ids that getSlotId builds and the reports send.
     */
    String selectType = "single";
    String rankType = "winrate";


    /**
     * Example: "dimensional", "team", "single", "winrate" gives "dimensional_team_single_winrate".
     * With rankType empty it gives "dimensional_team_single".
     */
    public String getSlotId() {
        if (TextUtils.isEmpty(rankType))
            return String.format("%s_%s_%s", slotPrefix, dimension, selectType);
        else
            return String.format("%s_%s_%s_%s", slotPrefix, dimension, selectType, rankType);
    }

    /**
     * Only the true case acts. Becoming hidden does not clear visibleToUser.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = isVisibleToUser;
            loadDataIfNeeded();
        }
    }

    /**
     * Called from onCreateView and on becoming visible. It fetches the filter tree once, when it
     * is still missing and the fragment is visible.
     */
    public void loadDataIfNeeded() {
        if (visibleToUser && optionsModel == null) {
            onRetry();
        }
    }

    /**
     * Sets the flag without loading. A later loadDataIfNeeded acts on it.
     */
    public void setVisibleToUser(boolean visible) {
        this.visibleToUser = visible;
    }

    /**
     * Same delayed start as onPullStart.
     */
    @Override
    public void startRefreshAnimation() {
        new Handler().postDelayed(() -> {
            if (!loadingAnimation.isRunning()) loadingAnimation.start();
        }, 50);
    }

    Unbinder unbinder;
    /**
     * Header view ids are this value plus the title index, and the header click handler subtracts
     * it again.
     */
    private int baseViewId = 22860369;

    /**
     * Unbinding sets the bound views to null, which the null checks in showConfigs and onRefresh
     * rely on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Single-event mode. No egid is stored, so eventGroupId stays null until onRetry replaces it
     * with "", and gm is then the raw gameType.
     */
    public static MainLiveComprtitionDataFragment newInstanceByEid(int eid, String gameType) {
        MainLiveComprtitionDataFragment fragment = new MainLiveComprtitionDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("eid", "" + eid);
        bundle.putString("gameType", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Index in optionList of the selected table tab. It is reset to 0 whenever the filters above
     * it change.
     */
    private int selectedOptionIndex = 0;

    private int eventPickerIndex = 0;
    /**
     * Event-group mode. No eid is stored, so onRetry sends "", and showData later sets eventId to
     * the first event of the group.
     */
    public static MainLiveComprtitionDataFragment newInstanceByEgid(String egid, String gameType) {
        MainLiveComprtitionDataFragment fragment = new MainLiveComprtitionDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("egid", egid);
        bundle.putString("gameType", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String slotPrefix = "dimensional";
    private String dimension = "team";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_comprtition_data_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        dataCache = new HashMap<>();
        eventGroupId = getArguments().getString("egid");
        eventId = getArguments().getString("eid");
        gameType = getArguments().getString("gameType");
        listviewHeaderBall.setBackgroundResource(R.drawable.refresh_loading);
        loadingAnimation = (AnimationDrawable) listviewHeaderBall.getBackground();
        swipeContainer.setOnRefreshListener(this);
        initTextViews();

        // Both layout managers swallow IndexOutOfBoundsException from a layout pass. This covers
        // cases where a list changes before its adapter is told, such as optionList.clear() in
        // onViewClicks before showData sets a new adapter.
        rvComprtitionOptionsList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(@androidx.annotation.NonNull RecyclerView.Recycler recycler, @androidx.annotation.NonNull RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
        rvComprtitionOptionsData.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(@androidx.annotation.NonNull RecyclerView.Recycler recycler, @androidx.annotation.NonNull RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });

        // In single-event mode the option area starts hidden, but showConfig can show it again
        // when the config has option types 1 to 3.
        if (eventGroupId != null) {
            llComprtitionOptions.setVisibility(View.VISIBLE);
        } else {
            tvComprtitionEventname.setVisibility(View.GONE);
            llComprtitionOptions.setVisibility(View.GONE);
        }

        loadDataIfNeeded();

        return view;
    }

    /**
     * Maps the key built in requestData to its response. Entries are only added, never removed.
     */
    private HashMap<String, EventComprtitionDataModel> dataCache;
    /**
     * Options of a type-3 config. onOptionSelected reads from this list while subOptionList is
     * null.
     */
    private List<EventOptionsModel.DataBean.ConfigListBean.OptionsBeanX.ListBeanX> configOptions;
    /**
     * Sub-options shown in the drop-down by showOptions. When it is null, drop-down choices change
     * optionValue instead of subOptionValue.
     */
    private List<EventOptionsModel.DataBean.ConfigListBean.OptionsBeanX.ListBeanX.OptionsBean.ListBean> subOptionList;

    /**
     * Lays out the options of one config and issues one data request on every path except missing
     * options. Callers set optionValue before calling, since types 1 and 3 and the fallback
     * request with it as it is. A type 1 or 2 list with more than three entries makes
     * optionTextViews.get throw.
     */
    private void showConfig(EventOptionsModel.DataBean.ConfigListBean configListBean) {
        if (optionAdapter != null) optionAdapter.notifyDataSetChanged();
        // Missing options hide the option area, show a toast and request nothing.
        if (configListBean.getOptions() == null) {
            llComprtitionOptions.setVisibility(View.GONE);
            AppToast.getInstance().showMessage("数据缺失，正在修复中");
            optionField = "";
            return;
        }

        // A config without an option list requests data with only the config parameter, since both
        // option names become "".
        if (configListBean.getOptions().getList() == null) {
            llComprtitionOptions.setVisibility(View.GONE);
            optionField = "";
            subOptionField = "";
            requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
            return;
        }

        switch (configListBean.getOptions().getType()) {
            // Type 1 shows option tabs without a drop-down and clears subOptionField, so no
            // sub-option parameter is sent.
            case 1:
                llComprtitionOptions.setVisibility(View.VISIBLE);
                tvComprtitionOptionsOption1.setVisibility(View.GONE);
                llComprtitionOption2.setVisibility(View.VISIBLE);
                for (int i = 0; i < configListBean.getOptions().getList().size(); i++) {
                    optionTextViews.get(i).setVisibility(View.VISIBLE);
                    optionTextViews.get(i).setText(configListBean.getOptions().getList().get(i).getName());

                    if (i == 0) {
                        optionTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        optionTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        optionTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        optionTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }

                }
                optionField = configListBean.getOptions().getList().get(0).getField();
                subOptionField = "";
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
            // Type 2 shows option tabs, and showOptions turns the first option's sub-options into
            // the drop-down and makes the request.
            case 2:
                llComprtitionOptions.setVisibility(View.VISIBLE);
                llComprtitionOption2.setVisibility(View.VISIBLE);
                for (int i = 0; i < configListBean.getOptions().getList().size(); i++) {
                    optionTextViews.get(i).setVisibility(View.VISIBLE);
                    optionTextViews.get(i).setText(configListBean.getOptions().getList().get(i).getName());

                    if (i == 0) {
                        optionTextViews.get(i).setBackgroundResource(R.drawable.rectangle_buutton_reb_2);
                        optionTextViews.get(i).setTextColor(Color.WHITE);
                    } else {
                        optionTextViews.get(i).setTextColor(Color.parseColor("#61000000"));
                        optionTextViews.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }

                }
                optionField = configListBean.getOptions().getList().get(0).getField();
                showOptions(configListBean.getOptions().getList().get(0).getOptions());
                break;
            // Type 3 shows the options themselves in the drop-down. Clearing subOptionList makes
            // onOptionSelected change optionValue and optionField.
            case 3:
                llComprtitionOptions.setVisibility(View.VISIBLE);
                tvComprtitionOptionsOption1.setVisibility(View.VISIBLE);
                llComprtitionOption2.setVisibility(View.GONE);
                optionNames = new String[configListBean.getOptions().getList().size()];
                for (int i = 0; i < configListBean.getOptions().getList().size(); i++) {
                    optionNames[i] = configListBean.getOptions().getList().get(i).getName();
                }

                tvComprtitionOptionsOption1.setText(optionNames[0]);
                optionField = configListBean.getOptions().getList().get(0).getField();
                configOptions = configListBean.getOptions().getList();
                subOptionList = null;
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
            default:
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;
        }
    }

    private int selectedPosition;

    /**
     * Handles a drop-down choice (type 5). pos indexes both optionNames and the list it was built
     * from. It resets the table tab and tableId, and clears optionList so the tabs are rebuilt.
     * The report always uses the fixed slot id shown, whatever the dimension.
     */
    public void onOptionSelected(int type, int pos) {
        selectedPosition = pos;
        switch (type) {
            case 5:
                optionPosition = pos;
                if (subOptionList == null) {
                    optionValue = configOptions.get(pos).getField_v();
                    optionField = configOptions.get(pos).getField();
                } else {
                    subOptionValue = subOptionList.get(pos).getField_v();
                    subOptionField = subOptionList.get(pos).getField();
                }
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "data");
                                put("eid", eventId);
                                put("slot_id", "dimensional_player_single_position");
                            }
                        });
                optionList.clear();
                selectedOptionIndex = 0;
                tableId = "";
                tvComprtitionOptionsOption1.setText(optionNames[pos]);
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
                break;

        }
    }

    /**
     * A non-empty sub-option list fills the drop-down and selects its first entry. Otherwise the
     * drop-down is hidden and the sub-option parameter is dropped. Each branch issues one request.
     */
    private void showOptions(EventOptionsModel.DataBean.ConfigListBean.OptionsBeanX.ListBeanX.OptionsBean optionsBean) {
        if (optionsBean.getList() != null && optionsBean.getList().size() != 0) {
            tvComprtitionOptionsOption1.setVisibility(View.VISIBLE);
            optionNames = new String[optionsBean.getList().size()];
            for (int i = 0; i < optionsBean.getList().size(); i++) {
                optionNames[i] = optionsBean.getList().get(i).getName();
            }
            subOptionValue = optionsBean.getList().get(0).getField_v();
            subOptionField = optionsBean.getList().get(0).getField();
            subOptionList = optionsBean.getList();
            tvComprtitionOptionsOption1.setText(optionNames[0]);
            requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
        } else {
            tvComprtitionOptionsOption1.setVisibility(View.GONE);
            subOptionField = "";
            requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
        }

    }

    /**
     * The parameters shadow the same-named fields, though the log line prints this.eventId.
     * eventGroupId must be non-null because of the equals call below. A cache hit calls showData
     * at once, and otherwise the loading state stays until the response.
     */
    private void requestData(String optionValue, String configValue, int timeType, String eventId, String tableId, String subOptionValue) {
        Log.d(TAG, String.format("single: %s ranktypes: %s timeTypes: %d eids: %s tableids: %s meta: %s", optionValue, configValue, timeType, this.eventId, tableId, subOptionValue));
        showLoadingDialog("", R.id.ll_maincomprtition);

        HashMap<String, Object> params = BaseRequest.getCommonParams();
        // Only parameters whose names come from the filter tree are conditional. timetype, eid,
        // tableid and gm are always sent, with null ids sent as "".
        params.put("egid", eventGroupId == null ? "" : eventGroupId);
        if (configField != null)
            params.put(configField, configValue);
        if (optionField != null) {
            if (!optionField.equals("")) {
                params.put(optionField, optionValue == null ? "" : optionValue);
            }
        }
        if (subOptionField != null) {
            if (!subOptionField.equals("")) {
                params.put(subOptionField, subOptionValue == null ? "" : subOptionValue);
            }
        }
        params.put("timetype", timeType);

        params.put("eid", eventId == null ? "" : eventId);
        params.put("tableid", tableId == null ? "" : tableId);
        params.put("gm", eventGroupId.equals("") ? gameType : GameManager.getInstance(getActivity()).getGM(gameType));

        // The cache key is built once, when the request is made, and both cache lookups and the
        // store in onSuccess use it. For example, egid "12", field "rt"="1", empty option and
        // sub-option fields, timeType 7, eid "34" and tableid "" give
        // "egid=12rt=1nullnull=...timetype=7eid=34tableidgm=..." after the gm value is appended.
        // A null field prints as "null". forceReload skips the lookup, so pull-to-refresh always
        // goes to the network.
        final String cacheKey = "egid=" + eventGroupId + configField + "=" + configValue + optionField + "=" + (optionValue == null ? "" : optionValue) + subOptionField + "=" + (subOptionValue == null ? "" : subOptionValue) + "timetype=" + timeType + "eid=" + eventId + "tableid" + (tableId == null ? "" : tableId) + "gm=" + (eventGroupId.equals("") ? gameType : GameManager.getInstance(getActivity()).getGM(gameType));
        if (forceReload || !dataCache.containsKey(cacheKey)) {
            // Pending requests tagged with this fragment are cancelled through HttpClient2.cancelTag
            // before the new request is queued under the same tag.
            HttpClient2.getInstance().cancelTag(this);
            HttpClient2.get(BaseRequest.buildUrl("c=App_Stats&m=statsEnter", params, null))
                    .tag(this)
                    .execute(new JsonCallback<EventComprtitionDataModel>() {
                        @SuppressLint("ResourceType")
                        @Override
                        public void onSuccess(EventComprtitionDataModel data, Call call, Response response) {
                            // Cleared only here, so after a failed refresh later requests keep
                            // bypassing the cache until one succeeds.
                            forceReload = false;
                            // Stored under the key of the selection the request was made for.
                            dataCache.put(cacheKey, data);
                            showData(data);
                        }

                        // Error type 9 removes the current group from the saved competition
                        // selection in GlobalKvStore and posts SELECT_COMPETITION. Example: saved
                        // groups "1" and "2" with current "2" leaves ["1"], and removing the last
                        // one stores "". When nothing was saved, it re-shows the filters and
                        // returns without a toast.
                        @Override
                        public void onBLError(int code, int type, String message) {
                            dismissStateViews();
                            if (type == 9) {
                                String json = GlobalKvStore.getInstance().getComprtitionSelect();
                                if (json.equals("")) {
                                    showConfigs();
                                    return;
                                }
                                Type listType = new TypeToken<LinkedList<EventGroup.DataBean.UserListBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<EventGroup.DataBean.UserListBean> userList = new ArrayList<>();
                                for (EventGroup.DataBean.UserListBean item : ((LinkedList<EventGroup.DataBean.UserListBean>) gson.fromJson(json, listType))) {
                                    if (item.getEgid().equals(eventGroupId)) continue;
                                    userList.add(item);
                                }
                                if (userList.size() > 0) {
                                    GlobalKvStore.getInstance().setComprtitionSelect(new Gson().toJson(userList));
                                } else {
                                    GlobalKvStore.getInstance().setComprtitionSelect("");

                                }
                                EventBus.getDefault().post(new TextEvent(BaseEvent.SELECT_COMPETITION));
                            }
                            AppToast.getInstance().showMessage(message);

                        }
                    });
        } else {
            showData(dataCache.get(cacheKey));
        }

    }

    /**
     * Applies one response. Nothing happens once the fragment is detached. The time-type row,
     * event list, table tabs and table are updated, and the loading state is dismissed at the end.
     */
    private void showData(EventComprtitionDataModel data) {
        if (getContext() == null) return;
        if (dataModel == null) {
            dataModel = new EventComprtitionDataModel();
            dataModel.setData(data.getData());
        }

        timeTypeEnabled = data.getData().isIstimetype();
        if (eventList == null)
            eventList = data.getData().getEventList();
        if (timeTypeEnabled) {
            llTimeType.setVisibility(View.VISIBLE);
        } else {
            llTimeType.setVisibility(View.GONE);
        }
        // When time types are enabled the current value is kept, otherwise it becomes 0. Examples:
        // enabled with 7 stays 7, and disabled with 30 becomes 0. The tab highlight is not changed
        // here.
        timeType = timeTypeEnabled ? timeType == 0? (data.getData().isIstimetype()? 0:0):timeType: 0;
        // A response with no options still creates an empty OptionAdapter, so optionAdapter is
        // non-null from the first response on.
        if (optionList.size() == 0){
            for (int i = 0; i < data.getData().getOption().size(); i++) {
                optionList.add(data.getData().getOption().get(i));
                if (i == 0) {
                    optionList.get(i).setSelection(true);
                } else {
                    optionList.get(i).setSelection(false);
                }
            }

            optionAdapter = new OptionAdapter(optionList);
            rvComprtitionOptionsList.setAdapter(optionAdapter);
        }

        // tableId is taken from the selected tab for later requests and slot ids, without a new
        // fetch. Example: after a config click tableId is "", and a first tab with tableid "t1"
        // makes later requests send "t1".
        if (optionList.size() > selectedOptionIndex) setTableId(optionList.get(selectedOptionIndex).getTableid());
        // The listener is set again on each response. A tab click switches tableId, marks the tab
        // and requests its table. If the index is out of range, the tabs are cleared and a forced
        // reload rebuilds them.
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                setTableId(optionList.get(position).getTableid());
                Log.e(TAG, "tableid: " + getSlotId() + tableId);
                for (int i = 0; i < optionList.size(); i++) {
                    if (i == position) {
                        optionList.get(i).setSelection(true);
                    } else {
                        optionList.get(i).setSelection(false);
                    }
                    Log.d(TAG, "name: " + optionList.get(i).getName() + " Tableid: " + optionList.get(i).getTableid());

                }
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "data");
                        put("slot_id", getSlotId());
                        put("eid", eventId);
                        if (selectType.equals("herouse"))
                            put("heroid", rankType);
                    }
                });
                // The previous tab is redrawn before selectedOptionIndex is overwritten. Doing it
                // after would redraw only the new tab and leave the old one highlighted.
                adapter.notifyItemRangeChanged(position, 1);
                adapter.notifyItemRangeChanged(selectedOptionIndex, 1);
                selectedOptionIndex = position;
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
            } catch (IndexOutOfBoundsException e) {
                optionList.clear();
                selectedOptionIndex = 0;
                forceReload = true;
                requestData(optionValue, configValue, timeType, eventId, tableId, subOptionValue);
            }
        });
        // In event-group mode the picker names are built once, and eventId becomes the first
        // event's id for the requests that follow. An empty event list sets eventId to "".
        if (eventNames == null && !eventGroupId.equals("")) {
            eventNames = new ArrayList();
            for (int i = 0; i < eventList.size(); i++) {
                eventNames.add(eventList.get(i).getName());
            }
            if (eventNames.size() > 0) {
                eventId = eventList.get(0).getEid()
                        + "";
                tvComprtitionEventname.setVisibility(View.VISIBLE);
                tvComprtitionEventname.setText(eventNames.get(0).toString());
            } else {
                eventId = "";
            }
        }

        // Rows are pre-sorted by data column 0 with mode 2, matching sortColumn 1 and
        // sortDescending false. Header clicks then toggle from that state.
        tableData = data.getData().getTable().getData();
        sortColumn = 1;
        if (tableData != null && tableData.size() > 0) {
            tableData = ModelSorter.sortEventTableData(tableData, 0, 2);
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }
        sortDescending = false;
        dataAdapter = new dataAdapater(tableData);
        rvComprtitionOptionsData.setAdapter(dataAdapter);
        // Title entry 0 labels the table, and entries from 1 become the column headers.
        tvEventComprtitionDataTitle.setText(data.getData().getTable().getTitle() != null? data.getData().getTable().getTitle().get(0): "");
        llEventComprtitionData.removeAllViews();
        // Without titles no headers are built, but the rows still show.
        if (data.getData().getTable().getTitle() == null) {
            dismissStateViews();
            return;
        }
        buildTitleHeaders(data.getData().getTable().getTitle());

        dismissStateViews();

    }

    /**
     * Does nothing on back.
     */
    @Override
    protected void onBackAction() {

    }

    /**
     * Draws each table tab. The selected tab is white with dark text, and the others have a light
     * grey background and lighter text.
     */
    private class OptionAdapter extends BaseQuickAdapter<EventComprtitionDataModel.DataBeanX.OptionBean, BaseViewHolder> {
        public OptionAdapter(List<EventComprtitionDataModel.DataBeanX.OptionBean> data) {
            super(R.layout.item_event_comprtition, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventComprtitionDataModel.DataBeanX.OptionBean item) {
            helper.setText(R.id.tv_item_textview, item.getName());
            if (item.isSelection()) {
                helper.setBackgroundColor(R.id.tv_item_textview, Color.WHITE);
                helper.setTextColor(R.id.tv_item_textview, Color.parseColor("#de000000"));
            } else {
                helper.setTextColor(R.id.tv_item_textview, Color.parseColor("#a3000000"));
                helper.setBackgroundColor(R.id.tv_item_textview, Color.parseColor("#f8f8f8"));
            }
        }
    }
}
