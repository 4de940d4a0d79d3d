/*
 * Stand-in for the Qiniu Pili player's PLVideoTextureView: a view that plays a path or URL with a
 * PLMediaPlayer (android.media.MediaPlayer) on its TextureView, shows a buffering indicator and
 * drives a media controller.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaController.MediaPlayerControl {
    private static final int BUFFERING_START = 701, BUFFERING_END = 702;

    private final TextureView textureView;
    private PLMediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private boolean startWhenPrepared;
    private View bufferingIndicator;
    private PLMediaPlayer.OnInfoListener infoListener;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private PLMediaPlayer.OnCompletionListener completionListener;
    private PLMediaPlayer.OnErrorListener errorListener;
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        stopPlayback();
        final PLMediaPlayer mp = player = new PLMediaPlayer();
        mp.setOnPreparedListener(p -> {
            prepared = true;
            showBuffering(false);
            if (startWhenPrepared) p.start();
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == BUFFERING_START || what == BUFFERING_END) showBuffering(what == BUFFERING_START);
            return infoListener != null && infoListener.onInfo(p, what, extra);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdate(p, percent);
        });
        mp.setOnCompletionListener(p -> {
            if (completionListener != null) completionListener.onCompletion(p);
        });
        mp.setOnErrorListener(this::onError);
        mp.setOnSeekCompleteListener(p -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(p);
        });
        showBuffering(true);
        try {
            mp.setDataSource(path);
            mp.setSurface(surface);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(mp, -1);
        }
    }

    private boolean onError(PLMediaPlayer mp, int code) {
        showBuffering(false);
        return errorListener != null && errorListener.onError(mp, code);
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The options are ignored here, because android.media.MediaPlayer underneath takes none,
     * whereas Pili's view applies them to its player.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /**
     * The ratio is ignored, so the video always stretches to fill the view, unlike Pili, which
     * fits, crops or keeps the source ratio as asked.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setDisplayOrientation(int degrees) {
        textureView.setRotation(degrees);
    }

    public void setMediaController(IMediaController controller) {
        if (controller == null) return;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    @Override
    public void start() {
        startWhenPrepared = true;
        if (prepared) player.start();
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    public void stopPlayback() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (prepared) player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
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
