/*
 * Shows a list of strings in a fixed-width dropdown list popup attached to a view; the caller
 * builds it with the strings, sets an item click listener and then calls showAnchored to position
 * and open it.
 */
package com.beltevio.wp.view.wppopupwindow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.beltevio.wp.R;

import java.util.List;

public class ItemListPopupWindow extends ListPopupWindow {

    public ItemListPopupWindow(Context context, List<String> list) {
        super(context);
        setAdapter(new ArrayAdapter(context, R.layout.wp_list_popup_window_item, list));
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.margin_64dp));
    }

    /**
     * setAnchorView() and setHorizontalOffset() are called before show() so that their settings
     * are already in place when show() runs.
     */
    public void showAnchored(View anchor, int iconPos) {
        setAnchorView(anchor);
        // iconPos is used as the horizontal offset in pixels from the anchor view.
        setHorizontalOffset(iconPos);
        show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
