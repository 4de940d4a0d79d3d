package com.beltevio.wp.activity;

/**
 * 我的动态：与他人动态页相同，显示当前用户
 */
public class UserMyDynActivity extends UserDynActivity {
}
