/*
 * Shows a non-cancellable result message after the test, filling a fixed text template with two
 * counts. newInstance stores the counts in the fragment arguments and onCreate reads them back.
 * onCreateView then formats them into the text after ButterKnife has bound the views. The positive
 * button calls the optional listener and then dismisses.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevio.wp.R;

import java.util.Locale;

public class UserTestSucceedDialog extends DialogFragment implements View.OnClickListener {

    private PositiveClickListener listener;
    /**
     * Both counts stay 0 when there are no arguments or the keys are absent.
     */
    private int totalNum;
    private int rightNum;

    @BindView(R.id.positive)
    View positiveButton;
    @BindView(R.id.text)
    TextView text;

    /**
     * The counts go into arguments, which are kept when the fragment is re-created; the callback
     * is only held in a field.
     */
    public static UserTestSucceedDialog newInstance(int total, int right, PositiveClickListener callback) {
        UserTestSucceedDialog dialog = new UserTestSucceedDialog();
        dialog.setListener(callback);
        Bundle bundle = new Bundle();
        bundle.putInt("totalNum", total);
        bundle.putInt("rightNum", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            // These keys must match the ones written in newInstance.
            totalNum = getArguments().getInt("totalNum",0);
            rightNum = getArguments().getInt("rightNum",0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so the positive button is the only way to
        // close.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; dismiss runs after it either way.
        switch (v.getId()) {
            case R.id.positive:
                if (listener != null) {
                    listener.onPositiveClick();
                }
                break;
        }

        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_test_succeed_dialog, container, false);
        ButterKnife.bind(this, root);

        positiveButton.setOnClickListener(this);
        // Two %d slots are filled in order with totalNum and then rightNum, e.g. total 10 and
        // right 8 put 10 in the first slot and 8 in the second.
        String sampleStr = "你答对了%d道题中的%d道，顺利通过测试，\n"+
                "500玩币为你充值。\n\n"+
                "请在社区中保持良好的交流方式，理性讨\n"+
                "论从我做起，共同维持友善的社区环境！";
        text.setText(String.format(Locale.getDefault(), sampleStr, totalNum, rightNum));

        return root;
    }

    public void setListener(PositiveClickListener listener) {
        this.listener = listener;
    }

    public interface PositiveClickListener {
        void onPositiveClick();
    }
}
