/*
 * Loads the full community group catalogue and shows it as two lists: categories on one side and,
 * beside them, either the user's joined groups or the groups of the chosen category with a header
 * row before each subsection. onRetry fetches the model, updateGroupLists splits it into the
 * shared lists categories, joinedGroups and groupItems, and the click callbacks (title tap,
 * category pick, join or leave, item selection) rebuild or patch adapters over those same lists
 * and the model. Reloads come from becoming visible, an ADD_GROUP event on EventBus, or a local
 * tab-reselect broadcast; onCreateView must run first because it creates the lists and views every
 * other method uses.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.PublishSelectGroupActivity;
import com.beltevio.wp.adapter.BbsGroupAdapter;
import com.beltevio.wp.adapter.GroupCategoryAdapter;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.BBSAllGroupsModel;
import com.beltevio.wp.request.AllGroupsRequest;
import com.beltevio.wp.service.VideoDownloadService;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the class has a constructor with arguments; a fragment
 * re-created by the system goes through the no-argument constructor, so showJoinButton then keeps
 * its default of true.
 */
@SuppressLint("ValidFragment")
public class BbsAllGroupsFragment
        extends BaseFragment
        implements GroupCategoryAdapter.OnCategorySelectedListener, BbsGroupAdapter.OnGroupActionListener, View.OnClickListener {


    @Override
    protected void onBackAction() {
    }

    private RecyclerView categoryList;

    private GroupCategoryAdapter categoryAdapter;

    private RecyclerView groupList;
    private BbsGroupAdapter groupAdapter;
    /**
     * Last successfully loaded response, null until the first load, which setUserVisibleHint uses
     * to decide whether to fetch; its group at index 0 is read as the joined-groups entry and the
     * rest as categories.
     */
    private BBSAllGroupsModel groupsModel;
    /**
     * Rows for category mode: for each subsection a header item built from the subsection name and
     * true, followed by that subsection's groups, which are the model's own objects, so flag
     * changes made through this list also show in the model.
     */
    private ArrayList<BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean> groupItems;
    private ArrayList<BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean> joinedGroups;//参与的小组（已加入）
    /**
     * Every group except the one named "我的小组", so category position p corresponds to model group p
     * + 1.
     */
    private ArrayList<BBSAllGroupsModel.DataBean.GroupsBean> categories;

    @Override
    public void onClick(View view) {
        // Tapping the joined-groups title switches the right list back to the joined groups in
        // adapter mode 0, restores full black on the title and rebuilds the category adapter with
        // 0 as its last argument, as updateGroupLists does in joined mode.
        if (view.getId() == R.id.tv_my_group_item_name){
            myGroupTitle.setTextColor(Color.BLACK);
            groupAdapter = new BbsGroupAdapter(getContext(), joinedGroups, 0, showJoinButton);
            groupList.setAdapter(groupAdapter);
            groupAdapter.setListener(this);
            categoryAdapter = new GroupCategoryAdapter(getContext(), categories, this, 0);
            categoryList.setAdapter(categoryAdapter);
        }
    }

    private View emptyView;

    @Override
    protected void onRetry() {
        // Sends an empty body; a successful response replaces groupsModel and rebuilds all lists.
        AllGroupsRequest request = new AllGroupsRequest(false, false);
        request.execute(new HashMap<String, Object>(), new ResultCallback<BBSAllGroupsModel>() {
            @Override
            public void onSucceed(BBSAllGroupsModel respData, boolean isCache) {
                // Drops responses that arrive after the fragment has detached, since
                // updateGroupLists needs a context to build adapters.
                if (getContext() == null) {
                    return;
                }
                // Clearing the flag here means a pending ADD_GROUP refresh counts as done only
                // after a successful load; on failure it stays set and the next time the page is
                // shown it retries.
                needRefresh = false;
                dismissStateViews();
                groupsModel = respData;
                updateGroupLists();
            }

            @Override
            public void onFailed(String stateDesc) {
                dismissStateViews();
                showErrorOnActivity();
            }

            @Override
            public void onProgressUpdate(BBSAllGroupsModel respData, boolean isCache) {

            }
        });
    }

    /**
     * Rebuilds the three shared lists from groupsModel and picks the starting mode. Joined mode
     * (adapter mode 0) is chosen when there is at most one group or the first subsection of group
     * 0 has entries, and flattens every subsection of group 0 into joinedGroups; otherwise
     * category mode (mode 1) shows group 1, the first category, with header rows. Example: groups
     * [我的小组 holding 3 groups, A, B] give categories [A, B], three joined groups and the title
     * "我的小组(3)".
     */
    private void updateGroupLists() {
        // Lists are cleared first so a repeated load does not append a second copy of every row.
        categories.clear();
        groupItems.clear();
        joinedGroups.clear();
        for (BBSAllGroupsModel.DataBean.GroupsBean group : groupsModel.getData().getGroups()) {
            if (!group.getName().equals("我的小组")) {
                categories.add(group);
            }
        }
        if (groupsModel.getData().getGroups().size() <= 1 ||
                groupsModel.getData().getGroups().get(0).getDetails().get(0).getDetails().size() != 0) {
            for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX detailsBeanX : groupsModel.getData().getGroups().get(0).getDetails()) {
                for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details : detailsBeanX.getDetails()) {
                    joinedGroups.add(details);
                }
            }
            myGroupTitle.setText("我的小组(" + joinedGroups.size() + ")");
            myGroupTitle.setVisibility(View.VISIBLE);
            // The title was made visible just above; with zero joined groups it is hidden again.
            if (joinedGroups.size() == 0) {
                myGroupTitle.setVisibility(View.GONE);
            }
            groupAdapter = new BbsGroupAdapter(getContext(), joinedGroups, 0, showJoinButton);
            categoryAdapter = new GroupCategoryAdapter(getContext(), categories, this, 0);
            categoryList.setAdapter(categoryAdapter);
        } else {
            for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX detailsBeanX : groupsModel.getData().getGroups().get(1).getDetails()) {
                groupItems.add(new BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean(detailsBeanX.getName(), true));
                for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details : detailsBeanX.getDetails()) {
                    groupItems.add(details);
                }
            }
            myGroupTitle.setVisibility(View.GONE);
            groupAdapter = new BbsGroupAdapter(getContext(), groupItems, 1, showJoinButton);
            categoryAdapter = new GroupCategoryAdapter(getContext(), categories, this, 1);
            categoryList.setAdapter(categoryAdapter);
        }
        // Both branches create a new group adapter, so the listener has to be attached again every
        // time.
        groupList.setAdapter(groupAdapter);
        groupAdapter.setListener(this);
    }

    /**
     * Set by an ADD_GROUP event and cleared by a successful load; read when the fragment becomes
     * visible.
     */
    private boolean needRefresh;
    private TextView myGroupTitle;

    /**
     * Reloads only if an ADD_GROUP event arrived since the last successful load.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            onRetry();
        }
    }

    /**
     * Unconditional reload for callers that know the data has changed.
     */
    public void refreshGroups() {
        onRetry();
    }

    private boolean showJoinButton = true;

    public static BbsAllGroupsFragment newInstance(boolean showJoinButton) {
        return new BbsAllGroupsFragment(showJoinButton);
    }

    public BbsAllGroupsFragment(boolean showJoinButton) {
        this.showJoinButton = showJoinButton;
    }

    /**
     * Used when the system re-creates the fragment; showJoinButton stays true.
     */
    public BbsAllGroupsFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily on first visibility, while groupsModel is still null, or when flagged, and
        // records a page view tagged MainGroupList every time the page is shown, even when nothing
        // is loaded.
        if (isVisibleToUser) {
            if (needRefresh) {
                refreshIfNeeded();
            } else if (groupsModel == null) {
                onRetry();
            }
            VideoDownloadService.startPvForTag(getContext(), "MainGroupList");
        }
    }

    BroadcastReceiver refreshReceiver;
    BroadcastReceiver tabReselectReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView, tying the EventBus subscription to the
        // view's lifetime.
        EventBus.getDefault().unregister(this);
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabReselectReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only ADD_GROUP events matter; they just mark the data stale, and the reload waits until the
     * fragment is next shown. Delivery on the main thread keeps the flag on the same thread as the
     * UI callbacks that read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BaseEvent event) {
        if (event.getValue().equals(BaseEvent.ADD_GROUP)) {
            needRefresh = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_bbs_all_groups, container, false);
        // Without the join button the spacer view is removed from the layout.
        if (!showJoinButton) {
            view.findViewById(R.id.space).setVisibility(View.GONE);
        }
        categoryList = (RecyclerView) view.findViewById(R.id.rl_fragment_main_bbs_all_groups_category);
        myGroupTitle = (TextView) view.findViewById(R.id.tv_my_group_item_name);
        // Registered once per view creation and unregistered in onDestroyView, so a recreated view
        // registers again without a duplicate subscription.
        EventBus.getDefault().register(this);
        myGroupTitle.setOnClickListener(this);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // swallow inconsistency errors raised while laying out
                }
            }
        });

        // The shared lists are created here, so the load callback and every click handler rely on
        // onCreateView having run.
        groupItems = new ArrayList<>();

        categories = new ArrayList<>();

        joinedGroups = new ArrayList<>();
        groupList = (RecyclerView) view.findViewById(R.id.fragment_main_bbs_all_groups_group);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // swallow inconsistency errors raised while laying out
                }
            }
        });
        emptyView = view.findViewById(R.id.fragment_main_bbs_all_groups_empty);
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRetry();
            }
        };
        // Reloads when the community tab is reselected, but only while this page is resumed and
        // visible, so a hidden page ignores the broadcast.
        tabReselectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isResumed() && isVisible()) {
                    onRetry();
                }
            }
        };
        // Registered with the local broadcast manager for the action "OnTabReselected.BBS"; only
        // tabReselectReceiver is registered here.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabReselectReceiver, new IntentFilter("OnTabReselected.BBS"));
        return view;
    }

    /**
     * Adapter position of the last selected item, starting at 0; onItemSelected redraws both it
     * and the new position.
     */
    private int selectedPosition;

    @Override
    public void onCategorySelected(int position) {

        myGroupTitle.setTextColor(Color.parseColor("#5C000000"));
        if (groupAdapter != null) {
            // Tests emptiness on and fills from group "position + 1", matching the
            // offset left by removing the joined-groups entry.
            if (groupsModel.getData().getGroups().get(position + 1).getDetails().size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
            groupItems.clear();
            for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX detailsBeanX : groupsModel.getData().getGroups().get(position + 1).getDetails()) {
                groupItems.add(new BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean(detailsBeanX.getName(), true));
                for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details : detailsBeanX.getDetails()) {
                    groupItems.add(details);
                }
            }
            groupAdapter = new BbsGroupAdapter(getContext(), groupItems, 1, showJoinButton);
            groupList.setAdapter(groupAdapter);
            groupAdapter.setListener(this);
            // Tells the adapter which model group it shows; for example, the first category gives
            // type 1.
            groupAdapter.setType(position + 1);
            // Logs the selection with the category's name as its parameter.
            VideoDownloadService.startClick(getContext(), "Community.SelectGroupCategory", "", "MainGroupList", "category=" + groupsModel.getData().getGroups().get(position + 1).getName());
        }
    }

    @Override
    public void onJoinStatusChanged(BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean groupItem,
                                    boolean joined, int groupType, int position) {
        if (!joined) {//退出
            for (int i = 0; i < joinedGroups.size(); i++) {
                // Matches by group id rather than by object identity.
                if (joinedGroups.get(i).getGroupid() == groupItem.getGroupid()) {
                    joinedGroups.remove(i);
                    if (groupType == 0) {
                        groupAdapter.notifyItemRangeRemoved(i, 1);
                        // Redraws position 0, passing the remaining joined count as the change
                        // payload.
                        groupAdapter.notifyItemChanged(0, joinedGroups.size());
                    } else {
                        groupAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (joinedGroups.size() == 0) {
                myGroupTitle.setVisibility(View.GONE);
                groupItems.clear();
                for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX detailsBeanX : groupsModel.getData().getGroups().get(1).getDetails()) {
                    groupItems.add(new BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean(detailsBeanX.getName(), true));
                    for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details : detailsBeanX.getDetails()) {
                        details.setJoined(false);
                        groupItems.add(details);
                    }
                }
                groupAdapter = new BbsGroupAdapter(getContext(), groupItems, 1, showJoinButton);
                groupAdapter.setListener(this);
                categoryAdapter = new GroupCategoryAdapter(getContext(), categories, this, 1);
                categoryList.setAdapter(categoryAdapter);
                groupList.setAdapter(groupAdapter);
            } else {
                // Starts at 1 to skip group 0 and sets the joined flag, false on this path, on
                // every copy of the left group in the categories.
                for (int i = 1; i < groupsModel.getData().getGroups().size(); i++) {
                    for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX detailsBeanX : groupsModel.getData().getGroups().get(i).getDetails()) {
                        for (BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details : detailsBeanX.getDetails()) {
                            if (groupItem.getGroupid() == details.getGroupid()) {
                                details.setJoined(joined);
                            }
                        }
                    }
                }
            }
            myGroupTitle.setText("我的小组(" + joinedGroups.size() + ")");
        } else {//参加
            // Joining appends the item and makes the title visible again, dimmed, with the new
            // count; a second joined group, for example, shows "我的小组(2)".
            joinedGroups.add(groupItem);
            myGroupTitle.setVisibility(View.VISIBLE);
            myGroupTitle.setTextColor(Color.parseColor("#5C000000"));
            myGroupTitle.setText("我的小组(" + joinedGroups.size() + ")");
        }
        // Redraws the category row at index groupType.
        categoryAdapter.notifyItemChanged(groupType);
    }


    @Override
    public void onItemSelected(BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean group, int position, boolean isSelected) {
        ((PublishSelectGroupActivity) getActivity()).updateSelection(isSelected, group);
        for (int i = 0; i < groupItems.size(); i++) {
            // Entries with group id 0 are left untouched.
            if (groupItems.get(i).getGroupid() != 0) {
                if (groupItems.get(i).getGroupid() == group.getGroupid()) {
                    groupItems.get(i).setSelect(isSelected);
                } else {
                    groupItems.get(i).setSelect(false);
                }
            }
        }
        for (int i = 0; i < groupsModel.getData().getGroups().size(); i++) {
            for (int j = 0; j < groupsModel.getData().getGroups().get(i).getDetails().size(); j++) {
                for (int k = 0; k < groupsModel.getData().getGroups().get(i).getDetails().get(j).getDetails().size(); k++) {
                    if (group.getGroupid() == groupsModel.getData().getGroups().get(i).getDetails().get(j).getDetails().get(k).getGroupid()) {
                        groupsModel.getData().getGroups().get(i).getDetails().get(j).getDetails().get(k).setSelect(isSelected);
                    } else {
                        groupsModel.getData().getGroups().get(i).getDetails().get(j).getDetails().get(k).setSelect(false);
                    }
                }
            }
        }
        // Redraws the previously selected row and the new one, then remembers the new position for
        // the next call.
        groupAdapter.notifyItemChanged(selectedPosition);
        groupAdapter.notifyItemChanged(position);
        selectedPosition = position;
    }
}
