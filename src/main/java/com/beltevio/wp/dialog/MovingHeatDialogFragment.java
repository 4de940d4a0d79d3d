/*
 * Shows a non-cancelable full-screen dialog fragment with a counter. Two buttons step the counter
 * down and up, and there are commit and close buttons. The count lives only in this instance, is
 * reset to 0 whenever the view is created, and callers read it through getCount. Commit calls the
 * confirm listener, if one is set, and then dismisses. show() commits the add transaction while
 * allowing state loss, so it can run after state is saved; any exception is printed instead of
 * thrown.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.wp.R;

public class MovingHeatDialogFragment extends DialogFragment implements View.OnClickListener{

    private TextView countText;
    private int count;
    private View.OnClickListener confirmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_moving_heat,container,false);
        view.findViewById(R.id.tv_reduce).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        countText = (TextView) view.findViewById(R.id.tv_number);
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        // Resetting here means that recreating the view starts the counter over at 0.
        count = 0;
        return view;
    }

    public int getCount(){
        return count;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, and the fragment sets content
        // only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout draw its own panel over the full screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches cannot close it; only the commit and close buttons do.
        setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_reduce:
                // The count has no lower limit here, so two taps from 0 give -2, and the label
                // shows that value.
                count--;
                break;
            case R.id.tv_add:
                count++;
                break;
            case R.id.tv_commit:
                // The confirm listener is set before the dialog is shown; it is null after
                // recreation, and then commit only dismisses.
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
        // The label is refreshed after every case, including commit and close.
        countText.setText(count+"");
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public MovingHeatDialogFragment setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Builds the add transaction by hand so that it can be committed with state loss allowed;
        // a failure is printed and the fragment is not added.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
