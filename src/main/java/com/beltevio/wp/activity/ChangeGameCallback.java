package com.beltevio.wp.activity;

/**
 * 切换游戏请求的回调
 */
interface ChangeGameCallback {
}
