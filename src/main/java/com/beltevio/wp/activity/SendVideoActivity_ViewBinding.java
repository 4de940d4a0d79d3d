package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.sortlistview.ClearEditText;

/**
 * Binds the annotated views of SendVideoActivity and wires the send button to onViewClicked.
 * Unbind clears them again.
 */
public class SendVideoActivity_ViewBinding implements Unbinder {
    private SendVideoActivity target;

    private View viewActionTextRight;

    @UiThread
    public SendVideoActivity_ViewBinding(SendVideoActivity target) {
        // With no explicit source, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendVideoActivity_ViewBinding(final SendVideoActivity target, View source) {
        this.target = target;

        View view;
        target.actionImageLeft = Utils.findRequiredViewAsType(source, R.id.action_image_left, "field 'actionImageLeft'", ImageView.class);
        target.actionTextLeft = Utils.findRequiredViewAsType(source, R.id.action_text_left, "field 'actionTextLeft'", TextView.class);
        target.actionTextCenter = Utils.findRequiredViewAsType(source, R.id.action_text_center, "field 'actionTextCenter'", TextView.class);
        // The send button is kept separately because it carries a click listener that unbind must
        // detach.
        view = Utils.findRequiredView(source, R.id.action_text_right, "field 'actionTextRight' and method 'onViewClicked'");
        target.actionTextRight = Utils.castView(view, R.id.action_text_right, "field 'actionTextRight'", TextView.class);
        viewActionTextRight = view;
        // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.bbsSendVideourl = Utils.findRequiredViewAsType(source, R.id.bbs_send_videourl, "field 'bbsSendVideourl'", ClearEditText.class);
        target.tvVtype = Utils.findRequiredViewAsType(source, R.id.tv_vtype, "field 'tvVtype'", TextView.class);
        target.tvVurlDesc = Utils.findRequiredViewAsType(source, R.id.tv_vurl_desc, "field 'tvVurlDesc'", TextView.class);
        target.tvAddLocavideo = Utils.findRequiredViewAsType(source, R.id.tv_add_locavideo, "field 'tvAddLocavideo'", TextView.class);
        target.tvCopyUrl = Utils.findRequiredViewAsType(source, R.id.tv_copy_url, "field 'tvCopyUrl'", TextView.class);
        target.llCopyUrl = Utils.findRequiredViewAsType(source, R.id.ll_copy_url, "field 'llCopyUrl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendVideoActivity target = this.target;
        // Unbinding is allowed once. A second call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionImageLeft = null;
        target.actionTextLeft = null;
        target.actionTextCenter = null;
        target.actionTextRight = null;
        target.bbsSendVideourl = null;
        target.tvVtype = null;
        target.tvVurlDesc = null;
        target.tvAddLocavideo = null;
        target.tvCopyUrl = null;
        target.llCopyUrl = null;

        // Detaching the listener drops its captured reference to the target activity.
        viewActionTextRight.setOnClickListener(null);
        viewActionTextRight = null;
    }
}
