/*
 * Time-list item listener that reloads the hot list instead of the time-ordered one.
 */
package com.beltevio.wp.adapter;

/**
 * 按热度列表的条目变化后刷新该列表
 */
class SecondItemListener extends FirstItemListener {

    SecondItemListener(BBSGroupDetailViewPagerAdapter adapter) {
        super(adapter);
    }

    /**
     * Takes the adapter from FirstItemListener and only changes which list gets reloaded.
     */
    @Override
    public void refreshData(int currentSelectedPos) {
        adapter.refreshHot();
    }
}
