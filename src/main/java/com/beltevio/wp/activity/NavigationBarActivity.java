/*
 * Abstract activity base whose only addition is one static flag, shared process-wide by every
 * subclass.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.ui.activity.BaseActivity;

/**
 * 旧版带底部导航栏的首页；切换游戏后置位，回到首页时刷新当前页
 */
public abstract class NavigationBarActivity extends BaseActivity {
    public static boolean isNeedRefreshFragment;
}
