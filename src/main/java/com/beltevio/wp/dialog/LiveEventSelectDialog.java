/*
 * Lets the user pick live events from a list that has a select-all checkbox, and reports the
 * chosen names through ResultCallback when the dialog is cancelled after a change. show() resets
 * the changed flag and rebuilds the layout, the views and a new LiveEventSelectAdapter each time.
 * The adapter reports single selection changes and the select-all state back through its
 * SelectionCallback. The cancel area, the top and bottom areas, an outside touch and the adapter's
 * own cancel all go through cancel(), where the result is delivered.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltevio.wp.R;
import com.beltevio.wp.database.LiveEventStore;
import com.beltevio.wp.dialog.list.LiveEventSelectAdapter;
import com.beltevio.wp.model.MainLiveModel;

import java.util.ArrayList;

public class LiveEventSelectDialog extends Dialog implements View.OnClickListener {

    private LiveEventSelectAdapter adapter;
    private ListView listView;
    private ArrayList<MainLiveModel.LiveEventItem> events;
    private ImageView allCheckBox;
    private Context context;
    /**
     * Mirrors the select-all checkbox image; it is set from LiveEventStore on each show and
     * flipped by taps or by the adapter.
     */
    private boolean allSelected;
    /**
     * Decides whether cancel() reports a result; it is set by the select-all toggle and by the
     * adapter, which can also set it back to false.
     */
    private boolean changed;

    private ResultCallback callback;

    public LiveEventSelectDialog(Context context, ArrayList<MainLiveModel.LiveEventItem> events) {
        super(context, android.R.style.Theme_NoTitleBar);

        this.context = context;
        this.events = events;

        changed = false;
    }

    /**
     * Names are read from the adapter only when something changed, so an untouched dialog reports
     * nothing; because changed starts false, a cancel before show() never reaches the still-null
     * adapter.
     */
    @Override
    public void cancel() {
        if (changed){
            ArrayList<String> selectedNames = adapter.getNames();
            if (callback != null){
                callback.onResult(selectedNames);
            }
        }

        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // Both the checkbox image and its label toggle select-all; every other view registered
        // here closes the dialog.
        switch (v.getId()){
            case R.id.image_all_event:
            case R.id.text_all_event:
                if (adapter != null){
                    if (allSelected){
                        allCheckBox.setImageResource(R.drawable.wp_checkbox_empty);
                        allSelected = !allSelected;
                    } else {
                        allCheckBox.setImageResource(R.drawable.wp_checkbox_checked);
                        allSelected = !allSelected;
                    }

                    changed = true;
                    adapter.toggleAllSelected();
                    // Setting the adapter again makes the list rebuild its rows with the toggled
                    // selection.
                    listView.setAdapter(adapter);
                }

                break;
            default:
                cancel();
                break;
        }

    }

    @Override
    public void show() {
        // Reset before the views exist, so each showing starts with no change.
        changed = false;
        initWindow();
        super.show();
    }

    private void initViews(){
        findViewById(R.id.layout_cancel).setOnClickListener(this);
        findViewById(R.id.text_all_event).setOnClickListener(this);
        findViewById(R.id.top).setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);

        allCheckBox = (ImageView) findViewById(R.id.image_all_event);
        allCheckBox.setOnClickListener(this);
        boolean isAllSelect = LiveEventStore.getInstance().isAllSelected();
        if (isAllSelect){
            allSelected = true;
            allCheckBox.setImageResource(R.drawable.wp_checkbox_checked);
        } else {
            allSelected = false;
            allCheckBox.setImageResource(R.drawable.wp_checkbox_empty);
        }

        listView = (ListView) findViewById(R.id.dialog_event_select_list);
        adapter = new LiveEventSelectAdapter(context, events);
        adapter.setNames(new ArrayList<String>());
        listView.setAdapter(adapter);
        adapter.setCallback(new LiveEventSelectAdapter.SelectionCallback() {
            @Override
            public void onSelectionChanged(boolean selectionChanged) {
                // Assigns rather than combines, so the adapter's value replaces a change made
                // earlier by the select-all toggle.
                changed = selectionChanged;
            }

            @Override
            public void onAllSelectedChanged(boolean allSelect) {
                // Redraws the checkbox only when the reported state differs from the current one.
                if (allSelected != allSelect){
                    allSelected = allSelect;
                    if (allSelected){
                        allCheckBox.setImageResource(R.drawable.wp_checkbox_checked);
                    } else {
                        allCheckBox.setImageResource(R.drawable.wp_checkbox_empty);
                    }
                }
            }

            @Override
            public void cancel(boolean selectionChanged) {
                LiveEventSelectDialog.this.cancel();
            }
        });
    }

    public void setResultCallback(ResultCallback resultCallback){
        this.callback = resultCallback;
    }

    /**
     * setContentView must run before initViews, which looks up its views in this layout.
     */
    private void initWindow(){
        setContentView(R.layout.live_event_select_dialog);

        initViews();
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setBackgroundDrawableResource(R.color.vifrification);
        // Dialog出现动画效果
        dialogWindow.setWindowAnimations(R.style.CommonFadeAnimation);
        // 设置能否被取消
        setCanceledOnTouchOutside(true);
    }

    public interface ResultCallback {
        void onResult(ArrayList<String> selectedNames);
    }
}
