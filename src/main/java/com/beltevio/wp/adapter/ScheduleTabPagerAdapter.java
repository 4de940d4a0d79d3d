/*
 * Pages schedule fragments and takes each tab title from the fragment's class, so titles follow
 * whatever order the caller passed in. The live flag changes only the chat room tab's label.
 */
package com.beltevio.wp.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.module.schedule.ScheduleChatRoomFragment;
import com.beltevio.wp.module.schedule.ScheduleDetailFragment;
import com.beltevio.wp.module.schedule.SchedulePreMatchDetailFragment;

import java.util.List;

public class ScheduleTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private boolean live = false;

    public ScheduleTabPagerAdapter(FragmentManager fm, List<Fragment> fg, boolean live) {
        super(fm);
        this.fragments = fg;
        this.live = live;
    }

    /**
     * Changes only the title reported for the chat room tab; the fragments stay as they are.
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments != null){
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments==null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitles;
        // Both detail fragment types share the overview title. Any other fragment must be a
        // BaseFragment, because its error tip becomes the title, with the unknown label used when
        // the tip is empty.
        if (fragments.get(position) instanceof ScheduleDetailFragment
            || fragments.get(position) instanceof SchedulePreMatchDetailFragment) {
            pageTitles = "综述";
        } else if (fragments.get(position) instanceof ScheduleChatRoomFragment) {
            pageTitles = this.live ? "直播" : "聊天室";
        } else {
            pageTitles = TextUtils.isEmpty(((BaseFragment) fragments.get(position)).getErrorTip()) ? "未知" : ((BaseFragment) fragments.get(position)).getErrorTip();
        }
        return pageTitles;
    }
}
