/*
 * Builds the rows of the left hero column from the hero items of a MainDataHeroModel, each showing
 * a name, a meta text and a hero image. An image already in the LruCacheUtils memory cache is
 * shown at once. Otherwise ImageLoader fetches it and calls onLoadingComplete, which shows the
 * image and stores it in the cache. Each image view is tagged with the URL it waits for, so a late
 * callback for a row that was recycled to another position does not replace the newer image. Team
 * detail mode gives the rows alternating backgrounds and black names, and hides the position text.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.tools.GameUtil;
import com.beltevio.wp.tools.LruCacheUtils;

/**
 * 数据中心英雄列表左侧
 */

public class DataHeroListLeftAdapter extends BaseAdapter implements ImageLoader.ImageLoaderListener {
    private Context mContext;
    private MainDataHeroModel model;
    private boolean isTeamDetail;

	public DataHeroListLeftAdapter(Context mContext,MainDataHeroModel model){
        this.mContext=mContext;
        this.model = model;
    }
	
	public void setTeamDetail(boolean isTeamDetail){
		this.isTeamDetail = isTeamDetail;
	}
	@Override
	public int getCount() {
		// Needs a non-null model with a non-null hero list.
		return model.getHeroItems().size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so list click callbacks cannot use them to
		// find a hero; they must use the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView==null) {
			vh=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.data_hero_left_item, null);
			vh.imageHero=(ImageView)convertView.findViewById(R.id.data_image_list_hero);
			vh.textHeroName= (TextView) convertView.findViewById(R.id.data_text_heroname_item);
			vh.textPosition= (TextView) convertView.findViewById(R.id.data_text_position_item);
			vh.layoutBg = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
        vh.textHeroName.setText(model.getHeroItems().get(position).getHeroname());
        vh.textPosition.setText(model.getHeroItems().get(position).getMeta());

        // Resets a recycled view to the default icon first, so the previous hero's picture does
        // not show while the new one loads.
        vh.imageHero.setImageResource(R.drawable.icon_hero_default);
		if (isTeamDetail) {
			// Even positions (0, 2, 4, …) get the gray background and odd ones white, giving
			// stripes.
			if (position % 2 == 0) {
				vh.layoutBg.setBackgroundColor(mContext.getResources().getColor(
						R.color.team_item_gray_bg));
			} else {
				vh.layoutBg.setBackgroundColor(Color.WHITE);
			}
			vh.textHeroName.setTextColor(Color.BLACK);
			vh.textPosition.setVisibility(View.GONE);
		}
    	// An OutOfMemoryError while looking up or loading the image is only printed, and the row
    	// keeps the default icon.
    	try {
    		String fileName = GameUtil.getHeroImageUrl(mContext, model.getHeroItems()
						.get(position).getCpherokey());
			if(LruCacheUtils.getmMemoryCache().get(fileName) != null){
				Bitmap bm = LruCacheUtils.getmMemoryCache().get(fileName);
				// The tag is set on the cache path too, so a callback still pending for this
				// recycled view finds a different URL and does not draw over it.
				vh.imageHero.setTag(fileName);
				vh.imageHero.setImageBitmap(bm);
			    DEBUG.i(" cache : " + GameUtil.getHeroImageUrl(mContext, model.getHeroItems()
							.get(position).getCpherokey()));
			}else{
				String imageUri = GameUtil.getHeroImageUrl(mContext, model.getHeroItems()
								.get(position).getCpherokey());
		        vh.imageHero.setTag(imageUri);
				ImageLoader.loadImage(mContext, imageUri, vh.imageHero, this);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
        return convertView;
	}
	
	private static class ViewHolder{
		ImageView imageHero;
		TextView textHeroName;
		TextView textPosition;
		RelativeLayout layoutBg;
	}

	@Override
	public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
		// The bitmap is drawn only if the view still waits for this URL; for a view recycled in
		// the meantime it is only cached.
		if(targetView.getTag().equals(imageUri)){
	       ((ImageView)targetView).setImageBitmap(loadedImage);
		}
		// Stores the bitmap only when the cache has no entry for this URL and both the URL and the
		// bitmap are non-null.
		if(LruCacheUtils.getmMemoryCache().get(imageUri) == null){
			DEBUG.i(" nocache : " + imageUri);
			if (imageUri != null && loadedImage !=null) {
			    LruCacheUtils.getmMemoryCache().put(imageUri, loadedImage);
			}
		}
	}
}
