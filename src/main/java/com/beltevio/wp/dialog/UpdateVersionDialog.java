/*
 * A full-screen dialog that shows a version string and a list of version-note lines through
 * VersionAdapter. The views are built in show and not in the constructor. Tapping the outer
 * container or touching outside the dialog closes it.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.dialog.list.VersionAdapter;

import java.util.ArrayList;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;

    private Context context;

    private ArrayList<String> versions;

    private String versionText;

    public UpdateVersionDialog(Context context, String versionText, ArrayList<String> versions) {
        super(context, android.R.style.Theme_NoTitleBar);
        // The translucent status flag applies only on API 21 and later, letting the full-screen
        // window draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.context = context;
        this.versions = versions;
        this.versionText = versionText;
    }


    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.update_dialog_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        VersionAdapter adapter = new VersionAdapter(context, versions);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.update_version_dialog);
        findViewById(R.id.main_container).setOnClickListener(this);
        // This listener has no case in onClick, but registering it makes the inner panel
        // clickable, so taps on it are consumed instead of reaching main_container and closing the
        // dialog.
        findViewById(R.id.dialog_container).setOnClickListener(this);
        ((TextView)findViewById(R.id.update_text_version)).setText(versionText);
        initList();
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setBackgroundDrawableResource(R.color.vifrification);
        setCanceledOnTouchOutside(true);// 外部点击取消
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_container:
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        // initViews runs on each show(), so re-showing re-inflates the layout and rebuilds the
        // list from the same versions.
        initViews();
        super.show();
    }

}
