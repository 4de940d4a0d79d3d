/*
 * Lets the user choose events for the data screen by listing each game group as a title followed
 * by one checkbox per event, ticked if already saved. The choice is stored as a JSON list in
 * GlobalKvStore, loaded on start and rewritten on confirm. After saving, a SELECT_COMPETITION
 * event is posted on EventBus and the screen closes. Groups come from the intent when passed,
 * otherwise from the eventGroup request.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.TextEvent;
import com.beltevio.wp.model.EventGroup;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.UserInfo;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据中心-选择赛事：按游戏列出全部赛事，勾选的赛事保存为数据页的标签
 */
public class ComprtitionSelectActivity extends BaseNewActivity {

    private static final String KEY_EVENT_GROUP = "eventGroup";

    private LinearLayout groupLayout;
    /**
     * Current selection in tick order, matched by egid, and empty unless a saved list exists.
     */
    private LinkedList<EventGroup.DataBean.UserListBean> selected = new LinkedList<>();

    public static void start(Activity activity, EventGroup eventGroup) {
        Intent intent = new Intent(activity, ComprtitionSelectActivity.class);
        intent.putExtra(KEY_EVENT_GROUP, eventGroup);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comprtition_select;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        groupLayout = findViewById(R.id.comprtition_select_list);
        findViewById(R.id.comprtition_select_back).setOnClickListener(v -> finish());
        findViewById(R.id.comprtition_select_confirm).setOnClickListener(v -> save());
        // A stored "" or "[]" means nothing is saved, and any other value is parsed as a JSON list
        // of UserListBean.
        String stored = GlobalKvStore.getInstance().getComprtitionSelect();
        if (!stored.equals("") && !stored.equals("[]")) {
            selected = new Gson().fromJson(stored, new TypeToken<LinkedList<EventGroup.DataBean.UserListBean>>() {
            }.getType());
        }
        EventGroup eventGroup = (EventGroup) getIntent().getSerializableExtra(KEY_EVENT_GROUP);
        if (eventGroup == null) {
            // Without groups in the intent they are fetched, the same path a retry uses.
            onRetry();
        } else {
            showGroups(eventGroup);
        }
    }

    @Override
    protected void onRetry() {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserInfo.getUserId());
        // Only success is handled, so after a failure the list stays empty.
        HttpClient2.newRequest(BaseRequest.buildUrl("c=App_Event&m=eventGroup", params, null)).tag(this)
                .execute(new JsonCallback<EventGroup>() {
                    @Override
                    public void onSuccess(EventGroup eventGroup, Call call, Response response) {
                        showGroups(eventGroup);
                    }
                });
    }

    //每个游戏一个标题，下面每个赛事一个勾选框
    private void showGroups(EventGroup eventGroup) {
        // Cleared first so a second call does not duplicate rows.
        groupLayout.removeAllViews();
        for (EventGroup.DataBean.GroupListBean group : eventGroup.getData().getGroup_list()) {
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.comprtition_select_group_item, groupLayout, false);
            title.setText(group.getName());
            groupLayout.addView(title);
            for (final EventGroup.DataBean.GroupListBean.ListBean event : group.getList()) {
                CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.comprtition_select_event_item, groupLayout, false);
                box.setText(event.getName());
                // Initial ticks come from the stored selection.
                box.setChecked(indexOf(event.getEgid()) >= 0);
                box.setOnCheckedChangeListener((button, checked) -> {
                    // Looked up again at change time, since the list shifts after each tick.
                    int index = indexOf(event.getEgid());
                    // Adds only when ticked and absent and removes only when unticked and present,
                    // so repeated notifications never duplicate an entry or remove it twice.
                    if (checked && index < 0) {
                        // The saved entry keeps the event's egid, name and gametype.
                        EventGroup.DataBean.UserListBean bean = new EventGroup.DataBean.UserListBean();
                        bean.setEgid(event.getEgid());
                        bean.setName(event.getName());
                        bean.setGametype(event.getGametype());
                        selected.add(bean);
                    } else if (!checked && index >= 0) {
                        selected.remove(index);
                    }
                });
                groupLayout.addView(box);
            }
        }
    }

    /**
     * Linear search by egid that returns -1 when absent, and stored entries need a non-null egid.
     */
    private int indexOf(String egid) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getEgid().equals(egid)) {
                return i;
            }
        }
        return -1;
    }

    //保存选择并通知数据页重建标签
    private void save() {
        // An empty selection is stored as "", which onInitView reads as nothing saved.
        GlobalKvStore.getInstance().setComprtitionSelect(selected.isEmpty() ? "" : new Gson().toJson(selected));
        EventBus.getDefault().post(new TextEvent(BaseEvent.SELECT_COMPETITION));
        finish();
    }
}
