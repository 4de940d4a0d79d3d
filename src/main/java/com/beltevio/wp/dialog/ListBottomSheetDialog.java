/*
 * Shows a bottom sheet with a fixed list of text options and reports the picked index together
 * with the caller's sourceType, so one listener can tell which screen opened it. The views are
 * built once in the constructor. The sheet opens fully expanded and skips the collapsed state.
 * Choosing an item dismisses the sheet before the listener is called; the cancel view only
 * dismisses.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.wp.R;

public class ListBottomSheetDialog extends BottomSheetDialog implements AdapterView.OnItemClickListener {

    /**
     * An item's position in this array is the index passed to the listener, so reordering the
     * array changes what each index means to callers.
     */
    public static final String[] options = new String[] {"作为表情发给微信好友","分享图片给微信好友","作为表情发送给QQ好友","保存到本地"};
    private int sourceType;
    private OnItemSelectedListener listener;
    private ListView listView;
    private BottomSheetBehavior behavior;

    /**
     * sourceType is never read by the dialog; it is only handed back with each selection.
     */
    public ListBottomSheetDialog(@NonNull Context context, int sourceType, OnItemSelectedListener listener) {
        super(context);
        this.sourceType = sourceType;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View view = getLayoutInflater().inflate(R.layout.common_list_dialog,null);
        view.findViewById(R.id.common_list_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) view.findViewById(R.id.common_list_dialog_list);
        listView.setAdapter(new ArrayAdapter(getContext(), R.layout.common_list_dialog_list_item,options));
        listView.setOnItemClickListener(this);
        setContentView(view);
        // The parent of the content view is the sheet container, which exists only after
        // setContentView, so this call must follow it.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With the collapsed state skipped, dragging the sheet down hides it instead of stopping
        // it half open.
        behavior.setSkipCollapsed(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener is allowed; the sheet still closes.
        dismiss();
        if (listener != null) {
            listener.onItemSelected(position,sourceType);
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position, int sourceType);
    }
}
