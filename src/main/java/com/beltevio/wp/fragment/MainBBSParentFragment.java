/*
 * Hosts the community screen as a two-page ViewPager, starting on page 1. Page 0 is a
 * MainCommunityFindFragment of type TYPE_FOLLOW under the 最新 tab, and page 1 is one of type
 * TYPE_FIND under 热门. Tab taps, the EventBus SELECT_GROUP_ITEM event and a RESULT_OK for request
 * 1024 all move the pager, and onPageSelected then restyles the tabs and records currentPage. Both
 * hide changes and visibility-hint changes go through dispatchVisibility. EventBus registration in
 * onCreateView is undone in onDestroyView.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.FollowManageActivity;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.module.articlesearch.ArticleSearchActivity;
import com.beltevio.wp.service.ReportService;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区tab
 */
public class MainBBSParentFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView latestTab;
    private TextView hotTab;
    private TextView manageTab;
    private RelativeLayout titleBarLayout1;
    private RelativeLayout titleBarLayout2;
    private RelativeLayout titleBarLayout3;
    private ViewPager viewPager;
    /**
     * Index of the selected page as last reported to updateTabStyle, and 0 until then.
     * dispatchVisibility and setUserVisibleHint read it to pick which child to notify.
     */
    private int currentPage;
    /**
     * Built in onCreateView but not added to the pager. setUserVisibleHint asks it to refresh
     * while page 0 is current.
     */
    private BbsAllGroupsFragment tabHelper;
    private MainCommunityFindFragment latestFragment;
    private MainCommunityFindFragment hotFragment;
    private List<BaseFragment> fragments;
    private FragmentTabPagerAdapter pagerAdapter;

    public static MainBBSParentFragment newInstance() {
        return new MainBBSParentFragment();
    }

    @Override
    protected void onRetry() {

    }

    /**
     * Puts the selected tab in black and the other in translucent black (alpha 0x5C). Both
     * branches show manageTab, which onCreateView starts out hidden. A position other than 0 or 1
     * leaves the colours alone but still updates currentPage.
     */
    private void   updateTabStyle(int position) {
         if (position == 0) {
             manageTab.setVisibility(View.VISIBLE);
            latestTab.setTextColor(Color.BLACK);
            hotTab.setTextColor(Color.parseColor("#5C000000"));
        } else if (position == 1) {
             manageTab.setVisibility(View.VISIBLE);
            hotTab.setTextColor(Color.BLACK);
            latestTab.setTextColor(Color.parseColor("#5C000000"));
        }
        currentPage = position;
    }

    /**
     * A hidden value of true means the fragment left the screen. Shown logs the MainArticleList
     * event and calls onPageVisible. Hidden calls onPageInvisible and stops video in both
     * children, because the pager keeps both pages alive. In either case only the child on
     * currentPage receives the hint.
     */
    private void dispatchVisibility(boolean hidden) {
      if (!hidden) {
          MobclickAgent.onEvent(getActivity(), "MainArticleList");
          onPageVisible();
      } else {
          onPageInvisible();
          hotFragment.stopVideo();
          latestFragment.stopVideo();
      }
      if (currentPage == 0) {
          latestFragment.setUserVisibleHint(!hidden);
      } else if (currentPage == 1) {
          hotFragment.setUserVisibleHint(!hidden);
      }
    }

    /**
     * Runs on the main thread because it moves the ViewPager. Events with any other value are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(BaseEvent eventTypeConst) {
        if (eventTypeConst.getValue().equals(BaseEvent.SELECT_GROUP_ITEM)) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility(hidden);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected calls onListEmpty on that page, but only if the
        // page is a MainCommunityFindFragment. Tapping the other tab just switches pages, which
        // reaches onPageSelected.
        switch (v.getId()) {
            case R.id.title_bar_layout1:
                ReportService.reportClick(getContext(), getReferer(), new HashMap<String, String>(){{
                    put("path", "community");
                    put("slot_id", "follow");
                }});
                if (viewPager.getCurrentItem() == 0) {
                    if (fragments.get(0) instanceof MainCommunityFindFragment) {
                        viewPager.setCurrentItem(0);
                        ((MainCommunityFindFragment) (fragments.get(0))).onListEmpty();
                    }
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.title_bar_layout2:
                ReportService.reportClick(getContext(), getReferer(), new HashMap<String, String>(){{
                    put("path", "community");
                    put("slot_id", "find");
                }});
                // The find tab also sends an exposure report on every tap, with the same path and
                // slot as the click report.
                ReportService.reportExposure(getContext(), new HashMap<String, String>(){{
                    put("path", "community");
                    put("slot_id", "find");
                }});
                if (viewPager.getCurrentItem() == 1) {
                    if (fragments.get(1) instanceof MainCommunityFindFragment) {
                        viewPager.setCurrentItem(1);
                        ((MainCommunityFindFragment) (fragments.get(1))).onListEmpty();
                    }
                } else {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.title_bar_text_menu:
                ReportService.reportClick(getContext(), getReferer(), new HashMap<String, String>(){{
                    put("path", "community");
                    put("slot_id", "manage");
                }});
                Intent intent = new Intent(getActivity(), FollowManageActivity.class);
                intent.putExtra(BaseNewActivity.REFER_KEY, getTitle());
                getActivity().startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyle(position);
    }

    /**
     * Returns the screen x of the hot tab's centre: its left edge plus half its width. For
     * example, left 300 and width 120 give 360. The result is only meaningful after layout.
     */
    public int getHotTabCenterX() {
        int[] location = new int[2];
        hotTab.getLocationOnScreen(location);
        return location[0] + hotTab.getWidth() / 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Becoming visible on page 0 first asks tabHelper to refresh. The inverted flag is then passed
     * as hidden, so this path and onHiddenChanged share one handler.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (currentPage == 0) {
                tabHelper.refreshIfNeeded();
            }
        }
        dispatchVisibility(!isVisibleToUser);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a rebuilt view does not register twice,
        // which EventBus rejects.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onBackAction() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("community" , false);
        View parentView = inflater.inflate(R.layout.main_bbs_parent_fragment, container, false);
        EventBus.getDefault().register(this);
        titleBarLayout1 = parentView.findViewById(R.id.title_bar_layout1);
        titleBarLayout1.setOnClickListener(this);
        titleBarLayout2 = parentView.findViewById(R.id.title_bar_layout2);
        titleBarLayout2.setOnClickListener(this);
        latestTab = parentView.findViewById(R.id.titlebar_text_left1);
        latestTab.setText("最新");
        hotTab = parentView.findViewById(R.id.titlebar_text_left2);
        hotTab.setText("热门");
        manageTab = parentView.findViewById(R.id.title_bar_text_menu);
        manageTab.setOnClickListener(this);
        manageTab.setText("管理");
        manageTab.setTextSize(14);
        manageTab.setTextColor(Color.parseColor("#333333"));

        // This is the same id as manageTab, so this hides the manage button until updateTabStyle
        // shows it again.
        TextView textMenu = parentView.findViewById(R.id.title_bar_text_menu);
        textMenu.setVisibility(View.GONE);
        ImageView searchButton = parentView.findViewById(R.id.title_bar_image_refresh);
        searchButton.setImageResource(R.drawable.wp_action_search);
        searchButton.setVisibility(View.VISIBLE);
        // The click report uses the title set above as its path, and search opens with that title
        // as its referrer.
        searchButton.setOnClickListener(v1 ->  {
            ReportService.reportClick(getContext(), getReferer(), new HashMap<String, String>(){{
                put("path", getTitle());
                put("slot_id", "search");
            }});
            ArticleSearchActivity.start(getContext(), getTitle(), "SearchContent");
        });
        viewPager = parentView.findViewById(R.id.main_bbs_parent_view_pager);
        tabHelper = BbsAllGroupsFragment.newInstance(true);



        // The children live in fields and are created only when null, so a rebuilt view reuses
        // them along with their arguments.
        if (hotFragment == null) {
            hotFragment = new MainCommunityFindFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", MainCommunityFindFragment.TYPE_FIND);
            hotFragment.setArguments(bundle);
        }
        if (latestFragment == null) {
            latestFragment = new MainCommunityFindFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", MainCommunityFindFragment.TYPE_FOLLOW);
            latestFragment.setArguments(bundle);

        }

        // The order of this list fixes the page order: follow list at 0 and find list at 1. These
        // match the indexes used in onClick, onActivityResult and dispatchVisibility.
        fragments = new ArrayList<>();
        fragments.add(latestFragment);
        fragments.add(hotFragment);

        pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem(1) so that the first selection styles the
        // tabs. An offscreen limit of 3 exceeds the two pages, so neither page is torn down while
        // the other is showing.
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(1);
        return parentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request code 1024 acts: it goes to page 0 and calls onListEmpty
        // there. The fragments check covers a result that arrives before onCreateView has built
        // the list, and every result is logged below.
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            if (fragments != null && fragments.size() > 0 ) {
                if (fragments.get(0) instanceof MainCommunityFindFragment) {
                    viewPager.setCurrentItem(0);
                    ((MainCommunityFindFragment) (fragments.get(0))).onListEmpty();
                }
            }

        }
        Logger2.debug(" ---- MainBBs activity result , result code = " + resultCode + "  request code = " + requestCode);
    }
}
