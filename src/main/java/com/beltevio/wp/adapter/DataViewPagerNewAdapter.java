/*
 * Feeds a ViewPager with filter-header pages, each showing a left and a right label drawn from
 * four strings given at construction or set later. instantiateItem inflates a page, fills its
 * labels and routes taps on its two halves to onClick, which opens the owning fragment's filter
 * dialog with an index from 0 to 3. Page 0 uses the first text pair and the item1 layout unless
 * setAltLayout(true) came first; every later page uses item2 and the second pair.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.framework.util.Logger;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MainDataFragmentNew;

public class DataViewPagerNewAdapter extends PagerAdapter implements
		View.OnClickListener {
	private Context context = null;
	/**
	 * Label views of the most recently inflated first and later pages; each instantiateItem call
	 * overwrites them.
	 */
	private TextView firstLeftView;
	private TextView firstRightView;
	private TextView secondLeftView;
	private TextView secondRightView;
	MainDataFragmentNew fragment;
	private static final int PAGE_TYPE_COUNT = 2;
	private String itemText1Left;
	private String itemText1Right;
	private String itemText2Left;
	private String itemText2Right;
	private int pageCount = 1;
	private boolean altLayout = false;
	
	/**
	 * itemTexts needs at least four entries, ordered first-left, first-right, second-left,
	 * second-right; a null or empty entry leaves its field null, so that label shows no text.
	 */
	public DataViewPagerNewAdapter(MainDataFragmentNew fm,String[] itemTexts,int pageCount) {
		this.context = fm.getActivity();
		this.fragment = fm;
		if (itemTexts[0] != null && !itemTexts[0].equals("")) {
			itemText1Left = itemTexts[0];
		}
		if (itemTexts[1] != null && !itemTexts[1].equals("")) {
			itemText1Right = itemTexts[1];
		}
		if (itemTexts[2] != null && !itemTexts[2].equals("")) {
			itemText2Left = itemTexts[2];
		}
		if (itemTexts[3] != null && !itemTexts[3].equals("")) {
			itemText2Right = itemTexts[3];
		}
		this.pageCount = pageCount;
	}
	
	@Override
	public int getCount() {
		return this.pageCount;
	}
	/**
	 * These setters only store the text; a page already on screen keeps its old label until the
	 * pager instantiates it again.
	 */
	public void setItemText1Left(String text1) {
		itemText1Left = text1;
	}
	public void setItemText1Right(String text1) {
		itemText1Right = text1;
	}
	public void setItemText2Left(String text1) {
		itemText2Left = text1;
	}
	public void setItemText2Right(String text1) {
		itemText2Right = text1;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Logger.debug("viewpager pos: "+position);
		View convertView = null;
		// Only position 0 is special: with pageCount 3, positions 1 and 2 both get the item2
		// layout and the second text pair.
		if (position == 0) {
			if (altLayout) {
				convertView = LayoutInflater.from(container.getContext())
						.inflate(R.layout.data_view_pager_item2,
								null);
			} else {
				convertView = LayoutInflater.from(container.getContext())
						.inflate(R.layout.data_view_pager_item1,
								null);
			}
			firstLeftView = (TextView) convertView.findViewById(R.id.data_vp_item_text_left);
			firstRightView = (TextView) convertView.findViewById(R.id.data_vp_item_text_right);
			firstLeftView.setText(itemText1Left);
			firstRightView.setText(itemText1Right);
			// Click targets follow the layout, not the position: with altLayout on, tapping the
			// left half of page 0 hits left2 and so calls showFilterDialog(2).
			if (altLayout) {
				convertView.findViewById(R.id.data_vp_item_layout_left2).setOnClickListener(this);
				convertView.findViewById(R.id.data_vp_item_layout_right2).setOnClickListener(this);
			} else {
				convertView.findViewById(R.id.data_vp_item_layout_left).setOnClickListener(this);
				convertView.findViewById(R.id.data_vp_item_layout_right).setOnClickListener(this);
			}
		} else {
                convertView = LayoutInflater.from(container.getContext())
                   .inflate(R.layout.data_view_pager_item2,
                           null);
                secondLeftView = (TextView) convertView.findViewById(R.id.data_vp_item_text_left);
			    secondRightView = (TextView) convertView.findViewById(R.id.data_vp_item_text_right);
                secondLeftView.setText(itemText2Left); 
			    secondRightView.setText(itemText2Right);
                convertView.findViewById(R.id.data_vp_item_layout_left2).setOnClickListener(this);
			    convertView.findViewById(R.id.data_vp_item_layout_right2).setOnClickListener(this);
		}
		((ViewPager)container).addView(convertView);
		return convertView;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup)container).removeView((View)object);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.data_vp_item_layout_left :
			fragment.showFilterDialog(0);
			break;
		case R.id.data_vp_item_layout_right :
			fragment.showFilterDialog(1);
			break;
		case R.id.data_vp_item_layout_left2 :
			fragment.showFilterDialog(2);
			break;
		case R.id.data_vp_item_layout_right2 :
			fragment.showFilterDialog(3);
			break;
		}
	}
	
	/**
	 * Affects only pages instantiated after the call.
	 */
	public void setAltLayout(boolean altLayout) {
		this.altLayout = altLayout;
	}
}
