/*
 * Hosts the wallet screens as a stack of fragments in one container under a toolbar with a
 * centered title. onInitView shows the tab fragment when the KEY_CHECK_FRAGMENT extra equals
 * VALUE_CHECK_FRAGMENT, and otherwise the my-coin fragment. Every showFragment adds a back stack
 * entry, and the home button pops one entry or finishes when fewer than two remain. userCoin and
 * coinRich are kept here so fragments can share them through the getters and setters.
 */
package com.beltevio.wp.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.UserCoinMyCoinFragment;
import com.beltevio.wp.fragment.UserCoinTabFragment;
import com.beltevio.wp.model.CoinRichModel;
import com.beltevio.wp.model.UserCoinModel;

public class UserCoinActivity extends BaseNewActivity{

	private UserCoinModel userCoin;
	
	private static final String WALLET_TITLE = "我的钱包";
	private static final String ITEM_LABEL_FIRST = "我的账单";
	private static final String ITEM_LABEL_SECOND = "玩加土豪榜";
	private static final String ITEM_LABEL_THIRD = "账单";
	private BaseFragment currentFragment;
	private CoinRichModel coinRich;
	public TextView centerTitle;
	public AppBarLayout titleAppBar;
	
	/**
	 * Launch extra key and the one value that opens the tab fragment; any other value, or none,
	 * opens the my-coin fragment.
	 */
	public static final String KEY_CHECK_FRAGMENT = "keycheckfragment";
	public static final String  VALUE_CHECK_FRAGMENT="checkfragment";

	@Override
	protected void onReload() {
	}
	@Override
	protected void onRetry() {
	}

	private TextView titleText;
	private TextView subtitleText;
	private ImageView headerImage;
	@Override
	protected int getLayoutId() {
		return R.layout.user_coin_activity;
	}
	
	@Override
	protected boolean handleBack() {
		return super.handleBack();
	}
	
	@Override
	protected void onInitView() {
		super.onInitView();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleAppBar =(AppBarLayout) findViewById(R.id.user_coin_title);
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setTitle("");
		}
		centerTitle = (TextView)findViewById(R.id.center_title);
		centerTitle.setText(WALLET_TITLE); 

		String stringExtra = getIntent().getStringExtra(KEY_CHECK_FRAGMENT);
		if(stringExtra !=null&& stringExtra.equals(VALUE_CHECK_FRAGMENT)){  
			showFragment(UserCoinTabFragment.newInstance(getReferer()));
		}else {
			showFragment(UserCoinMyCoinFragment.newInstance(getReferer()));
		}
	}
	
	public void showFragment(final BaseFragment fragment)
	{
		// Uses the inherited fragmentManager. The fragment's simple class name serves as both its
		// tag and its back stack name, so each shown fragment adds one entry.
		FragmentTransaction fg = fragmentManager.beginTransaction();
		fg.replace(R.id.tag_container, fragment,fragment.getClass().getSimpleName());
		fg.addToBackStack(fragment.getClass().getSimpleName());
		currentFragment = fragment;
		// commitAllowingStateLoss does not throw after state has been saved, but a change
		// committed then can be lost if the activity is recreated.
		fg.commitAllowingStateLoss();
	}
	
	public void setCurrentFragment(BaseFragment fragment) {
		this.currentFragment = fragment;
	}

	public UserCoinModel getUserCoin()
	{
		return userCoin;
	}
	
	public CoinRichModel getCoinRich()
	{
		return this.coinRich;
	}
	
	@SuppressLint("NewApi")
	public void popFragmentOrFinish() {
		// The first fragment is itself a back stack entry, so a count of 1 means only the initial
		// screen is left and the activity finishes. At a count of 2, one pop returns to the first
		// screen.
		if (fragmentManager.getBackStackEntryCount() < 2) {
			finish();
		} else {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Elevation is reset to 10 before popping so the title bar casts its shadow again
				// on the screen being returned to.
				titleAppBar.setElevation(10);
			}
			fragmentManager.popBackStack();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			popFragmentOrFinish();
			break;
		}
		// Super is still called after popFragmentOrFinish, so the base class also sees the home press.
		return super.onOptionsItemSelected(item);
	}
	@SuppressLint("NewApi")
	public void setAppBarElevation(final int elevationValue)
	{
		// Below API 21 (LOLLIPOP) nothing happens. Otherwise the elevation is applied 200 ms later
		// on the app bar's message queue.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			titleAppBar.postDelayed(()->{titleAppBar.setElevation(elevationValue);},200);
	}

	public void setUserCoin(UserCoinModel userCoin) {
		this.userCoin = userCoin;
	}
	public void setCoinRich(CoinRichModel coinRich) {
		this.coinRich = coinRich;
	}
	
}
