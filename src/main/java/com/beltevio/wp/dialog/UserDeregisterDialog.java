/*
 * Asks the user to confirm account deregistration and requires an agreement checkbox to be ticked
 * before submit goes through. The outcome goes to the host activity when it implements
 * DeregisterListener. Ticking the box, submitting and cancelling each send a click report to
 * ReportService with page name account_detail, path my_setting_account and a distinct slot_id.
 * newInstance stores the given url in the arguments under rurl.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.service.ReportService;

import java.util.HashMap;

public class UserDeregisterDialog extends DialogFragment {

  public interface DeregisterListener {
    void onDeregisterConfirmed();
    void onDeregisterCancelled();
  }

  private DeregisterListener deregisterListener;
  private AppCompatCheckBox agreeCheckBox;

  /**
   * The url goes into the arguments bundle under rurl, which the framework restores with the
   * fragment.
   */
  public static UserDeregisterDialog newInstance(String url) {
    UserDeregisterDialog dialog = new UserDeregisterDialog();

    Bundle args = new Bundle();
    args.putString("rurl", url);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
  }


  /**
   * Fixed page name sent with every click report from this dialog.
   */
  private String getPageName(){
    return "account_detail";
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Styling runs only when both the dialog and its window exist: no title and a transparent
    // background.
    if (dialog != null && dialog.getWindow() != null) {
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_user_deregister, container, false);

    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    agreeCheckBox = view.findViewById(R.id.check);
    // A report is sent only when the click leaves the box checked; unchecking sends nothing.
    agreeCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(agreeCheckBox.isChecked()){
          // Double-brace initialisation builds an anonymous HashMap subclass holding path and
          // slot_id for the report.
          ReportService.reportClickWithRefer(getContext(),getPageName(), new HashMap<String,String>(){{put("path","my_setting_account");
            put("slot_id","Cancellation_read");}});
        }
      }
    });

    // The close icon dismisses without notifying the listener and without sending a report.
    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    setupButtons(view);
  }

  /**
   * Runs from onViewCreated, after agreeCheckBox is assigned; the submit handler reads that field.
   */
  private void setupButtons(View view) {
    // The listener is taken from getActivity() only when it implements the interface; otherwise it stays
    // null and submit and cancel are inert.
    if (getActivity() instanceof DeregisterListener) {
      deregisterListener = (DeregisterListener) getActivity();
    }

    view.findViewById(R.id.submit).setOnClickListener(v->{
      if (deregisterListener != null) {
        // With the box checked, submit calls onDeregisterConfirmed, then reports and dismisses.
        // Unchecked, it shows a toast and the dialog stays open.
        if(agreeCheckBox.isChecked()){
          deregisterListener.onDeregisterConfirmed();
          ReportService.reportClickWithRefer(getContext(),getPageName(), new HashMap<String,String>(){{put("path","my_setting_account");
            put("slot_id","Cancellation_sure");}});
          dismiss();
        }else{
          AppToast.getInstance().showMessage("请仔细阅读并勾选同意上述内容");
        }
      }
    });

    view.findViewById(R.id.cancel).setOnClickListener(v -> {
      // Cancel calls onDeregisterCancelled, reports and dismisses, all only when a listener
      // exists.
      if (deregisterListener != null) {
        deregisterListener.onDeregisterCancelled();
        ReportService.reportClickWithRefer(getContext(),getPageName(), new HashMap<String,String>(){{put("path","my_setting_account");
          put("slot_id","Cancellation_cancel");}});
        dismiss();
      }
    });
  }
}
