/*
 * Shows centered toasts built from an inflated layout with an optional icon and a text line,
 * reusing one shared static instance. The Activity overload of getInstance replaces that instance
 * whenever a different Activity asks; the no-argument one builds it on the application object only
 * if none exists yet. Every public showToast overload routes through the private show, which sets
 * the icon, text, gravity and duration and then displays the toast.
 */
package com.beltevio.framework.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;

public class CustomToast extends Toast {

	/**
	 * Icon codes read by show: NONE hides the icon, ERROR and INFO pick their drawables, and any
	 * other value falls through to the success drawable.
	 */
	public static int TOAST_ICON_NONE = 0;

	public static int TOAST_ICON_SUCCESS = 1;

	public static int TOAST_ICON_INFO = 2;

	public static int TOAST_ICON_ERROR = 3;

	private TextView toast_text;

	private ImageView toast_icon;

	private Activity mActivity;
	private static CustomToast mInstance;

	private CustomToast(Context context) {
		super(context);
		View toastView = LayoutInflater.from(context)
				.inflate(R.layout.toast, null);
		toast_text = (TextView) toastView.findViewById(R.id.toast_text);
		toast_icon = (ImageView) toastView.findViewById(R.id.toast_icon);
		setView(toastView);
	}

	/**
	 * Activities are compared by reference, so the cached toast is kept only for the Activity that
	 * created it; any other Activity gets a fresh toast that becomes the new shared instance.
	 */
	public static CustomToast getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new CustomToast(activity);
			mInstance.mActivity = activity;
		} else {
			if (activity != mInstance.mActivity) {
				mInstance = new CustomToast(activity);
				mInstance.mActivity = activity;
			}
		}
		return mInstance;
	}

	/**
	 * 当调用此方法时 请不要操作toast的地方
	 * @return
	 */
	public static CustomToast getInstance() {
		if (mInstance == null) {
			mInstance = new CustomToast(BelteVioApp.getInstance());
		}
		return mInstance;
	}

	public void showToast(int resid) {
		show(mActivity.getString(resid),
				CustomToast.TOAST_ICON_NONE, Toast.LENGTH_SHORT);
	}

	public void showToast(String toast) {
		show(toast, CustomToast.TOAST_ICON_NONE, Toast.LENGTH_SHORT);
	}

	public void showToast(String toast, int duration) {
		show(toast, CustomToast.TOAST_ICON_NONE, duration);
	}

	private void show(CharSequence msg, int icon, int duration) {
		// The public overloads always pass TOAST_ICON_NONE, so through them the icon is hidden.
		if (icon == TOAST_ICON_NONE) {
			toast_icon.setVisibility(View.GONE);
		} else if (icon == TOAST_ICON_ERROR) {
			toast_icon.setVisibility(View.VISIBLE);
			toast_icon.setImageResource(R.drawable.icon_toast_error);
		} else if (icon == TOAST_ICON_INFO) {
			toast_icon.setVisibility(View.VISIBLE);
			toast_icon.setImageResource(R.drawable.icon_toast_info);
		} else {
			toast_icon.setVisibility(View.VISIBLE);
			toast_icon.setImageResource(R.drawable.icon_toast_success);
		}
		toast_text.setText(msg);
		// Zero x and y offsets with CENTER put the toast in the middle of the screen.
		setGravity(Gravity.CENTER, 0, 0);
		setDuration(duration);
		show();
	}
}
