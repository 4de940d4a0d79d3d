/*
 * Controls video playback: binds play, seek, definition and back views, turns the player's
 * position and duration into a 0–1000 seek bar and time text, and relays each event to a
 * MediaControlListener. Built from XML, it shows and hides itself by visibility and binds its
 * children in onFinishInflate. Built in code, it creates a PopupWindow and, in setAnchorView,
 * inflates the layout into itself as the popup's content. A Handler posts the fade-out and a
 * progress tick that repeats each second while the controller is shown, playing and not dragging.
 * setMediaPlayer must come before show or any seek, and names, stream count and live mode must
 * come before setAnchorView.
 */
package com.beltevio.wp.view.mediaplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.beltevio.framework.log.Logger;
import com.beltevio.wp.R;

import java.util.Locale;

/**
 * 播放器控制器
 */
public class WPVideoHotMediaController extends FrameLayout implements
		View.OnClickListener, IMediaController {
	private static final int PLAY_START_IMAGE = R.drawable.wp_play_start;
	private static final int PAUSE_IMAGE = R.drawable.wp_play_pause;
	private static final int PLAY_LAYOUT_ID = R.layout.wp_play;
	private static final int PREV_BUTTON_ID = R.id.prev;
	private static final int FFWD_BUTTON_ID = R.id.ffwd;
	private static final int NEXT_BUTTON_ID = R.id.next;
	private static final int REW_BUTTON_ID = R.id.rew;
	private static final int PLAY_BUTTON_ID = R.id.play_image_start;
	public static final int DEFINITION_SD = 1;// 标清
	private static final int PROGRESS_ID = R.id.play_progress;
	private static final int TIME_RIGHT_ID = R.id.play_text_time_right;
	private static final int TIME_LEFT_ID = R.id.play_text_time_left;
	private static final int GOBACK_IMAGE_ID = R.id.play_image_goback;
	private static final int WELCOME_TEXT_ID = R.id.play_text_welcome_room;
	private static final int SD_TEXT_ID = R.id.play_text_sd;
	private static final int HD_TEXT_ID = R.id.play_text_hd;
	private static final int GOBACK_LAYOUT_ID = R.id.layout_goback;
	private static final int LEFT_LAYOUT_ID = R.id.play_layout_left;
	private static final int RIGHT_LAYOUT_ID = R.id.play_layout_right;
	private static final int LINE_ID = R.id.line;
	private static final String DEFAULT_HD_TEXT = "高清";
	private static final String DEFAULT_SD_TEXT = "标清";
	public static final int DEFINITION_HD = 2; // 高清
	private static final String TAG = "PLMediaController";
	private static final String LIVE_TEXT = "正在直播";
	private static final float ALPHA_SELECTED = 1.0f;
	private static final float ALPHA_UNSELECTED = 0.5f;

	/**
	 * Delay in ms before setPros runs its pending seek.
	 */
	private static final int REFRESH_DELAY_MS = 200;
	private static final int    MSG_FADE_OUT = 1;
	private static final int    MSG_UPDATE_PROGRESS = 2;
	/**
	 * Static and writable: setAnchorView(null) sets it to 0 for every instance, after which show()
	 * schedules no fade-out.
	 */
	static int DEFAULT_TIMEOUT = 3000; // 控制栏显示的默认超时时间

	private Context appContext;
	IMediaController.MediaPlayerControl player;  //MediaController 定义播放的接口
	private PopupWindow popup;
	private int animationStyle;
	private View anchor;
	private ImageButton ffwdButton;
	private ImageButton rewButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton playButton;
	private ProgressBar progressBar;
	TextView timeLeftText; // 开始到现在经历的时间
	private TextView timeRightText; // 总时长
	private TextView welcomeText;
	private TextView sdText;
	private TextView hdText;
	private ImageView gobackImage;
	private RelativeLayout gobackLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private View lineView;
	/**
	 * Set only by the XML constructor; it makes show and hide use visibility instead of the popup,
	 * and leaves seek-button visibility to the layout.
	 */
	private boolean fromLayout = false;

	private WPVideoHotMediaController.OnShownListener onShownListener;  //显示监听
	private WPVideoHotMediaController.OnHiddenListener onHiddenListener;//隐藏监听
	/**
	 * This controller in both modes once set; in code mode it stays null until setAnchorView, and
	 * updatePlayImage does nothing while it is null.
	 */
	private View rootView;
	private String roomName;
	private String hdLabel;
	private String sdLabel;
	MediaControlListener listener;
	private boolean showSeekButtons;

	/**
	 * Last duration read by updateProgress; seek-bar and setPros positions scale from it, so
	 * before the first update they resolve to 0.
	 */
	long duration;
	boolean showing; //是否出现
	boolean dragging; //是否拖动
	/**
	 * True seeks on every drag change; false defers a single seek until the touch ends.
	 */
	boolean instantSeeking = true;
	/**
	 * Stream count; exactly 1 makes bindViews hide the SD label and disable HD.
	 */
	private int urlsNum;
	private boolean seekDisabled = false;
	private boolean isLiving = false;
	AudioManager audioManager; //音乐manager
	long lastPosition;
	private long currentPosition;

	public void setLiving(boolean isLive) {
		this.isLiving = isLive;
	}

	/**
	 * Shows the chosen definition at full alpha and the other at half; other indexes change
	 * nothing. The labels must be bound first.
	 */
	public void setDefinition(int index) {
		switch (index) {
		case DEFINITION_SD:
			sdText.setAlpha(ALPHA_SELECTED);
			hdText.setAlpha(ALPHA_UNSELECTED);
			break;
		case DEFINITION_HD:
			hdText.setAlpha(ALPHA_SELECTED);
			sdText.setAlpha(ALPHA_UNSELECTED);
			break;
		default:
			break;
		}
	}

	/**
	 * When the labels are bound, 0 or 1 hides the SD label at once; bindViews, which reads the
	 * stored count later, hides it only for exactly 1.
	 */
	public void setUrlsNum(int len) {
		this.urlsNum = len;
		if (hdText != null) {
			if (sdText != null) {
				// For several URLs sdText is made visible again.
				if (len <= 1) {
					sdText.setVisibility(View.INVISIBLE);
					lineView.setVisibility(View.INVISIBLE);
				} else {
					sdText.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Passes the time straight to the player, then refreshes the bar and restarts the fade timer.
	 */
	public void setSeek(long time) {
		player.seekTo(time);
		updateProgress();
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Reads the position first, so the listener can resume the other stream where this one was;
	 * the labels' alpha is left unchanged.
	 */
	public void notifyDefinitionSwitch(int definition) {
		currentPosition = player.getCurrentPosition();
		if (listener != null) {
			listener.onDefinitionChanged(definition, currentPosition);
		}
	}

	/**
	 * Null or empty labels fall back to the defaults; the values appear only when bindViews next
	 * runs.
	 */
	public void setVideoNames(String roomName, String hdStr, String sdStr,
			MediaControlListener _listener) {
		this.roomName = roomName;
		this.hdLabel = hdStr;
		this.sdLabel = sdStr;
		this.listener = _listener;
		if (hdStr == null || hdStr.equals(""))
			this.hdLabel = DEFAULT_HD_TEXT;
		if (sdStr == null || sdStr.equals(""))
			this.sdLabel = DEFAULT_SD_TEXT;
	}

	public void setListener(MediaControlListener _listener) {
		this.listener = _listener;
	}

	public WPVideoHotMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inflated children belong to this view, so onFinishInflate binds from this; no popup
		// is made in this mode.
		rootView = this;
		fromLayout = true;

		initContext(context);
	}

	public WPVideoHotMediaController(Context _context, boolean useFastForward, boolean disableSeek) {
		this(_context);
		// Assigned after this(...) because initContext resets showSeekButtons to true; this is
		// still in time, since bindViews first runs in setAnchorView.
		showSeekButtons = useFastForward;
		this.seekDisabled = disableSeek;
	}

	public WPVideoHotMediaController(Context _context, boolean useFastForward) {
		this(_context);
		showSeekButtons = useFastForward;
	}

	public WPVideoHotMediaController(Context _context) {
		super(_context);
		// fromLayout is still false in this constructor and initContext returns true, so the popup
		// is always created.
		if (!fromLayout && initContext(_context)) {
			createPopup();
		}
	}

	private boolean initContext(Context _context) {
		this.showSeekButtons = true;
		this.appContext = _context.getApplicationContext();
		this.audioManager = ((AudioManager) this.appContext
				.getSystemService(appContext.AUDIO_SERVICE));
		return true;
	}

	public void onFinishInflate() {
		if (rootView != null)
			bindViews(rootView);
		super.onFinishInflate();
	}

	private void createPopup() {
		this.popup = new PopupWindow(appContext);
		this.popup.setFocusable(false);
		this.popup.setBackgroundDrawable(null);
		this.popup.setOutsideTouchable(true);

		this.animationStyle = android.R.style.Animation;
	}

	protected View createView() {
		LayoutInflater inflate = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a root given, the layout is attached to this controller and the returned view is
		// the controller itself.
		View v = inflate.inflate(PLAY_LAYOUT_ID, this);

		return v;
	}

	/**
	 * Looks up every child, and prev and next are always hidden. The label, layout, line and back
	 * views are used without null checks, so the layout must contain them; live mode also needs
	 * the progress bar.
	 */
	private void bindViews(View v) {
		prevButton = ((ImageButton) v.findViewById(PREV_BUTTON_ID));
		if (prevButton != null) {
			this.prevButton.setVisibility(View.GONE);
		}
		nextButton = ((ImageButton) v.findViewById(NEXT_BUTTON_ID));
		if (nextButton != null) {
			this.nextButton.setVisibility(View.GONE);
		}
		ffwdButton = ((ImageButton) v.findViewById(FFWD_BUTTON_ID));
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(ffwdClickListener);
			// Seek-button visibility follows showSeekButtons only for controllers built in code.
			if (!fromLayout) {
				ffwdButton.setVisibility(showSeekButtons ? View.VISIBLE
						: View.GONE);
			}
		}

		rewButton = ((ImageButton) v.findViewById(REW_BUTTON_ID));
		if (rewButton != null) {
			rewButton.setOnClickListener(rewClickListener);
			if (!fromLayout) {
				rewButton.setVisibility(this.showSeekButtons ? View.VISIBLE
						: View.GONE);
			}
		}
		playButton = ((ImageButton) v.findViewById(PLAY_BUTTON_ID));
		if (playButton != null) {
			playButton.requestFocus();
			playButton.setOnClickListener(this.playClickListener);
		}
		progressBar = ((ProgressBar) v.findViewById(PROGRESS_ID));
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(this.seekBarListenerDefinition);
				seeker.setThumbOffset(1);
			}
			// The max is 1000 to suit the seek math (duration * progress / 1000), and
			// updateProgress scales its values to match.
			progressBar.setMax(1000);
			progressBar.setEnabled(!this.seekDisabled);
		}
		timeRightText = ((TextView) v.findViewById(TIME_RIGHT_ID));
		timeLeftText = ((TextView) v.findViewById(TIME_LEFT_ID));
		welcomeText = ((TextView) v.findViewById(WELCOME_TEXT_ID));
		hdText = ((TextView) v.findViewById(HD_TEXT_ID));
		sdText = ((TextView) v.findViewById(SD_TEXT_ID));
		gobackImage = ((ImageView) v.findViewById(GOBACK_IMAGE_ID));
		welcomeText.setText(roomName);
		hdText.setText(hdLabel);
		sdText.setText(sdLabel);
		gobackLayout = ((RelativeLayout) v.findViewById(GOBACK_LAYOUT_ID));
		leftLayout = ((RelativeLayout) v.findViewById(LEFT_LAYOUT_ID));
		rightLayout = ((RelativeLayout) v.findViewById(RIGHT_LAYOUT_ID));
		lineView = ((View) v.findViewById(LINE_ID));
		gobackLayout.setOnClickListener(this);
		hdText.setOnClickListener(this);
		sdText.setOnClickListener(this);
		gobackImage.setOnClickListener(this);
		leftLayout.setOnTouchListener(this.progressTouchListener);
		rightLayout.setOnTouchListener(this.progressTouchListener);
		// With one stream only HD remains, shown as selected and disabled so it cannot be tapped.
		if (this.urlsNum == 1) {
			sdText.setVisibility(View.INVISIBLE);
			lineView.setVisibility(View.INVISIBLE);
			hdText.setAlpha(ALPHA_SELECTED);
			hdText.setEnabled(false);
		} else {
			hdText.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			this.hdText.setEnabled(true);
			this.sdText.setEnabled(true);
		}
		// Live streams hide the bar and put the live text where the duration goes; updateProgress
		// then leaves that text alone.
		if (this.isLiving) {
			this.progressBar.setVisibility(View.INVISIBLE);
			this.timeRightText.setText(LIVE_TEXT);
		} else {
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		this.instantSeeking = seekWhenDragging;
	}

	/**
	 * Only ever disables: a player that cannot pause gets a disabled play button.
	 * IncompatibleClassChangeError, raised when the player's class does not match the interface,
	 * is swallowed and the button left as is.
	 */
	private void updatePlayEnabled() {
		try {
			if ((this.playButton != null) && (!this.player.canPause()))
				this.playButton.setEnabled(false);
		} catch (IncompatibleClassChangeError ex) {
		}
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	@Override
	public void onClick(View view) {
		// Both back views call onGoBack; SD and HD only report the request through
		// notifyDefinitionSwitch.
		switch (view.getId()) {
		case GOBACK_IMAGE_ID:
			if (listener != null)
				listener.onGoBack();
			break;
		case GOBACK_LAYOUT_ID:
			if (listener != null)
				listener.onGoBack();
			break;
		case SD_TEXT_ID:
			notifyDefinitionSwitch(DEFINITION_SD);
			break;
		case HD_TEXT_ID:
			notifyDefinitionSwitch(DEFINITION_HD);
			break;
		}
	}

	public void setOnShownListener(
            WPVideoHotMediaController.OnShownListener _onShownListener) {
		this.onShownListener = _onShownListener;
	}

	public void setOnHiddenListener(
            WPVideoHotMediaController.OnHiddenListener _onHiddenListener) {
		this.onHiddenListener = _onHiddenListener;
	}

	/**
	 * seek bar滑动的事件
	 */
	public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		// bindViews attaches seekBarListenerDefinition, not this listener, which differs by
		// leaving dragging untouched.
		public void onStartTrackingTouch(SeekBar bar) {
			if (!instantSeeking)
				handler.removeMessages(MSG_UPDATE_PROGRESS);
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			if (!fromuser)
				return;

			// Maps bar units to ms: duration 120000 and progress 250 give 30000.
			long newposition = (duration * progress) / 1000;
			if (instantSeeking) {
				player.seekTo(newposition);
			}
			if (timeLeftText != null) {
				timeLeftText.setText(formatTime(newposition));
				if (listener != null) {
					listener.onPositionText(formatTime(newposition));
				}
			}
		}

		public void onStopTrackingTouch(SeekBar bar) {
			if (!instantSeeking) {
				player.seekTo((duration * bar.getProgress()) / 1000);
			}

			updateProgress();
			updatePlayImage();
			show(DEFAULT_TIMEOUT);
			handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		}
	};

	public SeekBar.OnSeekBarChangeListener seekBarListenerDefinition = new SeekBar.OnSeekBarChangeListener() {
		// Sets dragging, so updateProgress and the tick stop moving the bar under the finger.
		public void onStartTrackingTouch(SeekBar bar) {
			dragging = true;
			if (!instantSeeking)
				handler.removeMessages(MSG_UPDATE_PROGRESS);
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			if (!fromuser)
				return;
			long newposition = (duration * progress) / 1000;
			if (instantSeeking) {
				player.seekTo(newposition);
			}

			if (timeLeftText != null) {
				timeLeftText.setText(formatTime(newposition));
				if (listener != null) {
					listener.onPositionText(formatTime(newposition));
					// Receives the raw 0–1000 bar value, while updateProgress sends the 0–100
					// buffer percent to the same callback.
					listener.onBufferProgress(progress);
				}
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Cleared before updateProgress, which returns early while dragging.
			dragging = false;
			if (!instantSeeking) {
				player.seekTo((duration * bar.getProgress()) / 1000);
			}
			updateProgress();
			updatePlayImage();
			show(DEFAULT_TIMEOUT);
			// Restarts the tick that was removed at touch start when seeking is deferred.
			handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		}
	};
	/**
	 * A press on the left layout reports paused and one on the right reports playing, without
	 * calling the player; the tick pauses until ACTION_UP. Returning false lets the layouts handle
	 * the touch too.
	 */
	private OnTouchListener progressTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handler.removeMessages(MSG_UPDATE_PROGRESS);
				if (listener != null) {
					if (v == leftLayout) {
						listener.onPlayStateChanged(false);
					} else {
						listener.onPlayStateChanged(true);
					}
				}
				show();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			}
			return false;
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case MSG_FADE_OUT:
				hide();
				break;
			case MSG_UPDATE_PROGRESS:
				pos = updateProgress();
				if (!dragging && showing && player.isPlaying()) {
					msg = obtainMessage(MSG_UPDATE_PROGRESS);
					// Aligns the next tick to the next whole second: at 12340 ms it waits 660 ms.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					updatePlayImage();
				}
				break;
			}
		}
	};

	/**
	 * Returns the position in ms, or 0 without reading anything when there is no player or a drag
	 * is in progress. The bar uses 0–1000 and the listener 0–100: position 30000 of 120000 gives
	 * 250 and 25.
	 */
	final long updateProgress() {
		if (this.player == null || this.dragging)
			return 0;

		long position = this.player.getCurrentPosition();
		long totalDuration = this.player.getDuration();
		Logger.info("duration :" + totalDuration);

		if (this.progressBar != null) {
			// A duration of 0 or less skips the primary progress, but the buffer and text still
			// update.
			if (totalDuration > 0) {
				long pos = 100 * position / totalDuration;
				this.progressBar.setProgress((int) (1000 * position / totalDuration));
				if (listener != null) {
					listener.onPlayProgress((int) pos);
				}
			}
			int percent = this.player.getBufferPercentage();
			// Buffer percent 0–100 is multiplied by 10 to fit the bar's 0–1000.
			this.progressBar.setSecondaryProgress(percent * 10);
			if (listener != null) {
				listener.onBufferProgress(percent);
			}
		}
		this.duration = totalDuration;

		if ((this.timeRightText != null) && !isLiving) {
			this.timeRightText.setText(formatTime(this.duration));
			if (listener != null) {
				listener.onDurationText(formatTime(this.duration));
			}

		}
		if (this.timeLeftText != null) {
			this.timeLeftText.setText(formatTime(position));
			if (listener != null) {
				listener.onPositionText(formatTime(position));
			}
		}
		return position;
	}

	/**
	 * Drops the ms, then pads each field: 65000 gives 01:05 and 3725000 gives 01:02:05.
	 */
	static String formatTime(long position) {
		int totalSeconds = (int) (position / 1000L);
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d",
				hours, minutes, seconds) :
		
		String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Any touch on the controller restarts the fade timer and is consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		show(DEFAULT_TIMEOUT);
		return true;
	}

	public boolean onTrackballEvent(MotionEvent ev) {
		show(DEFAULT_TIMEOUT);
		// Returns false, so the trackball event still reaches other handlers.
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();

		// Only the first down of a play/pause key toggles; repeats and key-ups fall to the last
		// branch, which only shows the controller and passes them on.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			togglePlayPause();
			show(DEFAULT_TIMEOUT);

			if (this.playButton != null)
				this.playButton.requestFocus();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			// Matches both the down and the up event; the second finds the player paused and does
			// nothing.
			if (this.player.isPlaying()) {
				this.player.pause();
				updatePlayImage();
			}
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_MENU)) {
			// Back and menu are consumed after hiding, so super's dispatch never sees them.
			hide();
		} else {
			show(DEFAULT_TIMEOUT);
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	/**
	 * Needs the player set once the views exist.
	 */
	final void updatePlayImage() {
		if ((this.rootView == null) || (this.playButton == null)) {
			return;
		}
		if (this.player.isPlaying()) {
			this.playButton.setImageResource(PLAY_START_IMAGE);
		} else {
			this.playButton.setImageResource(PAUSE_IMAGE);
		}
	}

	public void togglePlayPause() {
		if (this.player.isPlaying()) {
			this.player.pause();
			if (listener != null) {
				listener.onPlayStateChanged(false);
			}
		} else {
			this.player.start();
			if (listener != null) {
				listener.onPlayStateChanged(true);
			}
		}
		updatePlayImage();
	}

	/**
	 * After 200 ms, seeks to newPos percent of duration; for example 25 of 120000 gives 30000.
	 * Each call cancels the previous pending task, so rapid calls seek once. The task does nothing
	 * if the controller is hidden by then, and nothing is scheduled when instantSeeking is false.
	 */
	public void setPros(int newPos) {

		long position = this.duration;
		int newposition = (int) (position * newPos) / 100;
		if (this.instantSeeking) {
			handler.removeCallbacks(this.pendingSeekTask);

			this.pendingSeekTask = new Runnable() {
                public void run() {
                    if (WPVideoHotMediaController.this.showing) {
                        WPVideoHotMediaController.this.handler
                                .sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        WPVideoHotMediaController.this.player
                                .seekTo(newposition);
                        WPVideoHotMediaController.this
                                .show(WPVideoHotMediaController.DEFAULT_TIMEOUT);
                    }
                }
            };
			handler.postDelayed(this.pendingSeekTask, REFRESH_DELAY_MS);
		}
	}

	/**
	 * Controllers built in code drop their children, reinflate, and become full-width popup
	 * content; both modes then rebind, so labels, stream count and live mode set earlier take
	 * effect.
	 */
	public void setAnchorView(View _anchor) {

		this.anchor = _anchor;

		if (this.anchor == null) {
			DEFAULT_TIMEOUT = 0;
		}
		if (!this.fromLayout) {
			this.removeAllViews();
			this.rootView = createView();//初始化界面控件
			this.popup.setContentView(this.rootView);
			this.popup
					.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
			this.popup
					.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		bindViews(this.rootView);
		
	}

	/**
	 * Refreshes the play image at once if the views are already bound.
	 */
	public void setMediaPlayer(IMediaController.MediaPlayerControl _player) {
		this.player = _player;
		updatePlayImage();
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	public void show(int timeout) {
		// Focus, the enable check, visibility and the shown callbacks happen only on the change
		// from hidden to shown; the image, tick and fade timer refresh on every call.
		if (!this.showing) {
			if (playButton != null) {
				this.playButton.requestFocus();
			}
			this.updatePlayEnabled();
			if (this.fromLayout) {
				this.setVisibility(View.VISIBLE);
			}
			this.showing = true;
			if (this.onShownListener != null) {
				this.onShownListener.onShown();
			}
			if (listener != null) {
				listener.onControllerShown();
			}
		}
		updatePlayImage();
		// A timeout of 0 leaves the controller shown until hide().
		this.handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		if (timeout != 0) {
			// Removing the old fade message first makes each call restart the countdown.
			this.handler.removeMessages(MSG_FADE_OUT);
			this.handler.sendMessageDelayed(
					this.handler.obtainMessage(MSG_FADE_OUT), timeout);
		}
	}

	public boolean isShowing() {
		return this.showing;
	}

	public void hide() {
		if (this.showing) {
			if (listener != null) {
				listener.onControllerHiding();
			}
			if ((this.anchor != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			}
			// The tick is stopped before hiding; an IllegalArgumentException from removal is only
			// logged, and the state and callbacks still update.
			try {
				this.handler.removeMessages(MSG_UPDATE_PROGRESS);
				if (!this.fromLayout) {
					this.popup.dismiss();
				} else {
					this.setVisibility(View.GONE);
				}
			} catch (IllegalArgumentException ex) {
				Log.d("PLMediaController", "MediaController already removed");
			}
			this.showing = false;
			if (this.onHiddenListener != null) {
				this.onHiddenListener.onHidden();
			}
			if (listener != null) {
				listener.onControllerHidden();
			}
		}
	}

	public void setEnabled(boolean enabled) {
		if (this.playButton != null) {
			this.playButton.setEnabled(enabled);
		}
		if (this.ffwdButton != null) {
			this.ffwdButton.setEnabled(enabled);
		}
		if ((this.rewButton != null)) {
			this.rewButton.setEnabled(enabled);
		}
		// A bar with seeking disabled stays disabled whatever is passed.
		if (this.progressBar != null && !this.seekDisabled) {
			this.progressBar.setEnabled(enabled);
		}
		// Runs after the buttons are enabled, so a player that cannot pause still ends with a
		// disabled play button.
		updatePlayEnabled();
		super.setEnabled(enabled);
	}

	private OnClickListener playClickListener = new OnClickListener() {
		/**
		 * 播放按键点击事件监听
		 */
		public void onClick(View v) {
			togglePlayPause();
			show(DEFAULT_TIMEOUT);
		}
	};

	private OnClickListener rewClickListener = new OnClickListener() {

		public void onClick(View v) {
			int pos = (int) WPVideoHotMediaController.this.player
					.getCurrentPosition();
			// Rewind goes back 5 s and fast-forward jumps 15 s from the current position, with no
			// clamping; bounds are left to the player.
			pos -= 5000;
			WPVideoHotMediaController.this.player.seekTo(pos);
			updateProgress();
			WPVideoHotMediaController.this
					.show(WPVideoHotMediaController.DEFAULT_TIMEOUT);
		}
	};

	private OnClickListener ffwdClickListener = new OnClickListener() {

		public void onClick(View v) {
			int pos = (int) WPVideoHotMediaController.this.player
					.getCurrentPosition();
			pos += 15000;
			WPVideoHotMediaController.this.player.seekTo(pos);
			updateProgress();
			WPVideoHotMediaController.this
					.show(WPVideoHotMediaController.DEFAULT_TIMEOUT);
		}
	};
	/**
	 * The one pending setPros seek, kept so the next call can cancel it.
	 */
	Runnable pendingSeekTask;

	/**
	 * Called from hide after showing is cleared, before the MediaControlListener's
	 * onControllerHidden.
	 */
	public static abstract interface OnHiddenListener {
		public abstract void onHidden();
	}

	public static abstract interface OnShownListener {
		public abstract void onShown();
	}
}
