/*
 * Shows a full-screen pager of images that may be GIFs, with a page counter and an optional
 * download button. Each page inflates a layout holding a GifImageView, a zoomable PhotoView and a
 * progress label. It then asks the Universal Image Loader to load its URL into a screen-sized
 * NonViewAware, handing those views to GifLoadingListener and GifProgressListener. The aware
 * object is kept per position so destroyItem can cancel that page's load, and dismiss() stops the
 * loader entirely. getExtension reads extensionsByPosition and falls back to jpg.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.wp.R;
import com.beltevio.wp.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图片查看dialog
 *
 */
public class ImageGifDialog extends Dialog {

    /**
     * Package-private message texts, visible to the other classes in this package.
     */
    static final String SAVE_SUCCESS = "成功保存至相册";
    static final String SAVE_FAILED = "图像保存失败";
    static final String LOAD_FAILED = "图像加载失败";
    static final String LOADING = "图像加载中";
    static final String PERMISSION_REQUIRED = "保存图片需要您授予权限并再次操作";

    static final String EXTENSION_GIF = "gif";
    private static final String TAG = ImageGifDialog.class.getSimpleName();

    private TitleBar titleBar;
    /**
     * Keyed by pager position; a later load for the same position replaces the earlier entry, so
     * only the newest task for a position can be cancelled.
     */
    private HashMap<Integer, NonViewAware> imageAwareByPosition = new HashMap<Integer, NonViewAware>();
    HashMap<Integer, String> extensionsByPosition = new HashMap<Integer, String>();
    private ViewPager.OnPageChangeListener pageChangeListener = new GifPageChangeListener(this);  //页面滚动监听器
    private View.OnClickListener downloadClickListener = new GifDownloadListener(this);  //下载按钮点击监听器
    ArrayList<String> imageUrls;
    int startIndex;
    Context context;
    private int imageCount;
    private boolean showDownload;


    /**
     * imageCount is taken from the list size once, so items added to the list afterwards never get
     * a page.
     */
    public ImageGifDialog(Context context, ArrayList<String> imageUrls, int startIndex, boolean showDownload) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.imageUrls = imageUrls;
        this.context = context;
        this.startIndex = startIndex;
        this.imageCount = imageUrls.size();
        this.showDownload = showDownload;
    }

    @Override
    public void show() {
        initViews();
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops all of the shared loader's pending work, not only this dialog's tasks, before the
        // window goes away.
        ImageLoader.getInstance().stop();
        super.dismiss();
    }

    private void initViews() {
        setContentView(R.layout.image_dialog);

        final ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImageGifPagerAdapter());
        pager.setCurrentItem(startIndex, false);
        // The listener is attached after the initial jump, so the first title comes from the
        // updateTitle(startIndex) call below rather than from the listener.
        pager.addOnPageChangeListener(pageChangeListener);

        titleBar = (TitleBar) findViewById(R.id.left_side_title_bar);
        updateTitle(startIndex);
        titleBar.setBackgroundResource(R.drawable.imae_dialog_toolbar_background);
        titleBar.setRightBtn(R.drawable.bottom_download_btn_selector, downloadClickListener);
        // The listener is attached either way; only the button's visibility follows showDownload.
        titleBar.setRightBtnVisibility(showDownload);
    }

    final String getExtension(int position) {
        // A missing entry and an empty string both fall back to "jpg"; a position recorded as
        // "gif" returns "gif".
        if (TextUtils.isEmpty(extensionsByPosition.get(position))) {
            return "jpg";
        }
        return extensionsByPosition.get(position);
    }

    final void updateTitle(int position) {
        // With a single image, or none, the counter is blanked; with three images, position 0
        // reads "1 / 3".
        if (this.imageCount < 2) {
            this.titleBar.setTitle("");
        } else {
            this.titleBar.setTitle((position + 1) + " / " + this.imageCount);
        }

    }

    /**
     * 图片浏览gif页面适配器
     */
    public class ImageGifPagerAdapter extends PagerAdapter {

        ImageGifDialog getDialog() {
            return ImageGifDialog.this;
        }

        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the item root's XML layout attributes are not applied
            // and the container supplies its own when the view is added.
            View view = getLayoutInflater().inflate(R.layout.image_gif_dialog_pager_item, null);
            GifImageView gifView = (GifImageView) view.findViewById(R.id.image_gif_dialog_pager_gif);
            gifView.setOnClickListener(new GifViewClickListener(this));

            PhotoView imageView = (PhotoView) view.findViewById(R.id.image_gif_dialog_pager_image);
            imageView.enable();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new PhotoViewClickListener(this));

            TextView progressView = (TextView) view.findViewById(R.id.image_gif_dialog_pager_progress);
            // Every page starts with the loading text visible.
            progressView.setVisibility(View.VISIBLE);
            progressView.setText(LOADING);


            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The target size is the full screen in pixels, for example 1080 by 1920, and
            // FIT_INSIDE lets the loader decode the image scaled to fit within it.
            ImageSize size = new ImageSize(metrics.widthPixels, metrics.heightPixels);
            NonViewAware mAware = new NonViewAware(size, ViewScaleType.FIT_INSIDE);
            imageAwareByPosition.put(position, mAware);
            // NonViewAware has no view of its own, so the loading listener receives the position
            // and all three views to show the result.
            ImageLoader.getInstance().displayImage(imageUrls.get(position), mAware, null, new GifLoadingListener(this, position, gifView, imageView, progressView), new GifProgressListener(this, progressView));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels using the aware object stored for this position; the map entry itself is
            // left in place.
            ImageLoader.getInstance().cancelDisplayTask(imageAwareByPosition.get(position));
            container.removeView((View) object);
        }
    }

}
