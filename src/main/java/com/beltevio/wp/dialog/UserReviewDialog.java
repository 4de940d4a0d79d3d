/*
 * Shows a non-cancelable review prompt with positive, negative, no-more and close buttons. Each
 * button forwards to one ReviewListener method, then the dialog dismisses. ButterKnife binds the
 * four button fields in onCreateView, and this fragment is the click listener for all of them. The
 * listener and the optional cancel listener come through newInstance and are kept only in fields.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevio.wp.R;

public class UserReviewDialog extends DialogFragment implements View.OnClickListener {

  @BindView(R.id.positive)
  View positiveButton;
  @BindView(R.id.negative)
  View negativeButton;
  @BindView(R.id.no_more)
  View noMoreButton;
  @BindView(R.id.close)
  View closeButton;

  private ReviewListener listener;

  private DialogInterface.OnCancelListener cancelListener;

  public interface ReviewListener {
    void onPositiveClick();

    void onNegativeClick();

    void onNoMoreClick();

    void onCloseClick();
  }

  /**
   * Shorthand for the two-argument factory with no cancel listener.
   */
  public static UserReviewDialog newInstance(ReviewListener listener) {
    return newInstance(listener, null);
  }

  public static UserReviewDialog newInstance(ReviewListener listener, DialogInterface.OnCancelListener cancelListener) {
    UserReviewDialog dialog = new UserReviewDialog();
    dialog.setListener(listener);
    dialog.setOnCancelListener(cancelListener);

    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // Both the fragment and its dialog are made non-cancelable, and outside touches do not
    // dismiss. The stored cancel listener is attached here, so setOnCancelListener takes effect on
    // the dialog only if called before the dialog is created.
    setCancelable(false);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnCancelListener(cancelListener);
    return dialog;
  }

  @Override
  public void onClick(View view) {
    // Each case null-checks listener, so a click still dismisses when none was set. close is the
    // last case, so leaving out its break changes nothing.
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
      case R.id.no_more:
        if (listener != null) {
          listener.onNoMoreClick();
        }
        break;
      case R.id.close:
        if (listener != null) {
          listener.onCloseClick();
        }
    }

    // Dismissal follows every click, whatever the id.
    dismiss();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.user_review_dialog, container, false);
    // Binding must run before the setOnClickListener calls, which read the bound fields.
    ButterKnife.bind(this, v);
    positiveButton.setOnClickListener(this);
    negativeButton.setOnClickListener(this);
    noMoreButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);

    return v;
  }

  public void setListener(ReviewListener listener) {
    this.listener = listener;
  }

  public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment itself with commitAllowingStateLoss so it can be called after state is
    // saved. Unlike the other dialogs' show methods, exceptions are not caught here.
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commitAllowingStateLoss();
  }
}
