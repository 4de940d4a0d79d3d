/*
 * Static bridge helpers run on behalf of the page shown in a WebView: each takes that WebView,
 * opens native UI such as pickers, dialogs, share sheets or activities, or sends an HTTP request.
 * Results go back to the page by loading a "javascript:" URL that calls a page function with the
 * reply. Many methods splice the raw reply text into that script call, so the page receives it as
 * a script literal, normally a JSON object. The host is found through the WebView's context, and
 * behaviour branches on its concrete activity type or on the LiveDetailProvider and
 * FullscreenCallback interfaces it may implement. A few static fields carry state between calls:
 * picker selections and pickers, the progress dialog, the open bet dialog and REFER_URL.
 */
package com.beltevio.wp.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.BaseReplyActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WebCommentActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.dialog.ArticleMenuDialog;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.EventSelectDialog;
import com.beltevio.wp.dialog.GuessBetDialog;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.dialog.label.LabelCount;
import com.beltevio.wp.dialog.ProgressDialogUtils;
import com.beltevio.wp.dialog.ShareCommentDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.dialog.UserTestFailedDialog;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.dialog.UserTestSucceedDialog;
import com.beltevio.wp.model.ArticalCommentModel;
import com.beltevio.wp.model.BBSArticleDetailImageListModel;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.ChangeBadgeModel;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailGuessConfirmModel;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.UserTestModel;
import com.beltevio.wp.model.WheelPickerModel;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.WheelPickerDialog;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wheelpicker.WheelPicker;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.callback.StringCallback;
import lib.net.http.client.request.HttpRequest;
import lib.net.http.client.request.PostRequest;
import app.location.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class JsUtils {

    /**
     * Remembers, for each picker type given to callSeasonSelect, the index the user last
     * confirmed. An entry is created at 0 the first time a type is seen and is overwritten in the
     * picker's click handler, so reopening the same type starts on the previous choice.
     */
    public static HashMap<Integer,Integer> Select = new HashMap<>();
    /**
     * Picker most recently opened by callSeasonSelect. Its click handler reads the current
     * position from this field, and a null value here means no season picker has been shown yet in
     * this process.
     */
    private static WheelPicker wheelPicker;
    /**
     * Options parsed by the latest callSeasonSelect call. It is replaced on every call, and the
     * open picker's handler reads it at click time to turn the chosen position into an id.
     */
    private static List<WheelPickerModel> wheelPickerModelList;
    private static int wheeltype;
    /**
     * Progress dialog shared by callShowProgressBar and callDisProgressBar. Each show replaces the
     * reference, so a dismiss acts only on the dialog from the most recent show.
     */
    private static ProgressDialogUtils dialogUtils;
    /**
     * Picker opened by callListView, kept so that picker's own click handler can read which
     * position is selected.
     */
    private static WheelPicker wheelPickerjs;
    /**
     * Bet dialog opened by guessOptionById. It is kept so that a second option request arriving
     * while it is still showing is dropped instead of stacking another dialog.
     */
    private static GuessBetDialog guessDialog;
    private static boolean DIALOG_FALG ;
    /**
     * Referrer sent with click reports, match share screens and the article menu. It starts empty
     * and is read at each use, so whatever value is set when a method runs is the one sent.
     */
    public static String REFER_URL = "";

    public static void callSeasonSelect(final WebView mWebView, final int type, String data) {
        // Creating the entry first means Select.get(type) below always finds a value for this
        // type.
        if(!Select.containsKey(type)){
            Select.put(type,0);
        }
        final List<String> nameList = new ArrayList<>();
        // Gson yields null for null or empty input; the loop then iterates an empty list, nameList
        // stays empty and the size check below skips showing any picker.
        wheelPickerModelList = new Gson().fromJson(data, new TypeToken<List<WheelPickerModel>>(){}.getType());
        for (WheelPickerModel wheelPickerModel : (wheelPickerModelList == null ? new ArrayList<WheelPickerModel>() : wheelPickerModelList)) {
            nameList.add(wheelPickerModel.getName());
        }
        if(null != wheelPickerModelList && wheelPickerModelList.size() >0){
            // The initial position is evaluated before wheelPicker is reassigned: the first picker
            // in the process starts at 0, later ones at the index stored for this type. Example:
            // if index 2 was confirmed for type 5, reopening type 5 starts at 2, while a new type
            // 7 starts at its fresh 0.
            wheelPicker = WheelPickerDialog.showWheelPickerAt((Activity) mWebView.getContext(),
                    nameList,
                    v -> {
                        // On confirm the position is stored, then the page's conditionAfterAction
                        // gets the type and the chosen option id in double quotes, so the id
                        // arrives as a string: type 1 with id 2019 yields
                        // conditionAfterAction(1,"2019");.
                        Select.put(type,wheelPicker.getCurrentItemPosition());
                        mWebView.loadUrl("javascript:conditionAfterAction("+type+",\""+wheelPickerModelList.get(wheelPicker.getCurrentItemPosition()).getId()+"\");");
                    },
                    wheelPicker==null? 0: Select.get(type));
        }
        // The type is recorded even when no picker was shown because the data was empty.
        wheeltype = type;
    }
    public static void shareSchedule(WebView mWebView,int index) {
        // Only a host implementing LiveDetailProvider can share; any other context makes this a
        // no-op. The host's game type is mapped to a gm value by GameManager, unlike the
        // single-argument overload, which passes the raw game type.
        if (mWebView.getContext() instanceof LiveDetailProvider){
            ActivityLauncher.startMatchShareActivityAndShareMatchInfo(mWebView.getContext(),
                    ((LiveDetailProvider) mWebView.getContext()).getLiveDetailModel(),
                    GameManager.getInstance(mWebView.getContext()).getGM(((LiveDetailProvider) mWebView.getContext()).getGameType()+""), REFER_URL);
        }
    }

    public static void callAlertText(final WebView mWebView, String title, String content,
                                     final String callback, final boolean needCard) {
        // needCard selects a two-button dialog or a plain toast. Title and callback are used only
        // in the dialog case, and the dialog needs the host to be an AppCompatActivity for its
        // fragment manager.
        if (needCard) {
            CommonAlertDialog dialog = new CommonAlertDialog();
            dialog.setTitle(title).setMessage(content).setNegativeButton("取消", () -> {}, CommonAlertDialog.PRIORITY_BOLD).setPositiveButton("确定", () -> {
                // Confirming calls the page function named by callback with no arguments;
                // cancelling only closes the dialog.
                mWebView.loadUrl("javascript:" + callback + "()");
            }, 0xffffffff).show(((AppCompatActivity) mWebView.getContext()).getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
        } else {
            Toast.makeText(mWebView.getContext(), content, Toast.LENGTH_SHORT).show();
        }

    }

    public static void exchangeDo(final WebView mWebView, String vcode) {
        // vcode is appended to the query exactly as given, and the request is tagged with the
        // WebView's context.
        HttpRequest stRequest = ((HttpRequest) HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Member&m=exchangeDo&vcode=" + vcode)).tag(mWebView.getContext()));
        stRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply body becomes the literal argument of exchangeDoAfterAction. On a
                // network error only a toast appears and the page receives no call.
                mWebView.loadUrl("javascript:exchangeDoAfterAction(" + s + ");");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
            }
        });
    }

    /**
     * Path used by onNoticeClicked to mark a notice as read; the notice id is posted with it.
     */
    private static final String NOTICE_BASE = "c=App_Member&m=readPrompt";

    public static void onNoticeClicked(final WebView mWebView, int id) {
        Context context = mWebView.getContext();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The server reply is forwarded to the page's afterAction; a failure is ignored, so the
        // page is not called at all.
        RequestHelper.postParams(NOTICE_BASE, params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:afterAction(" + result + ");");
                }
            }

            @Override
            public void onProgressFailed(String error) {
            }
        });
    }

    public static void onClubTest(WebView mWebView, String answer) {
        Context context = mWebView.getContext();
        HashMap<String, Object> params = new HashMap<>();
        // The stored uid and the answer string from the page are posted together.
        params.put("uid", GlobalKvStore.getInstance().getUid());
        params.put("answer", answer);
        RequestHelper.postParams("c=App_Club&m=test", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Defaults of -1 make a reply that lacks ret or code count as a failure, which
                    // leads to the msg toast below.
                    int ret = jsonObject.optInt("ret", -1);
                    int code = jsonObject.optInt("code", -1);
                    if (ret == 0 && code == 0) {
                        UserTestModel model = new Gson().fromJson(result, UserTestModel.class);
                        // Passing means correct answers reach the standard. Example: standard 6 of
                        // total 10, so 6 correct passes and 5 fails. A pass sets the in-memory
                        // flag and persists status "1", so both places see the result.
                        if (model.getData().getCorrectnum() >= model.getData().getStandard()) {
                            AppGlobals.userTestPassed = 1;
                            GlobalKvStore.getInstance().setTestStatus("1");
                            // The success dialog needs a BaseActivity for its fragment manager,
                            // and its button finishes that activity. Other hosts still get the
                            // flag and stored status, but no dialog.
                            if (context instanceof BaseActivity) {
                                UserTestSucceedDialog.newInstance(model.getData().getTotal(), model.getData().getCorrectnum(),
                                        new UserTestSucceedDialog.PositiveClickListener() {
                                            @Override
                                            public void onPositiveClick() {
                                                ((BaseActivity) context).finish();
                                            }
                                        }).show(((BaseActivity) context).getSupportFragmentManager(),
                                        UserTestSucceedDialog.class.getSimpleName());
                            }
                        } else if (context instanceof WebActivity) {
                            // The failure dialog is shown only when the host is a WebActivity. Its
                            // negative button finishes the activity and its positive button calls
                            // the host's retryTest.
                            UserTestFailedDialog.newInstance(model.getData().getTotal(), model.getData().getCorrectnum(),
                                    model.getData().getStandard(), new UserTestFailedDialog.ResultListener() {
                                        @Override
                                        public void onNegativeClick() {
                                            ((BaseActivity) context).finish();
                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            ((WebActivity) context).retryTest();
                                        }
                                    }).show(((BaseActivity) context).getSupportFragmentManager(),
                                    UserTestFailedDialog.class.getSimpleName());
                        }
                    } else {
                        // A non-zero ret or code shows the server's msg, or the default text when
                        // msg is absent.
                        String msg = jsonObject.optString("msg", "未知错误，请稍后再试");
                        AppToast.getInstance().showMessage(msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON shows the parser's message as the toast.
                    e.printStackTrace();
                    AppToast.getInstance().showMessage(e.getMessage());
                }
            }

            @Override
            public void onProgressFailed(String error) {
                AppToast.getInstance().showMessage(error);
            }
        });
    }

    /**
     * Comment controller path shared by onPraiseById and onSupportById. The action, type and entry
     * id travel separately from it.
     */
    private static final String PRAISE_BASE = "c=App_Comment";

    private static final String PRAISE_ARTICLE_ACTION = "support";

    private static final int PRAISE_ARTICLE_TYPE = 9;

    public static void onPraiseById(final WebView mWebView, int type, int aid) {
        Log.e("asdasd", "onPraiseById: " );
        Context context = mWebView.getContext();
        HashMap<String, Object> params = new HashMap<>();
        // type and action go as ordinary params while the entry id goes in the separate
        // path-parameter map given to requestWithParams.
        params.put("type", type);
        params.put("action", PRAISE_ARTICLE_ACTION);
        HashMap<String, Object> pathParams = new HashMap<>();
        pathParams.put("id", aid);
        RequestHelper.requestWithParams(PRAISE_BASE, params, pathParams, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {

                // The reply goes to the page's afterAction; a failure leaves the page without a
                // call.
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:afterAction(" + result + ");");
                }
            }

            @Override
            public void onProgressFailed(String error) {
            }
        });
    }

    public static void callNativeShare(WebView mWebView, String title) {
        String content = "星河竞技，讲道理的电竞社区";
        // Five platforms are offered in this order. Here the order only affects how the sheet
        // lists them, whereas callshare and callsharenoqrcode index their arrays by the page's
        // type.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        ShareDialog dialog = new ShareDialog.ShareDialogBuilder()
                                            .setListener(sharePlatform -> {
                                                try {
                                                    // The card shares the WebView's URL as read when a
                                                    // platform is tapped, with the given title, a fixed
                                                    // slogan and a bundled image. Pages whose URL
                                                    // contains "pubgAnnualReport" get their dedicated
                                                    // image. Any exception while sharing is printed and
                                                    // swallowed.
                                                    ShareUtils.shareUrlWithImage(
                                                            ((Activity) mWebView.getContext()),
                                                                           sharePlatform,
                                                            mWebView.getUrl(),
                                                                           title,
                                                                           content,
                                                                           ShareUtils.getShareImage(
                                                                                    mWebView.getContext(),
                                                                                   mWebView.getUrl().contains("pubgAnnualReport")?R.drawable.pubg_annual_report_share:R.drawable.icon_share),
                                                                           null);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            })
                                            .setTransparent(false)
                                            .setFullScreen(false)
                                            .setContext(mWebView.getContext())
                                            .setPlatforms(platforms)
                                            .build();
        dialog.show();
    }

    public static void onSupportById(final WebView mWebView, int type, int aid, int isup) {
        // Only 0 is remapped: isup 0 is sent as 1, while 1, 2 or -1 are sent unchanged.
        isup = (isup == 0 ? 1 : isup);
        Context context = mWebView.getContext();
        HashMap<String, Object> params = new HashMap<>();
        // gm is sent as an empty string, and the entry id and isup go as path parameters.
        params.put("gm", "");
        params.put("type", type);
        params.put("action", "support");
        HashMap<String, Object> pathParams = new HashMap<>();
        pathParams.put("id", aid);
        pathParams.put("isup", isup);
        RequestHelper.requestWithParams(PRAISE_BASE, params, pathParams, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                if (mWebView != null) {
                    // The reply is handed to afterAction, the same page function used by
                    // onPraiseById and onNoticeClicked.
                    mWebView.loadUrl("javascript:afterAction(" + result + ");");
                }
            }

            @Override
            public void onProgressFailed(String error) {
            }
        });
    }

    public static void getLiveList(final WebView mWebView, int perPage, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("perpage", perPage);
        params.put("gm", "");
        // page, perpage and an empty gm form the query. Only success is handled here, passing the
        // reply to callbackGetLiveList.
        HttpClient2.get(BaseRequest.buildUrl("c=App_Live&m=allLive&json=1", params, new HashSet<>()))
                .execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:callbackGetLiveList(" + s + ");");
            }
        });
    }

    public static void callListView(final WebView mWebView, final String callback, final int id, String data) {
        final List<String> nameList = new ArrayList<>();
        // A local list, not the static field, is captured by the handler, so each picker from this
        // method maps positions against its own options.
        List<WheelPickerModel> wheelPickerModelList = new Gson().fromJson(data, new TypeToken<List<WheelPickerModel>>(){}.getType());
        for (WheelPickerModel wheelPickerModel : wheelPickerModelList) {
            nameList.add(wheelPickerModel.getName());
        }
        // The returned picker is stored before the user can tap, so the handler reads the picker
        // it belongs to; opening another picker replaces the field.
        wheelPickerjs = WheelPickerDialog.showWheelPicker((Activity) mWebView.getContext(),
                nameList,
                v -> {
                    // Calls the page function named by callback with id and the chosen option id
                    // as a string: callback "pick", id 3, option id 42 yields pick(3,"42");.
                    mWebView.loadUrl("javascript:" + callback + "("+id+",\"" + wheelPickerModelList.get(wheelPickerjs.getCurrentItemPosition()).getId() + "\");");
                });
    }

    public static void callshare(WebView mWebView, int type, String redirect) {
        // Building the share image needs external storage write permission. Without it nothing is
        // shared and the permission is requested instead.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = EasyPermissions.hasPermissions(mWebView.getContext(), perms);
        if (hasPermission) {
            SHARE_MEDIA[] platforms = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
            float scale = mWebView.getScale(); //webView.getScale是webview当前的缩放级别
            // The snapshot height is the content height minus 120, scaled to screen pixels:
            // content height 2000 at scale 1.5 gives (2000 − 120) × 1.5 = 2820 rows. RGB_565 uses
            // two bytes per pixel and has no alpha.
            Bitmap bitmap = Bitmap.createBitmap(mWebView.getWidth(), (int) ((mWebView.getContentHeight() - 120) * scale), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The WebView is drawn into the bitmap, which becomes the base image for every branch
            // below.
            mWebView.draw(canvas);
            UMShareListener listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // After a completed share, the id query parameter of the page URL claims a
                    // share reward; with no id nothing is requested. Only a successful reward
                    // shows a toast, and errors and cancels are silent.
                    String id = Uri.parse(mWebView.getUrl()).getQueryParameter("id");
                    if (!TextUtils.isEmpty(id)) {
                        HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_H5&m=shareReward&id=" + id))
                                .execute(new JsonCallback<BaseModel>() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, Call call, Response response) {

                                        AppToast.getInstance().showMessage("分享成功");
                                    }

                                });
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            };
            // type picks the outcome: values below 3 share the snapshot directly with a 70dp QR
            // code of redirect and the caption; 3 shares a link card whose image is the snapshot
            // plus a 60dp QR code; 4 or more saves that kind of image to the gallery instead of
            // sharing. Example: type 3 uses the fourth array entry and the link-card path.
            if (type < 4 && type != 3) {
                ShareUtils.shareImage(((Activity) mWebView.getContext()), bitmap, platforms[type],
                        listener, true, "长按二维码参加活动", redirect, DensityUtils.dpToPx(mWebView.getContext(), 70.0F));
            } else if (type == 3) {
                ShareUtils.shareUrlWithImage(((Activity) mWebView.getContext()), platforms[type],
                        mWebView.getUrl(), mWebView.getTitle(), "", new UMImage(mWebView.getContext(),
                                ShareImageUtils.addQRCode2Bitmap(mWebView.getContext(), bitmap,
                                        "长按二维码参加活动",
                                        QrCodeUtils.generateQRCode(redirect, DensityUtils.dpToPx(mWebView.getContext(), 60.0F)))),
                        listener);
            } else {
                // A generated jpg name is appended to the app's image directory to form the target
                // path.
                String suffix = FileUtils.createFileName("jpg");
                String savadPath = FileUtils.getImageDir(mWebView.getContext()) + suffix;
                try {
                    FileUtils.saveBitmap(ShareImageUtils.addQRCode2Bitmap(mWebView.getContext(), bitmap, "长按二维码参加活动",
                            QrCodeUtils.generateQRCode(redirect, DensityUtils.dpToPx(mWebView.getContext(), 70.0F))), savadPath);
                    // The saved file is registered in MediaStore by path so gallery apps can list
                    // it. An IOException while saving shows the failure toast and skips the
                    // registration.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, savadPath);
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    mWebView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    AppToast.getInstance().showFormattedMessage("成功保存至相册", Toast.LENGTH_LONG);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("图像保存失败", Toast.LENGTH_LONG);
                }
            }
        } else {
            // The request uses code 0x42 with a rationale. Nothing in this method resumes the
            // share once the permission is granted.
            EasyPermissions.requestPermissions((Activity) mWebView.getContext(), "生成分享图需要 写入外部存储空间 权限", 0x42, perms);
        }
    }


    public static void callsharenoqrcode(WebView mWebView, int type, String redirect) {
        // type indexes this five-entry array directly, so it must be 0 to 4; the order differs
        // from the four-entry array in callshare.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE};
        // The redirect argument is passed in the title position and the fixed slogan as body. No
        // listener is given, so completion is not reported back to the page.
        ShareUtils.shareUrlWithImage(((Activity) mWebView.getContext()),
                                     platforms[type],
                                    mWebView.getUrl(),
                                     redirect,
                                     "星河竞技，讲道理的电竞社区",
                                     ShareUtils.getShareImage((Activity) mWebView.getContext(),mWebView.getUrl().contains("pubgAnnualReport")?R.drawable.pubg_annual_report_share:R.drawable.icon_share),null);
    }


    public static void calluserid(WebView mWebView, String callback) {
        // The user id is appended as a raw argument: callback "onUid" with id 123 loads
        // onUid(123).
        mWebView.loadUrl("javascript:"+callback+"("+ UserInfo.getUserId()+")");
    }

    public static void callDisProgressBar(WebView mWebView) {
        // Dismisses the dialog created by the last callShowProgressBar; that call must come first,
        // because this reads the field it sets.
        dialogUtils.dismissQuietly();
    }

    public static void callShowProgressBar(WebView mWebView) {
        // The host must be an Activity. A previous dialog reference is replaced here without being
        // dismissed.
        dialogUtils = new ProgressDialogUtils(((Activity) mWebView.getContext()));
        dialogUtils.show();
    }

    public static void bill(WebView mWebView,int page){
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        // Only page is sent; the reply goes to billAction, the same page function the
        // exchange-record method uses.
        HttpClient2.get(BaseRequest.buildUrl("c=App_Member&m=billList", params, new HashSet<>()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mWebView.loadUrl("javascript:billAction(" + s + ");");
                    }
                });
    }

    public static void follow(WebView mWebView, int uid, int page,int type){
        Map<String, Object> params = new HashMap<>();
        // Controller and method go in as map entries because buildSignedUrl takes no path string,
        // unlike the buildUrl callers.
        params.put("c","App_Member");
        params.put("m","followList");
        params.put("uid",uid);
        params.put("page",page);
        params.put("type",type);
        ((HttpRequest)HttpClient2.get(BaseRequest.buildSignedUrl(params,null)).tag(mWebView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:followAfterAction(" + s + ");");
            }
        });
    }



    public static void rankRegion(WebView mWebView,String type,int page){
        // region and page are concatenated into the path string, and gm is fixed to lol.
        HttpClient2.get(BaseRequest.buildUrl("c=App_Stats&m=rankRegion&region=" + type + "&page=" + page + "&gm=lol", new HashMap<>(), new HashSet<>()))
                .execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:rankRegionAction(" + s + ");");
            }
        });
    }

    public static void getSchdList(WebView mWebView,int teamid,int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("c","App_Team");
        params.put("m","scheduleByEvent");
        params.put("gm","");
        params.put("page",page);
        params.put("teamid",teamid);
        // teamid, page and an empty gm are signed into the URL. The reply goes to afterMoreAction,
        // the same page function the comment list loaders call.
        HttpClient2.get(BaseRequest.buildSignedUrl(params,new HashSet<>())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:afterMoreAction(" + s + ");");
            }
        });
    }

    public static void badge(WebView mWebView,int page,String type){
        ((HttpRequest)HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Team&m=badgeList&gm=" + type + "&page=" + page)).tag(mWebView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:badgeAfterAction(" + s + ");");
            }
        });
    }

    public static void changeBadge(WebView mWebView, int badgeid, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "App_Team");
        params.put("m", "changeBadge");
        params.put("action", action);
        params.put("badgeid", badgeid);
        ((HttpRequest) HttpClient2.get(BaseRequest.buildSignedUrl(params, null)).tag(mWebView.getContext())).execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AppToast.getInstance().showMessage("网络连接异常，请稍后再试!");
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ChangeBadgeModel changeBadgeModel = null;
                try {
                    // A parse failure is routed through onError, so the user sees the same network
                    // toast; the model stays null and the checks below skip.
                    changeBadgeModel = gson.fromJson(s, ChangeBadgeModel.class);
                } catch (Exception e) {
                    onError(null, null, e);
                }
                // Only code 0 with ret 0 proceeds. Data type 1 shows the not-member toast. Type 2
                // shows success, passes the raw reply to badgeChangeAction, then posts
                // BadgeChangeEvent on the default EventBus for subscribers elsewhere. Any other
                // type is silent.
                if (changeBadgeModel != null && changeBadgeModel.getCode() == 0 && changeBadgeModel.getRet() == 0) {
                    if (changeBadgeModel.getData().getType() == 1) {
                        AppToast.getInstance().showMessage("尚未开通会员");
                    } else if (changeBadgeModel.getData().getType() == 2) {
                        AppToast.getInstance().showMessage("操作成功");
                        mWebView.loadUrl("javascript:badgeChangeAction(" + s + ");");
                        EventBus.getDefault().post(new WpWebViewActivity.BadgeChangeEvent());
                    }
                }
            }
        });
    }

    //兑换明细
    public static void exchange(WebView mWebView,int page){
        // Exchange records are paged by page and, like bill, delivered to billAction.
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        HttpClient2.get(BaseRequest.buildUrl("c=App_Mall&m=exchangeRecord", params, new HashSet<>()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mWebView.loadUrl("javascript:billAction(" + s + ");");
                    }
                });
    }

    //钻石兑换
    public static void diamondExchange(WebView webView, int goodid) {
        // Diamond purchases go straight to the payment screen with the good id, mode 2 and an
        // empty last argument.
        PaymentInfoActivity.startPayment(webView.getContext(), goodid, 2, "");
    }

    //金币兑换
    public static void coinExchange(WebView webView, int goodid, String callback) {
        // -1 makes consumeDiamond fall back to the stored setting; no confirmation has happened
        // yet at this point.
        consumeDiamond(webView, goodid, -1, callback);
    }

    // -1 falls back to the stored "skip diamond confirmation" setting
    private static void consumeDiamond(final WebView webView, final int goodid, final int isUseDiamondOrConfirmed, final String callback) {
        // diamondFree is either the explicit 1 from the confirmation retry or, for -1, the stored
        // setting, so once the setting is 1 the first request already carries it.
        int diamondFree = isUseDiamondOrConfirmed == -1 ? GlobalKvStore.getInstance().getSkipDiamondConfirm() : isUseDiamondOrConfirmed;
        String itemCode = "";
        // Goods 11 to 18 map to item codes used only as the click report's slot id: 13 becomes
        // "wb300", 18 "wb10000", and any other id reports an empty slot.
        switch (goodid) {
            case 11:
                itemCode = "wb50";
                break;
            case 12:
                itemCode = "wb100";
                break;
            case 13:
                itemCode = "wb300";
                break;
            case 14:
                itemCode = "wb500";
                break;
            case 15:
                itemCode = "wb1000";
                break;
            case 16:
                itemCode = "wb2000";
                break;
            case 17:
                itemCode = "wb5000";
                break;
            case 18:
                itemCode = "wb10000";
                break;
            default:
                itemCode = "";
        }
        String finalItemCode = itemCode;
        // The click report goes out before the request, so each attempt, including a retry after
        // confirmation, is reported.
        ReportService.reportClickWithRefer(webView.getContext(), REFER_URL, new HashMap<String, String>() {
            {
                put("path", "my_exchange_coin");
                put("slot_id", finalItemCode);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("c", "App_Member");
        params.put("m", "diamondUse");
        params.put("goodid", goodid);
        params.put("diamondFree", diamondFree);
        ((HttpRequest) HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                .tag(webView.getContext()))
                .execute(new JsonCallback<ConsumeModel>() {
                    @Override
                    public void onBLError(int code, int ret, String msg) {
                        super.onBLError(code, ret, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ConsumeModel consumeModel, Call call, Response response) {
                        // Status 0 shows the message and calls the page's callback with the model
                        // as JSON. 1 does nothing, 2 asks for confirmation, 3 offers to buy
                        // diamonds, 4 shows the server's msgX, and any other value is ignored.
                        int code = consumeModel.getData().getStatus();
                        switch (code) {
                            case 0:
                                AppToast.getInstance().showMessage(consumeModel.getMsg());
                                webView.loadUrl("javascript:" + callback + "(" + consumeModel.toJSON() + ");");
                                break;
                            case 1:
                                break;
                            case 2:
                                CommonAlertDialog dialog1 = new CommonAlertDialog();
                                dialog1.setTitle("玩币兑换").setMessage(String.format(Locale.CHINA, "确认使用 %s 钻石兑换成 %s 玩币", consumeModel.getData().getDiamond(), consumeModel.getData().getMoney()))
                                        .setCheckBoxText("以后不再提醒，直接兑换").setPositiveButton("兑换", isChecked -> {
                                    if (isChecked)
                                        GlobalKvStore.getInstance().setSkipDiamondConfirm(1);
                                    consumeDiamond(webView, goodid, 1, callback);
                                }, 1).setNegativeButton("取消", () -> {

                                }, 0xffffffff).show(((AppCompatActivity) webView.getContext()).getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
                                break;
                            case 3:
                                CommonAlertDialog dialog = new CommonAlertDialog();
                                dialog.setTitle("钻石充值").setMessage(String.format(Locale.CHINA, "您的钻石不足，是否直接购买 %s 颗钻石并兑换成玩币？", consumeModel.getData().getDiamond())).setPositiveButton("购买", new CommonAlertDialog.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The good id from the reply is parsed as an int and opens
                                        // payment with mode 2, flag 1 and source "webview".
                                        PaymentInfoActivity.launchPayment(webView.getContext(), Integer.parseInt(consumeModel.getData().getGoodid()), 2, 1, "webview");
                                    }
                                }, 1).setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, 0xffffffff).show(((AppCompatActivity) webView.getContext()).getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
                                break;
                            case 4:
                                AppToast.getInstance().showMessage(consumeModel.getData().getMsgX());
                                break;
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport failures show the generic network toast and never reach the
                        // page's callback.
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });
    }

    public static void share(WebView mWebView, String detail,String content,String url, String imageurl, String callback) {
        SHARE_MEDIA[] shareMEDIAS = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA};
        final Context context = mWebView.getContext();
        // The image is loaded first to serve as the share thumbnail, so the share sheet appears
        // only once loading ends; a cancelled load shows nothing.
        ImageLoader.getInstance().loadImage(imageurl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                // On a failed load the card uses the bundled share icon and an opaque sheet; the
                // loaded case below uses the bitmap and a transparent sheet.
                new ShareDialog.ShareDialogBuilder().setContext(context)
                                                .setListener(new ShareDialog.OnSharePlatformListener() {
                                                    @Override
                                                    public void OnSharePlatformClick(final SHARE_MEDIA sharePlatform) {
                                                        // The context is cast to WebActivity, so this path
                                                        // needs that activity as host.
                                                        ShareUtils.shareUrlWithImage(
                                                                (WebActivity) context,
                                                                              sharePlatform,
                                                            url,
                                                                              detail,
                                                                              content,
                                                                              new UMImage(context,R.drawable.icon_share),
                                                                              new UMShareListener() {
                                                                                  @Override
                                                                                  public void onStart(final SHARE_MEDIA share_media) {

                                                                                  }

                                                                                  @Override
                                                                                  public void onResult(final SHARE_MEDIA share_media) {
                                                                                      // A completed share calls the page's callback with
                                                                                      // no arguments; errors and cancels are only logged.
                                                                                      mWebView.loadUrl("javascript:" + callback + "();");
                                                                                  }

                                                                                  @Override
                                                                                  public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                                                                                      Log.i("error", "error");
                                                                                  }

                                                                                  @Override
                                                                                  public void onCancel(final SHARE_MEDIA share_media) {
                                                                                      Log.i("cancel", "cancel");
                                                                                  }
                                                                              });
                                                    }
                                                })
                                                .setTransparent(false)
                                                .setFullScreen(false)
                                                .setPlatforms(shareMEDIAS)
                                                .build()
                                                .show();
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, final Bitmap loadedImage) {

                new ShareDialog.ShareDialogBuilder().setContext(context)
                                                .setListener(new ShareDialog.OnSharePlatformListener() {
                                                    @Override
                                                    public void OnSharePlatformClick(final SHARE_MEDIA sharePlatform) {
                                                        ShareUtils.shareUrlWithImage(
                                                                ((WebActivity) context),
                                                                              sharePlatform,
                                                            url,
                                                                              detail,
                                                                              content,
                                                                              new UMImage(context,loadedImage),
                                                                              new UMShareListener() {
                                                                                  @Override
                                                                                  public void onStart(final SHARE_MEDIA share_media) {

                                                                                  }

                                                                                  @Override
                                                                                  public void onResult(final SHARE_MEDIA share_media) {
                                                                                      mWebView.loadUrl("javascript:" + callback + "();");
                                                                                  }

                                                                                  @Override
                                                                                  public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                                                                                      Log.i("error", "error");
                                                                                  }

                                                                                  @Override
                                                                                  public void onCancel(final SHARE_MEDIA share_media) {
                                                                                      Log.i("cancel", "cancel");
                                                                                  }
                                                                              });
                                                    }
                                                })
                                                .setTransparent(true)
                                                .setFullScreen(false)
                                                .setPlatforms(shareMEDIAS)
                                                .build()
                                                .show();
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {

            }
        });

    }

    /**
     * Implemented by a host activity that can switch to full screen. fullscreen below forwards to
     * it and does nothing for other hosts.
     */
    public interface FullscreenCallback {
        void fullscreen();
    }

    public static void fullscreen(WebView mWebView) {
        if (mWebView.getContext() instanceof FullscreenCallback){
            ((FullscreenCallback) mWebView.getContext()).fullscreen();
        }
    }

    /**
     * Implemented by a live detail host. The bridge methods read the match model and game type
     * from it and push forecast replies back into it.
     */
    public interface LiveDetailProvider {
        void updateLiveDetailModelAfterForecast(String result);

        LiveDetailModel getLiveDetailModel();

        String getGameType();
    }


    public static void forecastWinnerById(final WebView mWebView, int schdid, int teamid) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "App_Event");
        params.put("m", "support");
        // gm comes from the host's game type through GameManager when the host is a
        // LiveDetailProvider, and is empty otherwise.
        params.put("gm", mWebView.getContext() instanceof LiveDetailProvider
                ? GameManager.getInstance(mWebView.getContext()).getGM(((LiveDetailProvider) mWebView.getContext()).getGameType() + "")
                : "");
        params.put("schdid", schdid);
        params.put("teamid", teamid);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, new HashSet<>())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The page is told first, and then a provider host receives the same raw reply to
                // update its model.
                mWebView.loadUrl("javascript:afterForecastAction(" + s + ");");
                if (mWebView.getContext() instanceof LiveDetailProvider){
                    ((LiveDetailProvider) mWebView.getContext()).updateLiveDetailModelAfterForecast(s);

                }
            }

        });
    }

    public static void shareForecast(WebView mWebView, int gameType) {
        if (mWebView.getContext() instanceof LiveDetailProvider){
            // Unlike the forecast request above, the gm here comes from the gameType argument, not
            // from the host's game type.
            LiveDetailModel liveDetailModel = ((LiveDetailProvider) mWebView.getContext()).getLiveDetailModel();
            ActivityLauncher.startMatchShareActivityAndShareMatchPredict(
                    mWebView.getContext(),
                    liveDetailModel,
                    GameManager.getInstance(mWebView.getContext()).getGM(gameType+""), REFER_URL);
        }
    }
    public static void onTeamDetailWebViewSelectorClicked(WebView mWebView,String data ) {
        Context context = mWebView.getContext();
        ArrayList<LabelCount> labelCountArrayList = new ArrayList<>();
        try {
            // Each element is read as an object with name and id; a missing name becomes "" and a
            // missing id becomes 0. A parse error stops the loop, keeping the items already added.
            JSONArray array = new JSONArray(data);
            if (array.length()>0) {
                for (int i = 0;i<array.length();i++ ){
                    labelCountArrayList.add(new LabelCount(((JSONObject)array.get(i)).optString("name",""),((JSONObject)array.get(i)).optInt("id",0)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Four host types show the event dialog, each using its own event id as the selection. The
        // checks run in this order, so the first matching type wins, and any other host parses the
        // data but shows nothing.
        if (context instanceof TeamDetailActivity) {
            ArrayList<LabelCount> labelCounts = labelCountArrayList;
            int selectIndex = ((TeamDetailActivity) context).getEventId();
            EventSelectDialog dialog = new EventSelectDialog(context, labelCounts, selectIndex);
            dialog.show();
        }else if (context instanceof PlayerDetailActivity){
            ArrayList<LabelCount> labelCounts = labelCountArrayList;
            int selectIndex = ((PlayerDetailActivity) context).getEventId();
            EventSelectDialog dialog = new EventSelectDialog(context, labelCounts, selectIndex);
            dialog.show();
        }else if (context instanceof HeroDetailActivity){
            ArrayList<LabelCount> labelCounts = labelCountArrayList;
            int selectIndex = ((HeroDetailActivity) context).getEventId();
            EventSelectDialog dialog = new EventSelectDialog(context, labelCounts, selectIndex);
            dialog.show();
        }else if (context instanceof DetailActivity) {
            ArrayList<LabelCount> labelCounts = labelCountArrayList;
            int selectIndex = ((DetailActivity) context).getEventId();
            EventSelectDialog dialog = new EventSelectDialog(context, labelCounts, selectIndex);
            dialog.show();
        }
    }



    public static void getArtRepList(final WebView mWebView,int aid, int page) {
        Context context = mWebView.getContext();
        final BaseRequest request = RequestFactory.getInstance().createCommentListRequest(false, false);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "list");
        params.put("notpl", 1);
        // Type 8 with notpl 1 asks for the article's comment page for the current user; the video
        // version below differs only in type 10 and the id.
        params.put("type", 8);
        params.put("id", aid);
        params.put("uid", UserInfo.getUserId());
        params.put("page", page);
        request.execute(params, new ResultCallback<ArticalCommentModel>() {
            @Override
            public void onSucceed(ArticalCommentModel result, boolean cached) {
                if (mWebView != null) {
                    // Only success is handled: the model's JSON goes to afterMoreAction. Failures
                    // and progress updates are ignored.
                    mWebView.loadUrl("javascript:afterMoreAction(" + result.getJson() + ");");
                }
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onProgressUpdate(ArticalCommentModel result, boolean cached) {

            }
        });
    }

    public static void getVideoRepList(final WebView mWebView,int vid, int page) {
        Context context = mWebView.getContext();
        final BaseRequest request = RequestFactory.getInstance().createCommentListRequest(false, false);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "list");
        params.put("notpl", 1);
        // Type 10 selects video comments; the rest matches getArtRepList, including the
        // afterMoreAction reply.
        params.put("type", 10);
        params.put("id", vid);
        params.put("uid", UserInfo.getUserId());
        params.put("page", page);
        request.execute(params, new ResultCallback<ArticalCommentModel>() {
            @Override
            public void onSucceed(ArticalCommentModel result, boolean cached) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:afterMoreAction(" + result.getJson() + ");");
                }
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onProgressUpdate(ArticalCommentModel result, boolean cached) {

            }
        });
    }

    public static void playerBindApply(final WebView mWebView, String cpplayername, String cpid, int playerid) {
        // platformid and playerid go in the URL while the player name is sent as a POST body
        // parameter.
        PostRequest request = (PostRequest) HttpClient2.post(BaseRequest.buildUrl("c=App_Player&m=bindApply&platformid=" + cpid + "&playerid=" + String.valueOf(playerid),
                new HashMap<>(), new HashSet<>()))
                .params("cpplayername", cpplayername, new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response res) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    int ret = responseObject.optInt("ret");
                    int code = responseObject.optInt("code");
                    String msg = responseObject.optString("msg");
                    if (ret == 0 && code == 0) {
                        // ret and code both 0 show a success toast; anything else shows the
                        // server's msg.
                        AppToast.getInstance().showFormattedMessage("提交成功", Toast.LENGTH_SHORT);
                    } else {
                        AppToast.getInstance().showFormattedMessage(msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("提交失败", Toast.LENGTH_SHORT);
                }
                // The page receives the raw reply in every success case, even when it could not be
                // parsed; on error it receives the exception message instead.
                mWebView.loadUrl("javascript:playerBindApplyAction(" + response + ");");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mWebView.loadUrl("javascript:playerBindApplyAction(" + e.getMessage() + ");");

            }
        });
    }


    public static void cpplayerDetail(final WebView mWebView,int playerid, String cpid) {
        String cppId = String.valueOf(playerid);
        // The int player id is converted to text and sent as cpplayerid together with the platform
        // id.
        HttpClient2.get(BaseRequest.buildUrl("c=App_Player&m=cpplayerDetail&cpplayerid=" + cppId + "&platformid=" + cpid,
                                                                 new HashMap<>(),
                                                                 new HashSet<>()))
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mWebView.loadUrl("javascript:cpplayerDetailAction(" + s + ");");
            }
        });
    }


    public static void imageViewer(final WebView mWebView, int aid,int replyid,int index) {
        Context context = mWebView.getContext();
        // On BBS article and video detail hosts, a WPWebView is flagged as showing images before
        // the list is fetched.
        if (context instanceof BBSArticalDetailActivity && mWebView instanceof WPWebView) {
            ((WPWebView) mWebView).setmIsImageView(true);
        }
        if (context instanceof VideoDetailActivity && mWebView instanceof WPWebView) {
            ((WPWebView) mWebView).setmIsImageView(true);
        }
        final BaseRequest request = RequestFactory.getInstance().createImageListRequest(false, false);
        Map<String, Object> params = new HashMap<>();
        params.put("aid", aid);
        params.put("replyid",replyid);
        // The type comes from the host's comment type in WebCommentActivity; otherwise it is 1, or
        // 2 in a VideoDetailActivity with a non-zero vid. Example: video detail with vid 0 sends
        // 1, with vid 55 sends 2.
        int type = 1;
        if (context instanceof WebCommentActivity){
            params.put("type",((WebCommentActivity) context).getCommentType());
        } else {
            if (context instanceof VideoDetailActivity && ((VideoDetailActivity) context).getVid() != 0) {
                type =2;
            }
            params.put("type",type);
        }
        request.execute(params, new ResultCallback<BBSArticleDetailImageListModel>() {
            @Override
            public void onSucceed(BBSArticleDetailImageListModel result, boolean cached) {
                // The preview opens at index only when the list is non-empty; exceptions while
                // building it are printed and dropped.
                if (result.getImageList().size() > 0) {
                    try {
                        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(context, result.getImageList(), index,true) ;
                        imagePreviewDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onProgressUpdate(BBSArticleDetailImageListModel result, boolean cached) {

            }
        });
    }


    public static void loadGuess(final WebView mWebView,int isajax,int page,int ts,int gametype) {
        Map<String, Object> params = new HashMap<>();
        // Page-supplied values are sent unchanged, and the reply goes to loadGuessCallback.
        params.put("isajax",isajax);
        params.put("page",page);
        params.put("ts",ts);
        params.put("gametype",gametype);
        HttpClient2.get(BaseRequest.buildUrl("c=App_Guess&m=guessCenter", params, new HashSet<>()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mWebView.loadUrl("javascript:loadGuessCallback(" + s + ");");
                    }
                });
    }


    public static void guessOptionById(WebView mWebView, int optionId){
        Map<String, Object> params = new HashMap<>();
        params.put("c","App_Guess");
        params.put("m","optionInfo");
        params.put("optionid",optionId);
        HttpClient2.get(BaseRequest.buildSignedUrl(params,new HashSet<>()))
                   .execute(new JsonCallback<LiveDetailGuessOptionModel>() {

                       @Override
                       public void onError(final Call call, final Response response, final Exception e) {
                           // The flag is cleared when fetching option info fails, before the
                           // default error handling runs.
                           DIALOG_FALG = false;
                           super.onError(call, response, e);
                       }

                       @Override
                       public void onSuccess(LiveDetailGuessOptionModel liveDetailGuessOptionModel, Call call, Response response) {
                           try {
                               // While a bet dialog is still showing, newly fetched option info is
                               // dropped.
                               if (guessDialog!=null){
                                   if (guessDialog.isShowing()){
                                       return;
                                   }
                               }
                               guessDialog = new GuessBetDialog(mWebView.getContext(), liveDetailGuessOptionModel, new GuessBetDialog.OnDialogConfirmListener() {
                                   @Override
                                   public void onDialogConfirm(final long optionId,final long money,final double odds) {
                                       Map<String, Object> params = new HashMap<>();
                                       params.put("c", "App_Guess");
                                       params.put("m", "guessDo");
                                       params.put("optionid",optionId);
                                       params.put("money", money);
                                       params.put("odds",odds);
                                       HttpClient2.get(BaseRequest.buildSignedUrl(params, new HashSet<>())).execute(new JsonCallback<LiveDetailGuessConfirmModel>() {
                                           @Override
                                           public void onBLError(final int code, final int ret,final String msg) {
                                               super.onBLError(code, ret, msg);
                                               AppToast.getInstance().showMessage(msg);
                                           }

                                           @Override
                                           public void onSuccess(LiveDetailGuessConfirmModel liveDetailGuessConfirmModel, Call call, Response response) {
                                               Gson gson = new Gson();
                                               mWebView.loadUrl("javascript:afterBetAction(" + gson.toJson(liveDetailGuessConfirmModel,LiveDetailGuessConfirmModel.class) + ");");
                                               AppToast.getInstance()
                                                       .showMessage("土豪之路，更近一步!\n分享竞猜，奖励玩币！");
                                           }
                                       });

                                   }
                               });
                               guessDialog.show();
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   });
    }

        /**
         * This overload takes gm from its gameType argument and launches sharing without checking
         * the host's type.
         */
        public static void shareGuessById(WebView mWebView, int guessId,int gameType){
        Map<String, Object> params = new HashMap<>();
        params.put("c","App_Guess");
        params.put("m","guessShare");
        params.put("guessid",guessId);
        HttpClient2.get(BaseRequest.buildSignedUrl(params,new HashSet<>())).execute(new JsonCallback<GuessShareModel>() {
            @Override
            public void onSuccess(GuessShareModel guessShareModel, Call call, Response response) {
                ActivityLauncher.startMatchShareActivityAndShareGuess(mWebView.getContext(), guessShareModel, guessId,
                        GameManager.getInstance(mWebView.getContext()).getGM("" + gameType), REFER_URL);

            }
        });
    }


    @JavascriptInterface
    public static void replyShare(WebView mWebView, String nickName, String content, String avatarUrl, String vipIconUrl,
                                  String badgeIconUrl, String fromSource, String shareTitle) {
        // The event is reported first, then the dialog is built on BaseActivity.getCurrent()
        // rather than the WebView's context.
        VideoDownloadService.reportEvent(BaseActivity.getCurrent(), "ShareCardComment", "", "webview", "");
        ShareCommentDialog shareCommentDialog = new ShareCommentDialog(BaseActivity.getCurrent());
        shareCommentDialog.setNickName(nickName);
        shareCommentDialog.setCommentContent(content);
        shareCommentDialog.setAvatarUrl(avatarUrl);
        shareCommentDialog.setVipIconUrl(vipIconUrl);
        shareCommentDialog.setBadgeIconUrl(badgeIconUrl);
        shareCommentDialog.setFromSource(fromSource);
        shareCommentDialog.setTitleContent(shareTitle);
        shareCommentDialog.show();
    }


    public static void payGoods(WebView mWebView, int goodsId, int payMode) {
        // The page chooses the pay mode here, whereas diamondExchange always uses mode 2.
        PaymentInfoActivity.startPayment(mWebView.getContext(),goodsId,payMode,"");
    }

    public static void shareEmoji(WebView mWebView) {
        // The host must be a BBSArticalDetailActivity; any other context makes this cast throw
        // ClassCastException.
        BBSArticalDetailActivity mContext = (BBSArticalDetailActivity) mWebView.getContext();
        mContext.openEmojiShare();
    }

    public static void userFollow(final WebView mWebView,int uid,int action){
        Map<String, Object> params = new HashMap<>();
        params.put("c","App_Member");
        params.put("m","follow");
        params.put("uid",uid);
        params.put("type",action);
        ((HttpRequest)HttpClient2.get(BaseRequest.buildSignedUrl(params,null)).tag(mWebView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // action 1 shows the follow toast and any other value the unfollow toast, once the
                // request succeeds and whatever the reply says; the page then gets the raw reply.
                if (action ==1) {
                    AppToast.getInstance().showMessage("关注成功");
                }else {
                    AppToast.getInstance().showMessage("取消关注");

                }
                mWebView.loadUrl("javascript:afterFollowAction(" + s + ");");
            }
        });
    }

  public static void shareGuessById(WebView mWebView, int guessId){
        Map<String, Object> params = new HashMap<>();
        params.put("c","App_Guess");
        params.put("m","guessShare");
        params.put("guessid",guessId);
        // The request is sent for any host, but the share screen opens only when the host is a
        // LiveDetailProvider, using its game type for gm.
        HttpClient2.get(BaseRequest.buildSignedUrl(params,new HashSet<>())).execute(new JsonCallback<GuessShareModel>() {
            @Override
            public void onSuccess(GuessShareModel guessShareModel, Call call, Response response) {
                if (mWebView.getContext() instanceof LiveDetailProvider){
                    ActivityLauncher.startMatchShareActivityAndShareGuess(mWebView.getContext(), guessShareModel, guessId, GameManager.getInstance(mWebView.getContext()).getGM(((LiveDetailProvider) mWebView.getContext()).getGameType() + ""), REFER_URL);
                }

            }
        });
    }
    public static void report(final WebView mWebView,int rpType,int rpId){
        mWebView.getContext();
        // Report type and id are sent; success toasts the server's message, and failure toasts the
        // failure message.
        BaseRequest baseActivity = RequestFactory.getInstance().createReportRequest(false, false);
        Map<String, Object> params = new HashMap<>();
        params.put("rpId",rpId);
        params.put("rpType",rpType);
        baseActivity.execute(params, new ResultCallback<ReportModel>() {
            @Override
            public void onSucceed(final ReportModel result, final boolean cached) {
                AppToast.getInstance().showFormattedMessage(result.getMsg(), Toast.LENGTH_LONG);

            }

            @Override
            public void onFailed(final String message) {
                AppToast.getInstance().showFormattedMessage(message, Toast.LENGTH_LONG);

            }

            @Override
            public void onProgressUpdate(final ReportModel result, final boolean cached) {

            }
        });

    }

    public static void remove(final WebView mWebView, int type, int id) {
        mWebView.getContext();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        RequestHelper.postParams("c=App_Club&m=remove", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt without a default returns 0, so a reply missing both ret and code
                    // also counts as success. Success notifies the page through
                    // window.bridge.setEvent with the reply as data and type 1; replies that are
                    // not JSON are only printed.
                    if (jsonObject.optInt("ret") == 0 && jsonObject.optInt("code") == 0) {
                        AppToast.getInstance().showFormattedMessage("删除成功", Toast.LENGTH_SHORT);
                        mWebView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + result + ",\"type\":1});");
                    } else {
                        AppToast.getInstance().showFormattedMessage("删除失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressFailed(String error) {
            }
        });
    }

    public static void shareSchedule(WebView mWebView){
        if (mWebView.getContext() instanceof LiveDetailProvider){
            // This overload passes the host's game type string directly, not the
            // GameManager-mapped gm used by the index overload.
            ActivityLauncher.startMatchShareActivityAndShareMatchInfo(mWebView.getContext(),
                    ((LiveDetailProvider) mWebView.getContext()).getLiveDetailModel(),
                    ((LiveDetailProvider) mWebView.getContext()).getGameType(), REFER_URL);
        }

    }


    @JavascriptInterface
    public static void nativeToastMessage(String msg) {
        Log.e("三个点", "replyOperate: 2"+msg);
        // The message is shown through AppToast only.
        AppToast.getInstance()
                .showMessage(msg.toString());
    }

    @JavascriptInterface
    public static void nativeToastMessage(WebView mWebView,String msg) {
        Log.e("三个点", "replyOperate: 1"+msg);
        // The text is shown through both the platform Toast and AppToast.
        Toast.makeText(mWebView.getContext(),msg,Toast.LENGTH_SHORT).show();
        AppToast.getInstance()
                .showMessage(msg);
    }

    @JavascriptInterface
    public static void replyOperate(WebView mWebView,int type, int commentId, int toMid, String isArticle, String author,
                                    int replyEnabled,String andorid_url,int android_16) {
        // The short form forwards every argument and passes false for isReplyToMid.
        replyOperate(mWebView, type, commentId, toMid, isArticle, author, replyEnabled, andorid_url, android_16, false);
    }

    @JavascriptInterface
    public static void newReply(WebView mWebView,int type, int commentId, int toMid, String isArticle, String author,
                                    String andorid_url,int replyEnabled) {
        Context context = mWebView.getContext();
        // Users who have not passed the test get an invitation that opens the test page in a
        // WebActivity, shown only from a BaseActivity host. Users who have passed are forwarded to
        // a BaseReplyActivity host, and any other host ignores the call.
        if (!UserInfo.isPastTest()) {
            final DialogFragment dialog = UserTestInviteDialog.newInstance(() -> {
                WebActivity.start(context, BaseRequest.buildUrl("c=App_Club&m=test", new HashMap<String, Object>(), new HashSet<String>()), true, "");
            });
            if (context instanceof BaseActivity) {
                dialog.show(((BaseActivity) context).getSupportFragmentManager(), UserTestInviteDialog.class.getSimpleName());
            }
        } else {
            if (context instanceof BaseReplyActivity) {
                ((BaseReplyActivity) context).onNewReply(type, commentId, toMid, isArticle, author, andorid_url, replyEnabled);
            }
        }
    }

    /**
     * Same parameter list that newReply passes to BaseReplyActivity.onNewReply.
     */
    public interface NewReplyListener {
        void onNewReply(int type, int commentId, int toMid, String isArticle, String author, String andorid_url, int replyEnabled);
    }

    @JavascriptInterface
    public static void replyOperate(WebView mWebView,int type, int commentId, int toMid, String isArticle, String author,
                                    int replyEnabled,String andorid_url,int android_16,boolean isReplyToMid) {
        Log.e("三个点", "replyOperate: diandiandian" );

        // isAdmin is taken from BelteVioApp.isSplashShown() and given both to the constructor and
        // to setAdmin.
        boolean isAdmin = BelteVioApp.isSplashShown();
        ArticleMenuDialog dialog = new ArticleMenuDialog(BaseActivity.getCurrent(),
                                                         android_16,
                                                         isArticle,
                                                         isAdmin,
                                                         "",
                                                         "",
                REFER_URL);
        dialog.setQuote(andorid_url);
        dialog.setAdmin(isAdmin);
        dialog.setReplyType(type);
        dialog.setCommentId(commentId);
        dialog.setAuthorId(toMid);
        dialog.setContent(author);
        // Only replyEnabled 1 enables replying; 0 or any other value disables it. The menu is
        // hosted by the current foreground activity, not by the WebView's context.
        dialog.setReplyEnabled(replyEnabled == 1);
        dialog.show();

    }


}
