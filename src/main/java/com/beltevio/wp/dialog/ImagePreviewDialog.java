/*
 * Shows a list of image URLs as a full-screen swipeable pager and can save the current image to
 * the gallery. Each page is loaded through the Universal Image Loader and shown either as a static
 * bitmap in a zoomable view or as an animated GIF. show() builds the views each time before the
 * window appears, and the page-change listener keeps currentPosition and the "n / total" title in
 * step. Each page records its loader target in imageAwareMap and its detected file type in
 * fileTypes, both keyed by position. The save button later reads the current position's type and
 * copies the disk-cache file for that URL; tapping any image dismisses the dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.FileTypeUtils;
import com.beltevio.wp.view.photoview.PhotoView;

import app.location.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class ImagePreviewDialog extends Dialog {

    private static final String TAG = ImagePreviewDialog.class.getSimpleName();

    /**
     * Type string that FileTypeUtils must return for a page to be shown as an animation and saved
     * as image/gif; it is compared with equals, so case matters.
     */
    private static final String GIF_TYPE = "gif";

    /**
     * Used for resources, the content resolver and the permission request; the save path casts it
     * to Activity, so the dialog is expected to be built from an Activity.
     */
    private Context context;
    private List<String> imageUrls;
    /**
     * Fixed at construction from the list size; the pager count and the title both read this
     * value, not the list.
     */
    private int pageCount;
    /**
     * Starts at the constructor position and changes on every page selection; the save task reads
     * it when the task runs, not when the button is tapped.
     */
    private int currentPosition;
    private boolean showSaveButton;

    /**
     * User-facing texts for the save toasts, the permission rationale and each page's status
     * label.
     */
    private static final String SAVE_SUCCESS_MESSAGE = "成功保存至相册";
    private static final String SAVE_FAILED_MESSAGE = "图像保存失败";
    private static final String LOAD_FAILED_MESSAGE = "图像加载失败";
    private static final String LOADING_MESSAGE = "图像加载中";
    private static final String PERMISSION_RATIONALE = "保存图片需要您授予权限并再次操作";

    /**
     * Loader targets keyed by page position, so destroyItem can cancel the load for the page it
     * removes; a re-created page overwrites its entry.
     */
    private HashMap<Integer, NonViewAware> imageAwareMap = new HashMap<>();
    /**
     * Detected file type per page, filled only when that page's load completes; a page without an
     * entry is saved as jpg.
     */
    private HashMap<Integer, String> fileTypes = new HashMap<>();
    private TitleBar titleBar;

    /**
     * Only page selection is acted on; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageScrollStateChanged(int arg0) {}
    };

    /**
     * Without the storage permission the click only requests it and does nothing more, so the user
     * has to tap again after granting; with the permission, the copy runs in a task posted to the
     * queue of the thread handling the click.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 未开启存储权限
            if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions((Activity) context, PERMISSION_RATIONALE, 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // 获取文件扩展名和文件名
                            String extension = getFileExtension(currentPosition);
                            String fileName = FileUtils.generateFileName(extension);

                            // 获取保存文件夹并转换远程图片缓存为本地输入流
                            String characterPath = FileUtils.getSaveDirectory(context);
                            // The saved bytes come from the loader's disk-cache file for the
                            // current URL, not from the decoded bitmap, so a GIF keeps its frames;
                            // if that file cannot be opened, FileInputStream throws an IOException
                            // and the failure toast is shown.
                            File file = ImageLoader.getInstance().getDiskCache().get(imageUrls.get(currentPosition));
                            InputStream inputStream = new FileInputStream(file);

                            // 保存文件至指定路径
                            FileUtils.writeStreamToFile(inputStream, characterPath + File.separator + fileName);
                            inputStream.close();

                            // 判断扩展名，更新媒体文件库
                            extension = extension.equals(GIF_TYPE) ? "gif" : "jpeg";
                            ContentValues values = new ContentValues();
                            // Registers the written absolute path with the media store so the
                            // gallery can list the image.
                            values.put(MediaStore.Images.Media.DATA, characterPath + File.separator + fileName);
                            values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
                            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + extension);
                            context.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            AppToast.getInstance().showFormattedMessage(SAVE_SUCCESS_MESSAGE, 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppToast.getInstance().showFormattedMessage(SAVE_FAILED_MESSAGE, 0);
                        }
                    }
                });
            }
        }
    };

    /**
     * position becomes the pager's first item and the title's page number, so it should index into
     * imgUrls; the list is kept by reference.
     */
    public ImagePreviewDialog(Context context, List<String> imgUrls, int position, boolean showSaveButton) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.imageUrls = imgUrls;
        this.context = context;
        this.currentPosition = position;
        this.pageCount = imgUrls.size();
        this.showSaveButton = showSaveButton;
    }

    /**
     * stop() acts on the shared ImageLoader singleton, so loading stops for every user of the
     * loader, not only for this dialog's pages.
     */
    @Override
    public void dismiss() {
        // 关闭Dialog的同时停止加载线程并清空缓存
        ImageLoader.getInstance().stop();
        super.dismiss();
    }

    /**
     * The views are rebuilt on every call, so a later show() inflates a fresh layout and adapter,
     * starting from the last currentPosition.
     */
    @Override
    public void show() {
        initViews();
        super.show();
    }

    /**
     * The adapter is set before setCurrentItem so the jump has pages to land on, and smoothScroll
     * false avoids animating through the pages before it. The listener is added after the jump, so
     * that first move does not reach it; this is why the title is set explicitly below.
     */
    private void initViews() {
        setContentView(R.layout.image_dialog);

        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(pageChangeListener);

        titleBar = (TitleBar) findViewById(R.id.left_side_title_bar);
        updateTitle(currentPosition);
        titleBar.setBackgroundResource(R.drawable.imae_dialog_toolbar_background);
        titleBar.setRightBtn(R.drawable.bottom_download_btn_selector, saveClickListener);
        // The save button is always created and is only hidden when showSaveButton is false.
        titleBar.setRightBtnVisibility(showSaveButton);

        // Dialog出现动画效果
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CommonFadeAnimation);
        }
    }

    /**
     * One image or none gives an empty title; otherwise the position is shown 1-based, e.g.
     * position 2 with 5 pages gives "3 / 5".
     */
    private void updateTitle(int position) {
        if (pageCount < 2) {
            titleBar.setTitle("");
        } else {
            titleBar.setTitle((position + 1) + " / " + pageCount);
        }
    }

    /**
     * Falls back to "jpg" when the page has not finished loading or its detected type is empty;
     * e.g. a position with no fileTypes entry yields "jpg".
     */
    private String getFileExtension(int position) {
        return TextUtils.isEmpty(fileTypes.get(position)) ? "jpg" : fileTypes.get(position);
    }

    /**
     * Pages are not recycled: each instantiateItem call inflates a new layout and starts a new
     * load for that position's URL.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels the pending load for this position's target before the view is removed from
            // the pager.
            ImageLoader.getInstance().cancelDisplayTask(imageAwareMap.get(position));
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent; the container adds the view explicitly at the end.
            View view = getLayoutInflater().inflate(R.layout.image_gif_dialog_pager_item, null);

            // Each page holds both a GIF view and a zoomable photo view, and the completion
            // handler decides which one is visible.
            final GifImageView gifView = (GifImageView) view.findViewById(R.id.image_gif_dialog_pager_gif);
            gifView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image_gif_dialog_pager_image);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            final TextView progressText = (TextView) view.findViewById(R.id.image_gif_dialog_pager_progress);
            // The label starts with the loading text and is hidden on completion or when the byte
            // count reaches the total; on failure it stays visible with the failure text.
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(LOADING_MESSAGE);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The decode size is capped at the screen, e.g. a 1080×1920 display gives an ImageSize
            // of 1080×1920, and FIT_INSIDE keeps the whole image within it.
            ImageSize imageSize = new ImageSize(dm.widthPixels, dm.heightPixels);

            // 根据Position以及长宽来缓存ImageAware
            NonViewAware aware = new NonViewAware(imageSize, ViewScaleType.FIT_INSIDE);
            imageAwareMap.put(position, aware);

            // 加载大图
            ImageLoader.getInstance().displayImage(imageUrls.get(position), aware, null, new ImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        String extension = FileTypeUtils.getFileTypeByFile(file);
                        // Recorded before decoding, so the save action uses this type even if
                        // building the GifDrawable fails.
                        fileTypes.put(position, extension);

                        if (GIF_TYPE.equals(extension)) {
                            GifDrawable gifFromFile = new GifDrawable(file);
                            if (gifFromFile.getNumberOfFrames() >= 1) {
                                gifView.setImageDrawable(gifFromFile);
                                gifView.setVisibility(View.VISIBLE);
                                photoView.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-GIF images use the bitmap the loader has already decoded at
                            // screen size.
                            photoView.setImageBitmap(loadedImage);
                            photoView.setVisibility(View.VISIBLE);
                            gifView.setVisibility(View.GONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        progressText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}

                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Only the text changes, so the label stays visible and shows the failure
                    // message in place.
                    progressText.setText(LOAD_FAILED_MESSAGE);
                }
            }, new ImageLoadingProgressListener() {

                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Integer percent, e.g. 350 of 1000 bytes gives 35.
                    int progress = (current * 100) / total;
                    progressText.setText(String.format(context.getResources().getString(
                            R.string.image_loading_percentage), progress));
                    // Hides the label as soon as all bytes have arrived, which may happen before
                    // onLoadingComplete runs.
                    if (current == total) {
                        progressText.setVisibility(View.GONE);
                    }
                }
            });

            // The inflated view is also returned as the page key, and isViewFromObject matches it
            // by identity.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
