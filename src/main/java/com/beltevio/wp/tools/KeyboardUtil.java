/*
 * Detects the soft keyboard showing and hiding by comparing a window's visible display frame with
 * its decor view height. It also moves a view up or back with a short translationY animation. The
 * two listener registrations, one for an Activity window and one for a Dialog window, call
 * SoftKeyboardListener only when the estimated state flips. The open and close helpers drive
 * InputMethodManager directly, and getSoftInputHeight supplies the offset for the Activity version
 * of transEditLayout.
 */
package com.beltevio.wp.tools;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.location.Logger2;

/**
 * 键盘打开关闭事件
 */
public class KeyboardUtil {

    /**
     * 布局平移动画的时长（毫秒）
     */
    private static final int KEYBOARD_DELAY = 20;

    /**
     * 注册一个回调函数用于监听软键盘是否显示
     *
     * @param act      上下文
     * @param listener 软键盘状态回调
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity act, final SoftKeyboardListener listener) {
        final View decorView = act.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Each registration keeps its own last state. Because it starts at false, a first
            // layout with the keyboard hidden reports nothing, while a first layout with it shown
            // reports true.
            boolean sLastVisiable = false;

            @Override
            public void onGlobalLayout() {
                // Example: with a decor height of 2000 and a visible frame from 60 to 1200, the
                // ratio is 1140/2000 = 0.57, so the keyboard counts as shown. The listener then
                // receives windowBottom 1200 and a keyboard height of 2000 - 1200 = 800. A decor
                // height of 0 gives an infinite or NaN ratio, which counts as hidden.
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getHeight();
                //可视部分占比低于 0.8 时视为键盘弹出
                boolean visible = ((double)(r.bottom - r.top)) / screenHeight < 0.8;

                // Only a change triggers the callback, so repeated layouts with the keyboard up
                // produce a single call.
                if (visible != sLastVisiable) {
                    listener.onSoftKeyBoardVisible(visible, r.bottom, screenHeight - r.bottom);
                    Logger2.log("visible :" + visible);
                }
                sLastVisiable = visible;
            }
        });
    }
    /**
     * 注册一个回调函数用于监听软键盘是否显示
     *
     * @param d      Dialog
     * @param listener 软键盘状态回调
     */
    public static void addOnSoftKeyBoardVisibleListener(Dialog d, final SoftKeyboardListener listener){
        final View decorView = d.getWindow().getDecorView();
        // Uses the same detection as the Activity version, but measured on the dialog's own
        // window, so the ratio is taken against that window's decor height.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean sLastVisiable = false;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getHeight();
                //可视部分占比低于 0.8 时视为键盘弹出
                boolean visible = ((double)(r.bottom - r.top)) / screenHeight < 0.8;

                if (visible != sLastVisiable) {
                    listener.onSoftKeyBoardVisible(visible, r.bottom, screenHeight - r.bottom);
                    Logger2.log("visible :" + visible);
                }
                sLastVisiable = visible;
            }
        });
    }

    /**
     * showSoftInput alone may not raise the keyboard if the view is not yet focused. The toggle
     * call forces it, so it is only used when showSoftInput does not succeed.
     */
    public static void openKeybord(Context c, EditText editText) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (!imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Hides the input method for the window that holds editText, using that view's window token
     * and no flags.
     */
    public static void closeKeybord(Context c, EditText editText) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Subtracts the visible frame's top from the content view's getTop, which is measured relative
     * to its parent. For a content top of 0 and a frame top of 60, the result is -60.
     */
    private static int getSoftBarHeight(Activity act) {
        //获取可视区域的顶部位置
        Rect outRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int screenHeight = outRect.top;

        //可用于判断是否有图像导航的高度
        return act.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - screenHeight;
    }

    private static int getSoftBarHeight(Dialog d) {
        //获取可视区域的顶部位置
        Rect outRect = new Rect();
        Window window = d.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(outRect);
        int screenHeight = outRect.top;

        //可用于判断是否有图像导航的高度
        return window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - screenHeight;
    }

    /**
     * 获取软件盘的高度
     *
     * @param act 上下文
     * @return 软键盘高度
     */
    private static int getSoftInputHeight(Activity act) {
        Rect r = new Rect();
        //获取当前界面可视部分
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = act.getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom + r.top;
        Logger2.log("sdk version :" + android.os.Build.VERSION.SDK_INT);
        int resourceHeight = 0;
        // Below API 17 the bar correction stays 0, and the result is just the frame difference.
        if (android.os.Build.VERSION.SDK_INT >= 17) { //判断安卓版本号
            resourceHeight = getSoftBarHeight(act);
        }

        // Example: with a root height of 2000, a frame from 60 to 1200 and a bar term of -60, the
        // result is 2000 - 1200 + 60 - 60 = 800.
        return heightDifference + resourceHeight;
    }
    /**
     * 获取软件盘的高度
     *
     * @param d dialog
     * @return 软键盘高度
     */
    private static int getSoftInputHeight(Dialog d) {
        // Performs the same calculation against the dialog's window and its root view.
        Rect r = new Rect();
        //获取当前界面可视部分
        d.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = d.getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom + r.top;
        Logger2.log("sdk version :" + android.os.Build.VERSION.SDK_INT);
        int resourceHeight = 0;
        if (android.os.Build.VERSION.SDK_INT >= 17) { //判断安卓版本号
            resourceHeight = getSoftBarHeight(d);
        }

        return heightDifference + resourceHeight;
    }

    public static void transEditLayout(Activity act, View v, boolean visible) {
        if (visible) {
            // The height is negated so that a positive keyboard height moves v upward over
            // KEYBOARD_DELAY milliseconds.
            ObjectAnimator.ofFloat(v, "translationY", -getSoftInputHeight(act)).setDuration(KEYBOARD_DELAY).start();
        } else {
            // Hiding animates to the absolute value 0, so repeated show events never accumulate an
            // offset.
            ObjectAnimator.ofFloat(v, "translationY", 0).setDuration(KEYBOARD_DELAY).start();
        }
    }
    /**
     * Unlike the Activity version, the offset dy comes from the caller instead of being measured.
     */
    public static void transEditLayout(Dialog d,View v,boolean visible,float dy){
        if (visible) {
            ObjectAnimator.ofFloat(v, "translationY", -dy).setDuration(KEYBOARD_DELAY).start();
        } else {
            ObjectAnimator.ofFloat(v, "translationY",0).setDuration(KEYBOARD_DELAY).start();
        }
    }


    /**
     * Implementers supply only the one-argument method. The default three-argument method forwards
     * to it and can be overridden to also receive the window bottom and keyboard height.
     */
    public interface SoftKeyboardListener {
        void onSoftKeyBoardVisible(boolean visible);

        default void onSoftKeyBoardVisible(boolean visible, int windowBottom, int softKeyboardHeight) {
            onSoftKeyBoardVisible(visible);
        }
    }
}
