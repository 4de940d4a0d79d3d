/*
 * Sends follow and unfollow requests for tags and users and reports the outcome with toasts.
 * followTag builds its query in a shared static map and sends it through HttpClient2, tagged with
 * the context. On success it hands the server's data string to the TagFollowCallback. followUser
 * sends a signed request and only shows toasts. Server business errors are shown to the user as
 * toasts in both.
 */
package com.beltevio.wp.follow;

import android.content.Context;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.FollowLableModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.Logger2;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FollowTagApi {

    /**
     * Reused across calls: each followTag clears the map and fills it again, and buildUrl reads it
     * within that same call.
     */
    public static HashMap<String, Object> followTagParams;
    public static String FOLLOW_TAG_PARAMS = "c=App_Follow&m=userFollowTag";

    /**
     * action "1" means unfollow: the request carries do=cancel and the cancel toast is shown. Any
     * other value sends do=follow. A null action throws. position is not sent; it only comes back
     * through the callback along with tagId and action.
     */
    public static void followTag(final Context context, final int tagId, final String action, final int position, final TagFollowCallback callback, String tagName) {
        if(followTagParams == null){
            followTagParams = new HashMap<String, Object>();
        }else {
            followTagParams.clear();
        }
        followTagParams.put("tagId", tagId);
        followTagParams.put("do",action.equals("1")?"cancel":"follow");
        action.equals("1");
        HttpClient2.get(BaseRequest.buildUrl(FOLLOW_TAG_PARAMS,followTagParams,null)).tag(context).execute(new JsonCallback<FollowLableModel>() {
            @Override
            public void onSuccess(FollowLableModel model, Call call, Response response) {
                AppToast.getInstance().showMessage(action.equals("1")?"取消关注成功":"关注成功");
                // model.getData() is passed as the tipMsg argument. The callback runs before the
                // push-related logging, so an exception thrown by the callback skips that logging.
                callback.onResult(tagId, action, model.getData(), position);
                String pushSdk = GlobalKvStore.getInstance().getPushSdk();
                try{
                    if(!"1".equals(action)) {
                        Logger2.log(" ---- 关注标签 " + tagName);
                        if ("umeng".equals(pushSdk)) {
                        } else if ("xiaomi".equals(pushSdk)) {
                        }
                    } else {
                        Logger2.log(" ---- 取消关注标签 " + tagName);
                        if ("umeng".equals(pushSdk)) {
                        } else if ("xiaomi".equals(pushSdk)){
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onBLError(int BLCode, int code, String msg) {
                // Runs the base error handling first, then shows the server message as a toast.
                super.onBLError(BLCode, code, msg);
                AppToast.getInstance().showMessage(msg);
            }
        });
    }

    private static String emptyString() {
        return "";
    }

    public interface TagFollowCallback {

        public void onResult(int tagId, String action, String tipMsg, int position);
    }

    public interface BooleanCallback {

        public void onResult(boolean result);
    }

    /**
     * follow 0 means follow and sends type=1; any other value unfollows with type=2 and shows the
     * cancel toast. The request URL is built by buildSignedUrl from c, m, uid and type.
     */
    public static void followUser(Context context, int uid, final int follow, String followMsg, String unfollowMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c","App_Member");
        params.put("m","follow");
        params.put("uid",uid);
        params.put("type",follow==0?1:2);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null)).tag(context).execute(new JsonCallback<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel, Call call, Response response) {
                AppToast.getInstance().showMessage(follow==0?"关注成功":"取消关注成功");
            }

            @Override
            public void onBLError(int loginErr_loginStatus, int errorCode, String msg) {
                // A first error argument of 201 gets the "already following this user" toast;
                // every other error gets a generic failure toast.
                if(loginErr_loginStatus == 201){
                    AppToast.getInstance().showMessage("你已关注该用户,换一个试试");
                }else{
                    AppToast.getInstance().showMessage("操作失败");
                }
            }
        });
    }
}
