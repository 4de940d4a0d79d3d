/*
 * Screen that hosts the group list fragment and the feedback fragment in one container, under a
 * title bar whose center text and right action change with the shown fragment. showFragment
 * records the fragment, updates the title bar, and replaces the container while adding a back
 * stack entry. goBack pops entries until one is left, then finishes. For sharing, shareGroup
 * stores the selected group and opens a share board. The activity is passed to
 * ShareBoardClickListener as its Invite, and inviteText and inviteUrl read selectedGroup, so
 * shareGroup must run before them. onActivityResult forwards results to UMShareAPI.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.fragment.BBSFollowAllGroupFragment;
import com.beltevio.wp.fragment.UserSettingFeedBackFragment;
import com.beltevio.wp.model.BBSAllGroupModel;
import com.beltevio.wp.tools.GroupUtils;

public class BBSAllGroupActivity extends BaseActivity implements View.OnClickListener, ShareBoardClickListener.Invite {

    private TextView titleCenterView;
    private TextView rightActionView;

    /**
     * The selected group's id is appended by inviteUrl().
     */
    static final String inviteUrl = AppConstants.baseUrl + "c=App_Club&m=invite";
    private static final String labelSecond = "提交";
    private static final String labelThird = "建议";
    private static final String labelFirst = "全部小组";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_follow_group_all_activity);
        // Must run before showFragment, because updateTitleBar writes to the views this step looks
        // up.
        initTitleBar();

        showFragment(BBSFollowAllGroupFragment.newInstance());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private BaseFragment currentFragment;

    private void initTitleBar(){
        View titleBar = findViewById(R.id.bbs_follow_all_group_title);

        View leftActionImage = titleBar.findViewById(R.id.action_image_left);
        leftActionImage.setOnClickListener(this);

        titleCenterView = (TextView) titleBar.findViewById(R.id.action_text_center);

        rightActionView = (TextView) titleBar.findViewById(R.id.action_text_right);
        rightActionView.setVisibility(View.VISIBLE);
        // updateTitleBar replaces this listener for both known fragment types; for any other type,
        // the previous listener stays.
        rightActionView.setOnClickListener(this);
    }

    public void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        updateTitleBar(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        // Every fragment adds one entry, so the first fragment is entry 1. goBack finishes at that
        // point instead of popping to an empty container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void updateTitleBar(BaseFragment fragment) {
        // Example: the group list fragment sets the title to "全部小组" and the right text to "建议"
        // with an invite listener. The feedback fragment sets the title to "建议" and the right text
        // to "提交" with a submit listener bound to that fragment.
        if(fragment instanceof BBSFollowAllGroupFragment){
            titleCenterView.setText(labelFirst);
            rightActionView.setText(labelThird);
            rightActionView.setOnClickListener(new InviteClickListener(this));
        } else if(fragment instanceof UserSettingFeedBackFragment){
            titleCenterView.setText(labelThird);
            rightActionView.setText(labelSecond);
            rightActionView.setOnClickListener(new SubmitFeedbackClickListener(this, fragment));
        }
    }

    public void goBack() {
        int size = getSupportFragmentManager().getBackStackEntryCount();
        // Example: with two entries, back pops to the group list; with one entry, the activity
        // finishes.
        if (size == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected boolean handleBackPress() {
        goBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the left image is handled here; the right action has its own listener from
        // updateTitleBar.
        switch (v.getId()) {
            case R.id.action_image_left:
                goBack();
                break;
            default:
                break;
        }
    }

    public void setRightEnabled(boolean enabled) {
        rightActionView.setEnabled(enabled);
    }

    UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }

    final String buildInviteText() {
        // Fills "%s邀请你加入%s%s" with the nickname, the selected group's name and the type name for
        // "". selectedGroup must be non-null.
        return String.format("%s邀请你加入%s%s", ImageConfig.getInstance().getNickname(),
                    selectedGroup.getName(), GroupUtils.getGroupTypeNameByType(""));

    }

    @Override
    public String inviteText() {
        return buildInviteText();
    }

    @Override
    public String inviteUrl() {
        // Example: for a group with id 42, this returns inviteUrl followed by "&groupid=42".
        return inviteUrl + "&groupid=" + selectedGroup.getId();
    }

    @Override
    public UMShareListener inviteListener() {
        return shareListener;
    }

    BBSAllGroupModel.AllGroupTeamItem selectedGroup;

    /**
     * These four targets, in this order, are the entries offered on the share board.
     */
    private final SHARE_MEDIA[] shareMedia = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };
    public void shareGroup(BBSAllGroupModel.AllGroupTeamItem item){
        // Stored before the board opens, so the invite callbacks triggered from the board use this
        // group.
        selectedGroup=item;
        new ShareAction(this).setDisplayList( shareMedia )
                .withText(GroupUtils.getGroupShareContent())
                .withTargetUrl(GroupUtils.getShareUrl())
                .withMedia(GroupUtils.getShareImage(this, R.drawable.icon))
                .setListenerList(shareListener, shareListener)
                .setShareboardclickCallback(shareBoardListener)
                .open();
    }

    /**
     * A field initializer, so it is set at construction, before shareGroup can read it.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardClickListener(this);
}
