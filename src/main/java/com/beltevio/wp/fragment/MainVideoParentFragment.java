/*
 * Hosts the live-video screen: a title bar with two tabs over a pager of child fragments, all
 * built in onCreateView. When the game type is "dota2", the first tab and hotFragment are left
 * out, so the pager holds only videoFragment at index 0. Otherwise hotFragment is index 0 and
 * videoFragment index 1. Title taps, page swipes and switchTab keep the tab underlines and the
 * menu icon in step with the pager. Mode changes from the base class are passed to the child on
 * screen, and selecting page 1 releases hotFragment's player.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MainPagerAdapter;
import com.beltevio.wp.dialog.LiveAgreementDialog;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.WPViewPager;

import java.util.ArrayList;

public class MainVideoParentFragment extends BaseFragment implements ViewPager.OnPageChangeListener ,View.OnClickListener {
    private MainPagerAdapter adapter;
    private WPViewPager viewPager;
    private ImageView menuImage;
    /**
     * Pages in adapter order, so a list index equals the pager position and the tab index that
     * switchTab and onModeChanged use.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Created once and reused if onCreateView runs again on the same instance. It stays null in
     * dota2 mode, since it is only created in the other branch.
     */
    private MainLiveHotFragment hotFragment;
    private MainLiveVideoFragment videoFragment;
    private View titleLine1;
    private View titleLine2;

    public static MainVideoParentFragment newInstance(){
        MainVideoParentFragment mainVideoParentFragment = new MainVideoParentFragment();
        return mainVideoParentFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_video_parent_fragment, container, false);
        View titleBar = rootView.findViewById(R.id.video_title_bar);
        ((TextView)titleBar.findViewById(R.id.titlebar_text_left1)).setText("HOT");
        ((TextView)titleBar.findViewById(R.id.titlebar_text_left2)).setText("直播");

        titleLine1 = rootView.findViewById(R.id.title_bar_line1);
        titleLine2 = rootView.findViewById(R.id.title_bar_line2);
        menuImage = (ImageView) titleBar.findViewById(R.id.title_bar_image_menu);

        // In dota2 mode the first tab and the second underline are hidden. The second tab gets
        // wrap-content params with a zero left margin, so it sits at the start of the bar. Only
        // outside dota2 does the first tab get a click listener.
        if("dota2".equals(GameManager.getInstance(getActivity()).getGameType())){
            titleBar.findViewById(R.id.title_bar_layout1).setVisibility(View.GONE);
            RelativeLayout.LayoutParams para;
            para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para.leftMargin = 0;
            titleBar.findViewById(R.id.title_bar_line2).setVisibility(View.GONE);
            titleBar.findViewById(R.id.title_bar_layout2).setLayoutParams(para);
        }else{
            titleBar.findViewById(R.id.title_bar_layout1).setOnClickListener(this);
        }
        titleBar.findViewById(R.id.title_bar_layout2).setOnClickListener(this);

        menuImage.setOnClickListener(this);


        // switchTab only touches the title views found above, so it can run before the pager
        // exists. dota2 starts on tab 1, which shows the menu icon and no first underline.
        if(!"dota2".equals(GameManager.getInstance(getActivity()).getGameType())){
            switchTab(0);
        }else{
            switchTab(1);
        }

        viewPager = (WPViewPager) rootView.findViewById(R.id.video_viewpager);
        fragments = new ArrayList<BaseFragment>();
        if(!"dota2".equals(GameManager.getInstance(getActivity()).getGameType())) {
            if(hotFragment == null){
                hotFragment = MainLiveHotFragment.newInstance();
            }
        }
        if(videoFragment == null){
            videoFragment = MainLiveVideoFragment.newInstance();
        }
        if(!"dota2".equals(GameManager.getInstance(getActivity()).getGameType())){
            fragments.add(hotFragment);
        }
        fragments.add(videoFragment);
        // The child fragment manager makes the pages children of this fragment, not of the
        // activity.
        adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With this registered, swipes go through onPageSelected and update the tabs the same way
        // taps do.
        viewPager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Title taps update the indicator and the pager together. The menu icon opens a new
        // LiveAgreementDialog on each tap.
        switch (v.getId()){
            case R.id.title_bar_layout1:
                switchTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_bar_layout2:
                switchTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.title_bar_image_menu:
                LiveAgreementDialog menuDialog = new LiveAgreementDialog(getActivity());
                menuDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reaching page 1 means leaving hotFragment, so its player is released. That happens only
        // outside dota2, where hotFragment is non-null.
        switchTab(position);
        if(position == 1){
            if(hotFragment!=null && hotFragment instanceof MainLiveHotFragment){
                hotFragment.releasePlayer();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index 0 shows the first underline and hides the menu. Any other index hides the first
     * underline and shows the menu with the info icon. It shows the second underline only outside
     * dota2, so switchTab(1) in dota2 makes neither underline visible.
     */
    private void switchTab(int pos){
        if(pos == 0){
            titleLine1.setVisibility(View.VISIBLE);
            titleLine2.setVisibility(View.INVISIBLE);
            menuImage.setVisibility(View.GONE);
        }else{
            titleLine1.setVisibility(View.INVISIBLE);
            if(!"dota2".equals(GameManager.getInstance(getActivity()).getGameType())){
                titleLine2.setVisibility(View.VISIBLE);
            }
            menuImage.setVisibility(View.VISIBLE);
            menuImage.setImageResource(R.drawable.wp_titlebar_menu_info);
        }
    }
    @Override
    public void onModeChanged(int mode) {
        super.onModeChanged(mode);
        // The mode change is forwarded only to the child on the current page. Index 0 goes to
        // hotFragment (videoFragment for dota2), 1 to videoFragment, and any other index to none.
        switch (viewPager.getCurrentItem()){
            case 0:
                if("dota2".equals(GameManager.getInstance(getActivity()).getGameType())){
                    videoFragment.onModeChanged(mode);
                }else{
                    hotFragment.onModeChanged(mode);
                }
                break;
            case 1:
                videoFragment.onModeChanged(mode);
                break;
        }
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
