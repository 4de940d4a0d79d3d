package com.beltevio.wp.fragment;

/**
 * 游戏选择请求的回调
 */
interface GameSelectCallback {
}
