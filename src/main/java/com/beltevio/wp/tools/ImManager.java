/*
 * Wraps the Tencent IM SDK so the app keeps one IM session tied to the stored user id. init
 * configures the SDK, registers status, connection and message listeners, and must run before
 * login. login reads the uid and cached signature from GlobalKvStore and either logs in or fetches
 * a new signature over HTTP, stores it and calls login again. An expired signature, or a login
 * error in certain code ranges, clears the stored signature and calls login, which then fetches a
 * fresh one. Incoming messages are rebroadcast on the default EventBus.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.QCloudSigModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * im逻辑封装类
 */

public class ImManager {
    //被踢下线消息
    private static TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            // When forced offline, only a toast is shown and no new login is attempted.
            AppToast.getInstance().showMessage("账户已在别处登陆，聊天室将暂时关闭");
        }

        @Override
        public void onUserSigExpired() {
            // Clearing the stored signature first makes login() find it empty and fetch a new one
            // through BeCverdueSig, rather than retrying the stale value.
            GlobalKvStore.getInstance().setImSig("");
            login();
        }
    };

    private static TIMConnListener connListener = new TIMConnListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int i, String s) {

        }

        @Override
        public void onWifiNeedAuth(String s) {

        }
    };

    //全局监听消息
    private static TIMMessageListener messageListener = new TIMMessageListener() {

        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            try {
                // The whole batch is posted as one List event, so subscribers must take a List of
                // TIMMessage. Subscriber exceptions are caught here so they never reach the SDK.
                EventBus.getDefault().post(msgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };
    /**
     * im初始化
     */
    public static void init(Context context) {
        // IM 服务的应用 id 与账号类型
        TIMSdkConfig config = new TIMSdkConfig(0)
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setAccoutType("ACCOUNT_TYPE")
                .setLogLevel(TIMLogLevel.OFF);

        //初始化SDK基本配置
        TIMManager.getInstance().init(context, config);
        //设置用户状态变化的监听器
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(userStatusListener)
                .setConnectionListener(connListener);
        // The message extension wraps the user config, turning on local message storage and
        // turning off recent-contact tracking.
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);
        ext.enableStorage(true)
                .enableRecentContact(false);
        TIMManager.getInstance().setUserConfig(ext);
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    /**
     * 判断是否已登录
     */
    public static boolean isLogin() {
        // The SDK's current login user id, where null or empty means there is no session.
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    /**
     * 登出
     */
    public static void logOut() {
        // Logout is skipped when there is no session, and both outcomes of the callback are
        // ignored.
        if (!isLogin()) return;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 登录im
     */
    public static void login() {
        login(null);
    }

    public static void login(TIMCallBack callBack) {
        // Returns silently if already logged in or if uid is 0, meaning no stored account; the
        // given callBack is never invoked in these cases.
        if (isLogin()) return;
        int uid = GlobalKvStore.getInstance().getUid();
        if (uid == 0) return;
        // The IM identifier is the uid as a decimal string, so uid 1024 logs in as "1024".
        String name = String.valueOf(uid);
        String sig = getIMSig();
        if (!TextUtils.isEmpty(sig)) {
            if (callBack == null) {
                // The default callback handles the error codes that call for a fresh signature.
                callBack = ImManager.callBack;
            }
            TIMManager.getInstance().login(name, sig, callBack);
        } else {
            // With no cached signature the passed callBack is dropped, and after the fetch login()
            // runs with the default callback.
            BeCverdueSig();
        }
    }

    private static TIMCallBack callBack = new TIMCallBack() {
        @Override
        public void onError(int code, String s) {
            // Codes from 70001 to 79999, or exactly 6208, clear the signature and call login
            // again, so code 70013 leads to a server fetch. Other codes are ignored.
            if ((code >= 70001 && code <= 79999) || code == 6208) {//清空签名后重新登录，从服务器重新获取签名
                GlobalKvStore.getInstance().setImSig("");
                login();
            }
        }

        @Override
        public void onSuccess() {
        }
    };

    public static void BeCverdueSig() {
        HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_IM&m=getSig&server=QCloud"))
                .execute(new JsonCallback<QCloudSigModel>() {
                    @Override
                    public void onBLError(int bizCode, int httpCode, String msg) {
                        super.onBLError(bizCode, httpCode, msg);
                    }

                    @Override
                    public void onError(Call baseCall, Response body, Exception e) {
                        super.onError(baseCall, body, e);
                    }

                    @Override
                    public void onSuccess(QCloudSigModel obj, Call baseCall, Response body) {
                        // The fetched signature is stored first, so the following login() finds it
                        // non-empty and logs in instead of fetching again.
                        GlobalKvStore.getInstance().setImSig(obj.getData().getSig());
                        login();
                    }
                });
    }

    public static String getIMSig() {
        // Returns the cached signature from GlobalKvStore, where an empty value means none is
        // held.
        return GlobalKvStore.getInstance().getImSig();
    }


}
