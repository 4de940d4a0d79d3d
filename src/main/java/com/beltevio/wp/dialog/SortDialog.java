/*
 * Small dialog with a two-option radio group for choosing between timeline order and creation
 * order. Every constructor inflates the layout immediately, so setSortType can be called right
 * after construction. showAt places the window at the top-end of the screen, level with an anchor
 * view, before showing it. A checked change calls the matching OnSortListener method and then
 * dismisses.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.beltevio.wp.R;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

public class SortDialog extends AppCompatDialog {

    private OnSortListener listener;
    private RadioGroup sortGroup;

    public interface OnSortListener{
        void onTimeLineSelected();
        void onCreatedSelected();
    }

    public SortDialog(Context context) {
        super(context);
        initView(context);
    }

    protected SortDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public SortDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SortDialog setOnSortListener(OnSortListener listener){
        this.listener=listener;
        return this;
    }

    /**
     * Any checked change dismisses the dialog, even without a listener. setSortType changes the
     * check through this same group, so calling it when the selection actually changes also fires
     * the callback and dismisses.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(listener==null){
                SortDialog.this.dismiss();
                return;
            }
            switch (checkedId){
                case R.id.rb_timeLine:
                    listener.onTimeLineSelected();
                    break;
                case R.id.rb_created:
                    listener.onCreatedSelected();
                    break;
            }
            SortDialog.this.dismiss();
        }
    };

    // 0 selects the timeline order, 1 the creation order
    public SortDialog setSortType(int type){
        // Values other than 0 and 1 leave the group unchanged.
        switch (type){
            case 0:
                sortGroup.check(R.id.rb_timeLine);
                break;
            case 1:
                sortGroup.check(R.id.rb_created);
                break;
        }
        return this;
    }

    private void initView(Context context){
        View view = View.inflate(context,R.layout.dialog_community_sort,null);
        sortGroup= (RadioGroup) view.findViewById(R.id.rg_sort);
        sortGroup.setOnCheckedChangeListener(checkedListener);
        this.setContentView(view);
    }

    public void showAt(View view){
        Window window = getWindow();
        // Without a window, nothing is positioned or shown.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            // With TOP gravity, y is measured from the screen top: the anchor's on-screen top
            // minus dp2px of 5. For example, if that gives 15 px, an anchor top at 400 yields 385.
            params.y = location[1] - DensityUtils.dp2px(getContext(),5f);
            window.setAttributes(params);
            show();
        }
    }
}
