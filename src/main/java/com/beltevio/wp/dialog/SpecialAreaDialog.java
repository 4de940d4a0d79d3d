/*
 * Shows a full-screen message for a special area's status and closes itself three seconds after it
 * is shown. The status picks both the title from messages and the prompt from buildPromptText. The
 * four-argument constructor fills in remaining, and the other leaves it at 0. show starts a
 * CountdownThread that sleeps and then posts message 1 to a main-looper handler, which cancels the
 * dialog unless cancel already deactivated that thread.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltevio.wp.R;

public class SpecialAreaDialog extends Dialog implements View.OnClickListener {
  public static final int STATUS_SUPPORTED = 1;
  public static final int STATUS_NEED_MORE = 2;
  public static final int STATUS_OPENED = 3;
  public static final int STATUS_NOT_OPEN = 4;

  /**
   * Entry i is the title for status i+1, read by getMessage.
   */
  public static final String[] messages =
      new String[] {
        "支持成功", //1
        "暂未开通", //2
        "成功开通", //3
        "暂未开通", //4
      };

  private CountdownThread countdownThread;
  private Handler handler;
  private int type;
  private String areaName;
  private int remaining;
  private Context context;

  public SpecialAreaDialog(Context context, int type, String areaName) {
    super(context, android.R.style.Theme_NoTitleBar);
    this.type = type;
    this.context = context;
    this.areaName = areaName;

    createHandler();
  }

  private void createHandler() {
    handler =
        new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
              cancel();
            }
          }
        };
  }

  @Override
  public void cancel() {
    // Deactivating first stops a still-sleeping countdown from posting a second cancel; the thread
    // itself keeps sleeping until its delay ends.
    if (countdownThread != null) {
      countdownThread.deactivate();
      countdownThread = null;
    }
    super.cancel();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.main_container) {
      cancel();
    }
  }

  @Override
  public void show() {
    setupContent();
    super.show();
  }

  private void setupContent() {
    Window dialogWindow = this.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.windowAnimations = R.style.WindowAnimation;

    setContentView(R.layout.bbs_add_group_dialog);
    TextView titleText = (TextView) findViewById(R.id.bbs_add_group_dialog_text_title);
    TextView contentText = (TextView) findViewById(R.id.bbs_add_group_dialog_text_content);
    titleText.setText(getMessage(type));
    contentText.setText(buildPromptText(type, areaName, remaining));

    findViewById(R.id.main_container).setOnClickListener(this);

    Window window = this.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    window.setBackgroundDrawableResource(R.color.vifrification);
    this.setCanceledOnTouchOutside(true);

    // Showing again replaces the countdown and deactivates the old one, so only the newest
    // countdown can close the dialog.
    if (countdownThread != null) {
      countdownThread.deactivate();
    }
    countdownThread = new CountdownThread();
    countdownThread.start();
  }

  public SpecialAreaDialog(Context context, int type, String areaName, int remaining) {
    super(context, android.R.style.Theme_NoTitleBar);
    this.type = type;
    this.context = context;
    this.remaining = remaining;
    this.areaName = areaName;

    createHandler();
  }

  /**
   * For example, STATUS_NEED_MORE with area A and 5 remaining gives text starting A专区还差5人. Any
   * unknown status gives an empty string.
   */
  public static String buildPromptText(int status, String areaName, int remaining) {
    switch (status) {
      case STATUS_SUPPORTED: //支持成功
        return "感谢对" + areaName + "专区的支持，开通后会第一时间通知您。";
      case STATUS_NEED_MORE: //未开通，还差多少人
        return areaName + "专区还差" + remaining + "人，分享让更多好友来支持吧！";
      case STATUS_OPENED: //成功开通
        return "恭喜你完成致命一击，成功开通" + areaName + "专区！";
      case STATUS_NOT_OPEN: //暂未开通
        return areaName + "专区开通还差" + remaining + "人，立即支持他!";
      default:
        return "";
    }
  }

  private String getMessage(int type) {
    // Valid only for types 1 to 4; any other type throws ArrayIndexOutOfBoundsException.
    return messages[type - 1];
  }

  private class CountdownThread extends Thread {
    public static final int DELAY_MS = 3000;
    public boolean active = true;

    public CountdownThread() {}

    public void deactivate() {
      active = false;
    }

    @Override
    public void run() {
      try {
        Thread.sleep(DELAY_MS);
      } catch (InterruptedException e) {
        // An interrupted sleep ends early and still falls through to the active check.
        e.printStackTrace();
      }
      if (active) {
        handler.sendEmptyMessage(1);
      }
    }
  }
}
