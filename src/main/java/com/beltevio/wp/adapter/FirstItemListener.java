/*
 * Hot-list item listener that reloads the time-ordered list of the group detail pager.
 */
package com.beltevio.wp.adapter;

/**
 * 按时间列表的条目变化后刷新该列表
 */
class FirstItemListener implements BBSFollowHotAdapter.HotListener {

    final BBSGroupDetailViewPagerAdapter adapter;

    FirstItemListener(BBSGroupDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void refreshData(int currentSelectedPos) {
        adapter.refreshTime();
    }
}
