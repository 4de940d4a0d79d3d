/*
 * Shows one article image as a FrameLayout that holds a spinner, the image, a failure panel and a
 * tap-to-load panel, and switches between them with setViewStatus. It registers as a scroll
 * listener and compares its screen position with a band that extends half a screen above and below
 * the display. It loads through ImageLoadHelper when inside that band and drops back to the
 * placeholder when it leaves. When the global AppConstants.autoLoadImage flag is off, it shows the
 * tap-to-load panel, and a tap turns the flag on for every instance.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.framework.util.ImageLoadHelper.ImageLoadCallback;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;

public class ArticleImageView extends FrameLayout implements
		ViewTreeObserver.OnScrollChangedListener {

	Context context;
	int imageWidth;
	int imageHeight;
	String imageUrl;
	Bitmap bitmap;
	ImageView imageView;
	View failView;
	/**
	 * Set when SUCCEED is reached and never cleared, so after resetImage a later tryLoad with
	 * auto-load off goes straight back to SUCCEED instead of asking for a tap.
	 */
	private boolean loaded = false;
	private ProgressBar progressBar;
	private int halfScreenHeight;
	private int screenBottomBound;
	private View.OnClickListener imageClickListener;
	private View clickView;

	public ArticleImageView(Context context, String url, int width, int height) {
		super(context);
		this.context = context;
		this.imageUrl = url;

		// create the view
		imageView = new ImageView(context);

		imageView.setImageResource(R.drawable.no_pic_click);

		progressBar = new ProgressBar(context);
		// 50x50 px spinner centered over the image area.
		LayoutParams params = new LayoutParams(50, 50);
		params.gravity = Gravity.CENTER;
		addView(progressBar,params);
		
		this.setBackgroundColor(getResources().getColor(R.color.lightgray));
		imageView
				.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		// Children are added in this order (progress, image, fail, click), and later children draw
		// above earlier ones.
		addView(imageView);

		failView = LayoutInflater.from(this.context).inflate(
				R.layout.article_image_fail_loaded, null);
		addView(failView);
		
		// Reuses the failure layout and only replaces its tip text, so the tap-to-load panel looks
		// like the failure panel.
		clickView = LayoutInflater.from(this.context).inflate(
				R.layout.article_image_fail_loaded, null);
		TextView articleImageFailedView = (TextView) clickView.findViewById(R.id.failed_tips_text_view);
		articleImageFailedView.setText("点击加载图片");
		addView(clickView);

		this.imageWidth = width;
		this.imageHeight = height;

		// With a 1280 px screen, halfScreenHeight is 640 and screenBottomBound is 1920, so the
		// load band runs from y = -640 to y = 1920.
		halfScreenHeight = AppConstants.screenHeight >> 1;
		screenBottomBound = halfScreenHeight + AppConstants.screenHeight;

		getViewTreeObserver().addOnScrollChangedListener(this);
		int[] location = new int[2];
		this.getLocationOnScreen(location);
		// A top edge above screenBottomBound loads (or asks for a tap) at once; otherwise it shows
		// the placeholder until scrolling brings it into range.
		if (location[1] < screenBottomBound)
			this.tryLoad();
		else {
			this.setViewStatus(LoadStatus.DEFAULT);
		}
	}

	/**
	 * Each case leaves exactly one of the four children visible and records the status that
	 * tryLoad and resetImage check.
	 */
	final void setViewStatus(LoadStatus status) {
		switch (status) {
		case DEFAULT:
			progressBar.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			clickView.setVisibility(View.GONE);
			break;
		case FAILED:
			progressBar.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			clickView.setVisibility(View.GONE);
			break;
		case LOADING:
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			clickView.setVisibility(View.GONE);
			break;
		case CLICK_TYPE:
			progressBar.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			clickView.setVisibility(View.VISIBLE);
			clickView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Turns on auto-load for the whole app, so every ArticleImageView that calls
					// tryLoad afterwards loads without a tap.
					AppConstants.autoLoadImage=true;
					tryLoad();
				}
				
			});
			break;
		// Sets the bitmap and the stored click listener, then falls through into default to show
		// the image view.
		case SUCCEED:
			imageView
					.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(bitmap);
			imageView.setOnClickListener(imageClickListener);
			loaded = true;
		default:
			progressBar.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			clickView.setVisibility(View.GONE);
			break;
		}
		this.viewStatus = status;
	}

	/**
	 * Null until the first setViewStatus call; tryLoad treats null as neither LOADING nor SUCCEED,
	 * so a load can start.
	 */
	private LoadStatus viewStatus;

	enum LoadStatus {
		LOADING, SUCCEED, CLICK_TYPE, FAILED, DEFAULT
	}

	ImageLoadCallback loadCallback = new ImageLoadCallback() {
	};

	/**
	 * Does nothing while a load is running or done. With auto-load off, a view that loaded before
	 * returns to SUCCEED; any other view shows the tap-to-load panel.
	 */
	private void tryLoad() {

		if (this.viewStatus != LoadStatus.LOADING
				&& this.viewStatus != LoadStatus.SUCCEED) {
			
			if(AppConstants.autoLoadImage){
				this.setViewStatus(LoadStatus.LOADING);
				com.beltevio.framework.util.ImageLoadHelper.loadImage(context, this.imageUrl,
						this.imageView, imageWidth, imageHeight, loadCallback);
			}else{
				if(this.loaded){
					this.setViewStatus(LoadStatus.SUCCEED);
					return;
				}
				this.setViewStatus(LoadStatus.CLICK_TYPE);
			}
			
		}
	}

	/**
	 * Only acts on SUCCEED: it puts back the placeholder and the DEFAULT state, so the next
	 * tryLoad inside the band loads again.
	 */
	private void resetImage() {
		//回收已加载的图片,置为默认图片.
		if (this.viewStatus == LoadStatus.SUCCEED) {
			imageView
					.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.no_pic_click);
			this.setViewStatus(LoadStatus.DEFAULT);
		}
	}

	@Override
	public void onScrollChanged() {
		int[] location = new int[2];
		this.getLocationOnScreen(location);
		if (location[1] + this.getHeight() < -halfScreenHeight)
			this.resetImage();
		else if (location[1] > screenBottomBound)
			this.resetImage();
		else if (location[1] + this.getHeight() > -halfScreenHeight)
			this.tryLoad();
		else if (location[1] < screenBottomBound)
			this.tryLoad();
	}
	
	/**
	 * Stores the listener for setViewStatus(SUCCEED) to attach. It is only attached right away
	 * when the image has already loaded.
	 */
	public void setOnImageClickListener(View.OnClickListener listener) {
		this.imageClickListener = listener;
		if (this.viewStatus == LoadStatus.SUCCEED)
			this.imageView.setOnClickListener(listener);
	}
}
