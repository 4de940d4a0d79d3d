/*
 * Shows a non-cancelable test-result dialog giving the total number of questions, the number
 * answered correctly and the number needed to pass. Positive and negative button clicks are
 * reported to a ResultListener. The three counts travel in the arguments bundle and are read back
 * in onCreate. The listener is kept only in a field.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevio.wp.R;

import java.util.Locale;

public class UserTestFailedDialog extends DialogFragment implements View.OnClickListener {

  @BindView(R.id.positive)
  View positiveButton;
  @BindView(R.id.negative)
  View negativeButton;
  @BindView(R.id.text)
  TextView text;

  private ResultListener listener;

  /**
   * Set from the arguments in onCreate. Each stays 0 when the arguments are absent or lack its
   * key.
   */
  private int totalNum, rightNum, standardNum;


  public interface ResultListener {
    void onPositiveClick();
    void onNegativeClick();
  }

  /**
   * The counts go into the arguments so they are restored with the fragment; the listener is only
   * set on this instance.
   */
  public static UserTestFailedDialog newInstance(int totalNum, int rightNum, int standardNum, ResultListener listener) {
    UserTestFailedDialog dialog = new UserTestFailedDialog();
    dialog.setListener(listener);

    Bundle args = new Bundle();
    args.putInt("totalNum", totalNum);
    args.putInt("rightNum", rightNum);
    args.putInt("standardNum", standardNum);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      totalNum = getArguments().getInt("totalNum", 0);
      rightNum = getArguments().getInt("rightNum", 0);
      standardNum = getArguments().getInt("standardNum", 0);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.positive:
        if (listener != null) {
          listener.onPositiveClick();
        }
        break;
      case R.id.negative:
        if (listener != null) {
          listener.onNegativeClick();
        }
        break;
    }
    // Dismissal follows every click, after any listener call; an unknown id only dismisses.
    dismiss();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.user_test_failed_dialog, container, false);
    // Binding first, because the listeners and the text below use the bound fields.
    ButterKnife.bind(this, v);
    positiveButton.setOnClickListener(this);
    negativeButton.setOnClickListener(this);

    // Formatted with the default locale. The three %d placeholders take totalNum, rightNum and
    // standardNum in that order, so counts 10, 6 and 8 appear as 10, 6, 8. The template contains a
    // line break before its last part.
    text.setText(String.format(Locale.getDefault(), "你答对了%d道题中的%d道，至少需要答对%d\n道才能通过测试！", totalNum, rightNum, standardNum));

    return v;
  }

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

}
