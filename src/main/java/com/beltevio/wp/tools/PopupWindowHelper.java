/*
 * Shows one full-screen overlay window at a time through the WindowManager, using only static
 * shared state. showPopupWindow inflates the popupwindow layout, adds it as a system-alert window
 * and places the caller's view in its main_container. hidePopupWindow empties that container and
 * removes the window. isShown blocks a second show while one is up and makes hide a no-op when
 * nothing is shown. Pressing Back on the overlay calls hidePopupWindow.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.beltevio.wp.R;

public class PopupWindowHelper {
    /**
     * Set to true at the start of showPopupWindow and back to false only in hidePopupWindow; while
     * it is true, further show calls return at once.
     */
    public static Boolean isShown =false;
    private static View mView;
    private static Context mContext;
    /**
     * The container inside the inflated overlay. addView and delView both act on it, so setUpView
     * must have run before either is called.
     */
    private static RelativeLayout layoutBg;
    private static WindowManager mWindowManager;
    private final static String LOG_TAG = "WindowUtils";

    /**
     * 加入窗口
     *
     * @param contentView
     */
    public static void addView(View contentView) {
        // The added content fills the whole container.
        RelativeLayout.LayoutParams rl_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutBg.addView(contentView, rl_layout);
    }

    /**
     * 清除所有View
     */
    public static void delView() {
        layoutBg.removeAllViews();
    }

    /**
     * 隐藏窗口
     */
    public static void hidePopupWindow() {
        // Does nothing unless an overlay is shown. The container is emptied before the window is
        // removed, and the flag is cleared last.
        if (isShown && mView != null) {
            delView();
            mWindowManager.removeView(mView);
            isShown = false;
        }
        return;
    }

    /**
     * 初始化窗口
     */
    private static View setUpView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
        layoutBg = ((RelativeLayout) view.findViewById(R.id.main_container));

        //按返回键关闭窗口
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Back is consumed, by closing the overlay; every other key returns false and
                // is handled as usual.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        hidePopupWindow();
                        return true;
                    default:
                        return false;
                }
            }
        });

        return view;
    }

    /**
     * 显示弹出框
     *
     * @param context
     */
    public static void showPopupWindow(final Context context, View contentView) {
        if (isShown) {
            return;
        }
        // The WindowManager comes from the application context, while the overlay layout is
        // inflated with the context that was passed in.
        isShown = true;

        //获取应用的Context
        mContext = context.getApplicationContext();
        //获取WindowManager
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        mView = setUpView(context);


        // TYPE_SYSTEM_ALERT windows need the system-alert-window permission on Android. Together
        // with MATCH_PARENT and TRANSLUCENT, this makes a full-screen overlay whose transparent
        // areas show what lies beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        //设置window type
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        //设置Window flag
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        //设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSLUCENT;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        //设置Gravity
        params.gravity = Gravity.CENTER;

        // The caller's content is added only after the window is attached, through the layoutBg
        // that setUpView set.
        mWindowManager.addView(mView, params);

        //添加UI
        addView(contentView);
    }
}
