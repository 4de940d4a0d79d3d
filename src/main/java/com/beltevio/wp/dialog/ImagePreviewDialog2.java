/*
 * Shows a full-screen, swipeable gallery of the given image URLs, starting at currentPosition,
 * with a title bar giving the page as "n / count". ImagePagerAdapter builds one zoomable
 * ScaleImageView per page and loads it through ImageLoader. The page-change listener keeps
 * currentPosition and the title in step and resets the zoom of other pages. The download button
 * reloads the current URL with no target view and hands the bitmap to saveListener, which writes a
 * JPEG into the app's image directory and registers it with MediaStore. Views are built in show(),
 * so the pager and title bar exist only after the first show.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.ui.widget.ScaleImageView;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.wp.R;

import app.location.FileUtils;
import app.location.ImageLoader;
import app.location.Logger2;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImagePreviewDialog2 extends Dialog {

    private ViewPager pager;
    private ImagePagerAdapter adapter;
    /**
     * Image URLs; must be non-null because the constructor takes their count.
     */
    private String[] urls;
    private Context context = null;
    /**
     * Index of the page on screen, set by the constructor, then updated by the page-change
     * listener and read by the download button.
     */
    private int currentPosition = 0;
    /**
     * Fixed page count, equal to urls.length at construction.
     */
    private int count = 0;
    private TitleBar titleBar;
    private ImageView loadingIcon;

    public ImagePreviewDialog2(Context context, String[] urls, int currentPosition) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.urls = urls;
        count = urls.length;
        this.currentPosition = currentPosition;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        setupViews();
        super.show();
    }

    private void setupViews() {
        // The window animation is set before setContentView so it applies when the dialog appears.
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.image_dialog);
        pager = (ViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);

        // Jumps to the start page without scrolling; the listener is attached afterwards, so this
        // first move does not go through onPageSelected.
        pager.setCurrentItem(currentPosition, false);
        pager.setOnPageChangeListener(pageChangeListener);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        loadingIcon.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);


        titleBar = (TitleBar) findViewById(R.id.left_side_title_bar);
        // The title is set directly because the initial page never triggers onPageSelected.
        updateTitle(currentPosition);
        titleBar.setBackgroundResource(R.drawable.pic_preview_bg);
        titleBar.setLeftBtn(R.drawable.back_btn_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePreviewDialog2.this.dismiss();

            }
        });
        titleBar.setRightBtn(R.drawable.bottom_download_btn_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a non-negative position and an available SD card, as reported by
                // FileUtils; otherwise only the failure message is shown.
                if (currentPosition >= 0 && FileUtils.isSdCardAvailable()) {
                    ImageLoader.displayImage(context, urls[currentPosition], null, saveListener);
                } else {
                    AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
                }
            }
        });
    }

    private void updateTitle(int position) {
        // Positions are zero-based, so page 0 of 5 shows "1 / 5".
        titleBar.setTitle((position + 1) + " / " + count);
    }

    /**
     * Creates one view per page on demand; the object returned from instantiateItem is the view
     * itself, which isViewFromObject relies on.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ScaleImageView filling the pager on a black background, with
            // matrix scaling so the view can apply its own zoom.
            ScaleImageView img = new ScaleImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            img.setBackgroundResource(android.R.color.black);
            img.setContentDescription("");
            img.setScaleType(ImageView.ScaleType.MATRIX);
            img.setZoomListener(new ScaleImageView.OnZoomListener() {

                @Override
                public void onZoomStart(MotionEvent e) {
                    pager.requestDisallowInterceptTouchEvent(true);
                    pager.postInvalidate();
                }

                @Override
                public void onZoomEnd(MotionEvent e) {
                    pager.requestDisallowInterceptTouchEvent(false);
                    pager.postInvalidate();
                }
            });

            // The load starts before the view is added; the result arrives in loadListener, which
            // fills the view with the bitmap or a default picture.
            ImageLoader.displayImage(context, urls[position], img, loadListener);
            container.addView(img, 0);
            // Software layer type for each page, set through LayerTypeHelper; an IOException from
            // it is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    LayerTypeHelper.setLayerType(img, View.LAYER_TYPE_SOFTWARE, null);
                } catch (IOException e) {
                    // Not much we can do here
                }
            }
            // Tapping an image closes the whole preview.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Shared by all pages: any completed load hides the single loading icon, and a null bitmap
         * shows the default article picture instead.
         */
        ImageLoader.FragmentView loadListener = new ImageLoader.FragmentView() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingIcon.setVisibility(View.GONE);
                if (loadedImage != null) {
                    ((ScaleImageView) view).setImageBitmap(loadedImage);
                } else {
                    ((ScaleImageView) view).setImageResource(R.drawable.article_top_default_pic);
                }
                view.postInvalidate();
            }
        };

    }

    /**
     * Sets every pager child except the one at child index position back to zoom 1.0, so pages
     * swiped away are not left zoomed.
     */
    private void recoverOtherZoom(int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (i != position) {
                ScaleImageView child = (ScaleImageView) pager.getChildAt(i);
                if (null != child) {
                    Logger2.debug("=======zoome in recovery====");
                    child.zoomTo(1.0f);
                    child.postInvalidate();
                }
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
            currentPosition = position;
            recoverOtherZoom(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    ImageLoader.FragmentView saveListener = new ImageLoader.FragmentView() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means the load failed; otherwise the bitmap is written first, then its
            // path is inserted into MediaStore's external images table as image/jpeg so the
            // gallery can list it.
            if (null != loadedImage) {
                try {
                    // The file goes into the app image directory under a fresh name with a jpg
                    // extension from FileUtils.
                    String fileName = FileUtils.createFileName("jpg");
                    String path = FileUtils.getImageDir(context) + fileName;
                    FileUtils.saveBitmap(loadedImage, path);

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, path);
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    AppToast.getInstance().showFormattedMessage("成功保存至相册", 1);
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
                }

            } else {
                AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
            }
        }
    };

    /**
     * Calls View.setLayerType(int, Paint) through reflection, looked up once when the class is
     * initialized; where the method cannot be found, every call does nothing.
     */
    public static class LayerTypeHelper {
        static {
            resolveSetLayerType();
        }

        // android.view.View.setLayerType(int, android.graphics.Paint)
        private static Method setLayerTypeMethod;

        private static void resolveSetLayerType() {
            try {
                setLayerTypeMethod = View.class.getMethod("setLayerType", int.class, Paint.class);
            } catch (NoSuchMethodException e) {
                // Not supported on this version of Android
            }
        }

        public static void setLayerType(View view, int layerType, Paint paint) throws IOException {
            try {
                if (setLayerTypeMethod != null) {
                    setLayerTypeMethod.invoke(view, layerType, paint);
                }
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by setLayerType itself: IOException,
                // RuntimeException and Error are rethrown as they are, and any other cause is
                // wrapped in a RuntimeException.
                Throwable t = e.getCause();
                if (t instanceof IOException) {
                    throw (IOException) t;
                } else if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                // Access failures are only printed to standard error, and the layer type stays
                // unchanged.
                System.err.println("unexpected " + e);
            }
        }
    }

}
