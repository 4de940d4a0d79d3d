/*
 * Builds the rows once, at view creation, with one RelativeLayout per GameBean in the order that
 * getGames returns them. Each row uses the bean's background resource and shows its real name in
 * white at the right edge. A click on a row goes to a GameItemClickListener that holds this
 * fragment and that bean.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.tools.GameBean;
import com.beltevio.wp.tools.GameUtil;

/**
 * Lists every game from GameUtil as a clickable row; the navigation bar is hidden only when the
 * host is LoginActivity.
 */
public class LoginRegisterSelectGameFragment extends BaseFragment{
	
	private LinearLayout gameContainer;
	
	public static LoginRegisterSelectGameFragment newInstance(){
		return new LoginRegisterSelectGameFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.uset_setting_changegame_activity, null);
		gameContainer = (LinearLayout) parentView.findViewById(R.id.uset_setting_selectgame_layout_games);
		// The instanceof check avoids a failing cast when another activity hosts this fragment.
		if (getActivity() instanceof LoginActivity) {
			((LoginActivity)getActivity()).setBottomVisible(false);
		}
		addGameItems();
		return parentView;
	}
	
	private void addGameItems(){
		// One params object is shared by every row: full width, and a fixed height taken from the
		// image-height dimension and truncated to whole pixels by the int cast.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.uset_setting_selectgame_image_height));
		// An empty game list adds no rows and leaves the container empty.
		for (GameBean gameInfo : GameUtil.getInstance(getActivity()).getGames()) {
			RelativeLayout gameLayout = new RelativeLayout(getActivity());
			RelativeLayout.LayoutParams gameTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Together with the next rule and the margin, this centers the name vertically and
			// pins it to the row's right edge, inset by the right-margin dimension.
			gameTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
			gameTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			gameTextParams.rightMargin = (int) getResources().getDimension(R.dimen.uset_setting_selectgame_text_margin_right);
			gameLayout.setBackgroundResource(gameInfo.getGameBgId());
			TextView gameText = new TextView(getActivity());
			gameText.setText(gameInfo.getGameRealName());
			gameText.setTextColor(Color.WHITE);
			// getDimension returns pixels, so the size is applied in pixel units.
			gameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uset_setting_selectgame_text_size));
			gameLayout.addView(gameText, gameTextParams);
			gameLayout.setOnClickListener(new GameItemClickListener(this, gameInfo));
			gameContainer.addView(gameLayout, layoutParams);
		}
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
	
}
