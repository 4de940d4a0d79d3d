/*
 * Shows a full-screen, swipeable gallery of remote images in a dialog whose title bar reads
 * "current / total". show() builds the views just before the dialog appears. The ViewPager gets an
 * ImagePager adapter, which creates one zoomable ScaleImageView per page and requests that page's
 * image into it. The title bar gets back and download buttons. Page changes go to a
 * PageChangeListener built with this dialog, and updateTitle and resetZoomExcept are exposed to
 * such helpers. LayerTypeCompat puts each page view on a software layer through reflection, so the
 * call does nothing where View#setLayerType cannot be found.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltevio.framework.ui.widget.ScaleImageView;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.framework.util.ImageLoadHelper;
import com.beltevio.framework.util.LogUtil;
import com.beltevio.wp.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageDialog extends Dialog {
    
    ViewPager imagePager;
    private ImagePager pagerAdapter;
    ImageView loadingIcon;
    
    private TitleBar titleBar;
    
    Context context = null;
    String[] imageUrls;
    int startIndex = 0;
    private int pageCount = 0;
    
    ImageLoadHelper.ImageLoadCallback loadListener = new DialogLoadCallback(this);
    
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    
    public ImageDialog(Context context, String[] imageUrls, int startIndex) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.imageUrls = imageUrls;
        // pageCount is fixed here from the array length, so a null array fails at construction and
        // the adapter never sees a different count later.
        this.pageCount = imageUrls.length;
        this.startIndex = startIndex;
    }
    
    @Override
    public void show() {
        // initViews must run before super.show() so the content view and adapter exist when the
        // window is first drawn; each show() call rebuilds the views and creates a fresh adapter.
        initViews();
        super.show();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        getWindow().getAttributes().windowAnimations=R.style.WindowAnimation;
        setContentView(R.layout.image_dialog);
        
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        pagerAdapter = new ImagePager();
        imagePager.setAdapter(pagerAdapter);
        // Jumping to startIndex without animation before the listener is attached means the
        // listener never hears about this first selection, which is why updateTitle(startIndex) is
        // called separately below.
        imagePager.setCurrentItem(startIndex, false);
        imagePager.setOnPageChangeListener(pageChangeListener);

        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        loadingIcon.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        
        titleBar = (TitleBar) findViewById(R.id.left_side_title_bar);
        // With startIndex 0 and five URLs the title starts as "1 / 5".
        updateTitle(startIndex);
        titleBar.setBackgroundResource(R.drawable.pic_preview_bg);
        titleBar.setLeftBtn(R.drawable.back_btn_selector, new BackClickListener(this));
        titleBar.setRightBtn(R.drawable.bottom_download_btn_selector, new DownloadClickListener(this));
    }
    
    public class ImagePager extends PagerAdapter {
        
        /**
         * One callback instance is shared by every page this adapter creates.
         */
        ImageLoadHelper.ImageLoadCallback loadListener = new PagerLoadCallback(this);

        ImageDialog getDialog() {
            return ImageDialog.this;
        }
        
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScaleImageView imageView = new ScaleImageView(context);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(android.R.color.black);
            imageView.setContentDescription("");
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            
            imageView.setZoomListener(new ZoomListener(this));
            
            // The image for this position is requested into the new view, reporting to the
            // adapter-wide callback.
            ImageLoadHelper.loadImage(context, imageUrls[position], imageView, loadListener);
            
            ((ViewPager) container).addView(imageView, 0);

            // 使用软件绘制层
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The software layer is requested only on API 11 and later; an IOException
                // rethrown from the reflective call is swallowed so the page is still returned.
                try {
                    LayerTypeCompat.setLayerType(imageView, View.LAYER_TYPE_SOFTWARE, null);
                } catch (IOException e) {}
            }
            imageView.setOnClickListener(new ImageClickListener(this));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View current = (View) object;
            ((ViewPager) container).removeView(current);
        }
    }
    
    /**
     * 通过反射调用 View#setLayerType
     */
    public static class LayerTypeCompat {

        /**
         * Stays null when the platform has no setLayerType(int, Paint), and setLayerType below
         * then does nothing.
         */
        private static Method setLayerTypeMethod;
        
        static {
            // Resolved once when the class is first initialised, so later calls skip the lookup.
            resolveSetLayerType();
        }
        
        private static void resolveSetLayerType() {
            try {
                setLayerTypeMethod = View.class.getMethod("setLayerType", int.class, Paint.class);
            } catch (NoSuchMethodException e) {}
        }
        
        public static void setLayerType(View view, int layerType, Paint paint) throws IOException {
            // Exceptions thrown inside the invoked method arrive wrapped in
            // InvocationTargetException; the cause is rethrown with its own type when it is an
            // IOException, RuntimeException or Error, and anything else is wrapped in a new
            // RuntimeException.
            try {
                if (setLayerTypeMethod != null) {
                    setLayerTypeMethod.invoke(view, layerType, paint);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                } else if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else if (cause instanceof Error) {
                    throw (Error) cause;
                } else {
                    throw new RuntimeException(e);
                }
            } catch (IllegalAccessException e) {
                // An access failure is only printed to standard error, and the call returns
                // normally.
                System.err.println("unexpected " + e);
            }
        }
        
    }  
    
    /**
     * Walks the pager's current children by child index and zooms every child except the one at
     * index position back to scale 1.0, posting a redraw for each.
     */
    final void resetZoomExcept(int position) {
        for (int i = 0; i < imagePager.getChildCount(); i++) {
            if (i != position) {
                // The cast assumes every pager child is a ScaleImageView, which holds while
                // ImagePager is the only source of pages.
                ScaleImageView imageView = (ScaleImageView)imagePager.getChildAt(i);
                if (imageView != null) {
                    LogUtil.log("=======zoome in recovery====");
                    imageView.zoomTo(1.0F);
                    imageView.postInvalidate();
                }
            }
        }
    }
    
    final void updateTitle(int position) {
        // Positions are zero-based, so position 2 of 5 pages shows "3 / 5".
        titleBar.setTitle((position + 1) + " / " + pageCount);
    }
    
}
