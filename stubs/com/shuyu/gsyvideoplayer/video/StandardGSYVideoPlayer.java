/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a view that plays its URL with
 * android.media.MediaPlayer on a TextureView, with a cover, title, back, start and fullscreen
 * controls; fullscreen is a copy of the view over the activity's content.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected String mUrl;
    protected String mTitle = "";
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected GSYSampleCallBack mVideoAllCallBack = new GSYSampleCallBack();
    protected boolean mIfCurrentIsFullscreen;
    private String playTag = "";
    private int playPosition = -1;
    private int state = IDLE;
    private StandardGSYVideoPlayer smallPlayer;
    private StandardGSYVideoPlayer fullPlayer;
    private Surface surface;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView start;
    private final ImageView fullscreen;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        thumb.setOnClickListener(v -> clickStartIcon());
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        back = icon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        back.setVisibility(GONE);
        back.setOnClickListener(v -> backFromFull());
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(title, lp);
        start = icon(android.R.drawable.ic_media_play, Gravity.CENTER);
        start.setOnClickListener(v -> clickStartIcon());
        fullscreen = icon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        fullscreen.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) backFromFull();
            else startWindowFullscreen(getContext(), false, true);
        });
    }

    private ImageView icon(int res, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(res);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * cacheWithPlay only fills the library's signature here; the library uses it to cache the
     * video while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title == null ? "" : title;
        this.title.setText(mTitle);
        return true;
    }

    public void setMapHeadData(Map<String, String> headers) {
        mMapHeadData = headers == null ? new HashMap<String, String>() : headers;
    }

    public Map<String, String> getMapHeadData() {
        return mMapHeadData;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        if (view != null) thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack == null ? new GSYSampleCallBack() : callBack;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public TextView getTitleTextView() {
        return title;
    }

    /** the start button: starts, pauses or resumes */
    protected void clickStartIcon() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (TextUtils.isEmpty(mUrl)) {
            mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
        } else if (manager.current != this || state == IDLE) {
            mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        } else if (state == PLAYING) {
            onVideoPause();
        } else if (state == PAUSED) {
            manager.mediaPlayer.start();
            setState(PLAYING);
        }
    }

    public void startPlayLogic() {
        GSYVideoManager.releaseAllVideos();
        final GSYVideoManager manager = GSYVideoManager.instance();
        manager.current = this;
        setState(PREPARING);
        MediaPlayer player = new MediaPlayer();
        manager.mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            manager.setNeedMute(manager.isNeedMute());
            mp.start();
            manager.current.setState(PLAYING);
            mVideoAllCallBack.onPrepared(mUrl, mTitle, manager.current);
        });
        player.setOnCompletionListener(mp -> {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, manager.current);
            GSYVideoManager.releaseAllVideos();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            playError();
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            playError();
        }
    }

    private void playError() {
        StandardGSYVideoPlayer player = GSYVideoManager.instance().current;
        GSYVideoManager.releaseAllVideos();
        mVideoAllCallBack.onPlayError(mUrl, mTitle, player);
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            GSYVideoManager.instance().mediaPlayer.pause();
            setState(PAUSED);
        }
    }

    public void onVideoResume() {
        if (state == PAUSED) {
            GSYVideoManager.instance().mediaPlayer.start();
            setState(PLAYING);
        }
    }

    public void release() {
        StandardGSYVideoPlayer current = GSYVideoManager.instance().current;
        if (current == this || current != null && current == fullPlayer) GSYVideoManager.releaseAllVideos();
    }

    public void initUIState() {
        setState(IDLE);
    }

    private void setState(int state) {
        this.state = state;
        start.setImageResource(state == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        thumb.setVisibility(state == PLAYING || state == PAUSED ? GONE : VISIBLE);
    }

    /**
     * actionBar and statusBar are ignored here; in the library they tell the fullscreen player to
     * hide the action bar and the status bar.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        full.smallPlayer = this;
        full.setUp(mUrl, false, mTitle);
        full.mMapHeadData = mMapHeadData;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.playTag = playTag;
        full.playPosition = playPosition;
        full.back.setVisibility(VISIBLE);
        fullPlayer = full;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handOver(full);
        mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** leaves fullscreen: the small player takes the playback back */
    public void backFromFull() {
        if (smallPlayer == null) return;
        ((ViewGroup) getParent()).removeView(this);
        smallPlayer.fullPlayer = null;
        handOver(smallPlayer);
        mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, smallPlayer);
    }

    private void handOver(StandardGSYVideoPlayer to) {
        GSYVideoManager manager = GSYVideoManager.instance();
        to.setState(state);
        if (manager.current == this) {
            manager.current = to;
            if (manager.mediaPlayer != null) manager.mediaPlayer.setSurface(to.surface);
        }
    }

    public static StandardGSYVideoPlayer findFullscreen(Activity activity) {
        View view = activity.findViewById(FULLSCREEN_ID);
        return view instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) view : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.current == this && manager.mediaPlayer != null) manager.mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.current == this && manager.mediaPlayer != null) manager.mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
