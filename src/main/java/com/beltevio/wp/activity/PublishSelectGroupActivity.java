/*
 * Hosts a group-picking fragment and lets the user confirm one group for a post. On start-up the
 * fragment is added into the frame and asked to refresh its groups. updateSelection records the
 * chosen group and enables or dims the right action-bar text. Clicking that text checks that a
 * group with a non-empty name was chosen, posts it as a SELECT_GROUP DetailsEvent on the default
 * EventBus and closes the screen.
 */
package com.beltevio.wp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.DetailsEvent;
import com.beltevio.wp.fragment.BbsAllGroupsFragment;
import com.beltevio.wp.model.BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean;

import org.greenrobot.eventbus.EventBus;

public class PublishSelectGroupActivity extends BaseNewActivity {
    @BindView(R.id.action_image_left)
    ImageView actionImageLeft;
    @BindView(R.id.action_text_left)
    TextView actionTextLeft;
    @BindView(R.id.action_text_center)
    TextView actionTextCenter;
    @BindView(R.id.action_text_right)
    TextView mActionTextRight;
    @BindView(R.id.fl_select_group)
    FrameLayout flSelectGroup;

    private BbsAllGroupsFragment groupFragment;
    /**
     * Set only through updateSelection and null until then, which the confirm click treats as no
     * selection.
     */
    private DetailsBean selectedGroup;

    @Override protected int getLayoutId() {
        return R.layout.activity_publish_selectgroup;
    }

    @Override protected void initData() {

    }

    @Override protected void initEvents() {

    }

    @Override protected void onInitView() {
        super.onInitView();
        actionImageLeft.setVisibility(View.VISIBLE);
        actionImageLeft.setOnClickListener((view) -> finish());
        mActionTextRight.setVisibility(View.VISIBLE);
        actionTextLeft.setVisibility(View.GONE);
        actionTextCenter.setText("选择小组");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        groupFragment = BbsAllGroupsFragment.newInstance(false);
        // The fragment is tagged with its simple class name; commitAllowingStateLoss lets the add
        // go through even if the activity state has already been saved.
        fragmentTransaction.add(R.id.fl_select_group, groupFragment, groupFragment.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
        groupFragment.refreshGroups();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.action_text_right})
    public void onViewClicked() {
        // Both the null case and the empty-name case stop here with a prompt and leave the screen
        // open.
        if (selectedGroup == null || selectedGroup.getName().equals("")) {
            AppToast.getInstance().showMessage("请选择小组");
            return;
        }
        DetailsEvent event = new DetailsEvent(BaseEvent.SELECT_GROUP);
        event.setDetails(selectedGroup);
        // The event is posted before finish, so any subscriber gets the selection even though this
        // screen then closes.
        EventBus.getDefault().post(event);
        finish();
    }

    public void updateSelection(boolean canSelect, DetailsBean selectedGroup) {
        // The group is stored whatever canSelect says; canSelect only decides whether the confirm
        // text can be clicked, and the disabled colour is an #AARRGGBB value with partial alpha.
        this.selectedGroup = selectedGroup;
        if (!canSelect) {
            mActionTextRight.setTextColor(Color.parseColor("#DEFA4834"));
            mActionTextRight.setEnabled(false);
        } else {
            mActionTextRight.setTextColor(Color.parseColor("#ff382e"));
            mActionTextRight.setEnabled(true);
        }

    }
}
