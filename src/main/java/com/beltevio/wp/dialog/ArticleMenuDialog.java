/*
 * A bottom menu for a single comment, with reply, copy, report, delete, block and cancel actions.
 * The host sets the comment's id, author, reply type, content and quote through the setters, then
 * calls show(), which builds the layout and picks which actions are visible from the author id and
 * the admin flag. Each action click first logs an event through ReportService with the page path,
 * refer URL, article id and position, then runs the action. Reply goes to the host activity,
 * delete posts a removal, report opens a reason list that calls back into onItemSelected, and
 * block opens a popup over the host window. The context must be an Activity, and a BaseActivity
 * for the reply invite and the free-text report dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WebCommentActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.model.BlockBean;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.UserInfo;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import com.beltevio.framework.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 回复评论类弹框
 */
public class ArticleMenuDialog extends Dialog implements View.OnClickListener,ListBottomSheetDialog2.OnItemSelectedListener{



    /**
     * Rebuilt on every showBlockPopup call; the popup's click listeners dismiss whichever popup
     * was built last.
     */
    private PopupWindow popupWindow;
    private View popupView;
//举报，拉黑弹窗
    private TextView titleView;
    private TextView descView;
    private TextView dismissView;
    private TextView confirmView;


    /**
     * The host screen; the code casts it to Activity and BaseActivity and checks it against
     * several detail activities to call back into them.
     */
    private Context                context;
    private LinearLayout            containerLayout;
    /**
     * Filled from the constructor's actionId and sent as "aid" in every click report.
     */
    private int                articleId;
    /**
     * The target comment; it is sent as "id" on delete, as rpId on report, and passed to
     * onNewReply. It stays 0 unless setCommentId is called before the user acts.
     */
    private int                commentId;
    private String                title;
    private String                content;
    private String quote;
    private String pageUrl;
    private  String referUrl;
    private String pagePath;
    private int authorId;
    /**
     * Passed through unchanged to the host's onNewReply.
     */
    private int replyType;
    /**
     * Read by setupContent, so a change made after show() only takes effect on the next show().
     */
    public boolean admin;

    public boolean getAdmin() {
        return admin;
    }

    /**
     * Set only in onItemSelected to the index of the chosen report reason, so click reports carry
     * 0 until a reason has been picked.
     */
    private int position;
    private boolean replyEnabled;
    private UserInfoModel userInfo = new UserInfoModel();

    public ArticleMenuDialog(Context context, int actionId,String title,boolean admin,String pageUrl,String referUrl,String pagePath )
    {
        // A full-screen no-title theme, so the dialog window covers the screen and taps on
        // main_container outside the menu can close it.
        super( context , android.R.style.Theme_NoTitleBar );
        this.context = context;
        this.articleId = actionId;
        this.title = title;
        this.admin = admin;
        this.referUrl = referUrl;
        this.pageUrl = pageUrl;
        this.pagePath = pagePath;
    }




    public int getAuthorId() {
        return authorId;
    }
    /**
     * Posts the comment id with type 2 to the club remove endpoint. On success it toasts, hands
     * the raw JSON to the matching host activity so it can drop the reply from its web page, and
     * cancels the dialog. On a failed result, a network failure or a parse error the dialog stays
     * open.
     */
    private void deleteComment() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",getCommentId());
        params.put("type",2);
        RequestHelper.postParams("c=App_Club&m=remove", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    // optInt yields 0 for a missing key, so a response with neither ret nor code
                    // counts as a success.
                    int ret = root.optInt("ret");
                    int code = root.optInt("code");
                    if(ret == 0 && code == 0){
                        AppToast.getInstance().showFormattedMessage("删除成功",Toast.LENGTH_SHORT);
                        // The three type checks are independent; each host type that matches
                        // receives the same response.
                        if(context instanceof BBSArticalDetailActivity){
                            ((BBSArticalDetailActivity)context).removeReplyFromWeb(json);
                        }
                        if(context instanceof WebCommentActivity){
                            ((WebCommentActivity)context).removeReplyFromWeb(json);
                        }
                        if(context instanceof VideoDetailActivity){
                            ((VideoDetailActivity)context).removeReplyFromWeb(json);
                        }
                        cancel();
                    }else{
                        AppToast.getInstance().showFormattedMessage("删除失败",Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressFailed(String json) {

            }
        });
    }
    public int getReplyType() {
        return replyType;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * Every action id logs a click whose slot_id names the action; reply and report also carry
     * action codes 602 and 604. Reply, copy and cancel close with cancel(). Block and report use
     * dismiss(), which closes the dialog without the cancel callback. Delete leaves the dialog
     * open until the request succeeds.
     */
    @Override
    public void onClick(View v)
    {
        switch ( v.getId() )
        {
            case R.id.text_reply:
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_reply");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("action", "602");
                    put("referurl", referUrl);
                }});
                // A user who has not passed the test sees the invite dialog instead of the reply,
                // and its positive button opens the test page. Showing it casts the context to
                // BaseActivity.
                if(!UserInfo.isPastTest()){
                    UserTestInviteDialog userTestInviteDialog = UserTestInviteDialog.newInstance(new UserTestInviteDialog.PositiveClickListener(){

                        @Override
                        public void onPositiveClick() {
                            String url = BaseRequest.buildUrl("c=App_Club&m=test", new HashMap<String, Object>(), new HashSet());
                            WebActivity.start(context, url, true, "");
                        }
                    });
                    userTestInviteDialog.show(((BaseActivity)context).getSupportFragmentManager(),UserTestInviteDialog.class.getSimpleName());

                }else{
                    // Only a host implementing NewReplyListener receives the reply request; for
                    // any other host nothing happens.
                    if(context instanceof JsUtils.NewReplyListener){
                        ((JsUtils.NewReplyListener)context).onNewReply(replyType, commentId, authorId,title,content,quote,articleId);
                    }
                }
                // Runs in both branches; the invite dialog is a fragment on the activity, so it
                // stays after this dialog closes.
                cancel();
                break;
            case R.id.text_blacklist:
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_block");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("referurl", referUrl);
                }});
                // The popup attaches to the host activity's window, not to this dialog, so
                // dismissing the dialog next leaves the popup on screen.
                showBlockPopup();
                dismiss();
                break;
            case R.id.text_copy:
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_copy");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("referurl", referUrl);
                }});
                // Null, empty or the literal "[图片]" placeholder text shows the cannot-copy toast;
                // any other content goes to the clipboard.
                if(content==null||content.equals("")||content.equals("[图片]")){
                    AppToast.getInstance().showFormattedMessage("无法复制该格式", Toast.LENGTH_LONG);
                }else if(content!=null&&!content.equals("")) {
                    CommonUtils.copyToClipboard(getContext(), getContent());
                }
                cancel();
                break;
            case R.id.text_delete:
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_delete");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("referurl", referUrl);
                }});
                // No close here; deleteComment cancels only after the server confirms.
                deleteComment();
                break;
            case R.id.text_cancel:
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_cancel");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("referurl", referUrl);
                }});
                cancel();
                break;
            case R.id.text_report:
                // Built from ReportRequest.reportReasons with this dialog as listener, so the
                // selection still reaches onItemSelected and this dialog's fields after dismiss().
                Dialog menuDialog = new ListBottomSheetDialog2(this.context, Arrays.asList(ReportRequest.reportReasons), 1, this);
                ReportService.reportClickWithRefer(getContext() , getPageUrl() , new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "comment_report");
                    put("aid", articleId + "");
                    put("position", position + "");
                    put("action", "604");
                    put("referurl", referUrl);
                }});
                menuDialog.show();
                dismiss();
                break;
            // The full-screen container behind the menu; a tap on it closes the menu.
            case R.id.main_container:
                cancel();
                break;
            default:
                break;
        }
    }
    /**
     * Runs on every show(), so listeners and visibility are rebound from the current field values;
     * setters must be called before show().
     */
    private void setupContent()
    {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView( R.layout.article_menu_dialog );
        containerLayout = (LinearLayout) findViewById( R.id.ll_article_dialog );
        findViewById( R.id.text_reply ).setOnClickListener( this );
        findViewById( R.id.text_copy ).setOnClickListener( this );
        findViewById( R.id.text_report ).setOnClickListener( this );
        findViewById( R.id.text_delete ).setOnClickListener( this );
        findViewById( R.id.text_blacklist ).setOnClickListener( this );
        findViewById( R.id.text_cancel ).setOnClickListener(this);
        findViewById( R.id.main_container ).setOnClickListener(this);
        // For another user's comment, it logs a "comment_more" exposure and shows delete only to
        // admins. For the user's own comment, block is hidden and delete is always shown.
        if(authorId != UserInfo.getUserId()){
            Log.e("wwwwwwwwww111", "自己点别人");
            ReportService.reportClickWithRefer(getContext() , getPageUrl() ,new HashMap<String, String>(){{
                put("path", pagePath);
                put("slot_id", "comment_more");
                put("aid", articleId + "");
                put("referurl", referUrl);
            }});
            Logger.debug("是管理员"+admin);
            //管理员且点别人，显示删除
            findViewById( R.id.text_delete ).setVisibility(admin?View.VISIBLE:View.GONE);
        }else{
            Log.e("wwwwwwwwww222", "自己点自己");
            findViewById( R.id.text_blacklist ).setVisibility(View.GONE);
            findViewById( R.id.text_delete ).setVisibility(View.VISIBLE);
        }

        //点击外边时消失
        final Window window = getWindow();
        //软键盘不会挡着dialog
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
        window.setBackgroundDrawableResource( R.color.vifrification );
        // Applied after the style set at the top of the method, so this fade style is the window
        // animation in effect.
        window.setWindowAnimations( R.style.CommonFadeAnimation );
        setCanceledOnTouchOutside( true );
    }
    /**
     * Both branches inflate the same popwindow layout at full size as a focusable popup. For VIP
     * users, confirm sends the block request. For others, confirm opens the VIP center page and
     * the text asks the user to subscribe first.
     */
    private void showBlockPopup(){//拉黑和开通会员的
        //开通会员用户

        if(BelteVioApp.isVip()){
            popupView = View.inflate(getContext(), R.layout.popwindow, null);
            titleView =  popupView.findViewById(R.id.tetle);
            titleView.setText("确定要拉黑该用户？");
            descView =  popupView.findViewById(R.id.textdz);
            descView.setText("拉黑后，该用户的发帖/回复/聊天室发言您均不可见");
            dismissView = popupView.findViewById(R.id.textwzdl);

            confirmView =  popupView.findViewById(R.id.textckxq);
            confirmView.setText("确定");
            popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Shown over the host activity's window, with zero offsets; the size covers the window.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The limit check compares the app-wide set of blocked keys to exactly 20.
                    // Each successful block here adds one key, so the 20th block is the last one
                    // allowed.
                    if(BelteVioApp.recentKeys.size()==20){
                        Toast.makeText(context,"已达到拉黑人数上限",Toast.LENGTH_SHORT).show();
                    }else {
                        // The common request parameters plus bid, the comment author's id, are
                        // encoded into a GET URL.
                        final HashMap<String,Object> params = BaseRequest.getCommonParams();
                        params.put("bid",getAuthorId());
                        String url = BaseRequest.buildUrl("c=App_Block&m=block",params,null);

                        ((HttpRequest) HttpClient2.get(url).tag(this))
                                .execute(new JsonCallback<BlockBean>() {
                                    @Override
                                    public void onSuccess(BlockBean dataBean, okhttp3.Call call, okhttp3.Response response) {
                                        // A ret of 0 records the blocked id in recentKeys and
                                        // broadcasts "LocalBroadcastDelete" locally with aid set
                                        // to that id. A BBSArticalDetailActivity host is also told
                                        // to hide that user.
                                        if(dataBean.getRet()==0){
                                            Toast.makeText(getContext(),"拉黑成功",Toast.LENGTH_SHORT).show();
                                            BelteVioApp.recentKeys.add(""+getAuthorId());
                                            Intent intent = new Intent("LocalBroadcastDelete");
                                            intent.putExtra("aid",getAuthorId());
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            if(context instanceof BBSArticalDetailActivity){
                                                ((BBSArticalDetailActivity)context).onUserBlocked(""+getAuthorId());
                                            }
                                        }else{
                                            Toast.makeText(getContext(),"拉黑失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    @Override
                                    public void onBLError(int errorCode, int errorType, String errorMsg) {
                                        // Logs the message and then falls back to the callback's
                                        // default error handling.
                                        Log.e("TAG","8888888888888888:"+errorMsg.toString());
                                        super.onBLError(errorCode, errorType, errorMsg);

                                    }
                                });


                        // The popup closes as soon as the request is sent; the success or failure
                        // toast arrives later from the callback.
                        popupWindow.dismiss();
                    }
                 }
            });
        }else{
            // The non-VIP variant shows the same description, but its confirm button leads to the
            // membership page instead of blocking.
            popupView = View.inflate(getContext(), R.layout.popwindow, null);
            titleView =  popupView.findViewById(R.id.tetle);
            titleView.setText("该功能需要开通会员");
            descView =  popupView.findViewById(R.id.textdz);
            descView.setText("拉黑后，该用户的发帖/回复/聊天室发言您均不可见");
            dismissView = popupView.findViewById(R.id.textwzdl);

            confirmView =  popupView.findViewById(R.id.textckxq);
            confirmView.setText("去开通");
            popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the VIP center page titled "会员中心" with the VIP menu, passing
                    // "OtherMainPage" as the last argument.
                    WpWebViewActivity.startWithMenu(getContext(),
                            BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"),"会员中心",R.menu.wp_web_view_vip_menu,"OtherMainPage");
                    popupWindow.dismiss();
                }
            });
        }




    }


    public void setContent( String content ){
        this.content = content;
    }
    public void setReplyEnabled( boolean replyEnabled){
        this.replyEnabled = replyEnabled;
    }
    public boolean getReplyEnabled(){
        return this.replyEnabled;
    }
    public String getContent(){
        return this.content;
    }

    /**
     * setupContent has to run before super.show() so the layout and visibility reflect the fields
     * set by the host.
     */
    @Override
    public void show()
    {
        setupContent();
        super.show();
    }


    /**
     * Sends rpId and rpType as parameters, with the reason text in a separate tags map. On success
     * it toasts the server's message and cancels the dialog; on failure it toasts the failure
     * message.
     */
    private void reportArticle(int rpType, int rpId, String tag){
        BaseRequest request = RequestFactory.getInstance().createReportRequest(false,false);
        HashMap<String,Object> params = new HashMap();
        params.put("rpId", rpId);
        params.put("rpType", rpType);

        HashMap<String,Object> tags = new HashMap();
        tags.put("tag", tag);

        request.execute(params, tags, new ResultCallback<ReportModel>() {
            @Override
            public void onSucceed(ReportModel model, boolean cache) {
                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_LONG);
                ArticleMenuDialog.this.cancel();
            }

            @Override
            public void onFailed(String msg) {
                AppToast.getInstance().showFormattedMessage(msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onProgressUpdate(ReportModel model, boolean cache) {

            }
        });
    }

    private String getDefaultText()
    {
        return "";
    }

    private String getPageUrl(){
        return pageUrl;
    }

    /**
     * The report type is 10 when the host is VideoDetailActivity and 2 otherwise, so the initial 1
     * is always replaced. Positions 0 to 3 report at once with that reason's text, for example
     * position 2 sends reportReasons[2]. Any later position opens a free-text dialog whose
     * submitted text becomes the tag.
     */
    @Override
    public void onItemSelected(int position, int id) {
        this.position = position;
        int rpType = 1;
        if(context instanceof VideoDetailActivity){
            rpType = 10;
        }else{
            rpType = 2;
        }
        if(position < 4){
            String tag = ReportRequest.reportReasons[position];
            reportArticle(rpType, this.getCommentId(), tag);
        }else{
            // A copy is needed because rpType is reassigned, and the anonymous callback can only
            // capture an effectively final local.
            int finalRpType = rpType;
            androidx.fragment.app.DialogFragment dialogFragment = ReportReasonDialog.newInstance(new ReportReasonDialog.ReportCallback() {
                @Override
                public void onSubmit(String content) {
                    reportArticle(finalRpType, getCommentId(), content);
                }

                @Override
                public void onCancel() {

                }
            });
            // The free-text dialog needs a fragment manager, so for a host that is not a
            // BaseActivity nothing opens.
            if(context instanceof BaseActivity){
                dialogFragment.show(((BaseActivity)context).getSupportFragmentManager(),ReportReasonDialog.class.getSimpleName());
            }
        }
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }
}
