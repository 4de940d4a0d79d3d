/*
 * Builds a Toast subclass with its own layout, caching the icon and text views, and hands out one
 * shared instance. getInstanceForActivity replaces that instance whenever a different activity is
 * passed, while getInstance creates one from the application object only when none exists.
 * showWithType fills the cached views before showing.
 */
package com.beltevio.framework.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.location.Logger2;

import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.tools.ClickUtils;

import e.g.a.m;

public class AppToast extends Toast {

    /**
     * 不显示前缀
     */
    public static int TYPE_NONE = 0;
    /**
     * 显示对号的前缀
     */
    public static int TYPE_SUCCESS = 1;

    public static int TYPE_INFO = 2;

    public static int TYPE_ERROR = 3;

    private TextView messageView;

    private ImageView iconView;

    private AppToast(Context context) {
        super(context);
        // The layout is set as the toast's view, so messageView and iconView stay tied to this
        // instance.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        messageView = (TextView) layout.findViewById(R.id.toast_text);
        iconView = (ImageView) layout.findViewById(R.id.toast_icon);
        setView(layout);
    }

    private static AppToast instance;
    private Activity activity;

    /**
     * The instance is kept only for the same activity object; any other activity gets a new toast,
     * which later getInstance calls also return.
     */
    public static AppToast getInstanceForActivity(Activity activity) {
        if (instance == null) {
            instance = new AppToast(activity);
            instance.activity = activity;
        } else if (activity != instance.activity) {
            instance = new AppToast(activity);
            instance.activity = activity;
        }
        return instance;
    }

    public static AppToast getInstance() {
        // Returns any existing instance, even one built for an activity.
        if (instance == null)
            instance = new AppToast(BelteVioApp.getInstance());
        return instance;
    }

    /**
     * 直接显示文字
     */
    public void showMessage(String text) {
        m.a(text);
    }

    public void showMessage(int resId) {
        m.b(resId);
    }

    public void showFormattedMessage(String pattern, int arg) {
        m.a(pattern, arg);
    }

    private void showWithType(CharSequence text, int type, int duration) {
        if (ClickUtils.isFastDoubleClick())
            return;
        // Any type outside NONE, ERROR and INFO, such as an unknown 7, gets the success icon.
        if (type == TYPE_NONE) {
            iconView.setVisibility(View.GONE);
        } else if (type == TYPE_ERROR) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_toast_error);
        } else if (type == TYPE_INFO) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_toast_info);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_toast_success);
        }
        messageView.setText(text);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(duration);
        // If show throws, a Looper is prepared on the calling thread, show is retried, and
        // Looper.loop then runs that thread's queue.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.warn(" ---- show Toast error");
            Looper.prepare();
            show();
            Looper.loop();
        }
    }
}
