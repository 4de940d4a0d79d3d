/*
 * Shows a bottom-anchored dialog of chat replay messages split into one page per match. Arguments
 * from newInstance carry the live detail and the dialog height; onCreateView reads them and
 * inflates the view, and onStart sizes the window, shows a loading state and requests the replay
 * index. On a successful response bindMatches builds one ScheduleReplayFragment per match, the
 * first one receiving the message list already loaded, and setupNavigator builds a tab strip bound
 * to the pager. The dialog is dismissed whenever the fragment stops, and an optional listener
 * hears of each dismissal.
 */
package com.beltevio.wp.module.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.framework.ui.fragment.BaseDialogFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.ScheduleReplayMessageModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.ControlScrollViewPager;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

public class ChatRoomReplayDialogFragment extends BaseDialogFragment {


    private ControlScrollViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Read from the arguments in onCreateView; the request id and the click reports both depend on
     * it, so they can run only after the view is created.
     */
    private LiveDetailModel liveDetail;
    /**
     * Schedule id as text; used as the itemid of the index request and as a report field.
     */
    private String scheduleId;
    /**
     * Window height in pixels as given to newInstance, applied in onStart.
     */
    private int dialogHeight;
    private SlidingTabLayout slidingTabLayout;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by MatchPagerAdapter.getItem to the last position it was asked for.
     */
    private int currentPage;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be removed before any content is added to the dialog, so it is
        // done as the dialog is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 取消标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the same dialog is passed on to the listener from
        // setOnDismissListener, if one is set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * The dialog is dismissed every time the fragment stops. The state is already saved by then, so
     * the removal is committed allowing state loss.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissAllowingStateLoss();
    }

    public static ChatRoomReplayDialogFragment newInstance(LiveDetailModel liveDetailModel, int dialogHeight) {
        // The keys stored here must match the ones onCreateView reads, and the live detail must be
        // Serializable to go into the Bundle.
        ChatRoomReplayDialogFragment dialogFragment = new ChatRoomReplayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveDetailModel", liveDetailModel);
        bundle.putInt("height", dialogHeight);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        dialogHeight = getArguments().getInt("height");
        liveDetail = (LiveDetailModel) getArguments().getSerializable("liveDetailModel");
        // The schedule id is turned into a string by concatenating it with an empty string.
        scheduleId = liveDetail.getDetail().getScheduleid() + "";

        View rootView = inflater.inflate(R.layout.chat_room_replay_dialog_fragment, container, false);
        viewPager = (ControlScrollViewPager) rootView.findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        // The close icon dismisses through the normal path, so onDismiss and its listener still
        // run.
        rootView.findViewById(R.id.iv_close).setOnClickListener((v) -> dismiss());
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog; the window setup and
        // the request are then skipped.
        if (d != null) {


            Window w = d.getWindow();
            w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            //去掉系统默认背景
            w.setBackgroundDrawableResource(android.R.color.transparent);
            // Spans the full screen width at the given height, pinned to the bottom centre by the
            // gravity set above.
            w.setLayout(DensityUtils.getScreenWidth(getActivity()), dialogHeight);

            //设置动画
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.windowAnimations = R.style.DialogAnim;
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            lp.dimAmount = 0.0f;
            w.setAttributes(lp);
            // The loading view covers R.id.container until the response arrives; both response
            // branches clear it.
            showLoadingDialog("", R.id.container);

            loadReplayIndex();
        }

    }






    /**
     * Builds a signed GET for the replay index of this schedule (item type "1", server "QCloud")
     * and tags the request with the context.
     */
    private void loadReplayIndex() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "App_IM");
        paramMap.put("m", "replayIndex");
        paramMap.put("server", "QCloud");
        paramMap.put("itemtype", "1");
        paramMap.put("itemid", scheduleId);

        HttpClient2.get(BaseRequest.buildSignedUrl(paramMap, null)).tag(getContext()).execute(new JsonCallback<ScheduleReplayMessageModel>() {

            @Override
            public void onSuccess(final ScheduleReplayMessageModel messageModel, Call call, okhttp3.Response response) {

                // A code of 0 builds the pages; any other code swaps the loading view for an error
                // view.
                if (messageModel.getCode() == 0) {
                    dismissStateViews();
                    // Stops here if isAdded() returns false. The state views are already cleared by
                    // that point.
                    if (!isAdded())
                        return;
                    bindMatches(messageModel);
                } else {
                    dismissStateViews();
                    showStatusError(R.id.container);
                }

            }

        });
    }

    /**
     * Builds one title and one page per match in response order, so page index equals match index
     * and the click report sends index + 1 as the match number. Only the first page gets this
     * response's message list; the others receive just the match order and name. An empty match
     * list gives an empty pager and tab strip.
     */
    private void bindMatches(final ScheduleReplayMessageModel messageModel) {
        List<ScheduleReplayMessageModel.DataBean.MatchesBean> mathesList = messageModel.getData().getMatches();
        List<ScheduleReplayFragment> fragmentList = new ArrayList<>();
        String[] titles = new String[mathesList.size()];
        for (int i = 0; i < mathesList.size(); i++) {
            ScheduleReplayMessageModel.DataBean.MatchesBean mathes = mathesList.get(i);
            titles[i] = mathes.getName();
            if (i == 0) {
                ScheduleReplayFragment fragment = ScheduleReplayFragment.newInstance(liveDetail, messageModel.getData().getMsglist().getList(), String.valueOf(mathes.getMatchorder()), mathes.getName());
                fragmentList.add(fragment);
            } else {
                ScheduleReplayFragment fragment = ScheduleReplayFragment.newInstance(liveDetail, String.valueOf(mathes.getMatchorder()), mathes.getName());
                fragmentList.add(fragment);
            }
        }
        // getChildFragmentManager makes the pages children of this dialog fragment rather than of
        // its activity.
        viewPager.setAdapter(new MatchPagerAdapter(getChildFragmentManager(), fragmentList));
        setupNavigator(titles);
    }


    private void setupNavigator(String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own measured widths and the strip scrolls
        // instead of dividing its width among them; getIndicator below returns null, so no
        // indicator bar is drawn.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(DensityUtils.dp2px(getContext(), 30));
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffa8b5c6"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(DensityUtils.dip2px(context, 8.0f)
                        , 0
                        , DensityUtils.dip2px(context, 8.0f), 0);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Measuring with unspecified specs gives the title its natural size before layout,
                // so the pivot can be set at its horizontal centre and 3 dp below its bottom edge,
                // the point any scaling of the title uses.
                simplePagerTitleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                float width = simplePagerTitleView.getMeasuredWidth();
                simplePagerTitleView.setPivotY(simplePagerTitleView.getMeasuredHeight() + DensityUtils.dip2px(context, 3.0f));
                simplePagerTitleView.setPivotX(width / 2);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches pages without animation, and only when a different tab is
                        // tapped; the report below is sent on every tap, including a tap on the
                        // current tab.
                        if (viewPager.getCurrentItem() != index) {
                            viewPager.setCurrentItem(index, false);
                        }
                        ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                            this.put("path", "schedule");
                            this.put("slot_id", "ChatRoom_resumption");
                            this.put("scheduleid", "" + scheduleId);
                            this.put("eid", "" + liveDetail.getDetail().getEid());
                            this.put("match", "" + (index + 1));
                        }});
                    }
                });
                return simplePagerTitleView;
            }
        });
        commonNavigator.setSkimOver(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the selected tab in step with pager page changes in both directions.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    class MatchPagerAdapter extends FragmentPagerAdapter {
        private List<ScheduleReplayFragment> matchItems;

        public MatchPagerAdapter(FragmentManager fm, List<ScheduleReplayFragment> items) {
            super(fm);
            this.matchItems = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return matchItems == null ? 0 : matchItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from each page's getErrorTip, or an empty string when it is null; the
            // tab strip uses its own titles array instead.
            return getItem(position).getErrorTip() == null ? "" : getItem(position).getErrorTip();
        }

        @Override
        public ScheduleReplayFragment getItem(int position) {
            // getPageTitle also calls getItem, so this records the last position requested, which
            // is not necessarily the page on screen.
            ChatRoomReplayDialogFragment.this.currentPage = position;
            ScheduleReplayFragment matchMessageFragment;
            if (matchItems != null) {
                matchMessageFragment = matchItems.get(position);
            } else {
                matchMessageFragment = null;
            }
            return matchMessageFragment;
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Replaces any earlier listener; onDismiss forwards to it.
        dismissListener = listener;
    }
}
