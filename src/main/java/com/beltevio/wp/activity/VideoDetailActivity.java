/*
 * Shows one video item as a native or web-embedded player over an article-and-comments web page,
 * with menus for sharing, downloading, favouriting, reporting and moderation. The item is
 * addressed in one of two ways: a nonzero mVid names a video directly, while mVid of 0 switches to
 * the article mode that uses mAid, mVSid, mPlatform and mUrl from the intent. Start-up runs
 * onInitView, then initWebView, then loadPageUrl, then onRetry. The source loaded in onRetry fills
 * mVideoSource and picks initVideoPlayer or loadWebVideo. Share, download and option handlers all
 * read that shared state, so they do nothing or fall back until the source has arrived. The static
 * start methods only build the launching intent, and they drop calls that come as a fast double
 * click.
 */
package com.beltevio.wp.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.FavouriteRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.database.VideoDownloadDao;
import com.beltevio.wp.dialog.ArticleOptionDialog;
import com.beltevio.wp.dialog.CommentDialog;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.CommonDoFavouriteModel;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.VideoDownloadModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.model.WPSignInModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.ApkDownloadManager;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CookieSyncHelper;
import com.beltevio.wp.tools.NetworkUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.tools.VideoDownloadHelper;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.SampleCoverVideo;
import com.beltevio.wp.view.StatReportWebViewClient;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WheelPickerDialog;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wheelpicker.WheelPicker;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the callbacks from the option dialog (onOptionSelected), the report-reason list
 * (onItemSelected) and the JavaScript fullscreen hook. Nearly every id, report parameter and URL
 * below is chosen by testing whether mVid is 0.
 */
public class VideoDetailActivity extends BaseReplyActivity implements ArticleOptionDialog.OnOptionSelectListener, ListBottomSheetDialog2.OnItemSelectedListener, JsUtils.FullscreenHost {
    public static final int TYPE_REPLY = 0;
    public static final int TYPE_COMMENT = 1;
    /**
     * Intent key for the experiment id. onInitView reads it and startVideoBySidSelfWithExp writes
     * it. getExpId turns a missing value into "".
     */
    public static final String EXTRA_EXP_ID = "exp_id";

    public static final String PAGE_NAME = "Activity1";


    /**
     * Set by initVideoPlayer to the first entry of the source list, or to "" when the list is null
     * or empty, and then handed to the player.
     */
    private String mVideoUrl;
    /**
     * Link used when sharing in article mode. onRetry fills it from the source model only for a
     * nonzero mVid, and checkArticleFav fills it only while it is still null or empty, so the
     * first value found is kept.
     */
    private String mSourceUrl;
    private String mImage;
    private String mDesc;
    private String mTitle;
    private String mArticleType;
    /**
     * mVSid, mPlatform and mUrl are read from the intent only when mVid is 0, and are passed on to
     * the source loader in onRetry.
     */
    private String mVSid;
    private String mPlatform;
    private String mUrl;
    private String mReferer;
    /**
     * Zero means article mode. In that mode most ids sent to the server fall back to mAid.
     */
    private int mVid;
    private int mAid;
    /**
     * Set when the isArtFav check answers with code 1. loadPageUrl then loads the bundled
     * no-article page in place of the real URL.
     */
    private boolean mNoArticle;
    private String mPageUrl;
    private WheelPicker mTopTypePicker;
    private WheelPicker mHeatPicker;
    private String mExpId;


    private int mCurrentPage = 0;
    private boolean mIsFav = false;
    private boolean mIsSelf = false;
    private boolean mIsLive;


    private ShareDialog.OnSharePlatformListener mDialogListener;
    /**
     * The order matters: option indices 0 to 4 in onOptionSelected index straight into this array,
     * so index 0 shares to WEIXIN_CIRCLE and index 4 to SINA.
     */
    private final SHARE_MEDIA[] mShareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Pin state for the moderation menu. It comes from the istop field of the isArtFav response
     * and is cleared after a successful unpin.
     */
    boolean mIsTop;
    /**
     * Request headers from the video source, passed to the player so that the stream is fetched
     * with them.
     */
    private Map<String, String> mHeaders;
    /**
     * Stays null until the source loader calls back. Download, the share dialog and onPause all
     * check it before use.
     */
    private VideoSourceModel mVideoSource;
    private int mCurrentIndex;
    private Window mWindow;
    private WindowManager.LayoutParams mWindowParams;
    private AudioManager mAudioManager;
    private GestureDetector mGestureDetector;


    @BindView(R.id.video_detail_comment)
    TextView videoDetailComment;
    @BindView(R.id.video_view)
    SampleCoverVideo mVideoView;
    @BindView(R.id.video_view_web)
    BaseWebView mVideoViewWeb;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.video_web_view)
    WebView mWebView;
    @BindView(R.id.web_layout)
    FrameLayout web_layout;
    @BindView(R.id.video_web_view_progressbar)
    WPProgressBar mProgressBar;


    private boolean mIsLoaded = false;

    /**
     * Umeng share callbacks. Only a successful share contacts the server; errors and cancels are
     * just logged.
     */
    UMShareListener mShareListener = new UMShareListener() {
        public void onStart(SHARE_MEDIA media) {

        }

        public void onResult(SHARE_MEDIA media) {
            Logger2.log(media + " 分享成功啦");
            BaseRequest mRequest = RequestFactory.getInstance().createU2Request(false, false);
            Map<String, Object> map = new HashMap<>();
            map.put("optype", "share");
            // Reports the video id, or the article id when mVid is 0, as the item that was shared.
            map.put("opid", mVid == 0 ? mAid : mVid);//id
            mRequest.request(map, new ResultCallback<WPSignInModel>() {
                @Override
                public void onSucceed(WPSignInModel wpSignInModel, boolean isFinish) {
                    // The reward toast appears only when the server marks this share as rewarded
                    // (isShare equal to 1). It is delayed by 1000 ms and shows the coin amount
                    // from the response.
                    if (wpSignInModel.getIsShare() == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppToast.getInstance().showMessage("分享成功，获得" + wpSignInModel.getCoin() + "玩币奖励！");

                            }
                        }, 1000);
                    }

                }

                @Override
                public void onProgressUpdate(WPSignInModel wpSignInModel, boolean isFinish) {

                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }

        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Logger2.log(media + " 分享失败啦");
        }

        public void onCancel(SHARE_MEDIA media) {
            Logger2.log(media + " 分享取消啦");
        }
    };


    /**
     * Records a delete_reply click and then asks the comment page to drop the reply. replyId is
     * pasted into the script as it is, so it must already be a valid JavaScript literal.
     */
    public void removeReplyFromWeb(final String replyId) {

        ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {
            {
                put("path", getPagePath());
                put("slot_id", "delete_reply");
                put("aid", "" + mAid);
                put("action", "608");
                put("referurl", mReferUrl);
            }
        });

        // When the X5 engine extension is present or the API level is above 22, the page takes a
        // bridge event with type 2 for a removal. Otherwise the page's global removeReply function
        // is called. onReplyPublished uses the same split with type 1.
        if (mWebView.getX5WebViewExtension() != null || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mWebView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + replyId + ",\"type\":2});");
        } else {
            mWebView.loadUrl("javascript:removeReply(" + replyId + ");");
        }
    }


    /**
     * Never returns null, so the exp_id report parameter in loadPageUrl is always a string.
     */
    public String getExpId() {
        return TextUtils.isEmpty(mExpId) ? "" : mExpId;
    }

    public int getVid() {
        return mVid;
    }

    public int mPlayPosition;
    public String mPlayerTag;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected boolean handleBack() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mOrientationUtils != null) {
                mVideoView.setOnNoShare(true);//设置不能点击分享按钮
                mOrientationUtils.backToProtVideo();
                // Restores the portrait status bar: dark font on a black background, the same as
                // onInitView sets up.
                ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
            }
        } else {
            ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
            GSYVideoManager.onPause();
            finish();
        }
        return true;
    }

    @Override
    protected void onReload() {
        // Cancels every HttpClient2 request tagged with this activity, for example the moderation
        // calls in onOptionSelected.
        HttpClient2.getInstance().cancelTag(this);
    }

    @Override
    protected void onRetry() {
        // Loads the playable source. The id is the string form of mVid ("0" in article mode), and
        // the flag passed tells the loader whether article mode is on.
        VideoSourceLoader mRequest = VideoSourceLoader.create(String.valueOf(mVid), mVid == 0, new VideoSourceLoader.VideoSourceListener() {

            @Override
            public void onLoaded(VideoSourceModel videoSourceModel) {
                // Takes the share URL from the source only for a real vid, and only when none is
                // known yet.
                if ((mSourceUrl == null || mSourceUrl.equals("")) && (mVid != 0)) {
                    mSourceUrl = videoSourceModel.getData().getSourceurl();
                }
                hideProgress();
                mVideoSource = videoSourceModel;
                // The favourite flag from the source decides how the option dialog first shows the
                // favourite entry.
                mIsFav = mVideoSource.getData().isFav();
                // isWebview picks the player: false builds the native GSY player, true loads the
                // source into the embedded web view.
                if (!mVideoSource.getData().isWebview()) {
                    initVideoPlayer();
                } else {
                    loadWebVideo();
                }
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
            }

            @Override
            public void onFailed(String failReason) {
            }
        }, this);

        // In article mode the loader has no usable vid, so it is given the source id, platform,
        // video type "2" and page URL instead.
        if (mVid == 0) {
            mRequest.setSourceVid(mVSid);
            mRequest.setPlatform(mPlatform);
            mRequest.setVideoType("2");
            mRequest.setUrl(mUrl);

        }

        mRequest.load();
    }

    @Override
    public String getDownloadExtra() {
        String refer = TextUtils.isEmpty(mReferUrl) ? "" : mReferUrl;
        int aid = mAid;
        int articleId = mVid != 0 ? mVid : aid;
        String extra = "referurl=" + refer + "&" + "aid=" + articleId;
        return extra;
    }

    /**
     * Does nothing until the source has loaded. The cache database is searched by mVid, and when a
     * record exists a toast replaces the download.
     */
    void onDownloadClick() {
        if (mVideoSource != null && mVideoSource.getData() != null) {
            final VideoDownloadModel model = VideoDownloadDao.getInstance().queryByVid(mVid);
            if (model == null) {

                // Any network type other than 4 first shows a dialog that warns about a non-WiFi
                // network. Only its positive button calls downloadVideo.
                if (NetworkUtils.getNetWorkType(this) != 4) {
                    CommonAlertDialog dialog = new CommonAlertDialog()
                            .setTitle("提示")
                            .setMessage("当前使用非WIFI网络，是否继续？")
                            .setPositiveButton("下载", new CommonAlertDialog.ClickListener() {

                                @Override
                                public void onClick() {
                                    downloadVideo();

                                }
                            }, -1)
                            .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {

                                @Override
                                public void onClick() {

                                }
                            }, 1);

                    dialog.show(getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
                } else {
                    downloadVideo();
                }

            } else {
                // A stored status of -3 is shown as a finished cache. Every other status is shown
                // as still in progress.
                if (model.getStatus() == -3) {
                    AppToast.getInstance().showMessage("视频已完成缓存");
                } else {
                    AppToast.getInstance().showMessage("正在缓存中");
                }
            }
        }
    }

    /**
     * Logs the click, then picks HLS or MP4 handling from the file name of the first source URL.
     * The source list must therefore hold at least one entry.
     */
    private void downloadVideo() {
        VideoDownloadService.startClick(this, "Video.VideoDownload", "", "Essence", "vid=" + mVid);
        if (UrlJumpUtil.getFileNameByUrl(mVideoSource.getData().getSrcList().get(0)).contains("m3u8")) {
            // The m3u8 branch builds its model and starts goM3U8 on a new background thread. The
            // "added to cache" toast below is shown at once, without waiting for it.
            new Thread() {
                @Override
                public void run() {
                    VideoDownloadModel model = new VideoDownloadModel();
                    // The same id (vid, or aid in article mode) names both the directory and the
                    // file. For example, in article mode with aid 1234 the playlist path is
                    // getVideoDirByVid(1234) + "/1234.m3u".
                    model.setVid(mVid == 0 ? mAid : mVid);
                    model.setName(mVid == 0 ? mTitle : mVideoSource.getData().getTitle());
                    model.setImage(mVid == 0 ? mImage : mVideoSource.getData().getPreview());
                    model.setTime(mVideoSource.getData().getDuration());
                    model.setUrl(mVideoSource.getData().getSrcList().get(0));
                    String dir = VideoDownloadHelper.getVideoDirByVid(mVid == 0 ? mAid : mVid);
                    model.setDir(dir);
                    model.setPath(dir + File.separator + (mVid == 0 ? mAid : mVid) + ".m3u");
                    VideoDownloadHelper.goM3U8(model);
                }
            }.start();


        } else {
            VideoDownloadModel model = new VideoDownloadModel();
            model.setVid(mVid == 0 ? mAid : mVid);
            model.setName(mVid == 0 ? mTitle : mVideoSource.getData().getTitle());
            model.setImage(mVid == 0 ? mImage : mVideoSource.getData().getPreview());
            model.setTime(mVideoSource.getData().getDuration());
            model.setUrl(mVideoSource.getData().getSrcList().get(0));
            model.setDir(VideoDownloadHelper.getVideoDirByVid(mVid == 0 ? mAid : mVid));
            // MP4 files use the same directory rule with a ".mp4" name, for example dir/1234.mp4.
            model.setPath(VideoDownloadHelper.getVideoDirByVid(mVid == 0 ? mAid : mVid) + File.separator + (mVid == 0 ? mAid : mVid) + ".mp4");

            // Source headers are copied only when they exist, so a download with no headers keeps
            // the model's default.
            if (mVideoSource.getData().getHeaders() != null) {
                model.setHeaders(mVideoSource.getData().getHeaders());
            }
            VideoDownloadHelper.goMP4(model);
        }

        AppToast.getInstance().showMessage("已加入缓存");
    }

    /**
     * Never null after onInitView, because a missing extra becomes "". It is reported as referurl
     * and also decides getReportPath.
     */
    private String mReferUrl;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCommentLayout.setVisibility(View.GONE);
            web_layout.setVisibility(View.GONE);
            // The force-not-fullscreen flag is cleared before FULLSCREEN is added, and portrait
            // does the reverse, so the two flags are never set together.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoLayout.setLayoutParams(layoutParams);
            ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.margin_202_5dp));
            mVideoLayout.setLayoutParams(layoutParams);
            mCommentLayout.setVisibility(View.VISIBLE);
            web_layout.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
        }


    }

    @Override
    public void fullscreen() {
    }


    /**
     * Builds the native player from mVideoSource. It returns early if the view was never bound.
     * mOrientationUtils is created here, so it stays null when a web source is used, and the Back
     * handlers check for that.
     */
    private void initVideoPlayer() {
        if (mVideoView == null) {
            return;
        }
        mVideoOptionBuilder = new GSYVideoOptionBuilder();
        mOrientationUtils = new OrientationUtils(VideoDetailActivity.this, mVideoView);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setOnControllerLisitener(new SampleCoverVideo.OnControllerListener() {
            @Override

            public void onFullscreen() {
                // The share button is hidden or shown from the current land state, before
                // resolveByClick flips the orientation.
                mVideoView.setOnNoShare(mOrientationUtils.getIsLand() == 1);
                mOrientationUtils.resolveByClick();
                ImmersionBar.with(VideoDetailActivity.this).transparentStatusBar().transparentNavigationBar().init();

                ReportService.reportClickWithRefer(VideoDetailActivity.this, getPageId(), new HashMap<String, String>() {
                    {
                        put("path", "Article_detail");
                        put("slot_id", "video_max_play");
                        // The vid field is the source id string in article mode, and the numeric
                        // vid otherwise.
                        put("vid", mVid == 0 ? mVSid : ("" + mVid));
                        put("referurl", mReferUrl);

                    }
                });
            }

            @Override
            public void onDownload() {
                onDownloadClick();
            }

            @Override
            public void onShare() {
                showShareDialog();
            }

            @Override
            public void onBack() {
                // Does the same as handleBack, for the player's own back button.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (mOrientationUtils != null) {
                        mVideoView.setOnNoShare(true);
                        mOrientationUtils.backToProtVideo();

                        ImmersionBar.with(VideoDetailActivity.this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
                    }
                } else {
                    GSYVideoManager.onPause();
                    ImmersionBar.with(VideoDetailActivity.this).transparentStatusBar().transparentNavigationBar().init();
                    finish();
                }
            }

            @Override
            public void onCompletion() {

            }
        });
        mVideoView.setVisible();
        mVideoViewWeb.setVisibility(View.GONE);
        // A fresh ImageView, loaded with the preview image, becomes the player's thumbnail cover.
        ImageView imageView = new ImageView(this);
        GlideImageLoader.getInstance().loadImage(mVideoSource.getData().getPreview(), imageView);


        if (mVideoSource.getData().getSrcList() != null && mVideoSource.getData().getSrcList().size() > 0) {
            mVideoUrl = mVideoSource.getData().getSrcList().get(0);

        } else {
            mVideoUrl = "";
        }
        // May be null when the source has no headers. It is passed to the builder as it is.
        mHeaders = mVideoSource.getData().getHeaders();

        // The builder holds one-shot options. Nothing is configured on the view until
        // build(mVideoView) is called at the end of the chain.
        mVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)//自动旋转屏幕，播放视频时是否根据陀螺仪自动旋转屏幕
                .setLockLand(true)//是否一直横屏
                .setMapHeadData(mHeaders)
                .setThumbImageView(imageView)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)//需要锁屏旋转
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Sound is unmuted on entering and on leaving full screen, so the
                        // full-screen copy of the player is never silent.
                        GSYVideoManager.instance().setNeedMute(false);
                        ImmersionBar.with(VideoDetailActivity.this).transparentStatusBar().transparentNavigationBar().init();

                        // The first extra argument of the callback is cast to String and becomes
                        // the full-screen title. A non-String value there would throw
                        // ClassCastException.
                        mVideoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        ImmersionBar.with(VideoDetailActivity.this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        ReportService.reportClickWithRefer(VideoDetailActivity.this, getPageId(), new HashMap<String, String>() {
                            {
                                put("path", "Article_detail");
                                put("slot_id", "video_play");
                                put("vid", mVid == 0 ? mVSid : ("" + mVid));
                                put("referurl", mReferUrl);
                            }
                        });
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                        // Unmutes at prepare time only when the player is not already in full
                        // screen. The fullscreen callbacks handle that case.
                        if (mVideoView.isIfCurrentIsFullscreen()) {
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);

                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                    }
                }).build(mVideoView);
    }


    /**
     * Used when the source says isWebview. It hides the native player and plays the first source
     * URL inside the embedded web view.
     */
    private void loadWebVideo() {
        BaseWebView webView = mVideoViewWeb;
        mVideoView.setVisibility(View.GONE);
        mVideoViewWeb.setVisibility(View.VISIBLE);
        mVideoViewWeb.setDrawingCacheEnabled(false);

        webView.getSettings().setBuiltInZoomControls(false);
        // The client is given a query string of the referrer data. For example, mReferer
        // "Home.Feed" with an empty mReferUrl gives "refer=Home.Feed&referUrl=". A null value is
        // formatted as "null".
        webView.setWebViewClient(new ReportingWebViewClient(String.format("refer=%s&referUrl=%s",
                mReferer, mReferUrl)) {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                //让网页全屏按钮回调原生全屏
                view.loadUrl("javascript:document.getElementsByClassName('tvp_fullscreen_button')[0].addEventListener('click',function(){console.log('Lets call native function!');JsUtils.fullscreen();return false;});");
                // Each script adds a click handler to the first element of one player's fullscreen
                // class. A click then calls the native JsUtils.fullscreen instead of the page's
                // own full screen.
                view.loadUrl("javascript:document.getElementsByClassName('x-iconmode')[0].addEventListener('click',function(){console.log('Lets call native function!');JsUtils.fullscreen();return false;});");

            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

                if (UrlJumpUtil.doAlinkJump(view.getContext(), url, VideoDetailActivity.this.getPagePath()) ||
                    UrlJumpUtil.doUrlJump(view.getContext(), url, VideoDetailActivity.this.getPagePath())) {
                    Uri uri = Uri.parse(url);
                    if (!uri.getScheme().equals("alink")) {
                        return false;
                    }
                    switch (uri.getHost()) {
                        case "user":
                            final String uid = uri.getQueryParameter("uid");
                            // This report is keyed by getReferer(), while the other reports in
                            // this file use getPageId().
                            ReportService.reportClickWithRefer(VideoDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                {
                                    put("path", "Article_detail");
                                    put("slot_id", "author");
                                    put("aid", "" + mAid);
                                    put("authorid", uid);
                                    put("referurl", mReferUrl);
                                }
                            });
                            break;
                    }
                } else {
                    if (AdUrlUtil.isUrlInWhiteList(url)) {
                        WebActivity.start(view.getContext(), url, VideoDetailActivity.this.getPagePath());
                    }
                }
                return true;
            }
        });
        webView.getSettings().setUserAgentString(HttpHeaders.getUserAgent());

        // With no usable first source, the original page opens in WebActivity with the
        // download-extra query, and the embedded view stays empty.
        if (mVideoSource.getData().getSrcList().size() <= 0 ||
                TextUtils.isEmpty(mVideoSource.getData().getSrcList().get(0))) {
            WebActivity.start(this, mVideoSource.getData().getSourceurl(), getDownloadExtra());
        } else {
            // Cookies for the stream URL are synced before loadUrl, so the first request already
            // carries them.
            CookieSyncHelper.syncCookie(this, webView, mVideoSource.getData().getSrcList().get(0));
            webView.loadUrl(mVideoSource.getData().getSrcList().get(0));
        }

    }

    /**
     * Sends one report for the current item, with the chosen reason in the extras under "tag". The
     * reply is handled by mReportCallback.
     */
    private void submitReport(String item) {

        Map<String, Object> map = new HashMap<>();

        BaseRequest mRequest = RequestFactory.getInstance().createO1Request(false, false);
        map.put("rpId", mVid == 0 ? mAid : mVid);//举报的ID值
        map.put("rpType", mVid == 0 ? 1 : 4);//Type 1文章 4.视频
        Map<String, Object> extras = new HashMap<>();
        extras.put("tag", item);
        mRequest.execute(map, extras, mReportCallback);
    }

    /**
     * Shows the server's message on success and the error text on failure. In both cases it only
     * shows a toast.
     */
    private ResultCallback<ReportModel> mReportCallback = new ResultCallback<ReportModel>() {
        @Override
        public void onSucceed(ReportModel finObject, boolean isCache) {
            AppToast.getInstance().showFormattedMessage(finObject.getMsg(), 0);
        }

        @Override
        public void onProgressUpdate(ReportModel finObject, boolean isCache) {

        }

        @Override
        public void onFailed(String error) {
            AppToast.getInstance().showFormattedMessage(error, 0);
        }
    };

    /**
     * Sets up the article-and-comments web view. It must run before loadPageUrl, so that the user
     * agent, client and bridge are in place for the first load.
     */
    private void initWebView() {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");//屏蔽掉该函数防止联想搜索悬浮窗口
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The user agent is the shared HTTP agent followed by ";" and the web view suffix, so that
        // pages can recognise the in-app browser.
        mWebView.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView.USER_AGENT_SUFFIX);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new StatReportWebViewClient(getPageId(), TextUtils.isEmpty(mReferUrl) ? "" : mReferUrl) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled error page.
                mWebView.loadUrl("file:///android_asset/htm/html_error.html");
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ApkDownloadManager.isApkDownloadUrl(url)) {
                    ApkDownloadManager.getInstance().download(url, false);
                    return true;
                }

                if (UrlJumpUtil.doAlinkJump(VideoDetailActivity.this, url, VideoDetailActivity.this.getPagePath())) {
                    return true;
                }

                if (url.contains("linkComment")) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("type");
                    String replyId = uri.getQueryParameter("replyid");
                    // Builds the thread page URL. For example, replyid 9 and type 1 in article
                    // mode give "...comment_reply_list_pre.html?replyid=9&type=1&article_type=8".
                    // A type of "1" titles the page as a reply list; any other type titles it as a
                    // conversation list.
                    String apiUrl = AppGlobals.apiHost + "static/app/article/comment_reply_list_pre.html?replyid=" + replyId + "&type=" + type + "&article_type=" + (mVid == 0 ? "8" : "10");
                    WebCommentActivity.startWebCommentWithTitle(mWebView.getContext(), apiUrl, VideoDetailActivity.this.getPagePath(), type.equals("1") ? "回复列表" : "对话列表");
                    return true;
                }

                if (AdUrlUtil.isUrlInWhiteList(url)) {
                    WebActivity.start(view.getContext(), url, VideoDetailActivity.this.getPagePath());
                }
                return true;
            }
        });
        // These are static JsUtils fields, so they hold the values of whichever detail page ran
        // initWebView last.
        JsUtils.REFER_URL = mReferUrl;
        JsUtils.REFERER = mReferer;
        JsUtils.ARTICLE_MENUE_PATH = "Article_detail";
        // Hands JsUtils and its script name to the bridge chrome client, and drives the progress
        // bar from page progress.
        mWebView.setWebChromeClient(new SafeWebViewBrige.JsBridgeChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 % the bar is hidden. Nothing shown here makes it visible again on a later
                // load.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * Picks the article page URL. Above API 22 it uses the static article page: vid and type 10
     * for a video, aid and type 8 for an article. For example, vid 77 gives apiHost +
     * "static/app/article/article_pre.html?aid=77&article_type=10&apiVersion=28". Older devices
     * get an API URL instead.
     */
    private void loadPageUrl() {
        String url;
        if (mVid != 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("c", "App_Video");
            map.put("m", "videoDetail");
            map.put("vid", mVid);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                url = AppGlobals.apiHost
                        + "static/app/article/article_pre.html?aid=" + mVid + "&article_type=10&apiVersion=28";
            } else {
                url = BaseRequest.buildSignedUrl(map, new HashSet<String>());
            }
            mPageUrl = url;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("aid", mAid);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                url = AppGlobals.apiHost + "static/app/article/article_pre.html?aid=" + mAid + "&article_type=8&apiVersion=28";
            } else {
                url = BaseRequest.buildUrl("c=App_Club&m=clubArt", map, new HashSet<>());

            }
            mPageUrl = url;
        }

        // With a referrer present, slot_id, path and exp_id report parameters are signed and
        // spliced into the page URL.
        if (!TextUtils.isEmpty(mReferer)) {
            Map<String, Object> reportParams = new HashMap<>();

            String key = mReferer;
            // Only the last dotted part is kept, in lower case. For example, "Index.HotList" gives
            // slot_id "hotlist". A referrer with no dot is used whole, with its case unchanged.
            if (mReferer.contains(".")) {
                String[] keys = mReferer.split("\\.");
                key = (keys != null && keys.length > 0) ? keys[keys.length - 1].toLowerCase() : key;
            }
            reportParams.put("slot_id", key);
            reportParams.put("path", mReferer == null ? "" : mReferer);
            reportParams.put("exp_id", getExpId());


            // "&" is added only when the page URL already has a query string, so the parameters
            // that follow join that query.
            if (!TextUtils.isEmpty(Uri.parse(mPageUrl).getQuery())) {
                mPageUrl += "&";
            }
            // Every occurrence of apiBaseUrl in the signed report URL is replaced with the page
            // URL, which puts the signed parameters after it.
            mPageUrl = BaseRequest.buildSignedUrl(reportParams, null).replace(AppGlobals.apiBaseUrl, mPageUrl);
        }
        // prepareWebView is called with the final URL before any load happens.
        BBSArticalDetailActivity.prepareWebView(this, mWebView, mPageUrl);
        // mNoArticle is set by the asynchronous isArtFav request started in onInitView. When that
        // answer comes after this point, checkArticleFav loads the placeholder page itself.
        if (mNoArticle) {
            mWebView.loadUrl("file:///android_asset/htm/no_article.html");
        } else {
            mWebView.loadUrl(mPageUrl);
        }
    }


    public static final String USER_AGENT_SUFFIX = " BelteVioApp/" + AppGlobals.versionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    private CommentDialog mCommentDialog;
    private float mBrightness;
    private float mVolume;
    private long mStartTime;
    private VideoSourceLoader mRequest;
    private GSYVideoOptionBuilder mVideoOptionBuilder;
    /**
     * Null until initVideoPlayer runs, which is why both Back paths check it.
     */
    private OrientationUtils mOrientationUtils;

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("Article_detail");
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
        mArticleType = SpHelper.getData(this, "articleType");

        // Keeps the window and its layout attributes in fields, in the same expression.
        mWindowParams = (mWindow = getWindow()).getAttributes();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mVid = getIntent().getIntExtra("vid", 0);
        mReferer = getIntent().getStringExtra("referer");
        mIsSelf = getIntent().getBooleanExtra("isself", false);
        mIsLive = getIntent().getBooleanExtra("isLive", false);
        mExpId = getIntent().getStringExtra(EXTRA_EXP_ID);

        String referUrl = getIntent().getStringExtra("referurl");
        // A missing referurl extra is stored as "", so later string concatenation never yields
        // "null".
        mReferUrl = TextUtils.isEmpty(referUrl) ? "" : referUrl;
        if (mVid == 0) {
            mVSid = getIntent().getStringExtra("vSid");
            mAid = getIntent().getIntExtra("aid", 0);
            mPlatform = getIntent().getStringExtra("platform");
            mUrl = getIntent().getStringExtra("url");
            // The isArtFav check runs only in article mode, so in video mode mIsTop, mTitle, mDesc
            // and mImage keep their defaults.
            checkArticleFav(mAid);
        }

        initWebView();

        loadPageUrl();
        onRetry();

    }

    public int getAid() {
        return mAid;
    }

    @Override
    public void onOptionSelected(int index) {
        if (index < 5) {
            try {
                String slotId = "";
                switch (index) {
                    case 0:
                        slotId = "share_WechatMoments";
                        break;
                    case 1:
                        slotId = "share_WeChatt";
                        break;
                    case 2:
                        slotId = "share_QQ";
                        break;
                    case 3:
                        slotId = "share_QQzone";
                        break;
                    case 4:
                        slotId = "share_Weibo";
                        break;
                    default:
                        break;
                }
                // A final copy is needed so that the anonymous HashMap initialiser can read the
                // slot id.
                final String shareSlotId = slotId;
                ReportService.reportClickWithRefer(VideoDetailActivity.this, getPageId(), new HashMap<String, String>() {
                    {
                        put("path", getReportPath());
                        put("slot_id", shareSlotId);
                        put("action", "607");
                        put("aid", "" + mAid);
                        put("referurl", mReferUrl);
                    }
                });
                // The share link in article mode is mSourceUrl, or the club article URL when that
                // is empty. For example, aid 42 gives apiBaseUrl + "c=App_Club&m=clubArt&aid=42".
                // Videos use the source URL, or the videoDetail URL as a fallback. Title,
                // description and image are chosen in the same way.
                ShareUtils.shareUrlWithImage(
                        this,
                        mShareMedias[index],
                        mVid == 0 ? ((mSourceUrl == null || mSourceUrl.equals("")) ? (AppGlobals.apiBaseUrl + "c=App_Club&m=clubArt&aid=" + mAid) : mSourceUrl) : ((mVideoSource.getData().getSourceurl() == null || mVideoSource.getData().getSourceurl().equals("")) ? (AppGlobals.apiBaseUrl + "c=App_Video&m=videoDetail&vid=" + mVid) : mVideoSource.getData().getSourceurl()),
                        mVid == 0 ? mTitle : mVideoSource.getData().getTitle(),
                        mVid == 0 ? mDesc : "玩加电竞，讲道理的电竞社区",
                        ShareUtils.getShareImage(this, mVid == 0 ? mImage : mVideoSource.getData().getPreview()),
                        mShareListener);
            } catch (Exception e) {

                // Any exception while sharing is only printed. This includes a mVideoSource that
                // has not loaded yet in video mode.
                e.printStackTrace();
            }
        } else {
            switch (index) {
                case 5:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies a fixed API link and not mSourceUrl. For example, vid 77 gives
                    // apiBaseUrl + "c=App_Video&m=videoDetail&vid=77".
                    ClipData clip = ClipData.newPlainText("simple text", AppGlobals.apiBaseUrl + (mVid == 0 ? ("c=App_Club&m=clubArt&aid=" + mAid) : ("c=App_Video&m=videoDetail&vid=" + mVid)));
                    clipboard.setPrimaryClip(clip);
                    AppToast.getInstance().showFormattedMessage("复制成功", 0);
                    ReportService.reportClickWithRefer(VideoDetailActivity.this, getPageId(), new HashMap<String, String>() {
                        {
                            put("path", getReportPath());
                            put("slot_id", "copylink");
                            put("aid", "" + mAid);
                            put("referurl", mReferUrl);
                        }
                    });
                    break;
                //收藏
                case 6:
                    ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {
                        {
                            put("path", getReportPath());
                            put("slot_id", "collection");
                            put("action", "603");
                            put("aid", "" + mAid);
                            put("referurl", mReferUrl);
                        }
                    });
                    Map<String, Object> map = new HashMap<>();
                    // Favourite type 5 is sent for a video and 3 for an article. The server
                    // toggles the state and reports the new one, which replaces mIsFav.
                    map.put("type", mVid != 0 ? 5 : 3);
                    map.put("itemid", mVid == 0 ? mAid : mVid);
                    FavouriteRequest mRequest = new FavouriteRequest(false, false);
                    mRequest.request(map, new ResultCallback<CommonDoFavouriteModel>() {

                        @Override
                        public void onSucceed(CommonDoFavouriteModel finObject, boolean isCache) {
                            mIsFav = finObject.ismIsAdd();
                            if (mIsFav) {
                                AppToast.getInstance().showFormattedMessage("收藏成功", 0);
                            } else {
                                AppToast.getInstance().showFormattedMessage("取消收藏", 0);
                            }
                        }

                        @Override
                        public void onProgressUpdate(CommonDoFavouriteModel finObject, boolean isCache) {

                        }

                        @Override
                        public void onFailed(String error) {
                            AppToast.getInstance().showFormattedMessage(error, 0);
                        }
                    });
                    break;
                case 7:
                    ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {
                        {
                            put("path", getReportPath());
                            put("slot_id", "report");
                            put("action", "604");
                            put("aid", "" + mAid);
                            put("referurl", mReferUrl);
                        }
                    });
                    // Opens the preset reason list with this activity as listener, so the choice
                    // arrives in onItemSelected.
                    Dialog bottomSheet = new ListBottomSheetDialog2(BaseActivity.getCurrent(), Arrays.asList(ReportRequest.reportReasons), 0, this);
                    bottomSheet.show();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape, the stored system UI flags are put back when the sheet
                        // closes, so the full-screen look returns.
                        bottomSheet.setOnDismissListener(dialogInterface -> getWindow().getDecorView().setSystemUiVisibility(4871));
                    }
                    break;
                case 8:
                    ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {
                        {
                            put("path", getReportPath());
                            put("slot_id", "delete");
                            put("aid", "" + mAid);
                            put("authorid", "" + mAid);
                            put("referurl", mReferUrl);
                        }
                    });
                    HashMap<String, Object> params = new HashMap<>();
                    // Deletion uses the aid extra read straight from the intent, with 0 when it is
                    // absent.
                    params.put("id", getIntent().getIntExtra("aid", 0));
                    params.put("type", 1);
                    RequestHelper.postParams("c=App_Club&m=remove", params, new RequestHelper.ResultCallback() {
                        @Override
                        public void onPostExecute(String responseBody) {

                            try {
                                Logger2.log(responseBody);
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // Only ret 0 together with code 0 counts as success. Then a
                                // "LocalBroadcastDelete" broadcast carries the aid to other
                                // screens, a needRefresh flag is stored and the page closes.
                                // Malformed JSON is only printed, with no toast.
                                if (jsonObject.optInt("ret") == 0 && jsonObject.optInt("code") == 0) {
                                    Intent intent = new Intent("LocalBroadcastDelete");
                                    intent.putExtra("aid", getIntent().getIntExtra("aid", 0));
                                    LocalBroadcastManager.getInstance(VideoDetailActivity.this).sendBroadcast(intent);
                                    AppToast.getInstance().showFormattedMessage("删除成功", 0);
                                    SpHelper.saveData(VideoDetailActivity.this, "needRefresh", "true");
                                    finish();

                                } else {
                                    AppToast.getInstance().showFormattedMessage("删除失败", 0);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgressFailed(String result) {

                        }
                    });


                    break;
                //楼层移动
                case 9:
                    mHeatPicker = WheelPickerDialog.showFloorPicker(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clicks that come in too fast on the same view id are ignored, so a
                            // double tap sends only one heatDo request.
                            if (!ClickUtils.isFastDoubleClick(v.getId())) {
                                // Both branches work out 40 minus the picker position. For
                                // example, position 43 moves by -3 and position 37 moves by 3.
                                int moveNum = mHeatPicker.getCurrentItemPosition() > 40 ? -(mHeatPicker.getCurrentItemPosition() - 40) : Math.abs((mHeatPicker.getCurrentItemPosition() - 40));
                                final Map<String, Object> params = BaseRequest.getCommonParams();
                                params.put("movenum", moveNum);
                                params.put("aid", getIntent().getIntExtra("aid", 0));
                                String url = BaseRequest.buildUrl("c=App_Club&m=heatDo", params, null);
                                ((HttpRequest) HttpClient2.get(url).tag(this)).execute(new JsonCallback<BaseModel>() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                                        AppToast.getInstance().showMessage("移动成功");
                                    }
                                });
                            }
                        }
                    });
                    break;
                //置顶与取消置顶
                case 10:
                    // The common parameters are built once and captured by the lambdas below.
                    // toptype is filled in only after the user picks a type.
                    final Map<String, Object> params2 = BaseRequest.getCommonParams();
                    params2.put("aid", getIntent().getIntExtra("aid", 0));
                    // A pinned item is unpinned at once with toptype 0. An unpinned item first
                    // needs a type from the picker and then a confirmation.
                    if (mIsTop) {
                        params2.put("toptype", 0);//0不是置顶 1活动 2公告
                        String url = BaseRequest.buildUrl("c=App_Club&m=topDo", params2, null);
                        ((HttpRequest) HttpClient2.get(url).tag(this)).execute(new JsonCallback<BaseModel>() {
                            @Override
                            public void onSuccess(BaseModel baseModel, Call call, Response response) {
                                AppToast.getInstance().showMessage("取消置顶");
                                mIsTop = false;
                            }
                        });
                    } else {
                        final List<String> list = new ArrayList<>();
                        list.add("活动");
                        list.add("公告");
                        mTopTypePicker = WheelPickerDialog.showWheelPicker(this,
                                                                           list, clickView ->
                                                                                   {
                                                                                       // Picker position 0 becomes toptype 1 and position 1
                                                                                       // becomes toptype 2, matching the two list entries.
                                                                                       params2.put("toptype", mTopTypePicker.getCurrentItemPosition() + 1);//0不是置顶 1活动 2公告

                                                                                       new CommonAlertDialog().setTitle("确定要置顶到首页").setMessage("")
                                                                                               .setNegativeButton("取消", () -> {
                                                                                               }, 1)
                                                                                               .setPositiveButton("确定", () -> {
                                                                                                   // The URL is built only after confirmation, and
                                                                                                   // PinTopCallback handles the reply.
                                                                                                   String url = BaseRequest.buildUrl("c=App_Club&m=topDo", params2, null);
                                                                                                   HttpRequest request = ((HttpRequest) HttpClient2.get(url).tag(this));
                                                                                                   request.execute(new PinTopCallback(this));
                                                                                               }, -1).show(getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());

                                                                                   }
                        );

                    }

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onItemSelected(int index, int position) {

        String articlePath = mVid == 0 ? "ReportArticle.Article" : "ReportVideo.Video";
        VideoDownloadService.startClickFull(this, articlePath, "", mReferer, "" + (mVid == 0 ? mAid : mVid), "604", "", "");
        if (index < 4) {
            submitReport(ReportRequest.reportReasons[index]);
        } else {
            ReportReasonDialog.newInstance(new ReportReasonDialog.ReportCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSubmit(String reason) {
                    submitReport(reason);
                }
            }).show(getSupportFragmentManager(), ReportReasonDialog.class.getSimpleName());
        }
    }

    /**
     * Any non-empty referral URL marks the visit as coming from the community list. Otherwise the
     * detail page path is used.
     */
    String getReportPath() {
        if (!TextUtils.isEmpty(mReferUrl)) {
            return "community_list";
        } else {
            return "Article_detail";
        }
    }


    @OnClick(R.id.video_detail_comment)
    void onCommentButtonClick() {
        onNewReply(mVid == 0 ? 8 : 10, 0,
                0, "", "", "", mVid == 0 ? mAid : mVid);
    }

    void showShareDialog() {
        // Shows the option sheet only after the source has loaded. The splash-shown flag is passed
        // only in article mode and is false for videos.
        if (mVideoSource != null && mVideoSource.getData() != null) {
            Dialog bottomSheet = new ArticleOptionDialog(this, this,
                                                         mIsFav, mIsSelf, mVid == 0 ? BelteVioApp.isSplashShown() : false, mIsTop);
            // In landscape, the dismiss listener is also set before show() is called.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomSheet.setOnDismissListener(dialogInterface -> getWindow().getDecorView().setSystemUiVisibility(4871));
                bottomSheet.show();
            } else {
                bottomSheet.show();
            }
        }
    }

    @Override
    protected void onReplyPublished(String reply) {
        ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {
            {
                put("path", getPagePath());
                put("slot_id", "reply");
                put("aid", "" + mAid);
                put("action", "602");
                put("referurl", mReferUrl);
            }
        });
        if (mWebView.getX5WebViewExtension() != null || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mWebView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + reply + ",\"type\":1});");
        } else {
            mWebView.loadUrl("javascript:addReply(" + reply + ");");
        }
    }


    /**
     * Checks the article. Code 1 marks it as missing and loads the placeholder. Otherwise it reads
     * istop, title and desc from data, and img and sourceurl from data.video. JSON and null errors
     * are swallowed, so any field set before the failure keeps its new value.
     */
    private void checkArticleFav(int aid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("aid", aid);
        RequestHelper.fetch("c=App_Club&m=isArtFav", map, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                BaseModel model = new BaseModel(result) {
                };
                try {
                    if (model.getCode() == 1) {
                        mNoArticle = true;
                        mWebView.loadUrl("file:///android_asset/htm/no_article.html");
                    } else {
                        mIsTop = new JSONObject(model.getJson()).optJSONObject("data").optBoolean("istop", false);
                        JSONObject json = new JSONObject(model.getJson());
                        JSONObject vJson = json.optJSONObject("data");
                        mTitle = vJson.optString("title", "");
                        mDesc = vJson.optString("desc", "");
                        JSONObject jsonObject = vJson.getJSONObject("video");
                        mImage = jsonObject.optString("img", "");
                        // The source URL from the page data fills mSourceUrl only while it is
                        // still empty, so an earlier value is kept.
                        if (mSourceUrl == null || mSourceUrl.equals("")) {
                            mSourceUrl = jsonObject.optString("sourceurl", "");
                        }
                    }

                } catch (JSONException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onProgressFailed(String reason) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        MobclickAgent.onPageEnd(VideoDetailActivity.class.getSimpleName());
        super.onPause();

        if (mVideoSource != null && mVideoSource.getData() != null && mVideoSource.getData().isWebview()) {
            try {
                mVideoViewWeb.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {


        // Restarts analytics only. The native player is not resumed here.
        MobclickAgent.onPageStart(VideoDetailActivity.class.getSimpleName());
        super.onResume();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        handleSwipeBack(ev);

        return super.dispatchTouchEvent(ev);
    }

    public static void start2(Context cxt, int vid, String referer) {
        // Starts a non-live video page by vid.
        startVideo(cxt, vid, false, referer);
    }

    public static void startVideo(Context cxt, int vid, boolean isLive, String referer) {
        // A call that comes as a fast double click is dropped silently, so two taps open only one
        // page.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent vid1 = new Intent(cxt, VideoDetailActivity.class)
                .putExtra("vid", vid).putExtra("isLive", isLive).putExtra("referer", referer);
        cxt.startActivity(vid1);
    }

    /**
     * 横向的X位移
     */
    private static final int SWIPE_MIN_DISTANCE = 300;
    /**
     * 这个值与用户体验有关，值越小，对滑动操作要求越精确
     */
    private static final int SWIPE_MAX_OFFSET = 100;
    /**
     * 求最末滑动速率时间间隔
     */
    private static final int VELOCITY_UNITS = 1000;
    /**
     * 滑动最小移动像素距离
     */
    private static final int SCROLL_LIMIT = 50;
    /**
     * 滑动速率测试点超时时间
     */
    private static final int SWIPE_TIMEOUT_SECONDS = 60;

    /**
     * Start and latest gesture points. A start of (0,0) is treated as unset, and the first MOVE
     * fills it in.
     */
    float mDownX;
    float mDownY;
    float mUpX;
    float mUpY;

    /**
     * Obtained when the first event arrives, then fed every event that passes through
     * dispatchTouchEvent.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * With units of 1000 the velocity is in pixels per second. The absolute value drops the
     * direction.
     */
    private int getYVelocity() {
        mVelocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
        return Math.abs((int) mVelocityTracker.getYVelocity());
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    //从屏幕左侧边缘向右快速滑动时关闭页面
    private void handleSwipeBack(MotionEvent event) {
        // Closes the page on a rightward swipe that starts near the left edge. The check runs on
        // every MOVE, so the page can finish before the finger lifts.
        trackVelocity(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mDownX == 0 && mDownY == 0) {
                mDownX = event.getX();
                mDownY = event.getY();
            }
            // Only gestures that start in the left sixth of the screen count. For example, on a
            // 1080 px wide screen the start x must be at most 180.
            if (mDownX > DensityUtils.getScreenWidth(this) / 6) {
                return;
            }
            mUpX = event.getX();
            mUpY = event.getY();
            final int dmx = (int) (mUpX - mDownX);
            final int dmy = (int) (mUpY - mDownY);

            int ySpeed = getYVelocity();

            // For example, down at (50,400) and move to (400,450) gives dmx 350, which is over
            // 300, and dmy 50, which is inside ±100. With a vertical speed under 1000 px/s the
            // page finishes.
            if (dmx > SWIPE_MIN_DISTANCE && dmy < SWIPE_MAX_OFFSET &&
                    dmy > -SWIPE_MAX_OFFSET && ySpeed < 1000) {
                finish();

            }
        }
    }

    public static void startVideoBySid(Context context, String vSid, String platform, int aid, String url, String referer) {
        // Same as the refer-URL variant with no referral URL, which is stored as "".
        startVideoBySidWithReferUrl(context, vSid, platform, aid, url, referer, null);
    }

    public static void startVideoBySidWithReferUrl(Context context, String vSid, String platform, int aid, String url, String referer, String referUrl) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // This launch puts no vid extra, so the page opens in article mode with the given source
        // id, platform, aid and URL.
        Intent intent = new Intent(context, VideoDetailActivity.class)
                .putExtra("vSid", vSid)
                .putExtra("platform", platform)
                .putExtra("referer", referer)//传入referer
                .putExtra("aid", aid)
                .putExtra("url", url)
                .putExtra("referurl", TextUtils.isEmpty(referUrl) ? "" : referUrl);
        context.startActivity(intent);
    }

    public static void startVideoBySidSelf(Context cxt, String vSid, String platform, int aid, String url, String referer, boolean isSelf, String referUrl) {
        // Convenience form with no experiment id. getExpId then reports "".
        startVideoBySidSelfWithExp(cxt, vSid, platform, aid, url, referer, isSelf, null, referUrl);
    }

    public static void startVideoBySidSelfWithExp(Context cxt, String vSid, String platform, int aid, String url, String referer, boolean isSelf, String expId, String referUrl) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Unlike startVideoBySidWithReferUrl, referUrl is passed as it is. onInitView then turns
        // null or empty into "".
        Intent vid1 = new Intent(cxt, VideoDetailActivity.class)
                .putExtra("vSid", vSid)
                .putExtra("platform", platform)
                .putExtra("referer", referer)//传入referer
                .putExtra("isself", isSelf)
                .putExtra("aid", aid)
                .putExtra("url", url)
                .putExtra("referurl", referUrl)
                .putExtra(EXTRA_EXP_ID, expId);
        cxt.startActivity(vid1);
    }

}
