/*
 * Shows a full-screen, untitled, non-cancelable dialog with three tappable views: a close icon, a
 * send-video item and a post item. Callers attach click callbacks through chainable setters before
 * showing. onClick routes each tap by view id to its callback and then dismisses. show adds the
 * fragment with a commit that tolerates saved state, so a late call does not throw from the
 * commit.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltevio.wp.R;

public class SelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Callback fields filled by the chainable setters; any of them may remain null, and onClick
     * null-checks each one it calls.
     */
    private View.OnClickListener postListener;

    private View.OnClickListener cancelListener;

    private View.OnClickListener sendVideoListener;

    public SelectDialog() {
    }

    /**
     * Each setter returns this so calls can be chained on a new instance before show.
     */
    public SelectDialog setPostListener(View.OnClickListener postListener) {
        this.postListener = postListener;
        return this;
    }

    public SelectDialog setSendVideoListener(View.OnClickListener sendVideoListener) {
        this.sendVideoListener = sendVideoListener;
        return this;
    }

    public SelectDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in onCreateView reach this listener; any other id falls to
        // default and neither calls back nor dismisses.
        switch (v.getId()) {
            case R.id.iv_dialog_select_close:
                this.dismiss();
                break;
            // The listener is set before the dialog is shown; it is null after recreation, and
            // then the click only dismisses.
            case R.id.tv_send_video:
                if (sendVideoListener != null) {
                    sendVideoListener.onClick(v);
                }
                this.dismiss();
                break;
            // Same rule as above: if postListener is null the click only dismisses.
            case R.id.tv_dialog_post:
                if (postListener != null) {
                    postListener.onClick(v);
                }
                this.dismiss();
                break;

            default:
                break;
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Styles the dialog the superclass builds: no title bar, and a transparent window
        // background so only the inflated layout is drawn. Back press and outside touches do not
        // dismiss it, so the close icon or an item tap is the only way out.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_group, container, false);
        view.findViewById(R.id.tv_send_video).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_post).setOnClickListener(this);
        view.findViewById(R.id.iv_dialog_select_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Reapplies the full-screen size once the dialog has started. FLAG_NOT_FOCUSABLE keeps the
        // window from taking input focus.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment directly instead of calling super.show. commitAllowingStateLoss lets
        // this run after the host's state is saved, but then the add may be lost on restore. Any
        // exception is printed and swallowed, so the caller gets no signal that showing failed.
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
