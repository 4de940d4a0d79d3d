/*
 * Manages a full-size placeholder page that is added to a container hidden at construction and
 * later revealed with optional text and an icon. The mode chosen at construction decides which of
 * the text block, image block and user icon are visible, and the show methods only fill in text
 * and icon on top of that. Every show method posts its work to a main-looper handler, re-attaches
 * the page if it was removed and makes it visible, while hide posts through the container to hide
 * and detach it. Each queued task checks root when it runs, so tasks still pending after release
 * only log.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.location.Logger2;

import com.beltevio.wp.R;

public class InfoPage {
	private Context context;
	private ViewGroup container;
	private View root;
	private int mode;
	private TextView titleText;
	private TextView subtitleText;
	private ImageView infoIcon;
	private ImageView userIcon;
	private TextView descText;
	public static final int MODE_TEXT = 0;
	public static final int MODE_EMPTY = 1;//空白页
	public static final int MODE_EMPTY_TEXT = 2;//有文字的空白页面
	public static final int MODE_USER = 3;
	private RelativeLayout textLayout;
	private RelativeLayout imageLayout;
	private Handler handler;
	private int backgroundColor = Color.WHITE;
	public InfoPage(Context context,ViewGroup container,int mode)
	{
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
	    this.container = container;
	    this.mode = mode;
        this.backgroundColor = Color.WHITE;
	    initViews();
	}

    public InfoPage(Context context,ViewGroup container, int mode , int backgroundColor){
         this.context = context;
         this.handler =  new Handler(Looper.getMainLooper());
         this.container = container;
         this.mode = mode;
         this.backgroundColor = backgroundColor;
         initViews();

    }
	
	private void initViews()
	{
		// With no container the page is never built, so root and the view fields stay null.
		if(container == null)	return;
		root = LayoutInflater.from(context).inflate(R.layout.info_page, null);
        textLayout = (RelativeLayout) root.findViewById(R.id.layout_text);
        View mainLayout = root.findViewById(R.id.main_container);
        mainLayout.setBackgroundColor(backgroundColor);
        titleText = (TextView) root.findViewById(R.id.info_text);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        subtitleText = (TextView) root.findViewById(R.id.info_text2);

        imageLayout = (RelativeLayout) root.findViewById(R.id.layout_image);
        infoIcon = (ImageView) root.findViewById(R.id.info_icon);
        userIcon = (ImageView) root.findViewById(R.id.user_icon);
        // A mode outside the four constants matches no branch, leaving each block as the inflated
        // layout sets it.
        if(mode ==MODE_TEXT){
            textLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
        }
        else if(mode ==MODE_EMPTY){
            textLayout.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            infoIcon.setImageResource(R.drawable.wp_empty);
        }
        else if(mode==MODE_EMPTY_TEXT){
            textLayout.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            infoIcon.setImageResource(R.drawable.wp_empty);
        }
        else if(mode==MODE_USER){
            textLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
            infoIcon.setImageResource(R.drawable.game_not_select);
        }
        // The page is attached at construction but hidden, so show only needs to flip visibility
        // until hide detaches it.
        root.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		root.setLayoutParams(layout);
		container.addView(root);
	}
	
	public void setClickListener(View.OnClickListener clickListener){
		// A null listener is ignored, so a listener already set cannot be cleared through this
		// method.
		if(clickListener == null)	return;
		root.setOnClickListener(clickListener);
	}

	public void setOnRetryClickListener(View.OnClickListener clickListener){
		setClickListener(clickListener);
	}
	
	public void hide(){
		// Hiding also removes the page, so the next show call adds it back through its getParent
		// check.
		container.post(new Runnable() {
			@Override
			public void run() {
				if (root != null){
					root.setVisibility(View.GONE);
                    container.removeView(root);
				}
				else {
					Logger2.log("######hideError用法不对######");
				}
			}
		});
	}
	
	public boolean isShowing(){
		return root !=null &&root.isShown();
	}
	
	public void show(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (root != null){
					if (root.getParent() == null) container.addView(root);
					root.setVisibility(View.VISIBLE);
				}
				else {
					Logger2.log("######showInfo用法不对######");
				}
			}
		});
	}

    /**
     * handler becomes null here, so no show method may be called after release; tasks already
     * queued log instead of touching views.
     */
    public void release(){
    	root = null;
    	titleText = null;
		handler = null;
    }
	
	public void showWithTitle(final String text,final String subtext,final int drawableId)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (root != null){
					// An empty or null title hides its view instead of showing blank text; the
					// subtitle below follows the same rule.
					if(TextUtils.isEmpty(text)){
						titleText.setVisibility(View.GONE);
					}
					else {
						titleText.setText(text);
						titleText.setVisibility(View.VISIBLE);
					}

                    if(TextUtils.isEmpty(subtext)){
                        subtitleText.setVisibility(View.GONE);
                    }
                    else {
                        subtitleText.setText(subtext);
                        subtitleText.setVisibility(View.VISIBLE);
                    }
                    // descText is left as it is, so text from an earlier showWithMessage stays
                    // visible.
                    if (root.getParent() == null) container.addView(root);
					
					// Zero keeps the current icon, for example the one set by the mode in
					// initViews.
					if (drawableId != 0)
						infoIcon.setImageResource(drawableId);
					root.setVisibility(View.VISIBLE);
				}
				else {
					Logger2.log("######showInfo用法不对######");
				}
			}
		});
		
	}
    //显示描述和图标
	public void showWithMessage(final String text,final int drawableId)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (root != null){
					if(TextUtils.isEmpty(text)){
						descText.setVisibility(View.GONE);
					}
					else {
						descText.setText(text);
						descText.setVisibility(View.VISIBLE);
					}
					// Title and subtitle are always hidden here, so the page ends up showing only
					// the description and icon.
					titleText.setVisibility(View.GONE);
                    subtitleText.setVisibility(View.GONE);
                    if (root.getParent() == null) container.addView(root);
					if (drawableId != 0)
						infoIcon.setImageResource(drawableId);
					root.setVisibility(View.VISIBLE);
				}
				else {
					Logger2.log("######showInfo用法不对######");
				}
			}
		});

	}
	
		
}
