/*
 * Inflates the before-login layout and tells the hosting LoginActivity to show its back control.
 * The cast means this fragment must be attached to a LoginActivity. Its data, retry and back hooks
 * do nothing.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;

public class LoginBeforeLoginFragment extends BaseFragment{

	/**
	 * Plain factory that sets no arguments bundle, so every instance starts out identical.
	 */
	public static LoginBeforeLoginFragment newInstance(){
		return new LoginBeforeLoginFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_before_login_fragment, container, false);
		((LoginActivity)getActivity()).setBackVisible(true);
		return view;
	}
	
	@Override
	protected void loadData() {
		
	}

	@Override
	protected void clearData() {
		
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
