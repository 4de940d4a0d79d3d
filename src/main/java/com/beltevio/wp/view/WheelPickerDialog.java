/*
 * Shows a dialog anchored to the bottom of the screen that holds a curved WheelPicker, and returns
 * the picker so callers can read the selection. Each of the three methods inflates the same layout
 * and styles the picker. Each wires the commit button to run the caller's listener and then
 * dismiss, and the cancel button to dismiss only. The window is sized to the full display width
 * before it is shown. The methods differ only in data and starting position: caller data, caller
 * data at a given index, or a fixed list of 80 floor-move entries.
 */
package com.beltevio.wp.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltevio.wp.R;
import com.beltevio.wp.view.wheelpicker.AreaWheelPicker;
import com.beltevio.wp.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog {
    /**
     * The commit listener receives the button view, not the chosen item, so callers read the
     * choice from the returned picker.
     */
    public static WheelPicker showWheelPicker(Activity activity, final List wheelData, final View.OnClickListener clickListener) {
        final Dialog dialog = new Dialog(activity, R.style.wheel_dialog);

        View view = View.inflate(activity, R.layout.wheel_dialog, null);
        final WheelPicker wheelPicker = view.findViewById(R.id.wheel_dialog);
        wheelPicker.setData(wheelData);
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#333333"));
        wheelPicker.setCurved(true);
        wheelPicker.setItemTextSize(AreaWheelPicker.dpToPx(activity, 18));
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> wheelData.get(position));

        view.findViewById(R.id.wheel_commit).setOnClickListener(v -> {
            // The caller's listener runs before dismiss, so it can still read the picker while the
            // dialog is showing.
            clickListener.onClick(v);
            dialog.dismiss();
        });
        view.findViewById(R.id.wheel_dismis).setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();

        // With BOTTOM gravity, lp.y is measured from the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.x = 0;
        lp.y = -20;

        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the window takes the layout's natural height
        // together with the full display width.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();
        return wheelPicker;
    }

    /**
     * Builds the same dialog as showWheelPicker, then moves to selectedPosition once the dialog is
     * shown.
     */
    public static WheelPicker showWheelPickerAt(Activity activity, final List wheelData, final View.OnClickListener clickListener, int selectedPosition) {
        final Dialog dialog = new Dialog(activity, R.style.wheel_dialog);

        View view = View.inflate(activity, R.layout.wheel_dialog, null);
        final WheelPicker wheelPicker = view.findViewById(R.id.wheel_dialog);
        wheelPicker.setData(wheelData);
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#333333"));
        wheelPicker.setCurved(true);
        wheelPicker.setItemTextSize(AreaWheelPicker.dpToPx(activity, 18));
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> wheelData.get(position));

        view.findViewById(R.id.wheel_commit).setOnClickListener(v -> {
            clickListener.onClick(v);
            dialog.dismiss();
        });
        view.findViewById(R.id.wheel_dismis).setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.x = 0;
        lp.y = -20;

        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();
        // The selection is applied after show; the false argument asks for no scroll animation.
        wheelPicker.setSelectedItemPosition(selectedPosition, false);
        return wheelPicker;
    }

    /**
     * Builds 80 entries. Index 0 is move up 40, index 39 is move up 1, index 40 is move down 1 and
     * index 79 is move down 40.
     */
    public static WheelPicker showFloorPicker(Activity activity, final View.OnClickListener clickListener) {
        // Move-up entries from 40 down to 1, then move-down entries from 1 up to 40.
        final List wheelData = new ArrayList();
        for (int i = 0; i < 40; i++) {
            // Example: i = 0 gives 40 and i = 39 gives 1.
            wheelData.add("上移" + (40 - i) + "层");
        }
        for (int i = 0; i < 40; i++) {
            // Example: i = 0 gives 1 and i = 39 gives 40.
            wheelData.add("下移" + (i + 1) + "层");
        }
        final Dialog dialog = new Dialog(activity, R.style.wheel_dialog);

        View view = View.inflate(activity, R.layout.wheel_dialog, null);
        final WheelPicker wheelPicker = view.findViewById(R.id.wheel_dialog);
        wheelPicker.setData(wheelData);
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#333333"));
        wheelPicker.setCurved(true);
        wheelPicker.setItemTextSize(AreaWheelPicker.dpToPx(activity, 18));
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            String text = (String) wheelData.get(position);
        });

        view.findViewById(R.id.wheel_commit).setOnClickListener(v -> {
            // The caller's listener runs first, while the picker still shows the chosen entry.
            clickListener.onClick(v);
            dialog.dismiss();
        });
        view.findViewById(R.id.wheel_dismis).setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.x = 0;
        lp.y = -20;

        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();
        // Preselect the first move-down entry.
        wheelPicker.setSelectedItemPosition(40, false);
        return wheelPicker;
    }
}
