/*
 * A FrameLayout playback control panel that, once its views are bound, forwards back taps, HD/SD
 * taps and vertical drags on its left and right halves to a PlayerControlListener. It also drives
 * its own seek bar, time text and play icon. Views are bound in onFinishInflate only on the
 * AttributeSet constructor path, and bindViews reads title, labels, urlCount and living once, so
 * later changes to those values reach the views only through setUrlsNum. A Handler tick refreshes
 * the play icon about once a second, and seek-bar drags pause that tick, can mute music and store
 * a debounced seekPosition.
 */
package com.beltevio.wp.view.mediaplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.Locale;

public class WPMediaController extends FrameLayout implements View.OnClickListener{

    /**
     * Definition codes passed to switchDefinition, which hands them to onSeekRequest, and to
     * setDefinition for highlighting.
     */
    public static final int DEFINITION_SD = 1;
    public static final int DEFINITION_HD = 2;

    private static final int FLAG_ONE = 1;
    /**
     * The what code of the progress tick handled by progressHandler.
     */
    private static final int MSG_SHOW_PROGRESS = 2;

    private static final float ALPHA_FULL = 1.0f;
    private static final float ALPHA_HALF = 0.5f;

    private static final String TAG = "PLMediaController";

    private static final String LIVE_LABEL = "正在直播";
    private static final String HD_LABEL = "高清";
    private static final String SD_LABEL = "标清";
    private static int DEFAULT_TIMEOUT = 3000;
    /**
     * Each user move of the seek bar cancels and reposts the pending runnable, so seekPosition is
     * set only after the thumb has rested for 200 ms.
     */
    private static final int SEEK_DELAY_MS = 200;

    private static final int LAYOUT_RES = R.layout.wp_play;
    private static final int PLAY_START_ICON_RES = R.drawable.wp_play_start;
    private static final int PAUSE_ICON_RES = R.drawable.wp_play_pause;
    private static final int PREV_BUTTON_ID = R.id.prev;
    private static final int FFWD_BUTTON_ID = R.id.ffwd;
    private static final int NEXT_BUTTON_ID = R.id.next;
    private static final int REW_BUTTON_ID = R.id.rew;
    private static final int PLAY_BUTTON_ID = R.id.play_image_start;
    private static final int PROGRESS_ID = R.id.play_progress;
    private static final int TIME_RIGHT_ID = R.id.play_text_time_right;
    private static final int TIME_LEFT_ID = R.id.play_text_time_left;
    private static final int GOBACK_IMAGE_ID = R.id.play_image_goback;
    private static final int WELCOME_TEXT_ID = R.id.play_text_welcome_room;
    private static final int SD_TEXT_ID = R.id.play_text_sd;
    private static final int HD_TEXT_ID = R.id.play_text_hd;
    private static final int LAYOUT_GOBACK_ID = R.id.layout_goback;
    private static final int LAYOUT_LEFT_ID = R.id.play_layout_left;
    private static final int LAYOUT_RIGHT_ID = R.id.play_layout_right;
    private static final int LINE_ID = R.id.line;

    private Context context;
    private PopupWindow popupWindow;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private PlayerControlListener listener;

    private TextView sdDefinitionText;
    private TextView hdDefinitionText;
    private TextView welcomeText;
    private View lineView;

    private View anchorView;
    /**
     * True while the seek bar thumb is being dragged, which stops the progress tick from rearming.
     */
    private boolean seeking;
    private boolean playing;
    /**
     * Set by the three-argument constructor; it keeps the progress bar disabled in bindViews and
     * in setEnabled.
     */
    private boolean progressDisabled = false;
    private boolean instantSeeking = true;
    /**
     * Multiplied by the per-mille seek progress in onProgressChanged, and formatTime treats the
     * result as milliseconds.
     */
    private long duration;
    /**
     * Sent with the chosen definition in switchDefinition.
     */
    private long position;
    private int urlCount;
    private Runnable pendingSeekRunnable;
    /**
     * Set by the debounced runnable in onProgressChanged to the last dragged time.
     */
    private long seekPosition;
    private String hdText;
    private String sdText;
    private boolean living = false;

    private ImageView gobackImage;
    private ImageButton prevButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    private ImageButton rewButton;
    private ImageButton ffwdButton;
    private ProgressBar progressBar;
    private RelativeLayout gobackLayout;
    private View selfView;
    private AudioManager audioManager;
    private int animationStyle;
    private boolean seekButtonsVisible;
    /**
     * True only on the AttributeSet constructor path, and then bindViews leaves fast-forward and
     * rewind visibility as the layout sets it.
     */
    private boolean inflatedFromXml = false;
    private TextView rightTimeText;
    private TextView leftTimeText;
    private String title;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;

    /**
     * Keeps the application context, which is used for system services and inflateView, and turns
     * the seek buttons on by default; it always returns true.
     */
    private boolean initAudio(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        seekButtonsVisible = true;
        return true;
    }

    /**
     * This handler runs on the looper of the thread that builds the controller. MSG_SHOW_PROGRESS
     * messages form a repeating tick that rearms only while playing and not seeking.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            if (msg.what == MSG_SHOW_PROGRESS) {
                pos = getCurrentPosition();
                if (!seeking && isPlaying()) {
                    msg = obtainMessage(MSG_SHOW_PROGRESS);
                    // Delays to the next whole second of position: at 2350 ms the next tick comes
                    // after 650 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    updatePlayIcon();
                }
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // One listener serves both side layouts, so lastY is shared between them and is reset on
        // each ACTION_DOWN.
        private float lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A view that matches neither layout id counts as the left side.
                    int side = PlayerControlListener.SIDE_LEFT;
                    if (v.getId() == LAYOUT_LEFT_ID) {
                        side = PlayerControlListener.SIDE_LEFT;
                    } else if (v.getId() == LAYOUT_RIGHT_ID) {
                        side = PlayerControlListener.SIDE_RIGHT;
                    }
                    if (listener != null) {
                        // Reports only the change since the previous event, so lastY 300 and a
                        // current Y of 280 give 20; the play button is hidden whenever a listener
                        // receives the move.
                        listener.onTouchMove(lastY - event.getY(), side);
                        playButton.setVisibility(View.INVISIBLE);
                    }
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onTouchEnd();
                    }
            }
            // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the
            // gesture coming to this listener.
            return true;
        }
    };

    /**
     * Needs bound views; it shows PLAY_START_ICON_RES while isPlaying is true and PAUSE_ICON_RES
     * otherwise.
     */
    private void updatePlayIcon() {
        if (selfView != null && playButton != null) {
            if (isPlaying()) {
                playButton.setImageResource(PLAY_START_ICON_RES);
            } else {
                playButton.setImageResource(PAUSE_ICON_RES);
            }
        }
    }

    /**
     * Built only by the Context constructor and the constructors that chain to it; the popup is
     * not focusable, is not clipped, has no background and accepts outside touches.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    /**
     * Setting selfView here is what lets onFinishInflate bind the views; no popup is built on this
     * path.
     */
    public WPMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        selfView = this;
        inflatedFromXml = true;
        initAudio(context);
    }

    public WPMediaController(Context context) {
        super(context);
        // inflatedFromXml is still false at this point, so the popup is always built; selfView
        // stays null, so onFinishInflate binds nothing.
        if (!inflatedFromXml && initAudio(context)) {
            initPopupWindow();
        }
    }

    /**
     * Inflates wp_play into this view with the stored application context, so initAudio must have
     * run first.
     */
    protected View inflateView() {
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LAYOUT_RES, this);
    }

    private void bindViews(View view) {
        prevButton = (ImageButton) view.findViewById(PREV_BUTTON_ID);
        if (prevButton != null) {
            // The previous and next buttons are always hidden.
            prevButton.setVisibility(View.GONE);
        }

        nextButton = (ImageButton) view.findViewById(NEXT_BUTTON_ID);
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }

        ffwdButton = (ImageButton) view.findViewById(FFWD_BUTTON_ID);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdClickListener);
            if (!inflatedFromXml) {
                ffwdButton.setVisibility(seekButtonsVisible ? VISIBLE : GONE);
            }
        }
        rewButton = (ImageButton) view.findViewById(REW_BUTTON_ID);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewClickListener);
            if (!inflatedFromXml) {
                rewButton.setVisibility(seekButtonsVisible ? VISIBLE : GONE);
            }
        }
        playButton = (ImageButton) view.findViewById(PLAY_BUTTON_ID);

        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(playClickListener);
        }
        progressBar = (ProgressBar) view.findViewById(PROGRESS_ID);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seekBar = (SeekBar) progressBar;
                seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
                seekBar.setThumbOffset(1);
            }
            // Progress uses a 0..1000 scale that onProgressChanged maps onto duration.
            progressBar.setMax(1000);
            progressBar.setEnabled(!progressDisabled);
        }

        rightTimeText = (TextView) view.findViewById(TIME_RIGHT_ID);
        leftTimeText = (TextView) view.findViewById(TIME_LEFT_ID);
        welcomeText = (TextView) view.findViewById(WELCOME_TEXT_ID);
        hdDefinitionText = (TextView) view.findViewById(HD_TEXT_ID);
        sdDefinitionText = (TextView) view.findViewById(SD_TEXT_ID);
        gobackImage = (ImageView) view.findViewById(GOBACK_IMAGE_ID);

        // From here on the looked-up views are used without null checks, so the layout must
        // contain every one of them; the title and both labels are whatever setMediaInfo stored
        // before binding.
        welcomeText.setText(title);
        hdDefinitionText.setText(hdText);
        sdDefinitionText.setText(sdText);
        gobackLayout = (RelativeLayout) view.findViewById(LAYOUT_GOBACK_ID);
        leftLayout = (RelativeLayout) view.findViewById(LAYOUT_LEFT_ID);
        rightLayout = (RelativeLayout) view.findViewById(LAYOUT_RIGHT_ID);
        lineView = view.findViewById(LINE_ID);

        gobackLayout.setOnClickListener(this);
        hdDefinitionText.setOnClickListener(this);
        sdDefinitionText.setOnClickListener(this);
        gobackImage.setOnClickListener(this);
        leftLayout.setOnTouchListener(touchListener);
        rightLayout.setOnTouchListener(touchListener);

        // Here only a count of exactly 1 hides the SD label. Any other count, 0 included, enables
        // both labels and shows the HD label and the line, but leaves the SD label's visibility as
        // it is.
        if (urlCount == 1) {
            sdDefinitionText.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
            hdDefinitionText.setAlpha(ALPHA_FULL);
            hdDefinitionText.setEnabled(false);
        } else {
            hdDefinitionText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            hdDefinitionText.setEnabled(true);
            sdDefinitionText.setEnabled(true);
        }

        // A live stream hides the progress bar and shows LIVE_LABEL in the right time text; living
        // is read only here.
        if (living) {
            progressBar.setVisibility(View.INVISIBLE);
            rightTimeText.setText(LIVE_LABEL);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public WPMediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        this(context);
        // Assigned after this(context), so it overrides the true set by initAudio.
        seekButtonsVisible = useFastForward;
        progressDisabled = disableProgressBar;
    }

    public WPMediaController(Context context, boolean useFastForward) {
        this(context);
        seekButtonsVisible = useFastForward;
    }


    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPlayButtonClick();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the tick while the thumb is dragged and, with instant seeking on, mutes music
            // until the drag ends.
            seeking = true;
            progressHandler.removeMessages(MSG_SHOW_PROGRESS);
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress changes update neither the time text nor seekPosition.
            if (!fromUser) {
                return;
            }
            // Maps per-mille progress to milliseconds, so a duration of 80000 and progress 250
            // give 20000, shown as 00:20.
            final int timeNow = (int) (duration * progress) / 1000;
            String time = formatTime(timeNow);
            if (instantSeeking) {
                progressHandler.removeCallbacks(pendingSeekRunnable);
                pendingSeekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        seekPosition = timeNow;
                    }
                };
                progressHandler.postDelayed(pendingSeekRunnable, SEEK_DELAY_MS);
            }

            if (leftTimeText != null) {
                leftTimeText.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!instantSeeking) {
                progressHandler.removeMessages(MSG_SHOW_PROGRESS);
            }
            // Unmutes whatever instantSeeking is set to, then restarts the tick one second later.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            progressHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
        }
    };

    private View.OnClickListener rewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long pos = getCurrentPosition();
        }
    };

    private View.OnClickListener ffwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long pos = getCurrentPosition();

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the controller itself, so the touch does not pass on
        // to views behind it.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first press of headset hook, play/pause or space toggles, because repeats and
        // key-ups fall through. Media stop is consumed, and every other key, back and menu
        // included, goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE)) {
            onPlayButtonClick();
            if (playButton != null) {
                playButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void onPlayButtonClick() {
        updatePlayIcon();
    }

    private void updateEnabledState() {
    }

    private long getCurrentPosition() {
        return 0L;
    }


    @Override
    public void onClick(View v) {
        // The back layout and the back image both call onBackClick, definition taps go through
        // switchDefinition, and unknown ids do nothing.
        switch (v.getId()) {
            case LAYOUT_GOBACK_ID:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case GOBACK_IMAGE_ID:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case HD_TEXT_ID:
                switchDefinition(DEFINITION_HD);
                break;
            case SD_TEXT_ID:
                switchDefinition(DEFINITION_SD);
                break;
            default:
                break;
        }
    }

    public void switchDefinition(int type) {
        if (listener != null) {
            // Passes the stored position along; highlighting the chosen label is left to
            // setDefinition.
            listener.onSeekRequest(type, position);
        }
    }

    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * A controller built with disableProgressBar keeps its progress bar disabled even when enabled
     * is true; the view's own state is set last.
     */
    public void setEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (ffwdButton != null) {
            ffwdButton.setEnabled(enabled);
        }
        if (rewButton != null) {
            rewButton.setEnabled(enabled);
        }

        if (progressBar != null && !progressDisabled) {
            progressBar.setEnabled(enabled);
        }
        updateEnabledState();
        super.setEnabled(enabled);
    }

    @Override
    public void onFinishInflate() {
        // Binds views only when the AttributeSet constructor has set selfView, and does so before
        // the superclass finishes inflation.
        if (selfView != null) {
            bindViews(selfView);
        }
        super.onFinishInflate();
    }

    /**
     * 高亮当前选中的清晰度
     *
     * @param type 清晰度
     */
    public void setDefinition(int type) {
        // Any other type value changes neither alpha; both texts must already be bound, because
        // nothing checks them for null.
        switch (type) {
            case DEFINITION_HD:
                hdDefinitionText.setAlpha(ALPHA_FULL);
                sdDefinitionText.setAlpha(ALPHA_HALF);
                break;
            case DEFINITION_SD:
                sdDefinitionText.setAlpha(ALPHA_FULL);
                hdDefinitionText.setAlpha(ALPHA_HALF);
                break;
        }

    }

    /**
     * 设置url的个数
     *
     * @param count url个数
     */
    public void setUrlsNum(int count) {
        // The count is stored so bindViews can apply it later. After binding, the labels and line
        // change here as in bindViews, and a count of 0 or 1 leaves only the HD label.
        this.urlCount = count;

        if (hdDefinitionText != null && sdDefinitionText != null) {
            if (count <= 1) {
                sdDefinitionText.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.INVISIBLE);
                hdDefinitionText.setAlpha(ALPHA_FULL);
                hdDefinitionText.setEnabled(false);
            } else {
                hdDefinitionText.setVisibility(View.VISIBLE);
                sdDefinitionText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                hdDefinitionText.setEnabled(true);
                sdDefinitionText.setEnabled(true);
            }
        }

    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public boolean isPlaying() {
        return true;
    }

    private static String formatTime(long ms) {
        // Minutes wrap at 60 because whole hours are shown separately: 3725000 ms gives 01:02:05,
        // while 65000 ms gives 01:05 with no hour field.
        int seconds = (int) (ms / 1000);
        int minutes = (seconds / 60) % 60;
        int hours   = seconds / 3600;
        seconds %= 60;
        String timeStr;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        if (hours > 0) {
            timeStr = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeStr = String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
        return timeStr;
    }

    public void setMediaInfo(String title, String hdText, String sdText, PlayerControlListener listener) {
        this.title = title;
        this.hdText = hdText;
        this.sdText = sdText;
        this.listener = listener;
        // Null or empty labels fall back to HD_LABEL and SD_LABEL, while the title gets no
        // default; none of these values reach the views except when bindViews runs.
        if (this.hdText == null || this.hdText.equals("")) {
            this.hdText = HD_LABEL;
        }
        if (this.sdText == null || this.sdText.equals("")) {
            this.sdText = SD_LABEL;
        }
    }

    public void setSeek(long position) {
        long seekTime = getCurrentPosition();
    }


    public void setOnShownListener(OnShownListener onShownListener) {
        this.onShownListener = onShownListener;
    }

    public void setOnHiddenListener(OnHiddenListener onHiddenListener) {
        this.onHiddenListener = onHiddenListener;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

}
