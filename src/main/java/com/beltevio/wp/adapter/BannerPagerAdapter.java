/*
 * Feeds a ViewPager with banner pages that loop. getCount reports a large fixed count whenever the
 * list has items, and instantiateItem maps each pager position onto a banner with position modulo
 * the list size. Each page inflates its own view, shows a placeholder until the rounded remote
 * image loads, and shows or hides an ad label. Clicks reach the listener with the real banner
 * index rather than the pager position, and destroyItem removes pages the pager drops.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    private List<MainBBSArticalModel.DataBean.BannerListBean> banners;
    private OnBannerClickListener listener;

    public BannerPagerAdapter(Context context, List<MainBBSArticalModel.DataBean.BannerListBean> banners
            , OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // a large fixed count lets the banners loop
        return banners == null || banners.isEmpty() ? 0 : 6000;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.bbs_viewpager_item, null);
        ImageView headerImage = (ImageView) view.findViewById(R.id.bbs_artical_header_image);
        // With 3 banners, pager position 7 maps to index 7 % 3 = 1. The same mapping is used again
        // below for the image, the ad flag and the click.
        headerImage.setTag(banners.get(position % banners.size()).getBanner());
        // The default banner drawable shows until the remote load finishes.
        headerImage.setImageResource(R.drawable.wp_bbs_baner_default);
        GlideImageLoader.getInstance().loadRoundedImage(
                banners.get(position % banners.size()).getBanner(), headerImage, 4);
        View adView = view.findViewById(R.id.bbs_viewpager_ad_label);
        if (banners.get(position % banners.size()).getIsad() == 1) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        // Callers get an index into banners, so the large pager positions never leave this
        // adapter.
        view.setOnClickListener(v -> listener.onBannerClick(position % banners.size()));
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

}
