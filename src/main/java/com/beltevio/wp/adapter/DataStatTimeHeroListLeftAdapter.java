/*
 * Builds the left hero column for a TimeStatsModel, keeping only the time stat items whose meta
 * equals posName. The filtering runs once in the constructor through getListSizeByPosName, which
 * fills statItems and sets num. getCount returns that stored count, so later changes to the model
 * are not shown. The label "全部位置" keeps every item by taking the model's own list. Images are
 * looked up in the LruCacheUtils memory cache, and on a miss ImageLoader fetches them. Its
 * onLoadingComplete callback draws the image if the view's URL tag still matches, then caches it.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.DataStatModel;
import com.beltevio.wp.tools.GameUtil;
import com.beltevio.wp.tools.LruCacheUtils;

import java.util.ArrayList;

/**
 * 数据中心英雄列表左侧
 */

public class DataStatTimeHeroListLeftAdapter extends BaseAdapter implements ImageLoader.ImageLoaderListener {
    private Context mContext;
    private DataStatModel.TimeStatsModel model;
    private ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem> statItems;
    private String posName;
    private int num;
    
	public DataStatTimeHeroListLeftAdapter(Context mContext,DataStatModel.TimeStatsModel model,String posName){
        this.mContext=mContext;
        this.model = model;
        this.posName=posName;
        statItems=new ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem>();
        // Must run after statItems is created, because the filter path adds matching items to it.
        num=getListSizeByPosName();
    }
	
	@Override
	public int getCount() {
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Adds to statItems without clearing it first; the constructor calls it once on a new list.
	 */
	public int  getListSizeByPosName(){
		int num=0;	
		// With no model, a null list or an empty list the count is 0 and statItems stays empty.
		if(model==null||model.getStatItems()==null
			||model.getStatItems().size()==0)
			return 0;
		if(posName.equals("全部位置")){
			// Shares the model's list itself, not a copy.
			statItems=model.getStatItems();
			num=model.getStatItems().size();
		}else{
		    for(int i=0;i<model.getStatItems().size();i++){
				// For example, with posName "X" and metas "Y", "X", "X", the last two items are
				// kept and num is 2. Each meta must be non-null.
				if(model.getStatItems().get(i).getMeta().equals(posName)){
					statItems.add(model.getStatItems().get(i));
					num++;
				}
			}
		    DEBUG.i("data list size : "+num);
		}
		return num;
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

			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
        vh.textHeroName.setText(statItems.get(position).getHeroname());
        vh.textPosition.setText(statItems.get(position).getMeta());

        // Shows the default icon until the right bitmap is found, so a recycled row never shows
        // the previous hero.
        vh.imageHero.setImageResource(R.drawable.icon_hero_default);
    	try {
    		// The URL built from the hero key serves as both the cache key and the view's tag.
    		String fileName = GameUtil.getStatHeroImageUrl(mContext, statItems.get(position).getHerokey());
			if(LruCacheUtils.getmMemoryCache().get(fileName) != null){
				Bitmap bm = LruCacheUtils.getmMemoryCache().get(fileName);
				vh.imageHero.setTag(fileName);
				vh.imageHero.setImageBitmap(bm);
			    DEBUG.i(" cache : " + GameUtil.getStatHeroImageUrl(mContext, statItems.get(position).getHerokey()));
			}else{
				String imageUri = GameUtil.getStatHeroImageUrl(mContext, statItems.get(position).getHerokey());
				vh.imageHero.setTag(imageUri);
				ImageLoader.loadImage(mContext, imageUri,
											 vh.imageHero, this);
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
	}

	@Override
	public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
		// The bitmap is drawn only if the view still waits for this URL, which keeps recycled rows
		// from showing a stale image.
		if(targetView.getTag().equals(imageUri)){
	       ((ImageView)targetView).setImageBitmap(loadedImage);
		}
		// Stores the bitmap only on a cache miss, and only when both the URL and the bitmap are
		// non-null.
		if(LruCacheUtils.getmMemoryCache().get(imageUri) == null){
			DEBUG.i(" nocache : " + imageUri);
			if (imageUri != null && loadedImage !=null) {
			    LruCacheUtils.getmMemoryCache().put(imageUri, loadedImage);
			}
		}
	}
}
