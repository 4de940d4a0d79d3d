/*
 * Shows a full-screen dialog that loads an image from a URL into a custom view and plays it as an
 * animated GIF, with a title bar offering back and save-to-storage buttons. Every show call
 * rebuilds the content: it adds a fresh GifView and starts a load whose listener computes a size
 * that fits the screen and hands the cached file to the view. GifView decodes the bytes into a
 * Movie, draws the current frame into its own bitmap and invalidates itself on each draw to keep
 * animating. The save button copies the cached file, not the decoded bitmap, into the save
 * directory.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;

import app.location.FileUtils;
import app.location.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * GIF显示Dialog
 */
public class GifDialog extends Dialog {
	
	private TitleBar titleBar;
	
	/**
	 * Replaced by a new instance in initContent each time the dialog is shown, so the one made in
	 * the constructor is never added to a layout.
	 */
	GifView gifView = null;
	private String gifUrl = null;
	/**
	 * Set once a load completes with an image; the save button uses it only to check that loading
	 * has finished.
	 */
	private Bitmap bitmap = null;

	/** 按照屏幕宽度及图片实际大小等比例缩放后的宽度 */
	private int scaledWidth = 0;
	/** 按照屏幕宽度及图片实际大小等比例缩放后的高度 */
	private int scaledHeight = 0;
	
	private Context context = null;

	public GifDialog(Context context, String gifUrl) {
		// The no-title theme makes the dialog fill the window.
		super(context, android.R.style.Theme_NoTitleBar);
		this.context  = context;
		this.gifUrl = gifUrl;
		gifView = new GifView(this.context);
	}
	
	@Override
	public void show() {
		// Content is built on every show, so each call sets the layout again, adds a new GifView
		// and starts a new image load.
		initContent();
		super.show();
	}
	
	private void initContent(){
		// The window animation is set before the content view so it applies when the dialog
		// appears.
		this.getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
		this.setContentView(R.layout.gif_dialog);
		RelativeLayout parentLayout = (RelativeLayout)this.findViewById(R.id.fragment_base_layout);
		loadingIcon = (ImageView) this.findViewById(R.id.loading_icon);
		loadingIcon.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.VISIBLE);
		gifView = new GifView(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parentLayout.addView(gifView, params);
		
		// scaledWidth and scaledHeight are passed as they stand; on the first show they are still
		// 0 because only loadListener sets them.
		ImageLoader.loadImageIntoView(context, gifUrl, gifView, scaledWidth, scaledHeight, loadListener);
		
		titleBar = (TitleBar) this.findViewById(R.id.left_side_title_bar);
		titleBar.setBackgroundResource(R.drawable.pic_preview_bg);
		
		titleBar.setLeftBtn(R.drawable.back_btn_selector, new View.OnClickListener() {
			public void onClick(View v) {
				GifDialog.this.dismiss();
			}
		});
		titleBar.setRightBtn(R.drawable.bottom_download_btn_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Saving needs a loaded image and available external storage; otherwise a failure
				// toast is shown and nothing is written.
				if(bitmap == null || !FileUtils.isExternalStorageAvailable()){
					AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
					return ;
				}
				
				// The generated name uses a gif extension because the bytes written are the
				// original cached file.
				String fileName = FileUtils.generateFileName("gif");
				String savePath = FileUtils.getSaveDirectory(context);
				
				try {
					// The cached URI is turned into a file path and its bytes are streamed into
					// the save directory under the generated name.
					String cachedGifUri = ImageLoader.getCachedUri(context, gifUrl);
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(ImageLoader.toFilePath(cachedGifUri)));
					FileUtils.saveStream(bis, savePath + "/" + fileName);
					bis.close();
					AppToast.getInstance().showFormattedMessage("成功保存至相册", 1);
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
					AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
				} catch (IOException e) {
					e.printStackTrace();
					AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
				}
				
			}
		});
		gifView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GifDialog.this.dismiss();
			}
		});
	}
	
	/** 使用Loading图标，下载完成后即刻消失 */
	private ImageView loadingIcon;
	/**
	 * Runs when the image load ends; the loading icon is hidden whether or not an image arrived,
	 * and invalidate at the end triggers a redraw in both cases.
	 */
	ImageLoader.FragmentView loadListener = new ImageLoader.FragmentView() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			loadingIcon.setVisibility(View.GONE);
			if(loadedImage == null){
				
			}else{
				bitmap = loadedImage;
				
				try {
					//计算图像需要缩小的比例
					float imgWidth = bitmap.getWidth();
					float imgHeight = bitmap.getHeight();
					// Chooses the smaller of the two ratios so the whole image fits the screen: a
					// 540x300 image on a 1080x1920 screen gives ratios 2.0 and 6.4, so scale 2.0
					// and a 1080x600 result.
					float scale = Math.min((float)AppGlobals.screenWidth / imgWidth, (float)AppGlobals.screenHeight / imgHeight);
					
					//计算图像缩小之后的实际大小
					scaledWidth = (int) (imgWidth * scale);
					scaledHeight = (int) (imgHeight * scale);
					
					// The decoded Bitmap holds a single frame, so the GIF bytes are read again
					// from the loader's cache and passed to the view, which is assumed to be the
					// GifView given to the loader.
					String cachedUri = ImageLoader.getCachedUri(context, imageUri);
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(ImageLoader.toFilePath(cachedUri)));
					((GifView)view).setGif(bis);
					bis.close();
				}catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
			}
			view.invalidate();
		}
		
	};

	/**
	 * Plays a Movie by rendering its current frame into frameBitmap through the member canvas,
	 * then drawing that bitmap scaled onto the view.
	 */
	public class GifView extends View {

	    private Movie movie;
	    private long startTime;
	    private Bitmap frameBitmap;
	    private Canvas canvas;

	    public GifView(Context context) {
	        super(context);
	    }
	    
	    /**
	     * Reads in 1024-byte chunks until read returns -1; an IOException ends the loop and keeps
	     * the bytes read so far.
	     */
	    private byte[] readAll(InputStream in) {
	        ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
	        byte[] buf = new byte[1024];
	        try {
	            while (true) {
	                int r = in.read(buf);
	                if (r < 0) {
	                    break;
	                }
	                stream.write(buf, 0, r);
	            }
	        } catch (IOException e) {
	        }
	        return stream.toByteArray();
	    }
	    
	    @Override
	    protected void onDraw(Canvas canvas) {
	        try {
	            canvas.drawColor(255);
	            Paint p = new Paint();
	            p.setAntiAlias(true);
	            // startTime is fixed at the first draw, so playback time counts from when the view
	            // first drew.
	            long now = SystemClock.uptimeMillis();
	            if(startTime == 0)
	            	startTime = now;
	            if(null != movie){
		            int duration = movie.duration();
		            // A duration of 0 would make the modulo below divide by zero, so such movies
		            // use 1000 ms instead.
		            if(0 == duration)
		            	duration = 1000;
		            // Position inside the loop: 2500 ms elapsed with a 1000 ms duration gives
		            // frame time 500.
		            int relTime = (int) ((now - startTime) % duration);
		            movie.setTime(relTime);
		            canvas.drawColor(255);
		            // Draws into this.canvas, which wraps frameBitmap, not into the canvas passed
		            // to onDraw.
		            movie.draw(this.canvas, 0, 0);
		            // createScaledBitmap throws for a width or height of 0, so until loadListener
		            // sets the sizes the catch below swallows it and nothing is drawn.
		            Bitmap scaledBitmap = Bitmap.createScaledBitmap(frameBitmap, scaledWidth, scaledHeight, false);
		            // Centers the frame vertically when it is shorter than the screen: height 600
		            // on a 1920 screen gives a top offset of 660.
		            canvas.drawBitmap(scaledBitmap, 0, (scaledHeight < AppGlobals.screenHeight ? (AppGlobals.screenHeight - scaledHeight) / 2 : 0), null);
		            // Requesting another draw from inside onDraw keeps the animation advancing for
		            // as long as the view is shown.
		            invalidate();
	            }
	        } catch (Exception e) {}
	    }
	    
	    public void setGif(InputStream in){
	    	this.setFocusable(true);
	    	
	    	byte[] data = readAll(in);
	        // Each call replaces the movie and, when it decodes, the frame buffer. onDraw keeps its
	        // original startTime.
	        movie = Movie.decodeByteArray(data, 0, data.length);
	        if (movie == null) {
	            return;
	        }
	        // The frame buffer matches the movie's own size; scaling to the screen happens only
	        // when drawing in onDraw.
	        frameBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
	        this.canvas = new Canvas(frameBitmap);
	    }
	    
	}
}
