/*
 * Uses the same row layout and selection scheme as TalentRecyclerAdapter, but takes a plain list
 * of DetailTalentPlayerItem and loads hero images through LruCacheUtils. Each bind tags the image
 * view with its URL, and the load callback draws only while the tag still matches, so late images
 * for a recycled row are dropped. currentSelect marks the highlighted row. Binding that row asks
 * the hosting LiveDetailTalentActivity to load the player's page, which requires the context to be
 * that activity.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LiveDetailTalentActivity;
import com.beltevio.wp.model.submodel.DetailTalentPlayerItem;
import com.beltevio.wp.tools.GameUtil;
import com.beltevio.wp.tools.LruCacheUtils;

import java.util.ArrayList;

public class TalentRecyclerAdapter2 extends
		RecyclerView.Adapter<TalentRecyclerAdapter2.ViewHolder> implements
		ImageLoader.ImageLoaderListener {

	Context mContext;
	ArrayList<DetailTalentPlayerItem> listItems;
	/**
	 * Starts at 0, so the first row is selected and its page requested when it is first bound.
	 */
	int currentSelect;

	public TalentRecyclerAdapter2(Context context,
			ArrayList<DetailTalentPlayerItem> listItems) {
		super();
		mContext = context;
		this.listItems = listItems;
	}

	@Override
	public int getItemCount() {
		return listItems.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder vh, final int position) {
		vh.image.setImageResource(R.drawable.icon_hero_default);
		String imageUrl = GameUtil.getHeroImageUrl(mContext, 
				listItems.get(position).getCpherokey());
		// Set before loading, because onLoadingComplete compares this tag with the URI it
		// receives.
		vh.image.setTag(imageUrl);
		LruCacheUtils.loadImage(mContext, imageUrl, vh.image, this);
		vh.playerName
				.setText(listItems.get(position).getPlayername());
		vh.heroName.setText(listItems.get(position).getHeroname());
		// Each row starts unselected and only the currentSelect row is highlighted, so recycled
		// holders lose any old highlight.
		vh.line.setVisibility(View.INVISIBLE);
		vh.layout.setBackgroundColor(mContext.getResources().getColor(
				R.color.talent_item_bg_normal));
		if (position == currentSelect) {
			vh.line.setVisibility(View.VISIBLE);
			vh.layout.setBackgroundColor(Color.BLACK);
			((LiveDetailTalentActivity) mContext).loadHtml(position, listItems
					.get(position).getPdid());
		}
		vh.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vh.line.setVisibility(View.VISIBLE);
				vh.layout.setBackgroundColor(Color.BLACK);
				// The new index takes effect when notifyDataSetChanged rebinds every row, turning
				// the previous selection back to normal.
				currentSelect = position;
				notifyDataSetChanged();
				((LiveDetailTalentActivity) mContext).loadHtml(position,
						listItems.get(position).getPdid());
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(View.inflate(parent.getContext(),
				R.layout.talent_item_recyclerview, null));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		if (imageUri != null && loadedImage != null) {
			// For example, a holder bound to hero A and then rebound to hero B carries tag B, so
			// A's bitmap arriving late is not shown there.
			if (view.getTag().equals(imageUri)) {
				ImageView image = (ImageView) view;
				image.setImageBitmap(loadedImage);
			}

			if (LruCacheUtils.getmMemoryCache().get(imageUri) != null) {
				LruCacheUtils.getmMemoryCache().put(imageUri, loadedImage);
			}
		}

	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView playerName;
		TextView heroName;
		View line;
		RelativeLayout layout;

		public ViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.talent_item_image);
			playerName = (TextView) itemView
					.findViewById(R.id.talent_item_text_englishname);
			heroName = (TextView) itemView
					.findViewById(R.id.talent_item_text_chinesename);
			line = itemView.findViewById(R.id.talent_item_view_line);
			layout = (RelativeLayout) itemView
					.findViewById(R.id.talent_item_layout);
		}
	}

}
