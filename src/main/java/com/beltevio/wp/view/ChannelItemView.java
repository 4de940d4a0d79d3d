/*
 * Shows one channel row in the side list with a name, a selected-state icon, a left icon and a
 * right image, built by inflating channel_item_view. setChannelItem styles a normal row, and
 * setEditItem styles an edit-mode row. In edit mode a locked row has no left icon, while an
 * unlocked row shows one that reports its position to the OnItemEditClickListener.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.listener.OnItemEditClickListener;
import com.beltevio.wp.model.submodel.ChannelItem;

/**
 * Channel row in the side list; isSelected marks the selected channel.
 */
public class ChannelItemView extends FrameLayout {
	protected Context context;
	
	private ChannelItem channelItem;
	private Drawable deleteDrawable;
	
	private TextView nameView;
	private ImageView selectedIcon;
	private ImageView leftImage;
	private ImageView rightImage;

	public ChannelItemView(Context context) {
		this(context, null);
	}

	public ChannelItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChannelItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Every constructor reaches this one, which builds the content by calling onFinishInflate
		// directly.
		onFinishInflate();
	}
	 
	
	@Override
	protected void onFinishInflate() {  
		// The row's own background selector shows press and selection feedback for the whole row.
		setBackgroundDrawable(this.getResources().getDrawable(R.drawable.left_listitem_back_selector));
		View contentView = LayoutInflater.from(context).inflate(R.layout.channel_item_view, null);
		addView(contentView);
		nameView = (TextView) findViewById(R.id.channelname);
		
		selectedIcon = (ImageView) findViewById(R.id.item_selected_icon);
		
		leftImage = (ImageView)findViewById(R.id.item_left_img);
		
		rightImage = (ImageView)findViewById(R.id.item_right_img);
		
		deleteDrawable=getResources().getDrawable(R.drawable.listitem_delete_icon_selector);
		
	}

	public ChannelItem getChannelItem() {
		return this.channelItem;
	}

	public void setChannelItem(final ChannelItem channelItem,boolean isSelected) {
		this.channelItem = channelItem;

		this.nameView.setText(channelItem.getName());
		//设置颜色
		this.nameView.setTextColor(this.context.getResources().getColor(
				isSelected ? R.color.left_text_selected_color
						: R.color.left_text_color));
		//导航图标高亮.
		selectedIcon.setImageResource(isSelected ? R.color.left_text_selected_color : R.color.transparent);

		//设置左侧续频图片
		leftImage.setVisibility(View.GONE);
		
		rightImage.setImageResource(isSelected ? R.drawable.arrow_click : R.drawable.arrow_unclick);

	}

	/**
	 * isLocked uses the locked styling with no edit button; otherwise the left icon reports
	 * position to the edit listener.
	 */
	public void setEditItem(final ChannelItem channelItem,boolean isSelected,boolean isLocked,final int position) {
		this.channelItem = channelItem;
		this.nameView.setText(channelItem.getName());
		if(isLocked){
			this.nameView.setTextColor(this.context.getResources().getColor(isSelected ? R.color.left_text_selected_locked_color : R.color.left_text_locked_color));
			selectedIcon.setImageResource(isSelected ? R.color.left_text_selected_locked_color : R.color.transparent);
			leftImage.setVisibility(View.GONE);
			leftImage.setOnClickListener(null);
			rightImage.setImageResource(isSelected ? R.drawable.arrow_click_locked : R.drawable.arrow_unclick_locked);
		}else{
			this.nameView.setTextColor(this.context.getResources().getColor(isSelected ? R.color.left_text_selected_color : R.color.left_text_color));
			selectedIcon.setImageResource(isSelected ? R.color.left_text_selected_color : R.color.transparent);
			leftImage.setVisibility(View.VISIBLE);
			// Captures position at bind time, so a recycled view reports the position from its
			// latest setEditItem call.
			leftImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemEditListener!=null){
						itemEditListener.onItemEditClick(position);
					}
				}
			});
			// Unlocked rows always show the edit icon on the right, whatever isSelected is.
			rightImage.setImageResource(R.drawable.listitem_edit_icon_selector);
		}
	
	}
	
	
	
	/**
	 * Null means left-icon clicks are ignored.
	 */
	OnItemEditClickListener itemEditListener;
	/**
	 * 设置项目编辑的回调事件
	 */
	public void setOnItemEditClickListener(OnItemEditClickListener itemEditListener) {
		this.itemEditListener=itemEditListener;
	}
	
	/**
	 * Left empty so the pressed state of the row does not pass to its child views.
	 */
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		
	}
}
