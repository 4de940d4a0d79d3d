/*
 * Shows one banner per ViewPager page. Each page has an image, an optional tag label, a title and
 * info text. Every page gets a click listener that knows its own position, and a
 * BannerSelectListener is passed in at construction.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.List;

public class BBSViewPagerAdapter extends PagerAdapter {
	Context context;
	private List<MainBBSArticalModel.DataBean.BannerListBean> banners;
	BannerSelectListener listener;

	public BBSViewPagerAdapter(Context context,
			List<MainBBSArticalModel.DataBean.BannerListBean> banners,BannerSelectListener listener) {
		this.context = context;
		this.banners = banners;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null banner list gives no pages, so instantiateItem is never asked for one.
		if(banners == null){
			return 0;
		}else{
			return banners.size();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.bbs_viewpager_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.bbs_artical_header_image);
		imageView.setTag(banners.get(position).getBanner());
		// The default banner image is shown first, and the remote image replaces it once the image
		// loader delivers it.
		imageView.setImageResource(R.drawable.wp_bbs_baner_default);
		ImageLoader.getInstance().displayImage(
				banners.get(position).getBanner(), imageView);
		TextView text = (TextView) view
				.findViewById(R.id.bbs_text_viewpager_item_tag);
		text.setBackgroundColor(Color.RED);
		// The tag label is shown only for a non-null, non-empty tag. Otherwise it is made
		// INVISIBLE, so it keeps its space in the layout.
		if (banners.get(position).getTag() != null
				&& !banners.get(position).getTag().equals("")) {
			text.setText(banners.get(position).getTag());
		} else {
			text.setVisibility(View.INVISIBLE);
		}
		text = (TextView) view
				.findViewById(R.id.bbs_text_viewpager_item_title);
		text.setText(banners.get(position).getTitle());
		text = (TextView) view
				.findViewById(R.id.bbs_text_viewpager_item_info);
		text.setText(banners.get(position).getInfo());
		
		// Each page gets its own click listener that is built with this adapter and holds the
		// page's position.
		view.setOnClickListener(new BannerItemClickListener(this, position));

		ViewPager pViewPager = ((ViewPager) container);
		pViewPager.addView(view);
		return view;
	}
	
	public interface BannerSelectListener{
		public void onBannerSelected(int position);
	}
}
