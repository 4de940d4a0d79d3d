/*
 * Implementers react separately to a tap on the left arrow and on the right arrow.
 */
package com.beltevio.wp.listener;

/**
 * 日期选择条左右箭头的点击
 */
public interface DataSelectorClickListener {
    void onLeftClick();

    void onRightClick();
}
