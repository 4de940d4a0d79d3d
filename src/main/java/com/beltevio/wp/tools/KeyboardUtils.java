/*
 * Adds to KeyboardUtil a listener type whose visibility callback defaults to a no-op.
 */
package com.beltevio.wp.tools;

/**
 * KeyboardUtil 的另一个名字
 */
public class KeyboardUtils extends KeyboardUtil {

    public interface OnSoftKeyBoardVisibleListener extends SoftKeyboardListener {
        @Override
        default void onSoftKeyBoardVisible(boolean visible) {
        }
    }
}
