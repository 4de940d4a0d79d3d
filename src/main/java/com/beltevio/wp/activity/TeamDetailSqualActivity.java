/*
 * Screen with no layout or data of its own that only reports page start and end to analytics on
 * resume and pause.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;

public class TeamDetailSqualActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// NO-OP

	}

	@Override
	protected void initData() {
		// NO-OP

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

}
