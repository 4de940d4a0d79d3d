/*
 * Implements the IMediaController overlay for one video inside a list item: play/pause, a seek
 * bar, time labels, HD/SD choice, a back button and swipe-to-change volume. It works in one of two
 * modes. When inflated from XML it shows and hides itself by changing its own visibility. When
 * built in code it inflates its layout in setAnchorView and shows it in a PopupWindow placed over
 * the anchor. A Handler drives two things: a progress refresh about once a second and a delayed
 * auto-hide. Each progress, time, play-state and show/hide change is also reported to the optional
 * callback together with the stored ViewHolder. setTitles, setUrlsNum and setLiving should run
 * before setAnchorView, because bindViews reads their values once. setMediaPlayer must run before
 * show, seeking or key handling.
 */
package com.beltevio.wp.view.mediaplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.beltevio.wp.R;

import java.util.Locale;

/**
 * 功能简述：列表项视频的播放控制器
 */
public class WPVideoItemMediaController extends FrameLayout implements View.OnClickListener, IMediaController{

    private static final int PLAY_START_DRAWABLE = R.drawable.wp_play_start;
    private static final int PLAY_PAUSE_DRAWABLE = R.drawable.wp_play_pause;
    private static final int PLAY_LAYOUT = R.layout.wp_play;
    private static final int PREV_ID = R.id.prev;
    private static final int FFWD_ID = R.id.ffwd;
    private static final int NEXT_ID =R.id.next;
    private static final int REW_ID =R.id.rew;
    private static final int PLAY_START_ID =R.id.play_image_start;
    private static final int PLAY_PROGRESS_ID = R.id.play_progress;
    /**
     * DEFINITION_SD and DEFINITION_HD have two uses: they pick the highlighted label in
     * setDefinition, and they are the whichUrl value passed to onDefinitionSwitch when a label is
     * clicked.
     */
    public static final int DEFINITION_SD=1;

    private static final int TIME_RIGHT_ID = R.id.play_text_time_right;
    private static final int TIME_LEFT_ID = R.id.play_text_time_left;

    private static final int GOBACK_IMAGE_ID = R.id.play_image_goback;
    private static final int WELCOME_TEXT_ID = R.id.play_text_welcome_room;
    private static final int SD_TEXT_ID = R.id.play_text_sd;
    private static final int HD_TEXT_ID = R.id.play_text_hd;

    private static final int GOBACK_LAYOUT_ID = R.id.layout_goback;
    private static final int LAYOUT_LEFT_ID = R.id.play_layout_left;
    private static final int LAYOUT_RIGHT_ID = R.id.play_layout_right;
    private static final int LINE_ID = R.id.line;

    /**
     * Fallback label texts that setTitles substitutes when the caller passes null or an empty
     * string.
     */
    private static final String DEFAULT_HD_LABEL = "高清";
    private static final String DEFAULT_SD_LABEL = "标清";

    public static final int DEFINITION_HD=2;

    private static final String TAG ="PLMediaController";
    private static final String LIVE_TEXT = "正在直播";

    /**
     * The selected definition label is drawn fully opaque and the other one at half opacity.
     */
    private static final float ALPHA_SELECTED = 1.0f;
    private static final float ALPHA_UNSELECTED = 0.5f;

    private static final int FADE_DURATION = 200;
    /**
     * Message codes for the handler: MSG_HIDE runs hide(), and MSG_UPDATE_PROGRESS refreshes the
     * progress UI and reschedules itself.
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    //默认显示时长 3s
    static  int DEFAULT_TIMEOUT_MS = 3000;
    long lastActionTime;
    Runnable pendingRunnable;

    /**
     * The player is null until setMediaPlayer runs. Several methods (setSeek, togglePlayPause,
     * dispatchKeyEvent, updatePlayIcon once views are bound) call it without a null check.
     */
    IMediaController.MediaPlayerControl player;
    private View anchorView;

    TextView positionText;
    private TextView hdText;
    private TextView sdText;
    private TextView welcomeText;
    private ImageView gobackImage;
    private RelativeLayout gobackLayout;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private ImageButton playButton;
    AudioManager audioManager;
    private View rootView;
    private PopupWindow popupWindow;
    private Context context;
    private ProgressBar progressBar;
    private TextView durationText;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private ImageButton ffwdButton;
    private ImageButton rewButton;
    private View dividerLine;

    private String welcomeTitle;
    private String hdLabel;
    private String sdLabel;

    /**
     * True from the first show until hide. It can be true even when no popup appeared, because the
     * anchor had no window token at that moment.
     */
    boolean showing;
    /**
     * When true, dragging the seek bar seeks on every change and the music stream is muted during
     * the drag. When false, a single seek happens on release.
     */
    boolean instantSeeking = true;
    boolean seeking;
    /**
     * Last duration read by updateProgress. The seek listener scales with it, so it stays 0 until
     * the first refresh, and any drag before that seeks to 0.
     */
    long duration;
    private int animationStyle;
    private boolean showSeekButtons;
    /**
     * Set only by the AttributeSet constructor. It selects self-visibility instead of the popup,
     * and leaves the XML's own ffwd/rew visibility untouched.
     */
    private boolean inflatedFromXml = false;
    private boolean seekDisabled = false;

    private boolean isLiving = false;

    private long currentPosition;
    /**
     * Number of playable URLs. bindViews treats exactly 1 as single-definition; 0 falls into the
     * multi-definition branch there, while setUrlsNum hides SD for any count of 1 or less.
     */
    private int urlCount;

    /**
     * Receives every UI update and user action. It is replaced by both setTitles and setListener,
     * so whichever runs last wins.
     */
    com.beltevio.wp.view.mediaplay.MediaControllerCallback callback;
    /**
     * Passed back with each callback so the list adapter can tell which row the event belongs to.
     */
    private RecyclerView.ViewHolder viewHolder;

    /**
     * View.OnTouchListener
     * 手滑动控制音量
     */
    private View.OnTouchListener touchListener = new OnTouchListener() {
        // Shared by both side areas: beginY is captured on DOWN, and totalRange caps the computed
        // drag value.
        float beginY = 0;
        float moveY = 0;
        float totalRange = 0;

        GestureDetector.SimpleOnGestureListener gestureListener =new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                show(DEFAULT_TIMEOUT_MS);
            }
        };

        // The detector only reacts to long press, which shows the controls. It gets every event
        // through the return value of onTouch.
        final GestureDetector detector =new GestureDetector(context, gestureListener);

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The volume range is taken as the smaller of the stream's max volume and the
                    // area's inner height. For example, a max volume of 15 and a 300px inner
                    // height gives totalRange 15.
                    beginY = motionEvent.getY();

                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    totalRange = Math.min(maxVolume, (rightLayout.getBottom() - rightLayout.getTop() - 2 * rightLayout.getPaddingTop() - 2 * rightLayout.getPaddingBottom()));
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveY = motionEvent.getY();

                    // The distance is positive when the finger moves up. After clamping, only its
                    // sign is used: each MOVE event raises or lowers the volume by one system
                    // step, and a zero distance leaves it unchanged.
                    int value = (int) (beginY - moveY);

                    if (beginY - moveY > totalRange) {
                        value = (int) totalRange;
                    }
                    if (beginY - moveY < (-totalRange)) {
                        value = (int) (-totalRange);
                    }
                    // Only the right area changes volume. A drag on the left area only shows the
                    // controls on release or on a long press.
                    if (v == rightLayout) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                value > 0 ? AudioManager.ADJUST_RAISE : (value < 0 ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_SAME), 0);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    show(DEFAULT_TIMEOUT_MS);
                    break;
                default:
                    break;
            }
            return detector.onTouchEvent(motionEvent);
        }
    };

    /**
     * One Handler, tied to the thread that creates this view, does both the auto-hide and the
     * progress ticks, so removing a message code cancels exactly that kind of work.
     */
    @SuppressLint("HandlerLeak")
    Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case MSG_HIDE:
                    hide();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // The next tick is aligned to the next whole second of playback. At pos 12345
                    // the delay is 655 ms, so the refresh lands near 13000. Ticks stop while
                    // seeking or hidden, and each show() or seek release restarts them.
                    pos = updateProgress();

                    //清空消息队列和hide()以后，不再发送message
                    if (!seeking && showing) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Code-created path. Only the popup is prepared here, and the layout is inflated later in
     * setAnchorView.
     */
    public WPVideoItemMediaController(Context context) {
        super(context);

        if (!inflatedFromXml && initContext(context)) {
            initPopup();
        }
    }

    /**
     * XML path. The view itself is the root, and its children are bound in onFinishInflate, and
     * again in setAnchorView.
     */
    public WPVideoItemMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.rootView = this;
        this.inflatedFromXml = true;
        initContext(context);
    }

    /**
     * @param context
     * @param useFastForward true 时能显示前进 后退，false 则不会，默认显示。
     * @param disableProgressBar true 时显示的progressbar是禁用，不能拖动的,默认可用。
     */
    public WPVideoItemMediaController(Context context,boolean useFastForward,boolean disableProgressBar){
        // This runs after this(context), whose initContext sets showSeekButtons to true, so these
        // values override that default. They still take effect because bindViews runs later, in
        // setAnchorView.
        this(context);
        showSeekButtons=useFastForward;
        seekDisabled=disableProgressBar;
    }
    public WPVideoItemMediaController(Context context,boolean useFastForward){
        this(context);
        showSeekButtons=useFastForward;
    }

    /**
     * 传递 recyclerItem holder
     * @param mViewHolder item holder
     */
    public void setmViewHolder(RecyclerView.ViewHolder mViewHolder) {
        this.viewHolder = mViewHolder;
    }

    /**
     * 直播时隐藏视频进度
     * @param live true 为直播
     */
    public void setLiving(boolean live) {
        this.isLiving = live;
    }

    /**
     * 请求显示的清晰度
     * @param definition 清晰度，低清为1
     */
    public void setDefinition(int definition){
        // This needs bound views. Values other than SD or HD leave both labels as they are.
        switch (definition){
            case DEFINITION_SD:
                sdText.setAlpha(ALPHA_SELECTED);
                hdText.setAlpha(ALPHA_UNSELECTED);
                break;
            case DEFINITION_HD:
                hdText.setAlpha(ALPHA_SELECTED);
                sdText.setAlpha(ALPHA_UNSELECTED);
                break;
        }
    }

    /**
     * 设置视频的清晰度，给url的数目,决定是否显示低清
     * @param count 数目
     */
    public void setUrlsNum(int count){
        urlCount = count;
        // Before the views are bound, only the count is stored, and bindViews applies it later.
        if (hdText!=null&&sdText!=null){
            if (count<=1){
                sdText.setVisibility(INVISIBLE);
                dividerLine.setVisibility(INVISIBLE);
            }else {
                sdText.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置视频位置
     * @param msec 毫秒
     */
    public void setSeek(long msec) {
        // This refreshes the labels at once, so the new position shows before the next tick, and
        // it restarts the auto-hide timer.
        player.seekTo(msec);
        updateProgress();
        show(DEFAULT_TIMEOUT_MS);
    }

    /**
     * 记录当前位置，并通知选择了哪个url
     * @param whichUrl 哪个路径
     */
    public void onDefinitionSelected(int whichUrl) {
        // The current position is handed over so the receiver can start the other URL from the
        // same point.
        currentPosition =player.getCurrentPosition();
        if (callback !=null) callback.onDefinitionSwitch(whichUrl,currentPosition);
    }

    /**
     * 设置标题
     * @param welTitle 标题
     * @param hLabel 高清label
     * @param sLabel 低清label
     * @param callback 回调
     */
    public void setTitles(String welTitle, String hLabel, String sLabel, com.beltevio.wp.view.mediaplay.MediaControllerCallback callback){
        this.welcomeTitle = welTitle;
        this.hdLabel = hLabel;
        this.sdLabel = sLabel;
        this.callback = callback;
        // Empty or null labels fall back to the defaults. The welcome title is stored unchanged,
        // even when null.
        if (this.hdLabel==null||this.hdLabel.equals(""))
            this.hdLabel = DEFAULT_HD_LABEL;
        if (this.sdLabel==null||this.sdLabel.equals(""))
            this.sdLabel = DEFAULT_SD_LABEL;
    }

    /**
     * 设置回调监听，显示、隐藏、按钮点击
     * @param callback 回调监听
     */
    public void setListener(com.beltevio.wp.view.mediaplay.MediaControllerCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化上下文
     * @param context 上下文
     * @return 初始化是否成功
     */
    private boolean initContext(Context context) {
        showSeekButtons=true;
        // The application context is kept, so the popup and the inflater obtained later do not
        // hold the creating Activity.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        return true;
    }

    @Override
    public void onFinishInflate() {
        // For the XML path, bindViews runs once the children exist. For the code path rootView is
        // still null here, so nothing is bound.
        if (rootView != null) bindViews(rootView);
        super.onFinishInflate();
    }


    /**
     * 初始化弹窗
     */
    private void initPopup() {
        // The popup never takes focus and closes on outside touches. android.R.style.Animation is
        // the default until setAnimationStyle changes it.
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }
    protected View createRootView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view, so the returned root is this controller, which
        // then becomes the popup's content.
        View controller = inflater.inflate(PLAY_LAYOUT, this);
        return controller;
    }

    /**
     * 绑定按钮
     * @param v view
     */
    private void bindViews(View v) {
        prevButton = (ImageButton)v.findViewById(PREV_ID);
        if (prevButton != null) {
            prevButton.setVisibility(View.GONE);
        }
        nextButton = (ImageButton)v.findViewById(NEXT_ID);
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }

        ffwdButton = (ImageButton) v.findViewById(FFWD_ID);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdClickListener);
            // Only code-created controllers apply showSeekButtons. XML layouts keep whatever
            // visibility they declare.
            if (!inflatedFromXml) {
                ffwdButton.setVisibility(showSeekButtons ? VISIBLE : GONE);
            }
        }

        rewButton = (ImageButton)v.findViewById(REW_ID);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewClickListener);
            if (!inflatedFromXml) {
                rewButton.setVisibility(showSeekButtons ? VISIBLE : GONE);
            }
        }

        // 开始 暂停
        playButton = (ImageButton)v.findViewById(PLAY_START_ID);
        if (playButton!=null){
            playButton.requestFocus();
            playButton.setOnClickListener(playClickListener);
        }

        progressBar = (ProgressBar)v.findViewById(PLAY_PROGRESS_ID);
        if(progressBar!=null){
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
                seeker.setThumbOffset(1);
            }
            // The progress scale is 0 to 1000, and updateProgress, the buffer value and the seek
            // listener all assume it. A disabled bar cannot be dragged.
            progressBar.setMax(1000);
            progressBar.setEnabled(!seekDisabled);
        }
        durationText = (TextView)v.findViewById(TIME_RIGHT_ID);
        positionText = (TextView)v.findViewById(TIME_LEFT_ID);
        welcomeText = (TextView)v.findViewById(WELCOME_TEXT_ID);
        hdText = (TextView)v.findViewById(HD_TEXT_ID);
        sdText = (TextView)v.findViewById(SD_TEXT_ID);
        gobackImage = (ImageView)v.findViewById(GOBACK_IMAGE_ID);

        // From here on the layout must contain these ids, because the views are dereferenced
        // without null checks.
        welcomeText.setText(welcomeTitle);
        hdText.setText(hdLabel);
        sdText.setText(sdLabel);

        gobackLayout = (RelativeLayout)v.findViewById(GOBACK_LAYOUT_ID);
        leftLayout = (RelativeLayout)v.findViewById(LAYOUT_LEFT_ID);
        rightLayout = (RelativeLayout)v.findViewById(LAYOUT_RIGHT_ID);
        dividerLine = v.findViewById(LINE_ID);

        gobackLayout.setOnClickListener(this);
        hdText.setOnClickListener(this);
        sdText.setOnClickListener(this);
        gobackImage.setOnClickListener(this);

        // 左右区域的手势控制
        leftLayout.setOnTouchListener(touchListener);
        rightLayout.setOnTouchListener(touchListener);

        // With one URL, SD and the divider are hidden and HD is shown as selected and not
        // clickable. Otherwise both labels are clickable.
        if (urlCount==1){
            sdText.setVisibility(INVISIBLE);
            dividerLine.setVisibility(INVISIBLE);
            hdText.setAlpha(ALPHA_SELECTED);
            hdText.setEnabled(false);
        }else {
            hdText.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
            hdText.setEnabled(true);
            sdText.setEnabled(true);
        }
        // Live streams hide the bar and show the live text in place of the duration.
        // updateProgress then leaves that text alone.
        if (isLiving){
            progressBar.setVisibility(INVISIBLE);
            durationText.setText(LIVE_TEXT);
        } else {
            progressBar.setVisibility(VISIBLE);
        }
    }
    
    // 进度条拖动
    public SeekBar.OnSeekBarChangeListener seekListener =new SeekBar.OnSeekBarChangeListener() {
        // The controls stay up for the whole drag. Progress ticks are stopped so they cannot move
        // the thumb under the finger, and instant seeking mutes the music stream.
        public void onStartTrackingTouch(SeekBar bar) {
            show(Integer.MAX_VALUE);
            seeking =true;
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            if (instantSeeking){
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        public void onProgressChanged(SeekBar bar,int progress,boolean fromuser) {
            if (player==null||!fromuser)
                return;
            if (isLiving) {
                player.seekTo(0);
                return;
            }
            // This maps the 0 to 1000 bar to milliseconds. With a duration of 200000 and progress
            // 300 the result is 60000, shown as "01:00". For live streams, any user change seeks
            // to 0.
            long newPosition = (duration * progress) / 1000L;
            if (instantSeeking) player.seekTo(newPosition);
            if (positionText!=null) {
                positionText.setText(formatTime(newPosition));
                if (callback !=null) callback.onPositionTextUpdate(viewHolder,formatTime(newPosition));
            }
        }
        public void onStopTrackingTouch(SeekBar bar) {
            // In deferred mode, the only seek happens here, using the final thumb position.
            if(!instantSeeking){
                player.seekTo((duration * bar.getProgress()) / 1000L);
            }

            updatePlayIcon();
            show(DEFAULT_TIMEOUT_MS);

            handler.removeMessages(MSG_UPDATE_PROGRESS);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            // seeking must be cleared before updateProgress, which returns early while it is set.
            // The stream is unmuted even when instant seeking was off, and the tick loop is then
            // restarted.
            seeking =false;
            updateProgress();
            updatePlayIcon();
            updatePauseState();
            show(DEFAULT_TIMEOUT_MS);
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };

    /**
     * 即时调整
     * @param instant
     */
    public void setInstantSeeking(boolean instant) {
        this.instantSeeking = instant;
    }

    /**
     * 不能暂停时禁用播放按钮
     */
    private void updatePauseState() {
        // Any IncompatibleClassChangeError from the player's canPause is ignored, which leaves the
        // button as it was.
        try{
            if(playButton!=null && !player.canPause()){
                playButton.setEnabled(false);
            }
        }catch(IncompatibleClassChangeError ex){
            // NoOp
        }
    }

    /**
     * 设置动画风格
     * @param animationStyle 动画风格的资源ID
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void onClick(View v) {
        // The two back targets go to the same callback. SD and HD report their definition constant
        // as the URL choice.
        switch (v.getId()) {
            case GOBACK_IMAGE_ID:
                // 返回
                if (callback !=null) callback.onGoBack();
                break;
            case GOBACK_LAYOUT_ID:
                // 返回
                if (callback !=null) callback.onGoBack();
                break;
            case SD_TEXT_ID:
                onDefinitionSelected(DEFINITION_SD);
                break;
            case HD_TEXT_ID:
                onDefinitionSelected(DEFINITION_HD);
                break;
        }
    }

    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;

    public interface OnShownListener {
        public void onShown();
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    public void setOnShownListener(OnShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        hiddenListener = l;
    }

    /**
     * 更新进度条、当前位置和持续时间
     * @return 当前播放位置
     */
    final long updateProgress() {
        // Returns 0 without touching the UI when there is no player or a drag is in progress.
        if (player == null || seeking) return 0;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progressBar != null) {
            // Both values are computed in long, so position times 1000 cannot overflow int. With
            // position 30000 and duration 120000, the bar gets 250 and the callback gets 25
            // percent. A duration of 0 or less skips the bar update.
            if (duration > 0) {
// use long to avoid overflow
                long pos = 100L * position / duration;
                progressBar.setProgress((int) (1000L * position / duration));
                if (callback != null)
                    callback.onProgressUpdate(viewHolder, (int) pos);
            }
            int percent = player.getBufferPercentage();
            // Buffer percent 0 to 100 is scaled by 10 to match the bar's 0 to 1000 range.
            progressBar.setSecondaryProgress(percent * 10);
            if(callback != null)
                callback.onBufferUpdate(viewHolder,percent);
        }
        this.duration = duration;
        if (durationText != null && !isLiving) {
            durationText.setText(formatTime(this.duration));
            if (callback != null)
                callback.onDurationTextUpdate(viewHolder, formatTime(this.duration));
        }
        if (positionText != null) {
            positionText.setText(formatTime(position));
            if (callback != null)
                callback.onPositionTextUpdate(viewHolder, formatTime(position));
        }
        return position;
    }

    /**
     * 格式化时间
     */
    static String formatTime(long timeMs) {
        // Milliseconds are truncated to whole seconds. For example, 3725000 gives "01:02:05",
        // while 65000 gives "01:05" because the hours part is dropped when zero.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
                minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes,
                seconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the controller is consumed and restarts the auto-hide timer.
        show(DEFAULT_TIMEOUT_MS);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(DEFAULT_TIMEOUT_MS);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = true;
        int keyCode = event.getKeyCode();

        // Toggling happens only on the first key-down, so a held key or the key-up does not toggle
        // twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show(DEFAULT_TIMEOUT_MS);
            if (playButton != null)
                playButton.requestFocus();

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // This runs for both down and up of the stop key. The isPlaying check makes the second
            // one do nothing.
            if (player.isPlaying()) {
                player.pause();
                updatePlayIcon();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK){
            hide();
        } else {
            show(DEFAULT_TIMEOUT_MS);
            res = super.dispatchKeyEvent(event);
        }
        return res;
    }

    /**
     * Nothing happens until views are bound. It is called after every play-state change and each
     * show.
     */
    final void updatePlayIcon() {
        if (rootView != null && playButton != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(PLAY_START_DRAWABLE);
            } else {
                playButton.setImageResource(PLAY_PAUSE_DRAWABLE);
            }
        }
    }

    public void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
            if (callback != null)
                callback.onPlayStateChanged(viewHolder,false);
        } else {
            player.start();
            if (callback != null)
                callback.onPlayStateChanged(viewHolder,true);
        }
        updatePlayIcon();
    }

    @Override
    public void setAnchorView(View view) {
        anchorView = view;
        // DEFAULT_TIMEOUT_MS is static, so a null anchor on any instance sets the default timeout
        // to 0 for all of them. From then on, show() never schedules an auto-hide.
        if(anchorView == null)
            DEFAULT_TIMEOUT_MS = 0;
        if (!inflatedFromXml) {
            // Old children are cleared first, so calling this again does not stack a second copy
            // of the layout. The popup spans the full width and wraps its height.
            removeAllViews();
            rootView = createRootView();
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bindViews(rootView);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        // This has an effect only once views are bound. Otherwise the icon is set on the next
        // show.
        updatePlayIcon();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT_MS);
    }

    @Override
    public void show(int timeout) {
        // The show steps run only on a hidden-to-shown change, so listeners and the callback fire
        // once per showing. The popup is placed at the anchor's screen position only if the anchor
        // is attached to a window.
        if (!showing) {
            if (playButton!=null)
                playButton.requestFocus();
            updatePauseState();

            if (inflatedFromXml) {
                setVisibility(View.VISIBLE);
            } else if (anchorView != null && anchorView.getWindowToken() != null) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                popupWindow.setAnimationStyle(animationStyle);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
            }

            showing =true;
            if (shownListener!=null) shownListener.onShown();
            if (callback!=null) callback.onControllerShown(viewHolder);
        }
        updatePlayIcon();
        // Each call restarts the progress loop. A timeout of 0 neither schedules a hide nor
        // cancels one already pending, and a nonzero timeout replaces any earlier pending hide.
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE),
                    timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        if (showing) {
            if(callback != null)
                callback.onHideStart();
            if (anchorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            }
            // An IllegalArgumentException while removing the view is only logged. The state is
            // still reset and the listeners are still told.
            try {
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                if (inflatedFromXml) {
                    setVisibility(View.GONE);
                } else {
                    popupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "MediaController already removed");
            }
            showing = false;
            if (hiddenListener != null)
                hiddenListener.onHidden();
            if (callback != null)
                callback.onControllerHidden(viewHolder);
        }
    }

    private View.OnClickListener playClickListener =new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayPause();
            show(DEFAULT_TIMEOUT_MS);
        }
    };

    /**
     * The forward and rewind buttons only restart the auto-hide timer here. They do not seek.
     */
    private View.OnClickListener ffwdClickListener =new View.OnClickListener() {
        public void onClick(View v) {
            show(DEFAULT_TIMEOUT_MS);
        }
    };

    private View.OnClickListener rewClickListener =new View.OnClickListener() {
        public void onClick(View v) {
            show(DEFAULT_TIMEOUT_MS);
        }
    };

    @Override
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
        // When the bar was created with seekDisabled, it stays disabled whatever is passed.
        // Afterwards updatePauseState can turn the play button off again if the player cannot
        // pause.
        if (progressBar != null&&!seekDisabled) {
            progressBar.setEnabled(enabled);
        }
        updatePauseState();
        super.setEnabled(enabled);
    }
}
