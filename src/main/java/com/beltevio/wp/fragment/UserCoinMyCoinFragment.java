/*
 * Wallet screen. It shows the coin total, the diamond count, rows for earning and spending
 * actions, and buttons that open web pages for coin exchange, diamond purchase and coupon
 * redemption. Coin data is requested again on every onResume. Each result is cached on the host
 * UserCoinActivity, so initViews can draw at once and onRetry shows a loading dialog only when
 * nothing is cached. coinActivity is set in onAttach and must exist before onCreateView runs
 * initViews. A menu item opens the bill tab, and the rank image opens the rank fragment.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.UserCoinRequest;
import com.beltevio.wp.model.UserCoinModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CoinViewHelper;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包：我的钱包
 */
public class UserCoinMyCoinFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * 金币
	 * */
	private View coinView;

	/**
	 * Emptied and refilled on every showCoinData call.
	 */
	private LinearLayout addCoinLayout;

	private LinearLayout delCoinLayout;

	private ImageView rickImage;

	/**
	 * Created on the first onRetry and reused after that.
	 */
	private UserCoinRequest coinRequest;

	/**
	 * Host activity cast in onAttach; it holds the cached coin model shared between loads.
	 */
	private UserCoinActivity coinActivity;

	private TextView diamond;

	private Button buyCoin;

	private Button buyDiamond;

	private Button useCoupon;

	private ImageView sideImage;

	private TextView titleText;

	private TextView subtitleText;

	/**
	 * 金币请求回调
	 * */
	private ResultCallback<UserCoinModel> coinCallback = new ResultCallback<UserCoinModel>() {
		@Override
		public void onProgressUpdate(UserCoinModel model, boolean isUpdate) {

		}

		@Override
		public void onSucceed(UserCoinModel model, boolean isUpdate) {
			// The result is drawn only while attached, because drawing casts the host and reads
			// its resources.
			dismissStateViews();
			if (getActivity() != null) {
				((UserCoinActivity) getActivity()).setAppBarElevation(10);
				showCoinData(model);
			}
		}

		@Override
		public void onFailed(String error) {
			showStatusError(R.id.main_container);
		}
	};

	/**
	 * 初始化View
	 * */
	private void initViews(View v) {
		// The host title is changed only when the activity provides a centerTitle view.
		if(((UserCoinActivity) getActivity()).centerTitle!=null){
			((UserCoinActivity) getActivity()).centerTitle.setText("我的钱包");
		}
		coinView = v.findViewById(R.id.my_coin_view_coin);
		diamond=v.findViewById(R.id.diamond);
		buyCoin=v.findViewById(R.id.buy_coin);
		buyDiamond=v.findViewById(R.id.buy_diamond);
		useCoupon=v.findViewById(R.id.use_coupon);

		// Each of the three buttons reports a click with path "my_money" and its own slot_id, then
		// opens a page whose URL is built by BaseRequest.buildUrl.
		buyCoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReportService.report(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "my_money");
						put("slot_id", "exchange_wb");
					}
				});
				WpWebViewActivity.startWithMenu(getContext(),
						BaseRequest.buildUrl("c=App_Currency&m=coinExchangeList", null,null),
						R.menu.wp_exchange_menu,getTitle());
			}
		});

		buyDiamond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReportService.report(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "my_money");
						put("slot_id", "buy_diamond");
					}
				});
				WpWebViewActivity.startWithMenu(getContext(),
						BaseRequest.buildUrl("c=App_Currency&m=diamondExchangeList", null,null),
						R.menu.wp_exchange_menu,getTitle());
			}
		});

		useCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReportService.report(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "my_money");
						put("slot_id", "exchange_certificate");
					}
				});
				WpWebViewActivity.start(getContext(),BaseRequest.buildUrl("c=App_Member&m=exchange",
						null,null),
						"",getTitle());
			}
		});
		addCoinLayout = (LinearLayout) v
				.findViewById(R.id.my_coin_layout_get_coin);
		delCoinLayout = (LinearLayout) v
				.findViewById(R.id.my_coin_layout_loss_coin);
		rickImage = (ImageView) v.findViewById(R.id.my_coin_image_rick);

		rickImage.setOnClickListener(this);
		// Cached data is drawn immediately, so the list is filled while onRetry refreshes it.
		if (coinActivity.getUserCoin() != null) {
			showCoinData(coinActivity.getUserCoin());
		}
	}

	public static UserCoinMyCoinFragment newInstance(String r) {
		UserCoinMyCoinFragment f = new UserCoinMyCoinFragment();
		Bundle bundle = new Bundle();
		bundle.putString("referer", r);
		f.setArguments(bundle);
		return f;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The bill item drops the app bar elevation to 0 and swaps in the tab fragment; the base
		// result is still returned for every item.
		int id = item.getItemId();
		if (id == R.id.user_my_coin_check) {
			ReportService.report(getContext(), getReferer(), new HashMap<String, String>() {
				{
					put("path", "my_money");
					put("slot_id", "bill ");
				}
			});
			((UserCoinActivity) getActivity()).setAppBarElevation(0);
			((UserCoinActivity) getActivity()).showFragment(UserCoinTabFragment.newInstance(getReferer()));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDataLoaded() {
		// Finishes the host activity before the base handling runs.
		getActivity().finish();
		super.onDataLoaded();
	}

	@Override
	protected boolean shouldHandleBack() {
		// Back closes the whole host activity, then returns whatever the base class decides.
		getActivity().finish();
		return super.shouldHandleBack();
	}

	@Override
	protected void onRetry() {
		// A silent refresh when cached data exists; the loading dialog appears only on a first
		// load. The request supplies its own parameters.
		if (coinActivity.getUserCoin() == null) {
			showLoadingDialog("", R.id.main_container);
		}
		if (coinRequest == null) {
			coinRequest = RequestFactory.getInstance().createUserCoinRequest(false, false);
		}
		coinRequest.execute(coinRequest.getParams(), coinCallback);
	}

	@Override
	protected void onBackAction() {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_coin_image_rick) {
			ReportService.report(getContext(), getReferer(), new HashMap<String, String>() {
				{
					put("path", "my_money");
					put("slot_id", "rank ");
				}
			});
			((UserCoinActivity) getActivity()).showFragment(UserCoinRankFragment
					.newInstance());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Triggers a fresh request each time the fragment resumes, including the first time.
		onRetry();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a UserCoinActivity.
		coinActivity = (UserCoinActivity) getActivity();
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTitle("my_money", false);
		View v = inflater.inflate(R.layout.user_my_coin_fragment, null);
		// Required for onCreateOptionsMenu to be called.
		setHasOptionsMenu(true);
		initViews(v);
		return v;
	}

	/**
	 * 显示金币
	 * */
	private void showCoinData(UserCoinModel model) {
		// Caches the model on the host first. The total coin is parsed outside the try block
		// below, so a non-numeric total throws from here.
		coinActivity.setUserCoin(model);
		CoinViewHelper.setCoinView(coinView,
				Integer.parseInt(model.getTotalCoin()));
		diamond.setText(model.getDiamond());
		ArrayList<UserCoinModel.CoinItem> addCoinList = model.getAddCoinItems();
		ArrayList<UserCoinModel.CoinItem> delCoinList = model
				.getDelCoinItems();
		// With the switch at 1 the last earning item is dropped; an empty list is left as it is.
		if (BelteVioApp.getGuessReviewSwitch() == 1 && !addCoinList.isEmpty()) {
			addCoinList.remove(addCoinList.size() - 1);
		}
		int addCoinNum = addCoinList.size();
		int delCoinNum = delCoinList.size();

		// Clearing first keeps repeated calls (cached data, then fresh data) from duplicating
		// rows.
		addCoinLayout.removeAllViews();
		delCoinLayout.removeAllViews();
		// Any exception while building rows is printed and stops the loop; rows already added stay
		// visible.
		try {
			// 添加布局
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) getActivity().getResources().getDimension(
									R.dimen.margin_44dp));
			for (int i = 0; i < addCoinNum; i++) {
				final UserCoinModel.CoinItem coinItem = addCoinList
						.get(i);

				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.user_my_coin_item_coin, null);
				TextView item_text_left = (TextView) v
						.findViewById(R.id.item_text_left);
				TextView item_text_isnew = (TextView) v
						.findViewById(R.id.item_text_isnew);
				TextView item_text_center = (TextView) v
						.findViewById(R.id.item_text_center);
				TextView item_text_right = (TextView) v
						.findViewById(R.id.item_text_right);
				ImageView item_image_center = (ImageView) v
						.findViewById(R.id.item_image_center);

				item_text_left.setText(coinItem.getAction());
				item_text_center.setText(coinItem.getCoin());
				// Only an isnew value of exactly 1 shows the badge.
				if (coinItem.getIsnew() == 1) {
					item_text_isnew.setVisibility(View.VISIBLE);
				} else {
					item_text_isnew.setVisibility(View.GONE);
				}

				// With times "3" the text has 8 characters and the span from 4 to 6 colors the
				// space and the "3". A count of "0" is left uncolored.
				String status = "今天剩余 " + coinItem.getTimes() + " 次";

				if (coinItem.getTimes().equals("0")) {
					item_text_right.setText(status);
				} else {
					SpannableString spanString = new SpannableString(status);
					spanString.setSpan(new ForegroundColorSpan(getActivity().getResources()
							.getColor(R.color.wp_coin_text_color)), 4,
							status.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					item_text_right.setText(spanString);
				}

				addCoinLayout.addView(v, param);

			}
			// Spending rows reuse the same layout with a green amount and the raw times text on
			// the right; the badge view is not touched.
			for (int i = 0; i < delCoinNum; i++) {
				final UserCoinModel.CoinItem coinItem = delCoinList
						.get(i);
				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.user_my_coin_item_coin, null);
				TextView item_text_left = (TextView) v
						.findViewById(R.id.item_text_left);
				TextView item_text_center = (TextView) v
						.findViewById(R.id.item_text_center);
				TextView item_text_right = (TextView) v
						.findViewById(R.id.item_text_right);
				ImageView item_image_center = (ImageView) v
						.findViewById(R.id.item_image_center);

				item_text_left.setText(coinItem.getAction());
				item_text_center.setText(coinItem.getCoin());
				item_text_center.setTextColor(getActivity().getResources().getColor(
						R.color.wp_new_color_green));
				item_text_right.setText(coinItem.getTimes());

				delCoinLayout.addView(v, param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Selection of these items is handled in onOptionsItemSelected.
		inflater.inflate(R.menu.user_my_coin_menu, menu);
	}
}
