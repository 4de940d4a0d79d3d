/*
 * Shows, in a three-column grid, the groups a given user has joined, for the uid and game passed
 * through newInstance. The title bar and divider are hidden when the host is
 * OtherMainPageActivity. Each onResume calls reload2, which sends the request only while nothing
 * is cached, with the reply going to groupCallback. showGroups caches the model and builds a fresh
 * adapter wired to itemListener. Later resumes rebuild the adapter from the cached model without a
 * new request.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.adapter.UserGroupAdapter;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.UserGroupModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserGroupRequest;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserGroupFragment extends BaseFragment implements View.OnClickListener {

    private static final int layoutId = R.layout.user_dyn_fragment;
    private static final int actionBarId = R.id.user_actionbar;
    private static final int dividerId = R.id.user_line;
    private static final int listId = R.id.user_dyn_list;

    private static final int leftImageId = R.id.actionbar_image_left;
    private static final int centerTextId = R.id.actionbar_text_center;
    private static final int rightImageId = R.id.actionbar_image_right;

    // 传参的键
    public static final String KEY_UID = "uid";
    public static final String KEY_GAME = "game";

    private View actionBar; // 顶部的标题栏
    private View divider;   // 顶部的分割线
    private XRecyclerView list;

    /**
     * Read from the arguments in every onCreateView and sent to the server under the key uid.
     */
    private int uid;
    private String game;

    private UserGroupAdapter adapter;
    private UserGroupRequest groupApi;
    /**
     * Non-null after the first showGroups; reload2 uses it to choose between fetching and reusing.
     */
    private UserGroupModel groupModel;
    private ArrayList<UserGroupModel.AddGroupItem> groupItems;

    /**
     * Attached to each adapter that showGroups builds.
     */
    private UserGroupAdapter.OnGroupClickListener itemListener = new UserGroupItemClickListener(this);

    Callback<BBSAddExitGroupModel> joinExitCallback = new UserGroupJoinExitCallback(this);

    private AsyncListener<UserGroupModel> groupCallback = new UserGroupCallback(this);

    public static UserGroupFragment newInstance(int uid, String game) {
        // Arguments survive fragment recreation, so uid and game are stored in the Bundle; KEY_UID
        // and KEY_GAME must match the keys read back in onCreateView.
        UserGroupFragment groupFragment = new UserGroupFragment();

        Bundle args = new Bundle();
        args.putInt(UserGroupFragment.KEY_UID, uid);        // 一定要注意写对
        args.putString(UserGroupFragment.KEY_GAME, game);

        groupFragment.setArguments(args);
        return groupFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_dyn_fragment, null);
        // Requires the arguments set by newInstance; a fragment built another way has no arguments
        // and this call fails.
        uid = getArguments().getInt(KEY_UID);
        game = getArguments().getString(KEY_GAME);
        initView(view);
        return view;
    }

    private void initView(View view) {
        actionBar = view.findViewById(R.id.user_actionbar);
        ((TextView) actionBar.findViewById(R.id.actionbar_text_center)).setText("我的动态");
        actionBar.findViewById(R.id.actionbar_image_left).setOnClickListener(this);
        actionBar.findViewById(R.id.actionbar_image_right).setVisibility(View.GONE);

        divider = view.findViewById(R.id.user_line);

        // The title bar and divider are hidden together when the host is OtherMainPageActivity and
        // shown for any other host.
        if (getActivity() instanceof OtherMainPageActivity) {
            setActionBarVisible(false);
        } else {
            setActionBarVisible(true);
        }

        list = (XRecyclerView) view.findViewById(R.id.user_dyn_list);
        // Three columns per row; the orientation set again below matches the one given here.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);

        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        list.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh is off; data is loaded from onResume instead.
        list.setPullRefreshEnabled(false);
    }

    private void setActionBarVisible(boolean visible) {
        if (visible) {
            actionBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the initial load happens here.
        reload2();
    }

    public void setAdapter(UserGroupAdapter adapter) {
        // Replaced on the next showGroups call, which builds its own adapter.
        this.adapter = adapter;
    }

    /**
     * 没有缓存数据时请求，否则直接显示缓存的圈子列表
     */
    public void reload2() {
        if (groupModel == null) {
            loadData();
        } else {
            showGroups(groupModel);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }


    void showGroups(UserGroupModel groupModel) {
        // Caching the model here is what lets reload2 skip the request on later resumes.
        this.groupModel = groupModel;

        groupItems = this.groupModel.getItems();

        // A new adapter is built on each call, over the model's item list.
        adapter = new UserGroupAdapter(getActivity(), groupItems);
        adapter.setOnGroupClickListener(itemListener);
        list.setAdapter(adapter);
    }

    /**
     * 加载用户参加的圈子
     */
    @Override
    protected void loadData() {
        // Shows the loading state over main_container while the request runs.
        showLoading("", R.id.main_container);

        if (groupApi == null) {
            groupApi = RequestFactory.getInstance().createUserGroupApi(false, false);
        }
        // Example: uid 42 and game "x" send {uid=42, gm=x}, with the uid boxed as an Integer.
        HashMap<String, Object> opts = new HashMap<>();
        opts.put("uid", uid);
        opts.put("gm", game);
        // The reply goes to groupCallback, an AsyncListener, not the net Callback used for joining
        // or leaving.
        groupApi.request(opts, groupCallback);
    }

    @Override
    protected void clearData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
