/*
 * Shows the current user's feed: when the view initializes, it adds one fragment built from the
 * uid in the global key-value store into the container. Reload and retry do nothing.
 */
package com.beltevio.wp.activity;

import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.fragment.UserDynFragment2;

public class UserDynActivity extends BaseNewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.user_dyn_activity;
	}

	@Override
	protected void onReload() {

	}
	@Override
	protected void onRetry() {

	}

	@Override
	protected void onInitView() {
		super.onInitView();
		
		FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
		fg.add(R.id.tag_container, UserDynFragment2.newInstance(GlobalKvStore.getInstance().getUid()));
		fg.commit();
		
	}

}
