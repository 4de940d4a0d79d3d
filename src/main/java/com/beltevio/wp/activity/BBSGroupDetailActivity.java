/*
 * Shows one discussion group's page: a header with name, description, member count and up to six
 * member avatars, two post lists sorted by time and by heat in a ViewPager, and a bottom button
 * that either joins the group or opens the publish screen. onCreate reads the group id and flags
 * from the Intent, binds views, then loadData requests the header and both lists. The pager is
 * built only once both list models have arrived, and the header bind is what sets `joined`, the
 * bottom button text and the overflow menu. onResume re-runs the loads when the "needRefresh"
 * entry in DataStore is "true".
 */
package com.beltevio.wp.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.activity.BaseAppCompatActivity;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.BBSGroupDetailViewPagerAdapter;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.GroupDetailApi;
import com.beltevio.wp.api.GroupHeaderApi;
import com.beltevio.wp.api.JoinGroupApi;
import com.beltevio.wp.data.GroupJoinStore;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.dialog.ConfirmDialog;
import com.beltevio.wp.dialog.GroupDetailDialog;
import com.beltevio.wp.dialog.HonorCardDialog;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;
import com.beltevio.wp.model.BBSGroupDetailModel;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.tools.DataStore;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSGroupDetailActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener, RadioGroup.OnCheckedChangeListener, BBSGroupDetailViewPagerAdapter.OnHeaderScrollListener {
	/**
	 * Intent extra keys; the group id defaults to 0 and the interest flag to false when the extras
	 * are absent.
	 */
	public static final String KEY_GROUP_ID = "groupId";
	public static final String KEY_INTEREST_FIRST = "interestFirst";
	public static final String KEY_ADD_GROUP = "addkey";
	public static final String KEY_TEAM_ADD_GROUP = "teamaddkey";

	private static final String SORT_LABEL_1 = "此刻";
	private static final String SORT_LABEL_2 = "热门";
	private static final String SORT_TIME = "time";
	private static final String SORT_HOT = "hot";
	/**
	 * Upper bound for the bottom bar's alpha, used as its start value and as the clamp in
	 * onHeaderScrolled.
	 */
	private static final float BOTTOM_ALPHA_MAX = 0.8f;

	private TextView leftTabText;
	private TextView rightTabText;

	private RelativeLayout leftTabLayout;
	private RelativeLayout rightTabLayout;

	private View leftTabIndicator;
	private View rightTabIndicator;
	RelativeLayout titleLayout;
	private TextView titleText;
	private AppBarLayout appBarLayout;

	/**
	 * Two separate API objects, one for each sort order, each created lazily on its first request
	 * and then reused.
	 */
	private GroupDetailApi timeListCall, hotListCall;
	/**
	 * Cached list results; setupPager needs both to be non-null before it creates the adapter.
	 */
	private BBSGroupDetailModel timeDetail, hotDetail;
	BBSGroupDetailHeaderModel headerModel;
	BBSAddExitGroupModel addExitModel;
	private GroupHeaderApi headerCall;
	private String sortOrder;
	int groupId;
	boolean joined;
	String groupDesc;

	private PopupMenu moreMenu;
	private ImageView rightImage;
	private RelativeLayout bottomLayout;
	private TextView bottomText;
	private float bottomAlpha;

	private boolean shouldShowJoinDialog;
	private int joinCount;
	private boolean openInterestFirst;

	final SHARE_MEDIA[] shareMediaList = {
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE
	};
	/**
	 * Index of the selected tab: 0 is the time-sorted page and 1 the hot page. The pager is
	 * restored to it whenever it is rebuilt.
	 */
	private int currentTab;

	Bitmap groupBitmap;
	BBSGroupDetailViewPagerAdapter pagerAdapter;
	ConfirmDialog joinDialog;

	private ImageView headerBgImage;
	private ImageView headerIconImage;
	private ImageView headerRightImage;

	private TextView headerNameText;
	private TextView headerInfoText;
	TextView headerMemberNumText;
	/**
	 * Six slots, filled from memberAvatarIds in initViews; the two arrays must stay the same
	 * length.
	 */
	private CircleImageView[] memberAvatars;
	private ViewPager viewPager;
	private View tabBar;
	private String groupType = "";

	private int[] memberAvatarIds = {
			R.id.bbs_group_detail_header2_image_user1,
			R.id.bbs_group_detail_header2_image_user2,
			R.id.bbs_group_detail_header2_image_user3,
			R.id.bbs_group_detail_header2_image_user4,
			R.id.bbs_group_detail_header2_image_user5,
			R.id.bbs_group_detail_header2_image_user6
	};

	private HonorCardDialog.OnShareListener joinDialogListener = new AddExitListener(this);

	private Callback<BBSGroupDetailModel> timeListListener = new TimeListCallback(this);

	private Callback<BBSGroupDetailModel> hotListListener = new HotListCallback(this);

	private Callback<BBSGroupDetailHeaderModel> headerListener = new HeaderCallback(this);

	Callback<BBSAddExitGroupModel> addExitListener = new AddExitCallback(this);
	private Callback<BBSAddExitGroupModel> joinListener = new JoinCallback(this);

	private ShareBoardlistener shareBoardListener = new ShareBoardClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_group_detail_activity);
		sortOrder = SORT_TIME;
		groupId = getIntent().getIntExtra(KEY_GROUP_ID, 0);
		openInterestFirst = getIntent().getBooleanExtra(KEY_INTEREST_FIRST, false);
		initViews();

		// The add-group model is only read when it is present as a Serializable extra; it is later
		// passed to HonorCardDialog by handleGroupType.
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(KEY_ADD_GROUP) != null) {
			addExitModel = (BBSAddExitGroupModel) getIntent().getExtras().getSerializable(KEY_ADD_GROUP);
			boolean teamAdd = getIntent().getBooleanExtra(KEY_TEAM_ADD_GROUP, false);

			if (teamAdd) {
				// 确定加入战队
				new HonorCardDialog(this, addExitModel, joinDialogListener).show();
			}
		}

		bottomAlpha = BOTTOM_ALPHA_MAX;
		shouldShowJoinDialog = GroupJoinStore.getInstance().isJoined(groupId);
		joinCount = GroupJoinStore.getInstance().getJoinCount(groupId);

		if (joinCount == 0) {
			shouldShowJoinDialog = false;
		} else {
			shouldShowJoinDialog = true;
		}
		// 隐藏欢迎小组的页面
		shouldShowJoinDialog = false;
		loadData();
	}

	/**
	 * Binds every view and click target; it must run before loadData because the bind methods
	 * write into these fields.
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.group_detail_viewpager);
		viewPager.addOnPageChangeListener(this);

		bottomLayout = (RelativeLayout) findViewById(R.id.group_detail_layout_bottom);
		bottomText = (TextView) findViewById(R.id.group_detail_text_bottom);
		bottomText.setVisibility(View.INVISIBLE);
		bottomLayout.setAlpha(BOTTOM_ALPHA_MAX);
		bottomLayout.setOnClickListener(this);

		View headerView = findViewById(R.id.group_detail_header);
		headerBgImage = (ImageView) headerView.findViewById(R.id.bbs_group_detail_header2_image_bg);
		headerIconImage = (ImageView) headerView.findViewById(R.id.bbs_group_detail_header2_image_icon);
		headerIconImage.setOnClickListener(this);

		headerRightImage = (ImageView) headerView.findViewById(R.id.bbs_group_detail_header2_image_right);
		// The avatar slots are located inside the header view rather than the activity root.
		memberAvatars = new CircleImageView[6];

		for (int i = 0; i < memberAvatarIds.length; i++) {
			memberAvatars[i] = (CircleImageView) headerView.findViewById(memberAvatarIds[i]);
		}

		headerNameText = (TextView) headerView.findViewById(R.id.bbs_group_detail_header2_text_name);
		headerInfoText = (TextView) headerView.findViewById(R.id.bbs_group_detail_header2_text_info);
		headerMemberNumText = (TextView) headerView.findViewById(R.id.bbs_group_detail_header2_text_num);
		headerMemberNumText.setOnClickListener(this);
		headerRightImage.setOnClickListener(this);

		titleLayout = (RelativeLayout) findViewById(R.id.group_detail_layout_title);
		View actionBarView = findViewById(R.id.group_detail_actionbar);
		titleText = (TextView) actionBarView.findViewById(R.id.actionbar_text_center);
		View actionBarLeft = actionBarView.findViewById(R.id.actionbar_image_left);
		actionBarLeft.setOnClickListener(this);
		View actionBarRight = actionBarView.findViewById(R.id.actionbar_image_right);
		actionBarRight.setOnClickListener(this);
		rightImage = (ImageView) actionBarView.findViewById(R.id.actionbar_image_right);

		findViewById(R.id.group_detail_title_image_goback).setOnClickListener(this);
		findViewById(R.id.group_detail_title_image_more).setOnClickListener(this);

		rightImage.setOnClickListener(this);

		appBarLayout = (AppBarLayout) findViewById(R.id.group_detail_appbarlayout);
		appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

		tabBar = findViewById(R.id.group_detail_tabbar);
		leftTabText = (TextView) tabBar.findViewById(R.id.tab_text_left);
		rightTabText = (TextView) tabBar.findViewById(R.id.tab_text_right);
		leftTabLayout = (RelativeLayout) tabBar.findViewById(R.id.tab_layout_left);
		rightTabLayout = (RelativeLayout) tabBar.findViewById(R.id.tab_layout_right);
		leftTabIndicator = tabBar.findViewById(R.id.tab_view_left);
		rightTabIndicator = tabBar.findViewById(R.id.tab_view_right);
		leftTabLayout.setOnClickListener(this);
		rightTabLayout.setOnClickListener(this);

		// Styles the tabs for tab 0 before any adapter exists; setupPager moves the pager to
		// currentTab once data is ready.
		selectTab(currentTab, true);
	}

	/**
	 * Called from bindHeader, so the button text and the menu always follow the latest `joined`
	 * value.
	 */
	private void updateBottomButton(final boolean isJoined) {
		bottomText.setVisibility(View.VISIBLE);

		if (isJoined) {
			bottomText.setText("发言");
		} else {
			bottomText.setText("+加入小组");
		}
		buildBottomMenu();
	}

	/**
	 * setPager is false when the pager itself reports the change (onPageSelected), which avoids
	 * calling setCurrentItem from inside its own page-change callback. Indices other than 0 or 1
	 * update currentTab but leave the styling unchanged.
	 */
	private void selectTab(int index, boolean setPager) {
		currentTab = index;

		if (index == 0) {
			leftTabText.setTextColor(Color.BLACK);
			rightTabText.setTextColor(Color.GRAY);
			leftTabIndicator.setVisibility(View.VISIBLE);
			rightTabIndicator.setVisibility(View.INVISIBLE);
		} else if (index == 1) {
			leftTabText.setTextColor(Color.GRAY);
			rightTabText.setTextColor(Color.BLACK);
			leftTabIndicator.setVisibility(View.INVISIBLE);
			rightTabIndicator.setVisibility(View.VISIBLE);
		}

		if (setPager) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Reuses cached models where they exist and requests only the missing ones, each at page 0,
	 * which sends no page parameter.
	 */
	private void loadData() {
		loadGroupInfo();

		if (timeDetail == null) {
			loadTimeList(0);
		} else {
			setTimeDetail(timeDetail);
		}

		if (hotDetail == null) {
			loadHotList(0);
		} else {
			setHotDetail(hotDetail);
		}
	}

	/**
	 * Stores the model and tries to build the pager; nothing appears until the hot list is also
	 * present.
	 */
	void setTimeDetail(BBSGroupDetailModel model) {
		timeDetail = model;
		setupPager();
	}

	void setHotDetail(BBSGroupDetailModel model) {
		hotDetail = model;
		setupPager();
	}

	/**
	 * Creates a new adapter each time both models are set, so a later update of either list
	 * replaces the whole adapter and returns the pager to currentTab.
	 */
	private void setupPager() {
		if (timeDetail != null && hotDetail != null) {
			pagerAdapter = new BBSGroupDetailViewPagerAdapter(this, timeDetail, hotDetail, groupId, this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentTab);
		}
	}

	/**
	 * Writes the header model into the views. Icon and background URLs are kept in view tags and
	 * read back when loading. String concatenation turns a null tag into the text "null" instead
	 * of passing null to the loader.
	 */
	void bindHeader(BBSGroupDetailHeaderModel model) {
		headerModel = model;
		groupType = model.getType();
		headerNameText.setText(model.getName());
		headerInfoText.setText(model.getDesc());
		headerMemberNumText.setText(model.getMembers() + "成员");
		headerIconImage.setTag(model.getIcon());
		headerBgImage.setTag(model.getBg());

		ArrayList<String> memberList = model.getMemberList();

		// Every slot is reset to the default icon and hidden first, so members from an earlier
		// bind do not stay visible. For example, a 3-member list shows slots 0 to 2, and a
		// 10-member list shows only the six slots.
		for (int i = 0; i < memberAvatars.length; i++) {
			memberAvatars[i].setImageResource(R.drawable.icon);
			memberAvatars[i].setVisibility(View.INVISIBLE);
		}

		// Only as many members as there are avatar slots are shown; a shorter list leaves the
		// remaining slots invisible from the loop above.
		for (int i = 0; i < memberList.size() && i < memberAvatars.length; i++) {
			memberAvatars[i].setTag(memberList.get(i));
			memberAvatars[i].setImageResource(R.drawable.icon);
			memberAvatars[i].setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("" + memberAvatars[i].getTag(), memberAvatars[i]);
		}

		joined = model.isjoined();
		titleText.setText(model.getName());
		ImageLoader.getInstance().displayImage("" + headerIconImage.getTag(), headerIconImage);
		ImageLoader.getInstance().displayImage("" + headerBgImage.getTag(), headerBgImage, new ImageLoadListener(this));
		updateBottomButton(joined);
		groupDesc = model.getDesc();

		// When this flag is set, it builds a card model from the header with an empty-string
		// constructor argument, shows it, and records the group in GroupJoinStore. Otherwise, a
		// request from the Intent to open the interest view first goes through showJoinDialog.
		if (shouldShowJoinDialog) {
			BBSAddExitGroupModel groupModel = new BBSAddExitGroupModel("");
			groupModel.setUserIcon(model.getIcon());
			groupModel.setBg(model.getBg());
			groupModel.setName(model.getName());
			groupModel.setMembers(model.getMembers());
			new HonorCardDialog(this, groupModel, joinDialogListener).show();
			GroupJoinStore.getInstance().markJoined(groupId);
		} else if (openInterestFirst) {
			showJoinDialog();
		}
	}

	private void checkJoinState() {
		boolean joined = GroupJoinStore.getInstance().isJoined(groupId);

		if (headerModel.isjoined() && !joined) {
		}
	}

	/**
	 * Chooses a dialog from the type that bindHeader stored. The field starts as an empty string,
	 * so calling this before the header has loaded does nothing.
	 */
	final void handleGroupType() {
		switch (groupType) {
			case "":
				// 没有群
				break;
			case "interest":
				showJoinDialog();
				break;
			default:
				// 显示对话框
				new HonorCardDialog(this, addExitModel, joinDialogListener).show();
				break;
		}
	}

	@Override
	protected void initView() {
		loadTimeList(0);
		loadHotList(0);
	}

	/**
	 * Page 0 means the first page, so no "page" key is sent. Any other value is sent as-is
	 * together with the group id and the "time" sort.
	 */
	private void loadTimeList(int page) {
		if (timeListCall == null) {
			timeListCall = ApiFactory.getInstance().getGroupDetailApi(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("groupid", groupId);
		params.put("sort", SORT_TIME);
		if (page != 0) {
			params.put("page", page);
		}
		timeListCall.request(params, timeListListener);
	}

	/**
	 * Same as loadTimeList but with the "hot" sort and its own API object and callback.
	 */
	private void loadHotList(int page) {
		if (hotListCall == null) {
			hotListCall = ApiFactory.getInstance().getGroupDetailApi(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("groupid", groupId);
		params.put("sort", SORT_HOT);
		if (page != 0) {
			params.put("page", page);
		}
		hotListCall.request(params, hotListListener);
	}

	@Override
	protected void initData() {

	}

	/**
	 * While no header model is cached, it shows the loading view over main_container and sends the
	 * request. Otherwise it binds the cached model directly.
	 */
	private void loadGroupInfo() {
		if (headerModel == null) {
			showLoading("", R.id.main_container);
			requestHeader();
		} else {
			bindHeader(headerModel);
		}
	}

	/**
	 * Sends only the group id and reports to headerListener through the API's `a` method.
	 */
	final void requestHeader() {
		if (headerCall == null) {
			headerCall = ApiFactory.getInstance().getGroupHeaderApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("groupid", groupId);
		headerCall.a(params, headerListener);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {

	}

	@Override
	public void onClick(View v) {
		// Several ids share a case: the two back buttons, the two overflow buttons, and the
		// member-count text with the arrow image, which both open the member list.
		switch (v.getId()) {
			case R.id.actionbar_image_left:
			case R.id.group_detail_title_image_goback:
				// 返回键
				finish();
				break;
			case R.id.group_detail_title_image_more:
			case R.id.actionbar_image_right:
				// 右上角的更多
				if (moreMenu != null) moreMenu.show();
				break;
			case R.id.tab_layout_left:
				selectTab(0, true);
				break;
			case R.id.tab_layout_right:
				selectTab(1, true);
				break;
			case R.id.group_detail_layout_bottom:
				// `joined` comes from the last header bind; before any bind it is false, so a tap
				// sends a join request.
				if (joined) {
					// 已经在小组里，可以发言
					ActivityRouter.startBBSPublishActivity(this, groupId);
				} else {
					JoinGroupApi api = ApiFactory.getInstance().getJoinGroupApi(false, false);
					HashMap<String, Object> params = new HashMap<>();
					params.put("groupid", groupId);
					params.put("optype", 1);    // 1加入
					api.request(params, joinListener);
				}
				break;
			case R.id.bbs_group_detail_header_image_small:
				// Both the small-header and icon cases pass headerModel, which is still null until
				// the header response has been bound.
				GroupDetailDialog dialog = new GroupDetailDialog(this, headerModel);
				dialog.show();
				break;
			case R.id.bbs_group_detail_layout_member:
				ActivityRouter.startBBSAllMemberAcitivyt(this, groupId);
				break;

			case R.id.bbs_group_detail_header2_image_right:
				ActivityRouter.startBBSAllMemberAcitivyt(BBSGroupDetailActivity.this, groupId);
				break;
			case R.id.bbs_group_detail_header2_text_num:
				ActivityRouter.startBBSAllMemberAcitivyt(BBSGroupDetailActivity.this, groupId);
				break;
			case R.id.bbs_group_detail_header2_image_icon:
				GroupDetailDialog dialog2 = new GroupDetailDialog(this, headerModel);
				dialog2.show();
				break;
		}
	}

	/**
	 * Clears openInterestFirst first, so a request from the Intent is honoured at most once. It
	 * returns early if GroupJoinStore already records this group. Otherwise it shows the group
	 * dialog and records the group with its member count, or with 0 when no header has loaded.
	 */
	private void showJoinDialog() {
		openInterestFirst = false;
		if (GroupJoinStore.getInstance().isJoined(groupId)) {
			return;
		}
		GroupDetailDialog dialog = new GroupDetailDialog(this, headerModel);
		dialog.show();

		if (headerModel != null) {
			GroupJoinStore.getInstance().markJoined(groupId, headerModel.getMembers());
		} else {
			GroupJoinStore.getInstance().markJoined(groupId, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A swipe only updates the tab styling; passing false leaves the pager where the user put
		// it.
		selectTab(position, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Rebuilt on each header bind, anchored on the action-bar right image, with the menu that has
	 * an exit entry only when the user has joined.
	 */
	private void buildBottomMenu() {
		moreMenu = new PopupMenu(this, rightImage);

		if (joined) {
			moreMenu.getMenuInflater().inflate(R.menu.bbs_group_detail_menu_has_exit, moreMenu.getMenu());
		} else {
			moreMenu.getMenuInflater().inflate(R.menu.bbs_group_detail_menu_no_exit, moreMenu.getMenu());
		}

		moreMenu.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.bbs_artical_detail_menu_item_report:
				// 分享
				new ShareAction(this)
						.setDisplayList(shareMediaList)
						.withText(ShareUtils.getGroupShareContent())
						.withTargetUrl(ShareUtils.getShareUrl())
						.withMedia(ShareUtils.getShareImage(this, R.drawable.icon))
						.setListenerList(shareListener, shareListener)
						.setShareboardclickCallback(shareBoardListener)
						.open();
				break;
			case R.id.bbs_artical_detail_menu_item_delete:
				// 退出小组
				joinDialog = new ConfirmDialog.Builder(this)
						.setMessage("确定退出该小组？")
						.setNegativeButton("取消", new CancelClickListener(this))
						.setPositiveButton("确定", new ConfirmClickListener(this))
						.create();

				joinDialog.show();
				break;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so that the share SDK receives the outcome when control
		// comes back from a share target.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 分享的callback
	 */
	UMShareListener shareListener = new ShareResultListener(this);

	ShareBoardlistener shareBoardCallback = new ShareBoardCallback(this);

	/**
	 * Dereferences headerModel, so it must only be called after the header has been bound.
	 */
	final String getInviteText() {
		return ImageConfig.getInstance().getUserName() + "邀请你加入" + headerModel.getName() + "小组";
	}

	static final String INVITE_URL = AppConstants.BASE_URL + "c=App_Club&m=invite";

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Slides the bottom bar down by the header-height dimension when hiding and back to 0
	 * otherwise, over the given duration in milliseconds.
	 */
	private void animateBottomBar(boolean hide, int duration) {
		float toY = 0;

		if (hide) {
			toY = getResources().getDimension(R.dimen.detail_header_height_dec);
		}

		ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", toY);
		animator.setDuration(duration);
		animator.start();
	}

	@Override
	public void onHeaderScrolled(int distance) {
		bottomAlpha = (bottomAlpha * 1000 - distance) / 1000;

		if (bottomAlpha < 0) {
			bottomAlpha = 0;
		} else if (bottomAlpha >= BOTTOM_ALPHA_MAX) {
			bottomAlpha = BOTTOM_ALPHA_MAX;
		}
		bottomLayout.setAlpha(bottomAlpha);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());

		// On a forced refresh, initView requests both lists again while loadData rebinds whatever
		// header and lists are cached. The flag is then written back as "false" so the next resume
		// does not repeat this.
		if ("true".equals(DataStore.getData(this, "needRefresh"))) {
			initView();
			loadData();
			DataStore.saveData(this, "needRefresh", "false");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
