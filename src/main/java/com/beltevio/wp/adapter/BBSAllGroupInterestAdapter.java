/*
 * Shows group-interest items as a paged grid with six slots per ViewPager page. Each slot shows
 * one item's name and icon and a join button. getCount and lastPageCount together decide how many
 * pages there are and how many slots the last page fills. instantiateItem binds the items to the
 * slots and routes every click to onClick. onClick either opens the group's detail screen or sends
 * a join request through requestApi, and the result comes back to joinCallback.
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
import com.beltevio.wp.model.BBSAllGroupModel.ALLGroupInterestItem;
import com.beltevio.wp.tools.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSAllGroupInterestAdapter extends PagerAdapter implements
		OnClickListener {

	private static final int PAGE_SIZE = 6;
	/**
	 * Slot view ids in display order. Slot i on page p shows items[p * PAGE_SIZE + i]. The
	 * per-page arrays are sized by PAGE_SIZE but looped by this array's length, so the two must
	 * stay equal.
	 */
	private int[] itemIds = new int[] { R.id.item0, R.id.item1, R.id.item2,
			R.id.item3, R.id.item4, R.id.item5 };
	Context context;
	private int lastPageCount = 0;
	private ArrayList<ALLGroupInterestItem> items;
	
	private GroupApi2 requestApi;
	
	public BBSAllGroupInterestAdapter(Context context,
			ArrayList<ALLGroupInterestItem> items) {
		this.context = context;
		this.items = items;
		
		// Sets how many slots the final page fills. For example, 13 items give 13 % 6 = 1, and 12
		// items give 0, which becomes a full page of 6. The value is taken once from the size at
		// construction.
		lastPageCount = items.size() % PAGE_SIZE;
		if (lastPageCount == 0){
			lastPageCount = PAGE_SIZE;
		}
		
		if(requestApi == null){
			requestApi = ApiFactory.getInstance().getGroupApi2(false, false);
		}
	}

	@Override
	public int getCount() {
		if(items != null && items.size() != 0){
			// Rounds up to whole pages. For example, 13 items give (13 - 1) / 6 + 1 = 3 and 12
			// items give 2. An empty or null list gives no pages.
			return (items.size() - 1) / PAGE_SIZE + 1;
		}
		else{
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
		// Inflated without a parent because the view is added to the ViewPager by hand below and
		// returned as the page key.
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

			// Every slot on pages before the last is filled. On the last page only slots below
			// lastPageCount are filled. With 13 items, page 2 fills slot 0 (item 12) and hides
			// slots 1 to 5.
			if ((position < getCount() - 1) || (i <= lastPageCount - 1)) {
				itemViews[i].setVisibility(View.VISIBLE);

				ALLGroupInterestItem item = items.get(position * PAGE_SIZE + i);
				text1[i].setText(item.getName());
				imageView[i].setTag(item.getIcon());
				ImageLoader.getInstance().displayImage(
						imageView[i].getTag() + "", imageView[i]);
				
				text2[i].setTextColor(Color.WHITE);

				text1[i].setTextColor(Color.BLACK);
				// A joined item's button is disabled and gets no tag or listener. A button for an
				// item not yet joined carries the item so onClick can read its id.
				if (item.isjoined()) {
					text2[i].setText("已加入");
					text2[i].setBackgroundResource(R.drawable.bg_text_all_group_hasadd);
					text2[i].setEnabled(false);
				} else {
					text2[i].setText("加入");
					text2[i].setBackgroundResource(R.drawable.bg_text_all_group_noadd);
					text2[i].setEnabled(true);
					text2[i].setTag(item);
					text2[i].setOnClickListener(this);
				}
				
				itemViews[i].setTag(item);
				itemViews[i].setOnClickListener(this);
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
		// Clicks are told apart by view id. The slot containers open the detail screen, and the
		// inner button sends the join request.
		switch (v.getId()) {
		case R.id.item0:
		case R.id.item1:
		case R.id.item2:
		case R.id.item3:
		case R.id.item4:
		case R.id.item5:
			ALLGroupInterestItem item = (ALLGroupInterestItem) v
					.getTag();
			ActivityRouter.startGroupDetailActivity(context,
					item.getId());
			break;
		case R.id.bbs_all_group_interest_item_text2:
			ALLGroupInterestItem item1 = (ALLGroupInterestItem) v
					.getTag();
			if(requestApi == null){
				requestApi = ApiFactory.getInstance().getGroupApi2(false, false);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			// The join request carries the item's id as groupid with optype 1.
			param.put("groupid", item1.getId());
			param.put("optype", 1);
			requestApi.request(param, this.joinCallback);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Instance field initializers run in textual order before the constructor body, so this
	 * callback exists before any click can use it.
	 */
	private Callback<BBSAddExitGroupModel> joinCallback = new InterestJoinCallback(
			this);
}
