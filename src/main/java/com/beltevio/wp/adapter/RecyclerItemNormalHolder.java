/*
 * Binds one video list row: it loads the preview, game icon, title and counts from a
 * VideoModel.VideoItem and attaches click handlers that report each action through ReportService.
 * Tapping the preview fetches play sources through VideoSourceLoader, then configures this
 * holder's GSYVideoOptionBuilder with the first source and starts inline playback, or opens
 * VideoDetailActivity when the source list is empty. The like button updates the item's supported
 * state and count locally before sending the request, and the share button opens a ShareDialog.
 * The comment button, title and bottom bar open the detail page. Playing and opening the detail
 * page both first save a footprint through ArticleFootprintDao, and the constructor must have
 * bound the views before bind is called.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.SampleCoverVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频列表Holder
 */
public class RecyclerItemNormalHolder extends AdapterViewHolder {

    /**
     * Every holder uses the same tag; the player is told which row is playing by pairing this tag
     * with the adapter position passed to setPlayPosition.
     */
    public final static String PLAY_TAG = "FragmentList1";
    /**
     * Used for image loading, reports, dialogs and navigation; the fullscreen, share and status
     * bar code casts it to Activity, so it must be one.
     */
    protected Context context = null;
    @BindView(R.id.video_item_player)
    SampleCoverVideo gsyVideoPlayer;
    @BindView(R.id.play_item_text_title)
    TextView tvTitle;
    @BindView(R.id.video_item_share)
    ImageView ivShare;
    @BindView(R.id.group_name)
    ImageView game_name;
    @BindView(R.id.thumb_up_num)
    TextView tvUpNum;
    @BindView(R.id.comment_num)
    TextView tvCommentNum;
    @BindView(R.id.thumb_up)
    ImageView ivUp;
    @BindView(R.id.comment)
    ImageView ivComment;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.rl_preview)
    RelativeLayout rl_preview;
    @BindView(R.id.video_layout_bottom)
    RelativeLayout layout_bottom;

    /**
     * 分享社交平台
     */
    private final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /**
     * Cover image handed to the player as its thumb view; it is created once per holder and moved
     * into the player on each play.
     */
    ImageView thumbImage;
    /**
     * One builder per holder; each preview tap overwrites its options and applies them to
     * gsyVideoPlayer with build.
     */
    GSYVideoOptionBuilder player;
    GSYVideoHelper videoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder helperBuilder;

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        thumbImage = new ImageView(context);
        player = new GSYVideoOptionBuilder();
    }


    /**
     * 旧的 VideoAdapter 交来的列表播放助手；本条目用自己的播放器，只保存它们
     */
    public void setVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder helperBuilder) {
        this.videoHelper = videoHelper;
        this.helperBuilder = helperBuilder;
    }

    /**
     * Runs for each position this holder shows and replaces every listener, so each handler
     * captures the current item and position rather than those of an earlier binding.
     */
    public void bind(final int position, final VideoModel.VideoItem item) {

        // Shown again on every bind because a recycled holder may have hidden it when it last
        // started playback.
        rl_preview.setVisibility(View.VISIBLE);

        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(item.getPreview() + "", thumbImage, R.drawable.wp_video_blur_default_big);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(item.getPreview() + "", ivPreview, R.drawable.wp_video_blur_default_big);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(item.getPreview() + "", game_name, R.drawable.wp_video_blur_default_big);

        // A game type of -1 means no single game, so the bundled all-games image is shown instead
        // of a looked-up icon, once the preview load above is cleared so that it cannot land later.
        if (item.getGametype() == -1) {
            Glide.with(context).clear(game_name);
            game_name.setImageResource(R.drawable.all_game);
        } else {
            // The game type number is turned into a string key for GameManager's icon lookup.
            GlideImageLoader.getInstance().loadImage(GameManager.getInstance(context).getGmIconUrl(item.getGametype() + ""), game_name);
        }

        // The reused cover view may still be attached to the player from an earlier play, and
        // Android refuses to add a view that already has a parent.
        if (thumbImage.getParent() != null) {
            ((ViewGroup) thumbImage.getParent()).removeView(thumbImage);
        }

        final String title = item.getTitle();

        //设置播放url
        rl_preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against a double tap starting two source loads for the same row.
                if (!ClickUtils.isFastDoubleClick()) {

                    ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                        put("path", "pgc");
                        put("slot_id", "video_list_play");
                        put("vid", String.valueOf(item.getId()));
                        put("postion", String.valueOf(position));
                    }});

                    // The footprint is saved before the source request, so it is kept even if the
                    // load fails or falls back to the detail page.
                    recordArticleView(item);

                    VideoSourceLoader
                            .create(item.getId() + "", false, new VideoSourceLoader.VideoSourceListener() {
                                @Override
                                public void onLoaded(VideoSourceModel model) {
                                    // With no sources the row can't play inline, so the detail
                                    // page opens instead, tagged "MainHotVideoList".
                                    if (model.getData().getSrcList().size() == 0) {
                                        VideoDetailActivity.start2(context, item.getId(), "MainHotVideoList");
                                    } else {
                                        Map<String, String> headers = model.getData().getHeaders();
                                        // Falls back to an empty map so the player always receives
                                        // a non-null header map.
                                        if (headers == null) {
                                            headers = new HashMap<>();
                                        }
                                        // Only the first source URL is played; gestures and
                                        // caching are off, fullscreen is locked to landscape, and
                                        // the tag and position identify this row to the player
                                        // manager.
                                        player.setIsTouchWiget(false)
                                                .setUrl(model.getData().getSrcList().get(0))
                                                .setVideoTitle(title)
                                                .setCacheWithPlay(false)
                                                .setRotateViewAuto(true)
                                                .setLockLand(true)
                                                .setMapHeadData(headers)
                                                .setThumbImageView(thumbImage)
                                                .setPlayTag(PLAY_TAG)
                                                .setStartAfterPrepared(true)
                                                .setShowFullAnimation(false)
                                                .setNeedLockFull(true)
                                                .setNeedShowWifiTip(true)
                                                .setPlayPosition(position)
                                                .setVideoAllCallBack(new GSYSampleCallBack() {

                                                    @Override
                                                    public void onAutoComplete(String url, Object... objects) {
                                                        super.onAutoComplete(url, objects);
                                                    }

                                                    @Override
                                                    public void onPlayError(String url, Object... objects) {
                                                        AppToast.getInstance().showMessage("网络不稳定稍后再试");
                                                        super.onPlayError(url, objects);
                                                    }

                                                    @Override
                                                    public void onQuitFullscreen(String url, Object... objects){
                                                        super.onQuitFullscreen(url, objects);
                                                        // Restores sound and the white status bar with dark
                                                        // icons when leaving fullscreen, undoing the
                                                        // transparent bars set on entry.
                                                        GSYVideoManager.instance().setNeedMute(false);
                                                        ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

                                                    }

                                                    @Override
                                                    public void onPrepared(String url, Object... objects){
                                                        super.onPrepared(url, objects);
                                                        // Unmutes only when preparation finishes inline;
                                                        // fullscreen entry unmutes separately.
                                                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                                            GSYVideoManager.instance().setNeedMute(false);
                                                        }
                                                    }

                                                    @Override
                                                    public void onClickStartIcon(String url, Object... objects){
                                                        super.onClickStartIcon(url, objects);
                                                    }

                                                    @Override
                                                    public void onClickSeekbar(String url, Object... objects) {
                                                        // A seek bar tap is reported as skipping the
                                                        // opening, with the same id and position keys as the
                                                        // play report.
                                                        super.onClickSeekbar(url, objects);
                                                        //跳过片头
                                                        ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                                                            put("path", "pgc");
                                                            put("slot_id", "video_list_skip_play");
                                                            put("vid", String.valueOf(item.getId()));
                                                            put("postion", String.valueOf(position));
                                                        }});
                                                    }

                                                    @Override
                                                    public void onEnterFullscreen(String url, Object... objects) {
                                                        super.onEnterFullscreen(url, objects);
                                                        GSYVideoManager.instance().setNeedMute(false);
                                                        // The fullscreen title is read from the first
                                                        // callback argument, which is assumed to be the
                                                        // video title as a String.
                                                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                                                        // Makes the status and navigation bars transparent
                                                        // while fullscreen; quitting fullscreen restores
                                                        // them.
                                                        ImmersionBar.with((Activity) context).transparentStatusBar().transparentNavigationBar().init();

                                                        ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                                                            put("path", "pgc");
                                                            put("slot_id", "video_list_max_play");
                                                            put("vid", String.valueOf(item.getId()));
                                                            put("postion", String.valueOf(position));
                                                        }});

                                                    }
                                                })
                                                .build(gsyVideoPlayer);

                                        // Hides the preview overlay so the player is visible, then
                                        // starts playback with the options just built.
                                        rl_preview.setVisibility(View.GONE);

                                        gsyVideoPlayer.startPlayLogic();
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // A failed load and a server message are both just shown as a
                                    // toast; the row stays on its preview.
                                    AppToast.getInstance().showMessage(msg);
                                }

                                @Override
                                public void onMessage(String msg) {
                                    AppToast.getInstance().showMessage(msg);
                                }
                            }, this).load();
                }
            }
        });


        /**
         * 点赞
         */
        ivUp.setOnClickListener(v -> {
            ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                put("path", "pgc");
                // The slot and the action code follow the state before the tap: an already liked
                // item reports "video_list_unlike" with 605, otherwise "video_list_like" with 601.
                put("slot_id", item.isSupported() ? "video_list_unlike" : "video_list_like");
                put("vid", String.valueOf(item.getId()));
                put("postion", String.valueOf(position));
                put("action", item.isSupported() ? "605" : "601");
            }});

            // The count string must parse as an int; for example "12" becomes "13" on a like, or
            // "11" on an unlike, in both the label and the item.
            if (item.isSupported()) {
                ivUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                tvUpNum.setText((Integer.parseInt(item.getSupportnum()) - 1) + "");
                item.setSupportnum((Integer.parseInt(item.getSupportnum()) - 1) + "");
            } else {
                ivUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                tvUpNum.setText((Integer.parseInt(item.getSupportnum()) + 1) + "");
                item.setSupportnum((Integer.parseInt(item.getSupportnum()) + 1) + "");
            }

            // The flag is flipped only after the UI update, so "isup" below carries the new state:
            // 1 after a like, 0 after an unlike.
            item.setSupported(!item.isSupported());

            BaseRequest request = RequestFactory.getInstance().createQ1Request(false, false);
            Map<String, Object> params = new HashMap<>();
            params.put("id", item.getId());
            params.put("type", 11);
            params.put("action", "support");
            params.put("isup", item.isSupported() ? 1 : 0);
            // Inside the lambda "this" is the holder, which is passed to SupportRequestListener
            // for the response.
            request.execute(params, new SupportRequestListener(this));
        });

        ivComment.setOnClickListener(v -> {
            ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                put("path", "pgc");
                put("slot_id", "video_list_comment");
                // The comment report sends the item id under both "trace_ids" and "vid".
                put("trace_ids", String.valueOf(item.getId()));
                put("vid", String.valueOf(item.getId()));
                put("postion", String.valueOf(position));
                put("action", "602");
            }});
            //评论
            recordArticleView(item);
            VideoDetailActivity.start2(context, item.getId(), "MainHotVideoList");
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick()) {
                    //分享
                    ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
                        put("path", "pgc");
                        put("slot_id", "video_list_share");
                        put("vid", String.valueOf(item.getId()));
                        put("postion", String.valueOf(position));
                        put("action", "607");
                    }});

                    // The dialog offers these five platforms in this order.
                    final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
                    ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
                    ShareDialog shareDialog = builder
                            .setListener(new ShareDialog.OnSharePlatformListener() {
                                @Override
                                public void OnSharePlatformClick(SHARE_MEDIA media) {
                                    // Any exception from the report or the share call is printed
                                    // and dropped, so a failed share leaves the click handler
                                    // running.
                                    try {
                                        Map<String, String> map = new HashMap<String, String>() {{
                                            put("path", "pgc");
                                            put("slot_id", "video_list_share");
                                            put("trace_ids", String.valueOf(item.getId()));
                                            put("vid", String.valueOf(item.getId()));
                                            put("postion", String.valueOf(position));
                                            put("action", "607");
                                        }};
                                        // Platform codes run 0 to 4 in the order of the dialog's
                                        // platforms; any other media gets no "platform" key.
                                        switch (media) {
                                            case WEIXIN_CIRCLE:
                                                map.put("platform", "0");
                                                break;
                                            case WEIXIN:
                                                map.put("platform", "1");
                                                break;
                                            case QQ:
                                                map.put("platform", "2");
                                                break;
                                            case QZONE:
                                                map.put("platform", "3");
                                                break;
                                            case SINA:
                                                map.put("platform", "4");
                                                break;
                                        }

                                        ReportService.reportClickWithRefer(context, getPageKey(), map);

                                        // Shares a link to the video page built from API_BASE_URL
                                        // plus the query with the item id; for id 42 it ends in
                                        // "vid=42".
                                        ShareUtils.shareUrlWithImage((Activity) context, media,
                                                AppGlobals.API_BASE_URL + "c=App_Video&m=videoDetail&vid=" + item.getId(), item.getTitle(),
                                                "星火电竞，讲道理的电竞社区",
                                                ShareUtils.getShareImage(context, R.drawable.share_icon), null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setContext(context)
                            .setPlatforms(shareMedias)
                            .build();
                    shareDialog.show();
                }
            }
        });

        //标题
        tvTitle.setText(title);
        // The title and the bottom bar share one handler, which opens the detail page tagged
        // "pgc".
        tvTitle.setOnClickListener(v -> openVideoDetail(position, item));
        layout_bottom.setOnClickListener(v -> openVideoDetail(position, item));

        //点赞数
        tvUpNum.setText(item.getSupportnum());
        //评论数
        tvCommentNum.setText(item.getReplynum());

        //重置播放器界面
        gsyVideoPlayer.initUIState();

        //不需要显示title
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the player's default fullscreen button action with this holder's window
                // fullscreen call.
                startFullscreen(gsyVideoPlayer);
            }
        });

    }

    /**
     * Page key sent with every click report from this holder; it is final, so subclasses can't
     * change it.
     */
    final String getPageKey() {
        return "";
    }

    /**
     * Reports a "video_list" click, saves the footprint, then opens the detail page; the title and
     * the bottom bar both lead here.
     */
    private void openVideoDetail(int position, VideoModel.VideoItem item) {
        ReportService.reportClickWithRefer(context, getPageKey(), new HashMap<String, String>() {{
            put("path", "pgc");
            put("slot_id", "video_list");
            put("vid", String.valueOf(item.getId()));
            put("postion", String.valueOf(position));
        }});

        recordArticleView(item);

        VideoDetailActivity.start2(context, item.getId(), "pgc");
    }

    /**
     * Builds a footprint of type "2" from the item, with the current time in milliseconds as a
     * string, and saves it through ArticleFootprintDao.
     */
    private void recordArticleView(VideoModel.VideoItem item) {
        LocalArticleRecordModel record = new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(item.getId()))
                .type("2")
                .title(item.getTitle())
                .imageUrl(item.getPreview())
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(String.valueOf(item.getGametype()))
                .duration(item.getDuration())
                .aUrl(item.getSource_url())
                .builder();

        ArticleFootprintDao.getInstance().saveArticle(record);
    }

    private void placeholder() {

    }

    /**
     * Both true flags are passed straight to the library's window fullscreen call, using the
     * holder's context.
     */
    private void startFullscreen(StandardGSYVideoPlayer gsyVideoPlayer) {
        gsyVideoPlayer.startWindowFullscreen(context, true, true);
    }
}
