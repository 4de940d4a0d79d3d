/*
 * Handles taps on push notifications. Most callbacks only log and then run the push SDK's default,
 * while dealWithCustomAction routes the tap to a screen. That method reads page, id and type from
 * the message extras. With a live BaseActivity it parses them and hands them to
 * PushMessageType.doTurnByPage; otherwise it stores the raw strings through GlobalDBHelper. Users
 * without a stored token skip both steps and just get the app launched.
 */
package com.beltevio.wp.umeng.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.storage.GlobalDBHelper;

public class CustomNotificationHandler extends UmengNotificationClickHandler {

    /**
     * Prefixed directly to each callback name in the log text, with no separator between them.
     */
    private static final String TAG = "push handler";

    /**
     * Like the other logging overrides here, this adds a log line and leaves the SDK default
     * behaviour unchanged.
     */
    @Override
    public void dismissNotification(Context context, UMessage msg) {
        DEBUG.i(TAG + "dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        DEBUG.i(TAG + "launchApp");
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        DEBUG.i(TAG + "openActivity");
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        DEBUG.i(TAG + "openUrl");
        super.openUrl(context, msg);
    }

    /**
     * 根据msg的消息内容，解析对应的页面进行跳转；应用未运行时先保存推送参数
     * @param context
     * @param msg
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        DEBUG.i(TAG + "dealWithCustomAction");

        // A null or empty token launches the app without routing or saving, so the extras of this
        // tap are dropped.
        if(GlobalDBHelper.getInstance().getToken() == null || GlobalDBHelper.getInstance().getToken().equals("")){
            super.launchApp(context, msg);
            return;
        }

        // A live BaseActivity means the app is running, so it can route straight away. A missing
        // extra counts as 0; each one present must be numeric or parseInt throws.
        if(BaseActivity.getInstance() != null){
            int page = msg.extra.containsKey(PushMessageType.KEY_PAGE) ? Integer.parseInt(msg.extra.get(PushMessageType.KEY_PAGE)) : 0;
            int id   = msg.extra.containsKey(PushMessageType.KEY_ID) ? Integer.parseInt(msg.extra.get(PushMessageType.KEY_ID)) : 0;
            int type   = msg.extra.containsKey(PushMessageType.KEY_TYPE) ? Integer.parseInt(msg.extra.get(PushMessageType.KEY_TYPE)) : 0;
            // Example: extras page "102" and id "7" with no type give doTurnByPage(102, 7, 0),
            // which opens live detail 7 at index 1.
            PushMessageType.doTurnByPage(page,id,type);
        }else{
            if(msg != null && msg.extra  != null && msg.extra.containsKey(PushMessageType.KEY_ID)){
                // Values are saved as the raw strings, so nothing is parsed on this path and a
                // non-numeric extra cannot throw here.
                GlobalDBHelper.getInstance().savePushId(msg.extra.get(PushMessageType.KEY_ID));
            }
            if(msg != null && msg.extra  != null && msg.extra.containsKey(PushMessageType.KEY_PAGE)){
                GlobalDBHelper.getInstance().savePushPage(msg.extra.get(PushMessageType.KEY_PAGE));
            }
            if(msg != null && msg.extra  != null && msg.extra.containsKey(PushMessageType.KEY_TYPE)){
                GlobalDBHelper.getInstance().savePushType(msg.extra.get(PushMessageType.KEY_TYPE));
            }
        }
        // Both branches end here, so the extras are already routed or stored before the app is
        // launched.
        super.launchApp(context, msg);
    }

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        DEBUG.i(TAG + "autoUpdate");
        super.autoUpdate(context, msg);
    }
}
