/*
 * Binds search results into a RecyclerView, one row per SearchModel.SearchItem, showing its name
 * and an icon from a URL that GameUtil derives from the item. Each bind tags the icon view with
 * that URL and starts an asynchronous ImageLoader load. The completion callbacks draw the bitmap
 * only while the view's tag still equals the loaded URL. Row clicks come back to this adapter,
 * which reads the item from the row's tag and hands it to the supplied listener.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.SearchModel;
import com.beltevio.wp.tools.GameUtil;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder>
		implements
			ImageLoader.ImageLoaderListener,View.OnClickListener {

	Context mContext;
	ArrayList<SearchModel.SearchItem> searchItems;
	/**
	 * May be null, in which case clicks are ignored.
	 */
	private OnSearchItemClickListener listener;


	public SearchListAdapter(Context context,
			ArrayList<SearchModel.SearchItem> searchItems,
							 OnSearchItemClickListener listener) {
		super();
		mContext = context;
		this.searchItems = searchItems;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no row is ever bound against it.
		return (searchItems == null) ? 0 : searchItems.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, int position) {
		int idtype = searchItems.get(position).getIdtype();

		// Type 3 rows show the round view and hide the square one; other types remove the round
		// view with GONE and set a type-specific placeholder where one is defined.
		if(idtype == 3)
		{
			vh.circleImageIcon.setVisibility(View.VISIBLE);
			vh.imageIcon.setVisibility(View.INVISIBLE);
			vh.circleImageIcon.setImageResource(R.drawable.wp_player_default);
			// The tag must be set before loading, since the callback compares it with the URL it
			// loaded.
			vh.circleImageIcon.setTag(GameUtil.getSearchUrlBySearchItem(mContext, searchItems.get(position)));
			ImageLoader.loadImage(mContext,
					GameUtil.getSearchUrlBySearchItem(mContext, searchItems.get(position)),
					vh.circleImageIcon, circleImageListener);

		}else
		{
			vh.circleImageIcon.setVisibility(View.GONE);
			vh.imageIcon.setVisibility(View.VISIBLE);

			switch(idtype)
			{
				case 2:
					vh.imageIcon.setImageResource(R.drawable.wp_team_default);
					break;
				case 4:
					vh.imageIcon.setImageResource(R.drawable.wp_bbs_icon_default);
					break;
				default:
					break;
			}

			vh.imageIcon.setTag(GameUtil.getSearchUrlBySearchItem(mContext, searchItems.get(position)));

			ImageLoader.loadImage(mContext,
					GameUtil.getSearchUrlBySearchItem(mContext, searchItems.get(position)),
					vh.imageIcon, this);
		}
		DEBUG.i("search adapter url :" +  GameUtil.getSearchUrlBySearchItem(mContext, searchItems.get(position)));
		vh.textName.setText(searchItems.get(position).getIdname());
		// The row carries its item as a tag so the one shared onClick can recover it without
		// knowing the position.
		vh.layoutItem.setTag(searchItems.get(position));
		vh.layoutItem.setOnClickListener(this);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(
				R.layout.search_list_item, null));
	}

	/**
	 * For example, a holder bound to URL A and rebound to URL B before A finishes carries tag B,
	 * so A's late bitmap is not drawn.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View targetView,
			Bitmap loadedImage) {

		if (imageUri != null && loadedImage != null) {

			// 如果不一致，不设置图片
			if (targetView.getTag().equals(imageUri)) {
				((ImageView) targetView).setImageBitmap(loadedImage);
			}
		}
	}
	
	/**
	 * Applies the same tag check but casts to CircleImageView, which is why type 3 rows load with
	 * this listener instead of the adapter.
	 */
	private ImageLoader.ImageLoaderListener circleImageListener = new ImageLoader.ImageLoaderListener(){

		@Override
		public void onLoadingComplete(String imageUri, View targetView,
				Bitmap loadedImage) {
			if (imageUri != null && loadedImage != null) {

				// 如果不一致，不设置图片
				if (targetView.getTag().equals(imageUri)) {
					((CircleImageView) targetView).setImageBitmap(loadedImage);
				}
			}
		}
		
	};

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemClicked((SearchModel.SearchItem) v.getTag());
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView textName;
		private ImageView imageIcon;
		private CircleImageView circleImageIcon;
		private RelativeLayout layoutItem;

		public ViewHolder(View view) {
			super(view);
			textName = (TextView) view.findViewById(R.id.search_item_text_name);
			imageIcon = (ImageView) view.findViewById(R.id.search_item_image_icon);
			circleImageIcon = (CircleImageView) view.findViewById(R.id.search_item_circleimage_icon);
			layoutItem = (RelativeLayout) view.findViewById(R.id.search_item_layout);
		}
	}

	public interface OnSearchItemClickListener {
		void onItemClicked(SearchModel.SearchItem searchItem);
	}

}
