/*
 * Shows a loading overlay with an animated icon and text inside a container. The constructor posts
 * the build to a main-looper handler and every later call posts to the same handler, so calls made
 * right after construction run after the build. show attaches and animates the overlay, dismiss
 * stops and detaches it, and release drops the references.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.location.Logger2;

import com.beltevio.wp.R;

public class LoadingView {
	private Context context;
	private ViewGroup container;
	private View root;
	private TextView loadingText;
	private ImageView loadingIcon;
	private Handler handler;
	AnimationDrawable  animation;
    private boolean whiteStyle;
	
	public LoadingView(Context context,ViewGroup container)
	{
		this.context = context;
		this.container = container;
		handler = new Handler(Looper.getMainLooper());
		// Until this task runs root is null, so isShowing right after construction returns false.
		handler.post(new Runnable() {
			public void run() {
				initView();
			}
		});
	}

    public LoadingView(Context context,ViewGroup container,boolean whiteStyle)
	{
		this.whiteStyle = whiteStyle;
		this.context = context;
		this.container = container;
		handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				initView();
			}
		});
	}
	
	private void initView()
	{
		if(container == null)	return;
        // Both layouts are expected to hold loading_icon and loading_text.
        if(whiteStyle){
            root = LayoutInflater.from(context).inflate(R.layout.loading_white, null);
		}
        else {
            root = LayoutInflater.from(context).inflate(R.layout.loading, null);
        }
        loadingIcon = (ImageView) root.findViewById(R.id.loading_icon);
		loadingIcon.setVisibility(View.GONE);
		loadingText = (TextView) root.findViewById(R.id.loading_text);
		root.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		root.setLayoutParams(layout);
		container.addView(root);
	}
	
	public void show(final String text)
	{
		Logger2.log("SHOW LOADING");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null text only logs, so nothing is shown.
				if (root != null && text != null) {
					if (root.getParent() == null) {
						container.addView(root);
					}
					loadingText.setText(text);
					root.setVisibility(View.VISIBLE);
					loadingIcon.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.VISIBLE);
					// The drawable is cast to AnimationDrawable and started on every show; the
					// reference is kept for dismiss to stop.
					loadingIcon.setImageResource(R.drawable.progressbar);
					animation = (AnimationDrawable)loadingIcon.getDrawable();
					animation.start();
				} else {
					Logger2.log("######showLoading用法不对######");
				}
			}
		});
	}
	public void clear(){
		
	}
	
	/**
	 * handler becomes null, so no posting method may be called afterwards; tasks already queued
	 * find root null and log.
	 */
	public void release(){
		root = null;
    	loadingText = null;
		handler = null;
	}
	
	/**
	 * Stops the animation and detaches the view; a later show attaches it to the container again.
	 */
	public void dismiss()
	{
		Logger2.log("dismissLoading*********");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (root != null){
                    if(animation!=null){
                        animation.stop();
                    }
					try{
						// Exceptions from removeView are swallowed, and visibility stays VISIBLE,
						// so detaching alone hides the overlay.
						container.removeView(root);
					}catch (Exception e){

					}
				}
				else {
					Logger2.log("######dismissLoading用法不对######");
				}
				
			}
		});
		
		
	}
	
	public boolean isShowing(){
		return root !=null &&root.isShown();
	}
	
	public void showView(){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Unlike show, this neither re-attaches root nor starts the animation, so after
				// dismiss the overlay stays out of the container.
				if (root != null){
					root.setVisibility(View.VISIBLE);
				}
				else {
					Logger2.log("######showLoading用法不对######");
				}
			}
		});
	}
	
	public void showWithTextResource(final int resId)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A zero id only logs; like showView, this does not re-attach root.
				if (root != null && resId != 0)
				{
					loadingText.setText(resId);
					root.setVisibility(View.VISIBLE);
				}
				else {
					Logger2.log("######showLoading用法不对######");
				}
			}
		});
	}
		
}
