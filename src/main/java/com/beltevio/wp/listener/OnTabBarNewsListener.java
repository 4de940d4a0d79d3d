/*
 * Four callbacks, each passing a count of new items for its tab-bar section: subscription, hot, my
 * and settings.
 */
package com.beltevio.wp.listener;

/**
 * tabbar中数据改变时的监听
 */

public interface OnTabBarNewsListener {
    public void OnSubscriptionHasNews(int newSubs);
    public void OnHotHasNews(int newHots);
    public void OnMyHasNews(int newMys);
    public void OnSettingHasNews(int newSettings);

}
