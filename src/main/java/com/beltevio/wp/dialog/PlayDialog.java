/*
 * Shows a default-themed dialog whose fixed layout is set on every show() call. The dialog pans
 * the window when the keyboard opens, draws its background from a color resource, and cancels on
 * an outside touch.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.beltevio.wp.R;

public class PlayDialog extends Dialog {

    private Context context;

    public PlayDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        setContentView(R.layout.play_dialog);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        initView();
        super.show();
    }

}
