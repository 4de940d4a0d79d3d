/*
 * Shows a horizontal bar of white text items, one per string, as a popup centred above a given
 * window point. Clicking an item first dismisses the popup, then asks the listener's
 * interceptClick and calls onMenuItemClick only if that returns false. The anchor and whichPopup
 * values come back unchanged in the callbacks.
 */
package com.beltevio.wp.view.wppopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 聊天消息上方弹出的一排菜单（复制、举报……）
 */
public class ChatMenuPopup extends PopupWindow {

    public interface MenuListener {
        void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex);

        /**
         * @return true 时这次点击不再交给 onMenuItemClick
         */
        boolean interceptClick(View anchorView, View itemView, int position);
    }

    public interface MenuItemListener {
        void onItemClick(View anchorView, int whichPopup, int menuItemIndex);

        boolean onItemLongClick(View anchorView, View itemView, int position);
    }

    private final Context context;

    public ChatMenuPopup(Context context) {
        super(context);
        this.context = context;
        // Focusable and outside-touchable with a background set, so a touch outside the popup
        // dismisses it; the transparent drawable shows nothing behind the bar.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 以窗口坐标 (x, y) 为下方中点弹出菜单
     */
    public void showMenu(final View anchor, final int whichPopup, int x, int y, List<String> items, final MenuListener listener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xE6333333);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            // Padding is in raw pixels, so its size varies with screen density.
            item.setPadding(32, 16, 32, 16);
            item.setOnClickListener(v -> {
                // The popup closes before the listener runs, whatever the listener decides.
                dismiss();
                // The listener must not be null, or any click will throw here.
                if (!listener.interceptClick(anchor, v, position)) {
                    listener.onMenuItemClick(anchor, whichPopup, position);
                }
            });
            bar.addView(item);
        }
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is measured before showing so its size is known for placement.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Offsets the top-left so the bar's bottom centre lands on (x, y): a 300 by 80 bar at
        // (500, 900) is placed at (350, 820).
        showAtLocation(anchor, Gravity.NO_GRAVITY, x - bar.getMeasuredWidth() / 2, y - bar.getMeasuredHeight());
    }
}
