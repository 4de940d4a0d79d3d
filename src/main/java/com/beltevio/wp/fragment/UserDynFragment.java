/*
 * Shows the list of groups belonging to the user whose id is passed in, under an action bar titled
 * "我的动态" unless the host is OtherMainPageActivity. onResume calls refreshData, which either
 * fetches through onRetry or rebinds the cached model; groupsCallback binds a non-empty result and
 * stores it, and tapping a group posts a request whose success triggers a full reload.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.adapter.UserGroupAdapter;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.UserGroupModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserGroupRequest;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class UserDynFragment
        extends BaseFragment
        implements View.OnClickListener {

    private static final int LAYOUT_ID = R.layout.user_dyn_fragment;

    private static final int ACTIONBAR_ID = R.id.user_actionbar;

    private static final int RIGHT_BUTTON_ID = R.id.actionbar_image_right;

    private static final int LEFT_BUTTON_ID = R.id.actionbar_image_left;

    private static final int LINE_ID = R.id.user_line;

    private static final int LIST_ID = R.id.user_dyn_list;

    private static final int TITLE_ID = R.id.actionbar_text_center;

    private View actionBar;

    private View divider;

    private XRecyclerView dynList;

    private int userId;

    private ArrayList<UserGroupModel.AddGroupItem> items;

    /**
     * Created on the first onRetry and reused for later fetches.
     */
    private UserGroupRequest dynRequest;

    /**
     * Set only by bindGroups, so it stays null after an empty result and every resume then fetches
     * again.
     */
    private UserGroupModel userGroupModel;

    private UserGroupAdapter groupAdapter;

    private String game;

    public static final String ARG_UID = "uid";
    public static final String ARG_GAME = "game";

    /**
     * Puts uid and game into the arguments bundle that onCreateView reads; a fragment created any
     * other way has no arguments and getArguments() returns null there.
     */
    public static UserDynFragment newInstance(int uid, String game)
    {
        UserDynFragment fragment = new UserDynFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_UID, uid);
        args.putString(ARG_GAME, game);
        fragment.setArguments(args);
        return fragment;
    }
    private void initViews(View view)
    {
        actionBar = view.findViewById(ACTIONBAR_ID);
        TextView title = (TextView) actionBar.findViewById(TITLE_ID);
        title.setText("我的动态");
        actionBar.findViewById(LEFT_BUTTON_ID).setOnClickListener(this);
        actionBar.findViewById(RIGHT_BUTTON_ID).setVisibility(View.GONE);
        divider = view.findViewById(LINE_ID);
        // Inside another user's page the action bar and its divider are hidden.
        if (getActivity() instanceof OtherMainPageActivity) {
            setActionBarVisible(false);
        } else {
            setActionBarVisible(true);
        }
        dynList = (XRecyclerView) view.findViewById(LIST_ID);
        dynList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pull-to-refresh is off; the list reloads on resume or after a successful group request.
        dynList.setPullRefreshEnabled(false);

    }
    private void setActionBarVisible(boolean isVisible)
    {
        if (isVisible)
        {
            actionBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        else
        {
            actionBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
    }
    /**
     * Called from onResume, so returning to the page with cached data rebuilds the adapter without
     * a network call.
     */
    public void refreshData() {
        if (userGroupModel == null) {
            onRetry();
        } else {
            bindGroups(userGroupModel);
        }
    }
    @Override
    protected void onRetry()
    {
        // Shows the loading overlay inside main_container, which groupsCallback then dismisses or
        // replaces with an error view.
        showLoadingDialog("",R.id.main_container);
        if (dynRequest == null) {
            dynRequest = RequestFactory.getInstance().createUserGroupRequest(false, false);
        }
        HashMap<String, Object> body = new HashMap<>();
        // The request body carries only the uid read from the arguments.
        body.put("uid", userId);
        dynRequest.execute(body, groupsCallback);
    }

    @Override
    protected void onBackAction()
    {

    }
    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the layout parameters declared on the root in XML are not
        // applied.
        View viewRoot = inflater.inflate(LAYOUT_ID, null);
        userId = getArguments().getInt(ARG_UID);
        game = getArguments().getString(ARG_GAME);
        initViews(viewRoot);
        return viewRoot;
    }

    /**
     * An adapter set here is replaced the next time bindGroups runs.
     */
    public void setGroupAdapter(UserGroupAdapter groupAdapter) {
        this.groupAdapter = groupAdapter;
    }

    private UserGroupAdapter.OnGroupClickListener joinListener = new UserGroupAdapter.OnGroupClickListener() {
        @Override
        public void onGroupClick(UserGroupModel.AddGroupItem item) {
            // Posts the tapped group's id with optype 1; the response body is not read, and any
            // success simply reloads the list.
            int groupId=item.getGroupid();
            BaseRequest request = RequestFactory.getInstance().createAddExitGroupRequest(false, false);
            HashMap<String, Object> body = new HashMap<>();
            body.put("groupid",groupId);
            body.put("optype",1);

            request.execute(body, addExitCallback);
        }

    };
    ResultCallback<BBSAddExitGroupModel> addExitCallback = new ResultCallback<BBSAddExitGroupModel>() {
        @Override
        public void onSucceed(BBSAddExitGroupModel respData, boolean isCache) {
            // Reloads the list so its state comes from the server; on failure nothing happens and
            // the list stays as it was.
            onRetry();
        }

        @Override
        public void onFailed(String stateDesc) {
        }

        @Override
        public void onProgressUpdate(BBSAddExitGroupModel respData, boolean isCache) {

        }
    };
    /**
     * Stores the model for later resumes and builds a fresh adapter over its items, attaching the
     * join listener each time.
     */
    private void bindGroups(UserGroupModel usergroups) {
        this.userGroupModel = usergroups;
        items=usergroups.getItems();
        groupAdapter = new UserGroupAdapter(getActivity(), items);
        groupAdapter.setOnGroupClickListener(joinListener);
        dynList.setAdapter(groupAdapter);
    }
    private ResultCallback<UserGroupModel> groupsCallback = new ResultCallback<UserGroupModel>() {
        @Override
        public void onSucceed(UserGroupModel respData, boolean isCache)
        {
            dismissStateViews();
            // An empty result shows the empty state only inside OtherMainPageActivity; elsewhere
            // the list keeps whatever it showed, and the model is not stored.
            if (respData.getItems().size() == 0) {
                if (getActivity() instanceof OtherMainPageActivity) {
                    showEmptyState(R.id.main_container, 3);
                }
            } else {
                if (getActivity() instanceof OtherMainPageActivity) {

                } else {

                }
                bindGroups(respData);
            }
        }
        @Override
        public void onFailed(String stateDesc)
        {
            // Replaces the loading view with an error view in main_container.
            showStatusError(R.id.main_container);
        }

        @Override
        public void onProgressUpdate(UserGroupModel respData, boolean isCache)
        {

        }
    };
}
