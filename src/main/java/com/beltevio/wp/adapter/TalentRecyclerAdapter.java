/*
 * Lists the players of a DetailTalentModel, each with a hero image, player name and hero name, and
 * keeps one row selected. The selection is the index in currentSelect. Binding the selected row
 * highlights it and asks the hosting LiveDetailTalentActivity to load that player's page; a click
 * moves the index and rebinds every row. The context passed in must be that activity, since both
 * paths cast it.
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
import com.beltevio.wp.model.DetailTalentModel;
import com.beltevio.wp.tools.GameUtil;

public class TalentRecyclerAdapter extends
		RecyclerView.Adapter<TalentRecyclerAdapter.ViewHolder> implements
		ImageLoader.ImageLoaderListener {

	Context mContext;
	DetailTalentModel model;
	/**
	 * Starts at 0, so the first row is selected and its page requested when it is first bound.
	 */
	int currentSelect;

	public TalentRecyclerAdapter(Context context, DetailTalentModel model) {
		super();
		mContext = context;
		this.model = model;
	}

	@Override
	public int getItemCount() {
		return model.getPlayerItems().size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder vh, final int position) {
		// Reset to the placeholder first so a recycled row does not keep showing the previous hero
		// while the new image loads.
		vh.image.setImageResource(R.drawable.icon);
		String imageUrl = GameUtil.getHeroImageUrl(mContext, model
				.getPlayerItems().get(position).getCpherokey());
		ImageLoader.loadImage(mContext, imageUrl, vh.image, this);
		vh.playerName
				.setText(model.getPlayerItems().get(position).getPlayername());
		vh.heroName.setText(model.getPlayerItems().get(position).getHeroname());
		// Each row is first drawn unselected, and only the row matching currentSelect is then
		// highlighted, so a reused holder never keeps an old highlight.
		vh.line.setVisibility(View.INVISIBLE);
		vh.layout.setBackgroundColor(mContext.getResources().getColor(
				R.color.talent_item_bg_normal));
		if (position == currentSelect) {
			vh.line.setVisibility(View.VISIBLE);
			vh.layout.setBackgroundColor(Color.BLACK);
			((LiveDetailTalentActivity) mContext).loadHtml(position, model
					.getPlayerItems().get(position).getPdid());
		}
		vh.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vh.line.setVisibility(View.VISIBLE);
				vh.layout.setBackgroundColor(Color.BLACK);
				currentSelect = position;
				// Rebinding all rows clears the previous row's highlight and applies the new one
				// through onBindViewHolder.
				notifyDataSetChanged();
				((LiveDetailTalentActivity) mContext).loadHtml(position, model
						.getPlayerItems().get(position).getPdid());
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
		ImageView image = (ImageView) view;
		image.setImageBitmap(loadedImage);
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
