/*
 * Full-screen dialog that shows a title and a message for one of four group-support outcomes. It
 * closes on a tap or by itself after three seconds. Each show() rebuilds the layout and starts a
 * MyThread timer. The timer sleeps, then posts message 1 to a main-looper handler, which calls
 * cancel(). cancel() flags the timer to stop, so a timer that wakes after a manual close posts
 * nothing.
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

public class BBSAddGroupDialog extends Dialog implements View.OnClickListener
{
    /**
     * contentType must be 1..4, because it indexes TITLES as contentType - 1. Any other value
     * throws in init when show() is called.
     */
    public static final int CONTENT_TYPE_SUPPORT=1;
    public static final int CONTENT_TYPE_SHARE=2;
    public static final int CONTENT_TYPE_OPEN=3;
    public static final int CONTENT_TYPE_NOSUPPORT=4;

    private String groupName;
    private Context mContext;
    private int contentType;
    private int needNum;
    /**
     * The handler is bound to the main looper so that cancel(), when triggered from the timer
     * thread, runs on the UI thread.
     */
    private Handler mHandler;
    private MyThread myThread;

    /**
     * Ordered to match the CONTENT_TYPE values, e.g. CONTENT_TYPE_OPEN (3) reads index 2.
     */
    public static final String[] TITLES = {
            "支持成功",
            "暂未开通",
            "成功开通",
            "暂未开通"
    };

    /**
     * needNum stays 0 with this constructor, so the SHARE and NOSUPPORT messages would show 0.
     */
    public BBSAddGroupDialog(Context context, int contentType, String groupName)
    {
        super(context, android.R.style.Theme_NoTitleBar);
        this.contentType = contentType;
        mContext = context;
        this.groupName = groupName;
        initHandler();
    }

    public BBSAddGroupDialog(Context context, int contentType, String groupName, int needNum)
    {
        super(context, android.R.style.Theme_NoTitleBar);
        this.contentType = contentType;
        mContext=context;
        this.needNum = needNum;
        this.groupName = groupName;
        initHandler();
    }

    private void initHandler()
    {
        mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1:
                        cancel();
                        break;
                }
            }
        };
    }

    private void init()
    {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.bbs_add_group_dialog);

        TextView textTitle = (TextView) findViewById(R.id.bbs_add_group_dialog_text_title);
        TextView textContent = (TextView) findViewById(R.id.bbs_add_group_dialog_text_content);
        textTitle.setText(TITLES[contentType - 1]);
        textContent.setText(getContentByTypeAndName(contentType, groupName, needNum));
        findViewById(R.id.main_container).setOnClickListener(this);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        setCanceledOnTouchOutside(true);

        // A timer left from an earlier show() is flagged before the new one starts, so only the
        // newest timer can close the dialog.
        if (myThread != null)
            myThread.stopRun();
        myThread = new MyThread();
        myThread.start();
    }

    @Override
    public void show()
    {
        init();
        super.show();
    }

    /**
     * For example, SHARE with group name G and needNum 5 gives a text that says the G group needs
     * 5 more people. NOSUPPORT ignores groupName, and an unknown type gives an empty string.
     */
    public static String getContentByTypeAndName(int contentType, String groupName, int needNum)
    {
        String content;
        switch (contentType)
        {
            case CONTENT_TYPE_SUPPORT:
                content = "感谢对" + groupName + "专区的支持，开通后会第一时间通知您。";
                break;
            case CONTENT_TYPE_SHARE:
                content = groupName + "专区还差" + needNum + "人，分享让更多好友来支持吧！";
                break;
            case CONTENT_TYPE_OPEN:
                content = "恭喜你完成致命一击，成功开通+" + groupName + "专区！";
                break;
            case CONTENT_TYPE_NOSUPPORT:
                content = "Uzi专区开通还差" + needNum + "人，立即支持他!";
                break;
            default:
                content = "";
                break;
        }
        return content;
    }

    private String getTitleByType(int contentType)
    {
        return TITLES[contentType - 1];
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.main_container:
                cancel();
                break;
        }
    }

    @Override
    public void cancel()
    {
        // The timer is flagged and dropped before super.cancel(), so a sleep still in progress
        // ends without posting a second cancel.
        if (myThread != null)
        {
            myThread.stopRun();
            myThread = null;
        }
        super.cancel();
    }

    // closes the dialog automatically after DURATION ms unless stopped
    private class MyThread extends Thread
    {
        public static final int DURATION = 3 * 1000;
        /**
         * Read once, after the sleep. stopRun() does not interrupt the sleep, so a stopped thread
         * still lives for the full DURATION.
         */
        public boolean isRun=true;

        public MyThread()
        {}

        @Override
        public void run()
        {
            try
            {
                Thread.sleep(DURATION);
            } catch (InterruptedException e)
            {
                // If the sleep is interrupted, the stack trace is printed and execution falls
                // through to the isRun check, so the dialog can close early.
                e.printStackTrace();
            }
            if(isRun)
                mHandler.sendEmptyMessage(1);
        }

        public void stopRun()
        {
            isRun=false;
        }
    }
}
