/*
 * Shows a team's detail screen: a collapsing header with ranks, name, country flag and team icon
 * above one content fragment picked by the launching intent. onInitView reads the team id, event
 * id, game mode, tab index and an optional prefetched model from the intent, finds the views, then
 * calls onRetry, which either binds the prefetched model or requests it and binds it in the
 * callback. The tab index chooses one of five fragments. showFragment records that fragment in
 * currentFragment, and the pick/ban toggles and onDataEventSelected later use it to forward
 * actions. The title bar starts transparent and fades in as the app bar scrolls up.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.TeamDetailEventFragment;
import com.beltevio.wp.fragment.TeamDetailHistoryFragment;
import com.beltevio.wp.fragment.TeamDetailHonorFragment;
import com.beltevio.wp.fragment.TeamDetailSquadFragment;
import com.beltevio.wp.fragment.TeamDetailTeamBanFragment;
import com.beltevio.wp.model.TeamDetailModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamDetailRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.view.WPTabBar;

import network.http.request.callback.ResultCallback;
import app.location.Logger2;

import java.util.HashMap;

public class TeamDetailActivity extends BaseNewActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	/**
	 * Header data, taken from the intent's "model" extra or from the request callback. It stays
	 * null until one of them supplies it, and onRetry checks it to decide whether a network
	 * request is needed.
	 */
	private TeamDetailModel teamDetail;
	/**
	 * Created on the first onRetry that needs it and reused by later retries.
	 */
	private TeamDetailRequest teamDetailRequest;
	private LinearLayout eventShowLayout;
	private LinearLayout squadLayout;
	private LinearLayout banLayout;
	private LinearLayout honorLayout;
	
	private TextView pickText;
	private TextView banText;
	private View titleLayout;
	private ImageView backImage;
	private TextView centerTitleText; 
	private RelativeLayout titleBar;
	
	/**
	 * Intent extra holding one of the TAB_ values. A missing extra gives TAB_OVERVIEW (0), and any
	 * value outside 0..4 falls to the switch's default, which shows no fragment.
	 */
	public static final String SELECT_FRAGMENT_KEY = "selectFragment";
	public static final int TAB_OVERVIEW = 0;
	public static final int TAB_SQUAD = 1;
	public static final int TAB_TEAM_BAN = 2;
	public static final int TAB_MATCH_HISTORY = 3;
	public static final int TAB_HONOR = 4;

	private int teamId;
	
	private ImageView teamIcon;
	
	/**
	 * The last fragment passed to showFragment or setCurrentFragment. It is null until then, so
	 * the instanceof checks that read it do nothing before a fragment is shown.
	 */
	BaseFragment currentFragment;

	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbar;
	
	private int selectFragmentIndex;

	private ImageView countryImage;

	private TextView rankText;

	private ViewPager viewPager;

	private TextView regionRankText;

	private AppBarLayout appBarLayout;

	private TextView worldRankText;

	private WPTabBar tabBar;
	
	@Override
	protected int getLayoutId() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT) on, so older devices keep an opaque
		// status bar.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		return R.layout.team_detail_activity_normal;
	}

	@Override
	protected void onReload() {
	}

	@Override
	protected void onRetry() {
		// With a model already present, the header is rebound with no request. Otherwise a loading
		// view covers the header frame and the team is fetched by "teamid".
		if(teamDetail==null)
		{
			showLoading("",R.id.detail_frame_header);
			if(teamDetailRequest==null)
				teamDetailRequest = RequestFactory.getInstance().createTeamDetailRequest(false,false);
			HashMap<String,Object> hashMap = new HashMap<String,Object>();
			hashMap.put("teamid", teamId);
			teamDetailRequest.execute(hashMap, teamDetailCallback);
		}
		else
		{
			bindTeamDetail(teamDetail,false);
		}
	}
	
	/**
	 * Progress updates are ignored here; after a failed load the loading indicator is hidden, a
	 * message is shown, and the header keeps whatever it showed before.
	 */
	private ResultCallback<TeamDetailModel> teamDetailCallback = new ResultCallback<TeamDetailModel>() {

		@Override
		public void onSucceed(TeamDetailModel resultObject, boolean isCache) {
			hideProgress();
			bindTeamDetail(resultObject,false);
		}
		
		@Override
		public void onProgressUpdate(TeamDetailModel resultObject, boolean isCache) {
		}
		
		@Override
		public void onFailed(String message) {
			hideProgress();
			Toast.makeText(TeamDetailActivity.this, message, Toast.LENGTH_SHORT).show();
		}
	};
	private int eventId;
	private String eventName;
	private String gameMode;

	/**
	 * Builds the query text from the two ids, e.g. teamId 12 and eventId 5 give "teamid=12&eid=5".
	 * Missing extras give 0 for either id.
	 */
	@Override
	public String getDownloadExtra() {
		return String.format("teamid=%s&eid=%s", ""+teamId, ""+eventId);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		
		// getIntExtra returns 0 when "id" or "eid" is absent, so both ids default to 0.
		teamId = getIntent().getIntExtra("id", 0);
		eventId = getIntent().getIntExtra("eid", 0);
		eventName = getIntent().getStringExtra("eventName");
		gameMode = getIntent().getStringExtra("gm");
		selectFragmentIndex = getIntent().getIntExtra(SELECT_FRAGMENT_KEY, 0);
		Bundle extras = getIntent().getExtras();
		// The model is assigned only when the extra exists, so a model already held is never
		// replaced with null here.
		if(extras!=null && extras.getSerializable("model")!=null)
			teamDetail = (TeamDetailModel)extras.getSerializable("model");
		worldRankText = (TextView) findViewById(R.id.team_detail_text_worldvalue);
		regionRankText = (TextView) findViewById(R.id.team_detail_text_posvalue);
		rankText = (TextView) findViewById(R.id.team_detail_text_firvalue);
		
		teamIcon = (ImageView) findViewById(R.id.team_detail_team_icon);
		countryImage = (ImageView) findViewById(R.id.team_detail_country);
		eventShowLayout = (LinearLayout) findViewById(R.id.team_detail_event_show);
		squadLayout = (LinearLayout) findViewById(R.id.team_detail_team_squad);
		banLayout = (LinearLayout) findViewById(R.id.team_detail_team_ban);
		honorLayout = (LinearLayout) findViewById(R.id.team_detail_layout_honor);
		
		pickText = (TextView) findViewById(R.id.team_detail_text_pick);
		banText = (TextView) findViewById(R.id.team_detail_text_ban);
		// Runs while currentFragment is still null, so it only styles the two labels.
		selectPickTab();
		banText.setOnClickListener(this);
		pickText.setOnClickListener(this);
		
		findViewById(R.id.team_detail_image_goback).setOnClickListener(this);
		initTitleBar();
		appBarLayout = (AppBarLayout) findViewById(R.id.team_detail_appbarlayout);
        // Alpha is the scrolled distance over team_header_alpha_height. An offset of 0 gives 0
        // (hidden), and an offset of minus that height gives 1. Further scrolling gives values
        // above 1.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fade in the title bar as the header collapses
                titleBar.setAlpha(-verticalOffset / getResources().getDimension(R.dimen.team_header_alpha_height));
            }
        });
        // Placed after initTitleBar and the findViewById calls, because binding a prefetched model
        // writes straight into those views.
        onRetry();
        
        // Only some tabs set a page id before the fragment is created. showFragment then hands
        // getPageId() to the fragment as its title.
        switch (selectFragmentIndex) {
        	case TAB_OVERVIEW:
        		showFragment(TeamDetailEventFragment.newInstance(teamId, eventId, gameMode));
        		break;
        	case TAB_SQUAD:
        		setPageId("team_event_roster");
        		showFragment(TeamDetailSquadFragment.newInstance(teamId, eventId, gameMode));
        		break;
        	case TAB_TEAM_BAN:
        		setPageId("PlayerTeamHeroTagDetail.TeamBPOrPlayerHeroUse");
        		showFragment(TeamDetailTeamBanFragment.newInstance(teamId, eventId, gameMode));
        		break;
        	case TAB_MATCH_HISTORY:
        		// The match history tab reports its page view through VideoDownloadService instead
        		// of setting a page id.
        		VideoDownloadService.startPvWithExtraKey(TeamDetailActivity.this, "TeamOrPlayer.TeamMatchHistory", "TeamOrPlayer");
        		showFragment(TeamDetailHistoryFragment.newInstance(teamId, eventId, gameMode));
        		break;
        	case TAB_HONOR:
        		setPageIdWithFlag("PlayerTeamHeroTagDetail.TeamOrPlayer_HonorOrMatchRecord", false);
        		showFragment(TeamDetailHonorFragment.newInstance(teamId, eventId, gameMode));
        		break;
        	default:
        		break;
        }
	}
	
	public int getTeamId()
	{
		return this.teamId;
	}
	
	public TeamDetailModel getModel()
	{
		return teamDetail;
	}
	
	public int getEventId()
	{
		return this.eventId;
	}
	
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.team_detail_title);
		titleLayout = findViewById(R.id.team_detail_title_layout);
		// Starts fully transparent; the offset listener raises the alpha as the header collapses.
		titleBar.setAlpha(0.0f);
		
		backImage = (ImageView) titleLayout.findViewById(R.id.action_image_left);
		backImage.setVisibility(View.INVISIBLE);
		centerTitleText = (TextView) titleLayout.findViewById(R.id.action_text_center);
		
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both back controls finish the activity. Pick and ban first report a click carrying the
		// page path, slot name, team id and event id, then restyle the toggle.
		switch (v.getId()) {
		case R.id.action_image_left:
			goBack();
			break;
		case R.id.team_detail_image_goback:
			goBack();
			break;
		case R.id.team_detail_text_ban:
			// The map is an anonymous HashMap subclass whose instance initializer fills in the
			// four keys.
			ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>(){{
				put("path", getPageId());
				put("slot_id", "ban");
				put("teamid", teamId+"");
				put("eid", eventId+"");
			}});
			selectBanTab();
			break;
		case R.id.team_detail_text_pick:
			ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>(){{
				put("path", getPageId());
				put("slot_id", "pick");
				put("teamid", teamId+"");
				put("eid", eventId+"");
			}});
			selectPickTab();
		  break;
		default:
			break;
		}
	}

	private void selectPickTab() {
		pickText.setBackgroundDrawable(getResources().getDrawable(R.drawable.wp_text_ban_left));
		banText.setBackgroundDrawable(null);
		pickText.setTextColor(Color.WHITE);
		banText.setTextColor(Color.BLACK);

		// Only the ban fragment learns about the toggle: pick maps to bp type 0. For any other
		// fragment only the label styling changes.
		if(currentFragment instanceof TeamDetailTeamBanFragment){
			TeamDetailTeamBanFragment banFragment = (TeamDetailTeamBanFragment)currentFragment;
			banFragment.switchBpType(0);
		}
	}
	
	private void selectBanTab() {
		banText.setBackgroundDrawable(getResources().getDrawable(R.drawable.wp_text_ban_right));
		pickText.setBackgroundDrawable(null);
		banText.setTextColor(Color.WHITE);
		pickText.setTextColor(Color.BLACK);
		
		if(currentFragment instanceof TeamDetailTeamBanFragment){
			TeamDetailTeamBanFragment banFragment = (TeamDetailTeamBanFragment)currentFragment;
			// Ban maps to bp type 1, the counterpart of pick's 0.
			banFragment.switchBpType(1);
		}
	}
	
	/**
	 * Makes all four header sections INVISIBLE, keeping their space, then shows the one matching
	 * the fragment's type. A history fragment matches none, so all four stay invisible.
	 */
	public void updateLayoutVisibility(BaseFragment fragment)
	{
		eventShowLayout.setVisibility(View.INVISIBLE);
		squadLayout.setVisibility(View.INVISIBLE);
		banLayout.setVisibility(View.INVISIBLE);
		honorLayout.setVisibility(View.INVISIBLE);
		if(fragment instanceof TeamDetailEventFragment)
			eventShowLayout.setVisibility(View.VISIBLE);
		else if(fragment instanceof TeamDetailSquadFragment)
			squadLayout.setVisibility(View.VISIBLE);
		else if(fragment instanceof TeamDetailTeamBanFragment)
			banLayout.setVisibility(View.VISIBLE);
		else if(fragment instanceof TeamDetailHonorFragment)
			honorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses GONE, so the sections also give up their space until updateLayoutVisibility runs.
	 */
	private void hideAllTabLayouts(){
		eventShowLayout.setVisibility(View.GONE);
		squadLayout.setVisibility(View.GONE);
		banLayout.setVisibility(View.GONE);
		honorLayout.setVisibility(View.GONE);
	}

	public void goBack() {
		finish();
	}

	public void bindTeamDetail(TeamDetailModel teamDetailModel, boolean isCache) {
		// A null model is ignored and the header keeps its previous content.
		if(teamDetailModel==null)return;
		this.teamDetail = teamDetailModel;
		worldRankText.setText(teamDetail.getWorldRank()+"");
		regionRankText.setText(teamDetail.getRegionRank()+"");
		rankText.setText(teamDetail.getRank()+"");

		// The default flag is set first. The real flag is read from assets at
		// "country/<countryicon>.png". If that fails, the exception is printed and the bitmap
		// stays null.
		countryImage.setImageResource(R.drawable.wp_country);
		centerTitleText.setText(teamDetail.getName());
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getAssets().open("country/"+teamDetail.getCountryicon()+".png"));
			countryImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		countryImage.setImageBitmap(bitmap);
		teamIcon.setTag(teamDetail.getIcon());
		// A default team image shows until Glide finishes loading the icon URL kept in the view's
		// tag.
		teamIcon.setImageResource(R.drawable.wp_team_default);
		GlideImageLoader.getInstance().loadImage(teamDetail.getIcon() ,teamIcon);
	}

	/**
	 * Writes the same event name into the three event name labels.
	 */
	public void setEventName(String eventHistoryName) {
		((TextView)findViewById(R.id.team_detail_event_name)).setText(eventHistoryName);
		((TextView)findViewById(R.id.team_detail_event_name2)).setText(eventHistoryName);
		((TextView)findViewById(R.id.team_detail_event_name3)).setText(eventHistoryName);
	}
	
	/**
	 * Hides the three event name labels and the six point images.
	 */
	public void hideEventNameViews()
	{
		findViewById(R.id.team_detail_event_name).setVisibility(View.GONE);
		findViewById(R.id.team_detail_event_name2).setVisibility(View.GONE);
		findViewById(R.id.team_detail_event_name3).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_1).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_2).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_3).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_4).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_5).setVisibility(View.GONE);
		findViewById(R.id.team_event_image_point_6).setVisibility(View.GONE);
	}

	/**
	 * Scrolls the fragment container to an absolute vertical position, with x held at 0.
	 */
	public void scrollFragment(final int posY)
	{
		findViewById(R.id.fragment).scrollTo(0, posY);
	}

	/**
	 * The eventId parameter hides the field, so the report and the refresh both use the selected
	 * event. The stored eventId is left as it was; setEventId changes it separately.
	 */
	public void onDataEventSelected(final int eventId) {
		ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>(){{
			put("path", getPageId());
			put("slot_id", "data_event");
			put("teamid", teamId+"");
			put("eid", eventId+"");
		}});
		// Only an event fragment that is currently shown is refreshed; other fragments ignore the
		// selection.
		if(currentFragment instanceof TeamDetailEventFragment)
			((TeamDetailEventFragment)currentFragment).refreshData(teamId,eventId);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
	
	public void setEventId(int eid)
	{
		this.eventId = eid;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// The checked view id is used directly as the page index. Nothing happens while viewPager
		// is null.
		if(viewPager != null){
			viewPager.setCurrentItem(checkId);
		}
	}

	/**
	 * Records the fragment first so later toggles reach it, then passes it the page id and
	 * referer. All sections are collapsed, the matching one is shown, and the fragment replaces
	 * the container's content.
	 */
	public void showFragment(final BaseFragment fragment)
	{
		currentFragment = fragment;
		fragment.setTitle(getPageId(), false);
		fragment.setReferer(getReferer());
		hideAllTabLayouts();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		updateLayoutVisibility(fragment);
		transaction.replace(R.id.fragment,fragment);
		transaction.commit();

	}
	
	/**
	 * Same styling as selectBanTab, but it does not forward a bp type to the ban fragment.
	 */
	public void selectBanTab2()
	{
		banText.setBackgroundDrawable(getResources().getDrawable(R.drawable.wp_text_ban_right));
		pickText.setBackgroundDrawable(null);
		banText.setTextColor(Color.WHITE);
		pickText.setTextColor(Color.BLACK);
	}

	
	public void logScrollOffset(int offset)
	{
		Logger2.debug("Team Detail Activity offset : " + offset);
	}

	/**
	 * Changes only the forwarding target; no layout visibility or fragment transaction is touched.
	 */
	public void setCurrentFragment(BaseFragment fragment) {
		this.currentFragment = fragment;
	}
}
