/*
 * Base pager adapter for looping banners. When the item list is not empty, it reports
 * Integer.MAX_VALUE pages, maps each page to an item by modulo, inflates the layout and calls
 * bindItem. Touches on each page become press, release and click callbacks. The view helpers act
 * on currentView, which is the most recently inflated page, so they are meant to be called during
 * bindItem. setData copies the list, notifies the pager and passes the new size to the attached
 * BannerView.
 */
package com.beltevio.wp.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.beltevio.wp.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends PagerAdapter {
    private BannerTouchListener<T> touchListener;

    private Context context;

    /**
     * Shared by all pages; DOWN and MOVE events refresh it, and an UP event measures from it.
     */
    private long lastTouchTime;

    private List<T> items = new ArrayList<>();

    /**
     * Overwritten by every instantiateItem, so it points to the newest page rather than the one
     * shown on screen.
     */
    private View currentView;

    private BannerView bannerView;

    public BaseBannerAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object arg) {
        return view == arg;
    }

    @Override
    public int getCount() {

        // The huge count lets the pager scroll without end; the page index is reduced by modulo
        // when the page is built.
        return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        currentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        currentView.setClickable(true);


        // Example: with 3 items, page 7 becomes item 1.
        if (items != null && items.size() != 0)
            position %= items.size();

        final int i = position;

        if (items != null) {
            bindItem(currentView, getItem(position), position);
        }


        currentView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Because MOVE also refreshes lastTouchTime, the 500 ms window starts at the
                    // last down or move event, not only at the first press.
                    long now = System.currentTimeMillis();
                    if (touchListener != null) {
                        touchListener.onRelease();
                    }
                    // a quick press and release counts as a click
                    if (now - lastTouchTime < 500) {
                        if (touchListener != null && getItem(i) != null) {
                            touchListener.onItemClick(i, getItem(i));
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    if (touchListener != null) {
                        touchListener.onPress();
                    }

                    break;
            }
            // Returning false leaves the event for the ViewPager, so swiping still works.
            return false;
        });
        container.addView(currentView);
        return currentView;

    }

    public T getItem(int position) {
        // A position past the end falls back to the first item; for example, position 5 with 3
        // items returns item 0.
        return position >= items.size() ? items.get(0) : items.get(position);
    }


    @SuppressWarnings("unchecked")
    protected <K extends View> K findView(@IdRes int id) {
        // Searches only currentView, the page being bound.
        return currentView.findViewById(id);
    }

    protected abstract void bindItem(View view, T data, int position);

    public void setData(List<T> items) {
        if (items == null)
            return;
        // A null list is ignored and the old items are kept; otherwise the list is copied before
        // it is stored.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
        if (bannerView != null)
            bannerView.setItemCount(items.size());
    }

    protected BaseBannerAdapter setTextVisibility(@IdRes int resId, int visible) {
        TextView view = findView(resId);
        // 1 shows the view; any other value makes it GONE, so it takes no space.
        view.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
        return this;
    }

    protected BaseBannerAdapter setImageResource2(@IdRes int id, @DrawableRes int resource) {
        ImageView view = findView(id);
        view.setImageResource(resource);
        return this;
    }

    protected BaseBannerAdapter setImageBitmap2(@IdRes int id, Bitmap bitmap) {
        ImageView view = findView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    protected BaseBannerAdapter loadImage(@IdRes int id, String url) {
        ImageView view = findView(id);
        // The default drawable is set first so a recycled view never shows an old image while
        // Glide loads the URL.
        view.setImageResource(R.drawable.wp_bbs_baner_default);
        RequestBuilder options = (RequestBuilder) Glide.with(context).load(url).placeholder(R.drawable.wp_bbs_baner_default);
        options.into(view);
        return this;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view itself, matching isViewFromObject, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    public int getDataSize() {
        return items == null ? 0 : items.size();
    }


    protected View getCurrentView() {
        return currentView;
    }

    public void setTouchListener(BannerTouchListener<T> touchListener) {
        this.touchListener = touchListener;
    }

    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * onPress fires on down and move events, onRelease on every up event, and onItemClick only on
     * an up event within 500 ms of the last press or move.
     */
    public interface BannerTouchListener<T> {
        void onPress();

        void onRelease();

        void onItemClick(int position, T item);
    }
}
