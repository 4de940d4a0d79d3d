/*
 * Plays a video on a texture surface through a PLMediaPlayer and reports each playback step to one
 * OnStateChangeListener. When the surface texture becomes available, the player is built once with
 * its callbacks and pointed at a fresh Surface. Play or prepare then resets the player, loads a
 * url and prepares asynchronously, and PreparedListener starts playback unless pause was called.
 * The state field moves through INIT, PREPARING, PLAYING, PAUSE and RELEASE, and the nested
 * callbacks read and write it directly. Detaching from the window frees the player and surface, so
 * prepare, pause and start need a surface callback to have run first and the view to still be
 * attached.
 */
package com.beltevio.wp.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class WPVideoTextureView extends PLVideoTextureView implements TextureView.SurfaceTextureListener{

    /**
     * Created lazily on the first available surface and set back to null on detach; the nested
     * callbacks reach it through the view.
     */
    PLMediaPlayer mediaPlayer;
    private final int mode;
    MediaState state;
    /**
     * Set by pause and cleared by start; PreparedListener reads it, so a pause made while
     * preparing stops the automatic start.
     */
    boolean paused;
    private Surface surface;
    private PLMediaPlayer.OnInfoListener infoListener;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener;
    OnStateChangeListener stateListener;
    Handler handler;

    public WPVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paused=false;
        mode= 0;

        infoListener = new InfoListener(this);
        bufferingListener = new BufferingListener(this);
        // Bound to the main looper, so onReset reaches the listener on the UI thread whichever
        // thread sends the message.
        handler = new PlaybackHandler(this);

        init();
    }

    public PLMediaPlayer getMediaPlayer(){
        return this.mediaPlayer;
    }

    public void setOnStateChangeListener(OnStateChangeListener stateListener){
        this.stateListener = stateListener;
    }

    public void init() {
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        Surface s = new Surface(surfaceTexture);
        // Listeners are attached only when the player is first built; later surfaces reuse the
        // same player and callbacks.
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
        }
        // Attaching the new surface before releasing the old one means the player is never left
        // pointing at a freed Surface.
        mediaPlayer.setSurface(s);
        if (surface != null) {
            surface.release();
        }
        surface = s;
        // Every new surface resets the state to INIT, even if something was playing.
        state = MediaState.INIT;
        if (stateListener != null) {
            stateListener.onSurfaceReady();
        }
    }

    public void retryPlayback() {
        // Posting rather than resetting inline defers the reset to the main thread's queue, where
        // ReconnectTask runs it.
        handler.post(new ReconnectTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // RELEASE is set only when a player existed; otherwise the state keeps its last value.
            state = MediaState.RELEASE;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        if (stateListener != null) {
            stateListener.onSurfaceDestroyed(surfaceTexture);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving that
        // to whoever handles onSurfaceDestroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {

    }

    public void play(String url) {
        // Always loops; call prepare directly to play once.
        prepare(url, true);
    }

    public void prepare(String url, boolean isLoop) {
        // A second prepare while one is still pending does not restart with the new url; it hands
        // off to a reconnect posted to the main thread instead.
        if (state == MediaState.PREPARING) {
            retryPlayback();
        } else {
            // The reset clears any earlier source, so setDataSource can be called on a player that
            // was already used.
            mediaPlayer.reset();
            mediaPlayer.setLooping(isLoop);
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                // onPreparing fires before state becomes PREPARING, so a listener calling getState
                // inside it still sees the previous state.
                if (stateListener != null) {
                    stateListener.onPreparing();
                }
                state = MediaState.PREPARING;
            } catch (Exception e) {
                // Any failure from setDataSource or prepareAsync is absorbed here: the player is
                // reset and the state returns to INIT without notifying the listener.
                mediaPlayer.reset();
                state = MediaState.INIT;
            }
        }
    }


    @Override
    public void pause() {
        paused=true;
        mediaPlayer.pause();
        state = MediaState.PAUSE;
        if (stateListener != null) {
            stateListener.onPaused();
        }
    }

    /**
     * Unlike pause, start sends no listener callback; it is also how PreparedListener begins
     * playback.
     */
    @Override
    public void start() {
        paused=false;
        mediaPlayer.start();
        state = MediaState.PLAYING;
    }

    public MediaState getState() {
        return state;
    }

    public interface OnStateChangeListener {
        void onPreparing();

        void onPaused();

        void onBuffering();

        void onCompletion();

        void onError();

        void onVideoSizeChanged(final int width, final int height);

        void onSurfaceDestroyed(final SurfaceTexture surfaceTexture);

        void onSurfaceReady();

        void onReset();
    }

    public enum MediaState{
        INIT,PREPARING,PLAYING,PAUSE,RELEASE;
    }

    /**
     * Tells the state listener when buffering starts.
     */
    static class InfoListener implements PLMediaPlayer.OnInfoListener {
        private final WPVideoTextureView view;

        InfoListener(WPVideoTextureView view) {
            this.view = view;
        }

        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            // The code is compared with the platform MediaPlayer's buffering-start constant; all
            // other info codes are ignored, and false is returned for every code.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && view.stateListener != null) {
                view.stateListener.onBuffering();
            }
            return false;
        }
    }

    /**
     * The player keeps the buffer percentage itself (getBufferPercentage), so nothing more is done
     * here.
     */
    static class BufferingListener implements PLMediaPlayer.OnBufferingUpdateListener {
        BufferingListener(WPVideoTextureView view) {
        }

        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        }
    }

    /**
     * Starts playback once prepared, unless paused.
     */
    static class PreparedListener implements PLMediaPlayer.OnPreparedListener {
        private final WPVideoTextureView view;

        PreparedListener(WPVideoTextureView view) {
            this.view = view;
        }

        @Override
        public void onPrepared(PLMediaPlayer mp) {
            if (!view.paused) {
                view.start();
            }
        }
    }

    static class CompletionListener implements PLMediaPlayer.OnCompletionListener {
        private final WPVideoTextureView view;

        CompletionListener(WPVideoTextureView view) {
            this.view = view;
        }

        @Override
        public void onCompletion(PLMediaPlayer mp) {
            if (view.stateListener != null) {
                view.stateListener.onCompletion();
            }
        }
    }

    /**
     * An error drops the state back to INIT, so the next prepare starts over.
     */
    static class ErrorListener implements PLMediaPlayer.OnErrorListener {
        private final WPVideoTextureView view;

        ErrorListener(WPVideoTextureView view) {
            this.view = view;
        }

        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            view.state = MediaState.INIT;
            if (view.stateListener != null) {
                view.stateListener.onError();
            }
            return true;
        }
    }

    /**
     * Tells the state listener on the main thread that the reconnect task has reset the player.
     */
    static class PlaybackHandler extends Handler {
        private final WPVideoTextureView view;

        PlaybackHandler(WPVideoTextureView view) {
            super(Looper.getMainLooper());
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (view.stateListener != null) {
                view.stateListener.onReset();
            }
        }
    }

    /**
     * Run when a prepare arrives while one is pending: resets the player to INIT and hands on to the
     * PlaybackHandler.
     */
    static class ReconnectTask implements Runnable {
        private final WPVideoTextureView view;

        ReconnectTask(WPVideoTextureView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // This runs on the main thread via handler.post, and the reset drops the pending
            // prepare; the message sent next is queued behind it, so onReset arrives after the
            // state is already INIT.
            view.mediaPlayer.reset();
            view.state = MediaState.INIT;
            // The message code 0 is never checked; any message makes handleMessage call onReset.
            view.handler.sendEmptyMessage(0);
        }
    }
}
