/*
 * Lists all discussion groups in two horizontally paged grids, interests and teams, each with its
 * own row of page dots, and reacts to join and leave actions from the team grid. Each onResume
 * shows a loading view and requests BBSAllGroupModel through AllGroupRequest. The result reaches
 * bindGroupModel through onGroupModelLoaded, which binds both adapters, rebuilds the dots,
 * attaches page listeners and enables the host's right button. The hosting activity must be a
 * BBSAllGroupActivity, because it is cast to that type for navigation, sharing and the right
 * button. onResult first re-requests the data and then opens the group or shows a
 * BBSAddGroupDialog.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSAllGroupActivity;
import com.beltevio.wp.adapter.BBSAllGroupInterestAdapter;
import com.beltevio.wp.adapter.BBSAllGroupTeamAdapter;
import com.beltevio.wp.api.AllGroupRequest;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.data.GroupJoinStore;
import com.beltevio.wp.dialog.BBSAddGroupDialog;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.BBSAllGroupModel;
import com.beltevio.wp.tools.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * bbs所有分组碎片
 */
public class BBSFollowAllGroupFragment extends BaseFragment implements BBSAllGroupTeamAdapter.TeamActionListener {

    private ViewPager favoriteViewPager;
    private ViewPager teamViewPager;
    private TextView infoText;
    private RelativeLayout playerLayout;
    private LinearLayout favoritePoints;
    private LinearLayout teamPoints;

    /**
     * Created by the build methods only when there is more than one page, and null until then,
     * which the select methods check.
     */
    private ImageView[] favoritePointViews;
    private ImageView[] teamPointViews;

    private AllGroupRequest requestor;

    private BBSAllGroupModel groupModel;

    private BBSAllGroupInterestAdapter interestAdapter;
    private BBSAllGroupTeamAdapter teamAdapter;

    private ArrayList<BBSAllGroupModel.ALLGroupInterestItem> interestItems;
    private ArrayList<BBSAllGroupModel.AllGroupTeamItem> teamItems;

    private com.beltevio.framework.net.Callback<BBSAllGroupModel> modelCallback = new AllGroupModelCallback(this);


    // 供数据回调绑定结果
    static void onGroupModelLoaded(BBSFollowAllGroupFragment fragment, BBSAllGroupModel model) {
        // Static entry point that lets a separate callback class reach the private bind method.
        fragment.bindGroupModel(model);
    }

    public static BBSFollowAllGroupFragment newInstance() {
        return new BBSFollowAllGroupFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_follow_all_group_fragment, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BBSAllGroupActivity) getActivity()).showFragment(this);
        // Data is requested on every resume, so returning to this screen reloads both grids.
        requestData();
    }

    private void initViews(View view) {
        favoriteViewPager = (ViewPager) view.findViewById(R.id.bbs_follow_all_group_vp_favorite);
        teamViewPager = (ViewPager) view.findViewById(R.id.bbs_follow_all_group_vp_team);
        infoText = (TextView) view.findViewById(R.id.bbs_follow_all_group_text_info);
        playerLayout = (RelativeLayout) view.findViewById(R.id.bbs_follow_all_group_layout_player);
        favoritePoints = (LinearLayout) view.findViewById(R.id.bbs_layout_vp_fav_points);
        teamPoints = (LinearLayout) view.findViewById(R.id.bbs_layout_vp_team_points);

        // Initial visibility comes from the global flag; bindGroupModel overrides it once team
        // data arrives.
        if (AppConstants.playerGroupEnabled) {
            playerLayout.setVisibility(View.VISIBLE);
        } else {
            playerLayout.setVisibility(View.GONE);
        }

        // Shows the start and end texts with no number between them until the model supplies a
        // count.
        updateInfoText(0);

        ((BBSAllGroupActivity) getActivity()).setRightEnabled(false);
    }

    private void updateInfoText(int num) {
        // For zero the texts come from the fragment's own resources. Other counts are shown only
        // while an activity is attached; 12, for example, becomes start text + "12" + end text.
        if (num == 0) {
            infoText.setText(getResources().getString(R.string.bbs_all_group_team_num_start) + getResources().getString(R.string.bbs_all_group_team_num_end));
        } else if (getActivity() != null) {
            infoText.setText(getActivity().getResources().getString(R.string.bbs_all_group_team_num_start) + num
                    + getActivity().getResources().getString(R.string.bbs_all_group_team_num_end));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * 绑定数据
     */
    private void bindGroupModel(BBSAllGroupModel model) {
        this.groupModel = model;
        updateInfoText(this.groupModel.getPlayerGroupNum());
        interestItems = groupModel.getInterestItems();
        interestAdapter = new BBSAllGroupInterestAdapter(getActivity(), interestItems);
        favoriteViewPager.setAdapter(interestAdapter);
        // Pages hold seven items, so the page count is size / 7 + 1: 6 items give 1 page and 14
        // give 3. No dots are built for a single page.
        buildFavoritePoints(interestItems.size() / 7 + 1);

        teamItems = groupModel.getTeamItems();
        // The team row is shown only when at least one team exists, whatever the flag decided in
        // initViews.
        if (teamItems != null && teamItems.size() > 0) {
            playerLayout.setVisibility(View.VISIBLE);
        } else {
            playerLayout.setVisibility(View.GONE);
        }
        teamAdapter = new BBSAllGroupTeamAdapter(getActivity(), teamItems, groupModel.getPlayerGroupNum(), this);
        teamViewPager.setAdapter(teamAdapter);
        buildTeamPoints(teamItems.size() / 7 + 1);

        // Both page listeners are given this fragment so page changes can reach it.
        favoriteViewPager.addOnPageChangeListener(new FavoritePageChangeListener(this));

        teamViewPager.addOnPageChangeListener(new TeamPageChangeListener(this));

        // The result may arrive after the fragment has detached, so the activity is checked before
        // the right button is enabled.
        if (getActivity() != null) {
            ((BBSAllGroupActivity) getActivity()).setRightEnabled(true);
        }
    }


    private void buildFavoritePoints(int page) {
        // For one page or fewer, the existing dots and array are left untouched.
        if (page > 1) {
            favoritePoints.removeAllViews();
            favoritePointViews = new ImageView[page];

            for (int i = 0; i < page; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Equal weights spread the dots evenly across the row.
                lp.weight = 1.0f;
                favoritePointViews[i] = new ImageView(getActivity());
                favoritePointViews[i].setImageResource(R.drawable.point_red_small);
                // The first dot starts at full opacity and the others at 0.1, matching the pager's
                // first page.
                if (i == 0) {
                    favoritePointViews[i].setAlpha(1.0F);
                } else {
                    favoritePointViews[i].setAlpha(0.1F);
                }
                favoritePoints.addView(favoritePointViews[i], lp);
            }
        }
    }

    /**
     * Same as buildFavoritePoints, for the team pager.
     */
    private void buildTeamPoints(int page) {
        if (page > 1) {
            teamPoints.removeAllViews();
            teamPointViews = new ImageView[page];

            for (int i = 0; i < page; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                teamPointViews[i] = new ImageView(getActivity());
                teamPointViews[i].setImageResource(R.drawable.point_red_small);
                if (i == 0) {
                    teamPointViews[i].setAlpha(1.0F);
                } else {
                    teamPointViews[i].setAlpha(0.1F);
                }
                teamPoints.addView(teamPointViews[i], lp);
            }
        }
    }

    /**
     * Dims every dot to 0.1 and then lights the one for page; page must be below the dot count,
     * and a call made before any dots exist does nothing.
     */
    final void selectFavoritePoint(int page) {
        if (favoritePointViews != null && favoritePointViews.length > 0) {
            for (int i = 0; i < favoritePointViews.length; i++) {
                favoritePointViews[i].setAlpha(0.1F);
            }
            favoritePointViews[page].setAlpha(1.0F);
        }
    }

    final void selectTeamPoint(int page) {
        if (teamPointViews != null && teamPointViews.length > 0) {
            for (int i = 0; i < teamPointViews.length; i++) {
                teamPointViews[i].setAlpha(0.1F);
            }
            teamPointViews[page].setAlpha(1.0F);
        }
    }

    @Override
    protected void requestData() {
        showLoading("", R.id.main_container);
        // The request object is created once and reused for later reloads and retries.
        if (requestor == null)
            requestor = ApiFactory.getInstance().createAllGroupRequest(false, false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the gm value is sent, and it is read fresh on each request.
        params.put("gm", ImageConfig.getInstance().getGm());
        requestor.request(params, modelCallback);
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {
        requestData();
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected boolean onBackPressed() {
        ((BBSAllGroupActivity) getActivity()).goBack();
        return super.onBackPressed();
    }

    @Override
    public void onResult(BBSAddExitGroupModel model, int errCode) {
        // The list is refreshed first, so membership changes appear whichever branch follows.
        requestData();
        // When isLastTouch is set, a dialog with argument 3 shows and the group page opens.
        // Otherwise the join is stored with its join order, and the group opens only if isstart
        // equals 1, else a dialog with argument 1 shows. The last dialog argument is errCode minus
        // the member count, so 10 and 7 give 3.
        if (model.isLastTouch()) {
            com.beltevio.framework.ui.widget.TipsManager.getInstance().show(
                    new BBSAddGroupDialog(getActivity(), 3, model.getName(), errCode - model.getMembers()));
            ActivityRouter.startGroupDetailActivity(getActivity(), model.getId(), model);
        } else {
            GroupJoinStore.getInstance().markJoined(model.getId(), model.getJoinorder());
            if (model.getIsstart() == 1) {
                ActivityRouter.startGroupDetailActivity(getActivity(), model.getId(), model);
            } else {
                com.beltevio.framework.ui.widget.TipsManager.getInstance().show(
                        new BBSAddGroupDialog(getActivity(), 1, model.getName(), errCode - model.getMembers()));
            }
        }
    }

    @Override
    public void onJoin(BBSAllGroupModel.AllGroupTeamItem item) {
        ((BBSAllGroupActivity) getActivity()).shareGroup(item);
    }

    @Override
    public void onLeave(BBSAllGroupModel.AllGroupTeamItem item, int errCode) {
        // Started groups open directly by id. Otherwise a dialog shows with argument 2 if joined
        // and 4 if not, again passing errCode minus the member count.
        if (item.isstart()) {
            ActivityRouter.startBBSGroupDetailActivityByGroupId(getActivity(), item.getId());
        } else {
            if (item.isjoined()) {
                com.beltevio.framework.ui.widget.TipsManager.getInstance().show(
                        new BBSAddGroupDialog(getActivity(), 2, item.getName(), errCode - item.getMembers()));
            } else {
                com.beltevio.framework.ui.widget.TipsManager.getInstance().show(
                        new BBSAddGroupDialog(getActivity(), 4, item.getName(), errCode - item.getMembers()));
            }
        }

    }
}
