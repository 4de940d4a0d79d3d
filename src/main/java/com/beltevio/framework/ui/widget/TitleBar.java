/*
 * Supplies a title bar whose content comes from the title_bar layout, added as a child once this
 * view finishes inflating from XML. onFinishInflate looks up the title, loading indicators, left
 * and right buttons and text views, and the tips view. Every setter works on those references, so
 * none may be called before inflation completes. Tapping the title calls the registered
 * OnTitleRefreshListener with this bar. Most setters show a control only when given both content
 * and a listener, and otherwise leave it as it was.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.wp.R;

public class TitleBar extends FrameLayout {
    private TextView titleView;
    private ImageView leftBtn;
    private TextView leftView;
    private ImageView rightBtn;
    private TextView rightView;
    private OnTitleRefreshListener onTitleRefreshListener;
    private final Context context;
    private View loadingIcon;
    private ProgressBar loadingBar;
    private View tips;

    /**
     * Reads the listener at click time, so a listener set after inflation still takes effect.
     */
    private View.OnClickListener titleClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onTitleRefreshListener != null) {
                onTitleRefreshListener.onTitleRefresh(TitleBar.this);
            }
        }
    };

    public interface OnTitleRefreshListener {
        public void onTitleRefresh(TitleBar view);
    }

    public void setOnTitleRefreshListener(OnTitleRefreshListener listener) {
        this.onTitleRefreshListener = listener;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs only when the bar is inflated from a layout. A bar built with a constructor in code
     * leaves all view fields null.
     */
    protected void onFinishInflate() {
        LayoutInflater factory = LayoutInflater.from(context);
        View titleBarView = factory.inflate(R.layout.title_bar, null);
        this.addView(titleBarView);

        titleView = (TextView) findViewById(com.lihang.R.id.title);
        loadingBar = (ProgressBar) findViewById(R.id.title_loading);
        loadingIcon = findViewById(R.id.title_loading_icon);

        leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftView = (TextView) findViewById(R.id.left_view);

        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightView = (TextView) findViewById(R.id.right_view);
        tips = findViewById(R.id.tips);
        titleView.setOnClickListener(titleClickListener);
    }

    /**
     * Applies to the inflated custom_title_bar view rather than to this frame, so it works only
     * after inflation.
     */
    public void setBackgroundResource(int resId) {
        View bottomBar = findViewById(R.id.custom_title_bar);
        bottomBar.setBackgroundResource(resId);
    }

    /**
     * A zero resource or a null listener leaves the button unchanged; it does not hide it.
     */
    public void setLeftBtn(int res, OnClickListener onClickListener) {
        if (res != 0 && onClickListener != null) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageResource(res);
            leftBtn.setOnClickListener(onClickListener);
        }
    }

    public void setLeftBtnVisibility(boolean visibility) {
        if (visibility) {
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the buttons: a null text or listener changes nothing.
     */
    public void setLeftView(CharSequence text, View.OnClickListener listener) {
        if (text != null && listener != null) {
            leftView.setVisibility(View.VISIBLE);
            leftView.setText(text);
            leftView.setOnClickListener(listener);
        }
    }

    public void setLeftViewText(CharSequence text) {
        if (text != null) {
            leftView.setText(text);
        }
    }

    public void setLeftViewVisibility(boolean visibility) {
        if (visibility) {
            leftView.setVisibility(View.VISIBLE);
        } else {
            leftView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the text and click handling but keeps the current visibility.
     */
    public void setLeftViewWithoutVisibility(CharSequence text, View.OnClickListener listener) {
        if (text != null && listener != null) {
            leftView.setText(text);
            leftView.setOnClickListener(listener);
        }
    }

    public void setRightBtn(int res, OnClickListener onClickListener) {
        if (res != 0 && onClickListener != null) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(res);
            rightBtn.setOnClickListener(onClickListener);
        }
    }

    public void setRightBtnVisibility(boolean visibility) {
        if (visibility) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    public void setRightView(CharSequence text, OnClickListener listener) {
        if (text != null && listener != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(text);
            rightView.setOnClickListener(listener);
        }
    }

    public void setRightViewText(CharSequence text) {
        if (text != null) {
            rightView.setText(text);
        }
    }

    /**
     * Enabled gives white text and disabled gives light gray, and the view ignores clicks while
     * disabled.
     */
    public void setRightViewEnable(boolean isVisible) {
        rightView.setTextColor(isVisible ? Color.WHITE : Color.LTGRAY);
        rightView.setEnabled(isVisible);
    }

    public void setRightViewVisibility(boolean visibility) {
        if (visibility) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the right button and fades the right text in, then after 3000 ms fades it out and
     * hides it. Each call posts its own delayed hide.
     */
    public void setRightViewVisible() {
        rightBtn.setVisibility(View.GONE);
        rightView.setVisibility(View.VISIBLE);
        Animation popupIn = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
        rightView.setAnimation(popupIn);

        rightView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation popupOut = AnimationUtils.loadAnimation(TitleBar.this.context, android.R.anim.fade_out);
                rightView.setAnimation(popupOut);
                rightView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    public void setRightViewWithoutVisibility(CharSequence text, View.OnClickListener listener) {
        if (text != null && listener != null) {
            rightView.setText(text);
            rightView.setOnClickListener(listener);
        }
    }

    public void setRigthViewVisibility(boolean visibility) {
        if (visibility) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        ((TextView) titleView).setText(title);
    }

    public void setTitle(int res) {
        ((TextView) titleView).setText(res);
    }

    public void setTitleLoadingIconVisibility(boolean visibility) {
        if (visibility) {
            loadingIcon.setVisibility(View.VISIBLE);
        } else {
            loadingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress bar and the static loading icon in turn, so one is visible whenever the
     * other is gone.
     */
    public void setTitleLoadingVisibility(boolean visibility) {
        if (visibility) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.GONE);
            loadingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes only the click listener; the button keeps its image and visibility.
     */
    public void clearRightBtnClick() {
        rightBtn.setOnClickListener(null);
    }

    public void setTipsVisibility(boolean visibility) {
        if (visibility) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }
}
