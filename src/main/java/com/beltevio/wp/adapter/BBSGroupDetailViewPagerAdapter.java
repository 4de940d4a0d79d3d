/*
 * Holds a two-page ViewPager for a group's posts. Page 0 lists them sorted by time and page 1 by
 * hot. Each page is an XRecyclerView that supports pull-to-refresh and load-more, and the two
 * models passed in supply the starting items and end flags. Refresh and load-more requests are
 * built in refreshList and loadPage, tagged with "time" or "hot", and sent with the callback that
 * matches their sort and kind. The update methods replace a list and reset its page counter. The
 * append methods add items, advance the counter and turn load-more off once a response reports the
 * end.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.DetailApi;
import com.beltevio.wp.model.BBSFollowModel.FollowHotItem;
import com.beltevio.wp.model.BBSGroupDetailModel;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSGroupDetailViewPagerAdapter extends PagerAdapter {

	private Context context;

	private BBSGroupDetailModel firstModel;
	private BBSGroupDetailModel secondModel;

	XRecyclerView firstList;

	XRecyclerView secondList;

	ArrayList<FollowHotItem> firstItems;
	ArrayList<FollowHotItem> secondItems;

	/**
	 * Instance field initializers run before the constructor body, so these callbacks exist before
	 * any request is sent.
	 */
	private Callback<BBSGroupDetailModel> timeRefreshCallback = new TimeRefreshCallback(
			this);
	private Callback<BBSGroupDetailModel> hotRefreshCallback = new HotRefreshCallback(
			this);
	private Callback<BBSGroupDetailModel> timeLoadMoreCallback = new TimeLoadMoreCallback(
			this);
	private Callback<BBSGroupDetailModel> hotLoadMoreCallback = new HotLoadMoreCallback(
			this);

	private static final int SORT_TIME = 1;
	private static final int SORT_HOT = 2;

	/**
	 * Set while a page is instantiated and only used to choose that list's loading listener.
	 */
	private int pageType;

	private DetailApi firstApi;
	private DetailApi secondApi;

	/**
	 * Both page counters start here after construction or a refresh and rise by one per appended
	 * response.
	 */
	private static final int INITIAL_PAGE = 2;

	int firstPage;
	int secondPage;

	/**
	 * When true, load-more is disabled for that list. Each flag is refreshed from every response's
	 * isEnd.
	 */
	boolean firstEnd;
	boolean secondEnd;
	OnHeaderScrollListener pageListener;
	private int groupId;


	public BBSGroupDetailViewPagerAdapter(Context context,
			BBSGroupDetailModel firstModel, BBSGroupDetailModel secondModel,
			int groupId, OnHeaderScrollListener listener) {
		this.context = context;
		this.firstModel = firstModel;
		this.secondModel = secondModel;

		if (firstApi == null) {
			firstApi = ApiFactory.getInstance().getDetailApi(false, false);
		}
		if (secondApi == null) {
			secondApi = ApiFactory.getInstance().getDetailApi(false, false);
		}
		
		this.groupId = groupId;
		pageListener = listener;

		// Both models must be non-null, because their end flags are read here.
		firstEnd = firstModel.isEnd();
		secondEnd = secondModel.isEnd();

		firstPage = INITIAL_PAGE;
		secondPage = INITIAL_PAGE;

		
	}

	@Override
	public int getCount() {
		// Always exactly two pages, the time list and the hot list.
		return 2;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.bbs_group_detail_item, null);

		// Page 0 is the time list. firstList, firstItems and firstAdapter are only set once this
		// page has been instantiated.
		if (position == 0) {
			firstList = (XRecyclerView) itemView.findViewById(R.id.list);
			styleRecyclerView(firstList);
			LinearLayoutManager manager = new LinearLayoutManager(
					context);
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			firstList.setLayoutManager(manager);

			firstItems = firstModel.getDetailItems();
			firstAdapter = new BBSFollowHotAdapter(context, firstItems,
					firstItemListener, true);
			firstList.setAdapter(firstAdapter);
			pageType = SORT_TIME;
			setupRecyclerView(firstList, firstAdapter, pageType);
			
			firstList.addOnScrollListener(this.scrollListener);
		}

		else if (position == 1) {
			// Page 1 is the hot list, with its own items, adapter, item listener and loading
			// listener.
			secondList = (XRecyclerView) itemView.findViewById(R.id.list);
			styleRecyclerView(secondList);
			LinearLayoutManager manager = new LinearLayoutManager(
					context);
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			secondList.setLayoutManager(manager);

			secondItems = secondModel.getDetailItems();
			secondAdapter = new BBSFollowHotAdapter(context, secondItems,
					secondItemListener, true);
			secondList.setAdapter(secondAdapter);
			pageType = SORT_HOT;
			setupRecyclerView(secondList, secondAdapter, pageType);
			
			secondList.addOnScrollListener(this.scrollListener);
		}

		ViewPager pViewPager = (ViewPager) container;
		pViewPager.addView(itemView);
		return itemView;
	}

	/**
	 * 
	 * @param enabled
	 *            当前下拉刷新可用
	 */
	public void setPullRefreshEnabled(boolean enabled) {
		// A list is null until its page has been instantiated, so only the lists that exist are
		// changed.
		if (firstList != null) {
			firstList.setPullRefreshEnabled(enabled);
		}
		if (secondList != null) {
			secondList.setPullRefreshEnabled(enabled);
		}
	}

	/**
	 * 设置刷新样式
	 * 
	 */
	private void styleRecyclerView(XRecyclerView list) {
		list.setRefreshProgressStyle(22);
		list.setLaodingMoreProgressStyle(7);
		list.setArrowImageView(R.drawable.iconfont_downgrey);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	BBSFollowHotAdapter firstAdapter;

	BBSFollowHotAdapter secondAdapter;

	private void setupRecyclerView(XRecyclerView list,
			BBSFollowHotAdapter adapter, int pageType) {

		list.setRefreshProgressStyle(22);
		list.setLaodingMoreProgressStyle(7);
		list.setArrowImageView(R.drawable.iconfont_downgrey);

		// SORT_TIME gets the time loading listener and SORT_HOT the hot one. Any other value sets
		// no listener.
		if (pageType == SORT_TIME) {
			list.setLoadingListener(new TimeLoadingListener(this,adapter, list));
		} else if (pageType == SORT_HOT) {
			list.setLoadingListener(new HotLoadingListener(this,adapter, list));
		}
	}

	public interface OnHeaderScrollListener {
		public void onHeaderScrolled(int distance);
	}

	/**
	 * 更新第一页列表 初始化
	 */
	void updateFirstList(BBSGroupDetailModel model) {
		// Resets the counter and end flag from a fresh response. firstList is used directly here,
		// so page 0 must already have been instantiated.
		firstPage = INITIAL_PAGE;
		firstEnd = model.isEnd();
		firstList.setLoadingMoreEnabled(!firstEnd);
		firstItems = model.getDetailItems();
		firstAdapter = new BBSFollowHotAdapter(context, firstItems,this.firstItemListener,true);
		
		// Setting a new adapter rebuilds the whole list from the refreshed items.
		if(firstList!=null&&firstAdapter != null){
			firstList.setAdapter(firstAdapter);
		}
		
	}

	/**
	 * 更新第二页列表 初始化
	 */
	void updateSecondList(BBSGroupDetailModel model) {
		// Works like updateFirstList for the hot list and requires page 1 to have been
		// instantiated.
		secondPage = INITIAL_PAGE;
		secondEnd = model.isEnd();
		secondList.setLoadingMoreEnabled(!secondEnd);
		secondItems = model.getDetailItems();
		secondAdapter = new BBSFollowHotAdapter(context, secondItems,
				this.secondItemListener,true);
		secondList.setAdapter(secondAdapter);
	}

	void appendFirstList(BBSGroupDetailModel model) {
		// The counter advances even when the response has no items, and the end flag is still
		// updated.
		firstPage += 1;
		firstEnd = model.isEnd();
		firstList.setLoadingMoreEnabled(!firstEnd);
		ArrayList<FollowHotItem> temp = model.getDetailItems();
		// A null item list appends nothing, but firstAdapter is still notified.
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				firstItems.add(temp.get(i));
			}
		}
		if(firstAdapter!=null){
			firstAdapter.notifyDataSetChanged();
		}
		
	}

	final void appendSecondList(BBSGroupDetailModel model) {
		// Works like appendFirstList for the hot list.
		secondPage += 1;
		secondEnd = model.isEnd();
		secondList.setLoadingMoreEnabled(!secondEnd);
		ArrayList<FollowHotItem> temp = model.getDetailItems();
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				secondItems.add(temp.get(i));
			}
		}
		if(secondAdapter!=null){
			secondAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * 下拉刷新 初始化回调
	 */
	final void refreshTime() {
		refreshList(SORT_TIME);
	}

	final void refreshHot() {
		refreshList(SORT_HOT);
	}

	/**
	 * 加载下一页的列表
	 */

	void loadTimePage(int page) {
		loadPage(page, SORT_TIME);
	}

	void loadHotPage(int page) {
		loadPage(page, SORT_HOT);
	}

	/**
	 * 回调
	 */

	private RecyclerView.OnScrollListener scrollListener = new PageScrollListener(this);

	
	private void refreshList(int pageType) {
		// Both sorts send through firstApi. The callback passed with each request is what
		// separates time results from hot results.
		if (firstApi == null) {
			firstApi = ApiFactory.getInstance().getDetailApi(false, false);
		}

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("groupid", groupId);

		if (pageType == SORT_TIME) {
			param.put("sort", "time");
			firstApi.request(param, this.timeRefreshCallback);
		} else {
			param.put("sort", "hot");
			firstApi.request(param, this.hotRefreshCallback);
		}
	}

	private void loadPage(int page, int pageType) {
		if (firstApi == null) {
			firstApi = ApiFactory.getInstance().getDetailApi(false, false);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("groupid", groupId);
		// A page of 0 leaves out the "page" key entirely.
		if (page != 0) {
			param.put("page", page);
		}

		if (pageType == SORT_TIME) {
			param.put("sort", "time");
			firstApi.request(param, this.timeLoadMoreCallback);
		} else {
			param.put("sort", "hot");
			firstApi.request(param, this.hotLoadMoreCallback);
		}
	}
	
	/**
	 * Item listeners built with this adapter and given to each list's BBSFollowHotAdapter, one per
	 * page.
	 */
	private BBSFollowHotAdapter.HotListener firstItemListener = new FirstItemListener(this);
	private BBSFollowHotAdapter.HotListener secondItemListener = new SecondItemListener(this);

}
