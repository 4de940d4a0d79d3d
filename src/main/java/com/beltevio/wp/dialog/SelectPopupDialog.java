/*
 * Shows a small popup of two or three choices near a given screen point and reports the tapped
 * choice as 1, 2 or 3 to an OnSelectListener before closing. showPopup inflates the given layout,
 * wires the choices, positions the window with updatePosition and shows it. For the find_dialog_x
 * layout a third choice and up and down arrows are used, and the arrow shown depends on whether
 * the point lies in the bottom third of the display.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

public class SelectPopupDialog extends AppCompatDialog implements View.OnClickListener {
    private Window window = null;
    private OnSelectListener listener;
    private ImageView downArrow;
    private ImageView upArrow;

    public SelectPopupDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * For layouts other than find_dialog_x, selectId 1 gives the top and bottom options the
     * noselect_top and select_down backgrounds, and any other value the reverse pair.
     */
    public void showPopup(int resource, int x, int y, int selectId) {
        View view = View.inflate(getContext(), resource, null);
        TextView select1 = view.findViewById(R.id.tv_select1);
        TextView select2 = view.findViewById(R.id.tv_select2);
        if (resource == R.layout.find_dialog_x) {
            upArrow = view.findViewById(R.id.iv_showlog_top);
            TextView select3 = view.findViewById(R.id.tv_select3);
            downArrow = view.findViewById(R.id.iv_showlog_down);
            select3.setOnClickListener(this);
        } else {
            if (selectId == 1) {
                select1.setBackgroundResource(R.drawable.noselect_top);
                select2.setBackgroundResource(R.drawable.select_down);
            } else {
                select1.setBackgroundResource(R.drawable.select_top);
                select2.setBackgroundResource(R.drawable.noselect_down);
            }
        }
        select1.setOnClickListener(this);
        select2.setOnClickListener(this);
        setContentView(view);
        updatePosition(x, y);
        setCanceledOnTouchOutside(true);
        show();
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses the popup after the listener call; a listener must be set before the
        // popup is shown.
        switch (v.getId()) {
            case R.id.tv_select1:
                listener.onSelect(1);
                break;
            case R.id.tv_select2:
                listener.onSelect(2);
                break;
            case R.id.tv_select3:
                listener.onSelect(3);
                break;
        }
        dismiss();
    }

    public void updatePosition(int x, int y) {
        window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Display size is stored as "<width>x<height>"
        String wh = GlobalKvStore.getInstance().getDisplay();
        String[] wposition = wh.split("x");
        // Subtracting half the display width turns x into an offset from the window's centered
        // position; example: on a 1080x1920 display, x 500 with 20 dp as 60 px gives 500 + 60 -
        // 540 = 20.
        wl.x = x + DensityUtils.dpToPx(getContext(), 20.0F) - (Integer.parseInt(wposition[0]) / 2);
        // Points below two thirds of the height place the popup above the point and show the down
        // arrow; example with the same display, 100 dp as 300 px and 190 dp as 570 px: y 1500
        // exceeds 1280, so wl.y = 1500 + 300 - 960 - 570 = 270.
        if (y > Integer.parseInt(wposition[1]) * 2 / 3) {
            if (upArrow != null) {
                upArrow.setVisibility(View.GONE);
                downArrow.setVisibility(View.VISIBLE);
            }
            wl.y = y + DensityUtils.dpToPx(getContext(), 100.0F) - (Integer.parseInt(wposition[1]) / 2) - DensityUtils.dpToPx(getContext(), 190.0F);
        } else {
            // Otherwise the popup goes 30 dp higher than the base offset and shows the up arrow.
            wl.y = y + DensityUtils.dpToPx(getContext(), 100.0F) - (Integer.parseInt(wposition[1]) / 2);
            wl.y = wl.y - DensityUtils.dpToPx(getContext(), 30.0F);
            if (upArrow != null) {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.GONE);
            }
        }
        window.setAttributes(wl);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int select);
    }
}
