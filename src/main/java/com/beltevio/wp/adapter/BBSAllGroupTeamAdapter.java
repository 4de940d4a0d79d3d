/*
 * Shows group-team items as a ViewPager grid with six slots per page, using the same page layout
 * and slot ids as the interest grid. Each slot's look depends on two item flags, isstart and
 * isjoined. An item that is not started shows the bbs_all_group_item_image_suo view, a support
 * count and a percentage sector. onClick uses the same two flags to choose between calling the
 * TeamActionListener supplied at construction, opening the group detail screen and sending a join
 * request through requestApi. That request's result goes to joinCallback.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.GroupApi2;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.BBSAllGroupModel.AllGroupTeamItem;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.view.WPSectorView;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSAllGroupTeamAdapter extends PagerAdapter implements
		OnClickListener {

	private static final int PAGE_SIZE = 6;
	private int[] itemIds = new int[] { R.id.item0, R.id.item1, R.id.item2,
			R.id.item3, R.id.item4, R.id.item5 };
	private Context context;
	private int lastPageCount = 0;
	private ArrayList<AllGroupTeamItem> items;

	private GroupApi2 requestApi;
	
	/**
	 * Receives leave and join actions for items that are not started. onLeave also gets
	 * actionType.
	 */
	TeamActionListener listener;
	
	int actionType;
	
	public BBSAllGroupTeamAdapter(Context context,
			ArrayList<AllGroupTeamItem> items, int actionType, TeamActionListener listener) {
		this.context = context;
		this.items = items;

		// Slots on the final page, worked as in the interest grid. For example, 8 items give 8 % 6
		// = 2, and a multiple of 6 gives a full page.
		lastPageCount = items.size() % PAGE_SIZE;
		if (lastPageCount == 0) {
			lastPageCount = PAGE_SIZE;
		}

		if (requestApi == null) {
			requestApi = ApiFactory.getInstance().getGroupApi2(false, false);
		}
		
		this.actionType = actionType;
		
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (items != null && items.size() != 0) {
			return (items.size() - 1) / PAGE_SIZE + 1;
		} else {
			return 0;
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
		LayoutInflater localInflater = LayoutInflater.from(context);
		View view = localInflater.inflate(R.layout.bbs_all_group_interest, null);

		View[] itemViews = new View[PAGE_SIZE];
		ImageView[] imageView = new ImageView[PAGE_SIZE];
		TextView[] text1 = new TextView[PAGE_SIZE];
		TextView[] text2 = new TextView[PAGE_SIZE];

		for (int i = 0; i < itemIds.length; i++) {
			itemViews[i] = view.findViewById(itemIds[i]);
			imageView[i] = (ImageView) itemViews[i]
					.findViewById(R.id.bbs_all_group_interest_item_image);
			text1[i] = (TextView) itemViews[i]
					.findViewById(R.id.bbs_all_group_interest_item_text1);
			text2[i] = (TextView) itemViews[i]
					.findViewById(R.id.bbs_all_group_interest_item_text2);

			// Fills every slot on pages before the last and only the first lastPageCount slots on
			// the last page. The item index is position * 6 + i.
			if ((position < getCount() - 1) || (i <= lastPageCount - 1)) {
				itemViews[i].setVisibility(View.VISIBLE);

				AllGroupTeamItem item = items.get(position * PAGE_SIZE + i);
				
				// The bbs_all_group_item_image_suo view is shown only for items that are not
				// started.
				if(item.isstart()){
					itemViews[i].findViewById(R.id.bbs_all_group_item_image_suo).setVisibility(View.GONE);
				}else{
					itemViews[i].findViewById(R.id.bbs_all_group_item_image_suo).setVisibility(View.VISIBLE);
				}
				
				text1[i].setText(item.getName());
				imageView[i].setTag(item.getIcon());
				itemViews[i].setTag(item);
				itemViews[i].setOnClickListener(this);
				ImageLoader.getInstance().displayImage(imageView[i].getTag() + "", imageView[i]);

				text2[i].setTextColor(Color.WHITE);

				text1[i].setTextColor(Color.BLACK);
				
				// The button always gets the item and this listener, even for joined items.
				// onClick decides per flag whether a click does anything.
				text2[i].setTag(item);
				text2[i].setOnClickListener(this);

				if (item.isjoined()) {
					text2[i].setText("已加入");
					text2[i].setBackgroundResource(R.drawable.bg_text_all_group_hasadd);
				} else {
					text2[i].setText("加入");
					text2[i].setBackgroundResource(R.drawable.bg_text_all_group_noadd);
					text2[i].setTag(item);
					text2[i].setOnClickListener(this);
				}

				// 处理选举
				itemViews[i]
						.findViewById(R.id.bbs_all_group_interest_item_layout_percent)
						.setVisibility(View.GONE);
				// A not-started item replaces the button label with its support count, for example
				// 12 becomes "支持(12)". It also shows the percentage layout. If the item is joined,
				// a further label overrides the count.
				if (!item.isstart()) {
					text2[i].setText("支持(" + item.getSupportnum() + ")");
					text2[i].setBackgroundResource(R.drawable.bg_text_all_group_noadd);

					itemViews[i]
							.findViewById(R.id.bbs_all_group_interest_item_layout_percent)
							.setVisibility(View.VISIBLE);
					WPSectorView sectorView = (WPSectorView) itemViews[i]
							.findViewById(R.id.bbs_all_group_interest_item_selector);
					// Takes the text before the first '%' as an integer, so "45%" gives 45. Any
					// non-integer prefix makes parseInt throw.
					int percent = Integer.parseInt(item.getPercentage()
							.split("%")[0]);
					sectorView.setStartHD(percent);
					
					if(item.isjoined()){
						text2[i].setText("分享");
					}
				}else{
					itemViews[i]
					.findViewById(R.id.bbs_all_group_interest_item_layout_percent)
					.setVisibility(View.GONE);
				}
			} else {
				itemViews[i].setVisibility(View.INVISIBLE);
			}
		}

		ViewPager pViewPager = (ViewPager) container;
		pViewPager.addView(view);
		return view;
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item0:
		case R.id.item1:
		case R.id.item2:
		case R.id.item3:
		case R.id.item4:
		case R.id.item5:
			// A not-started item calls listener.onLeave with this adapter's actionType whether or
			// not it is joined. A started item opens its detail screen.
			AllGroupTeamItem item = (AllGroupTeamItem) v.getTag();
			boolean isstart = item.isstart();
			boolean joined = item.isjoined();
			
			if(!isstart){
				if(joined){
					listener.onLeave(item, actionType);
				}else{
					listener.onLeave(item,actionType);
				}
			}else{
				ActivityRouter.startGroupDetailActivity(context, item.getId());
			}
			break;
		// Button clicks work as follows. Not started and joined calls listener.onJoin. Not started
		// and not joined sends a join request. Started and not joined sends a join request.
		// Started and joined does nothing.
		case R.id.bbs_all_group_interest_item_text2:
			AllGroupTeamItem item1 = (AllGroupTeamItem) v.getTag();
			boolean issatrt1 = item1.isstart();
			boolean joined1 = item1.isjoined();
			
			if(!issatrt1){
				if(joined1){
					listener.onJoin(item1);
				}else{
					joinGroup(item1);
				}
			}else{
				if(!joined1){
					joinGroup(item1);
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Creates the API lazily if it is missing and posts groupid with optype 1. The reply goes to
	 * joinCallback.
	 */
	private void joinGroup(AllGroupTeamItem item){
		if(requestApi == null){
			requestApi = ApiFactory.getInstance().getGroupApi2(false,false);
		}
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("groupid", item.getId());
		param.put("optype", 1);
		requestApi.request(param, this.joinCallback);
	}

	private Callback<BBSAddExitGroupModel> joinCallback = new TeamJoinCallback(
			this);
	
	/**
	 * Callbacks to the hosting screen. This class calls onLeave and onJoin itself. onResult is not
	 * called anywhere in this class.
	 */
	public interface TeamActionListener{
		public void onLeave(AllGroupTeamItem item, int actionType);
		public void onJoin(AllGroupTeamItem item);
		public void onResult(BBSAddExitGroupModel info, int type);
	}
}
