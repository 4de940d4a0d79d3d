package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容fragment的容器adapter。
 */
public class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i is the page at position i in the pager.
     */
    private List<BaseFragment> fragments;
    private List<String> pageTitles = new ArrayList<>();

    public FragmentTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    /**
     * 返回指定索引的页卡标题。
     * @param position 需要返回标题的索引值 最大值为传入fragment的List的size-1
     * @return 指定索引的页卡标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo means a titles list shorter than the fragments list repeats its titles. For
        // example, with 2 titles, page 3 gets title 1. An empty list would make this divide by zero,
        // and the two-argument constructor leaves it empty, so an empty list gives no title.
        if (pageTitles.isEmpty()) {
            return null;
        }
        return pageTitles.get(position % pageTitles.size());
    }

    /**
     * 创建包含页卡标题的简单容器Adapter。
     * @param fm FragmentManager 管理FragmentPager
     * @param fragments 包含所有页卡的List集合
     * @param pageTitles 包含所有页卡标题的List集合，索引对应需与fragments对应。
     */
    public FragmentTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> pageTitles) {
        super(fm);
        this.pageTitles = pageTitles;
        this.fragments = fragments;
    }
}
