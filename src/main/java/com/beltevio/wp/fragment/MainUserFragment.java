/*
 * Renders the signed-in user's own profile tab: a header with avatar, nickname, badges and
 * counters, a set of entry rows, and two horizontal lists of bound games and game accounts.
 * initViews binds every view once and registers the fragment as their click listener, so every tap
 * lands in one onClick switch keyed by view id, which reports the click and then opens a screen or
 * starts a request. onRetry runs from onResume and from handleVisibility, and sends the user-info
 * request whose shared callback hands the model to showUserInfo. showUserInfo keeps the model in
 * userInfo, refills the two lists the adapters were built on, stores nickname, avatar, signature
 * and coin count for later view creations, and updates the header views. Several click cases read
 * userInfo, so they depend on a load having finished.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BindonAccountActivity;
import com.beltevio.wp.activity.BirthdayCardActivity;
import com.beltevio.wp.activity.BlacklistManagementActivity;
import com.beltevio.wp.activity.DataReportActivity;
import com.beltevio.wp.activity.InviteCodeActivity;
import com.beltevio.wp.activity.MyFootprintActivity;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.activity.UserMyDownloadActivity;
import com.beltevio.wp.activity.UserMyDynActivity;
import com.beltevio.wp.activity.WPCardActivity;
import com.beltevio.wp.activity.WPInvitationActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.decoration.LinearLeadingEdgeDivider;
import com.beltevio.wp.decoration.LinearTrailingEdgeDivider;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DuiBaModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserInfoRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人主页
 */
public class MainUserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Ids shared by the reusable entry-row layout; each row in initViews looks up its icon and
     * label through these two ids inside its own subtree.
     */
    private static final int imageItemId =R.id.image_item;
    private static final int textItemId = R.id.text_item;
    /**
     * Labels written into the reusable entry rows by initViews; the footprint row uses a literal
     * label instead of a constant.
     */
    private static final String BLACKLIST_TITLE="黑名单管理";
    private static final String VIDEO_TITLE="我的视频";
    private static final String FAVORITE_TITLE="我的收藏";
    private static final String ORDER_TITLE="我的订单";
    private static final String MALL_TITLE="玩加商城";
    private static final String INVITE_FRIEND_TITLE="邀请好友";
    private static final String FEEDBACK_TITLE="意见反馈";
    private static final String INVITE_CODE_TITLE="填写邀请码";
    private static final String SETTINGS_TITLE="设置";
    /**
     * Latest model shown by showUserInfo; it stays null until the first response is rendered,
     * which is why several click cases check it or catch the failure.
     */
    private UserInfoModel userInfo;
    private RecyclerView recyclerView;
    private RecyclerView gameDataRecyclerView;
    private GameDataAdapter gameDataAdapter;
    /**
     * Backing list for bindGameAdapter, created in onCreateView and afterwards only cleared and
     * refilled, because the adapter holds this same instance.
     */
    private List<UserInfoModel.DataBean.BindGameBean.ListBean> bindGameList;
    /**
     * Backing list for gameDataAdapter; after each load its last element is a marker whose
     * persionid is the literal text "persionid", and both the adapter and the item click listener
     * rely on it being last.
     */
    private List<UserInfoModel.DataBean.GameAccountListBean> gameAccountList;
    private BindGameAdapter bindGameAdapter;
    private TextView nickView;
    private TextView pointView;
    private ImageView verifiedSign;
    private CircleImageView avatarView;
    private ImageView cardImage;
    private TextView wpTimeText;
    private TextView commercialText;
    private TextView signDaysText;
    private TextView fansText;
    private TextView joinDaysText;
    private TextView guessStraight;
    private TextView guessStraightLabel;
    private TextView gameDataDesc;
    private View vipButton;
    private View arrowIcon;
    private ImageView vipIcon;
    private ImageView badgeIcon;
    /**
     * Set once the first loading dialog has been shown, so later onRetry calls refresh without
     * showing it again.
     */
    private boolean sixLayoutShown;
    /**
     * Created lazily by the first onRetry and reused for every later request, all of which report
     * to userInfoCallback.
     */
    private UserInfoRequest userRequest;
    private ScrollView scrollView;
    private View coinView;
    private ImageView diamondIcon;
    private TextView diamondNum;
    private LinearLayout coinLayout;
    private RelativeLayout gameLayout;
    private RelativeLayout gameDataLayout;
    private View feedbackHint;

    private LinearLayout addGameAccountLayout;
    private long lastUpdateTime = -1;
    private long lastRequestTime = 0;
    private long lastShowTime = 0;


    public static MainUserFragment newInstance() {
        MainUserFragment fragment = new MainUserFragment();
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("my", false);

        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container; the two lists are created before initViews because the adapters are built on
        // these exact instances.
        View view = inflater.inflate(R.layout.main_user_fragment, null);
        gameAccountList = new ArrayList<>();
        bindGameList = new ArrayList<>();
        initViews(view);
        return view;
    }

    /**
     * Finds every view, fills the reusable entry rows, builds both list adapters on the shared
     * lists and registers this fragment as click listener; it must run after gameAccountList and
     * bindGameList exist.
     */
    private void initViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        View userMessageIcon = view.findViewById(R.id.wp_user_message_icon);
        View userGuess = view.findViewById(R.id.user_item_guess);
        View userSign = view.findViewById(R.id.user_item_sign);
        View userFeedback = view.findViewById(R.id.user_item_feedback);
        feedbackHint = userFeedback.findViewById(R.id.mHint);
        addGameAccountLayout = (LinearLayout)view.findViewById(R.id.ll_my_user_add_game_account);
        addGameAccountLayout.setOnClickListener(this);
        View userWpCard = view.findViewById(R.id.user_item_card);
        // Elevation and translationZ exist only from API 21, so older devices show the three cards
        // flat; on newer ones the z value is elevation plus translationZ, 20 pixels here, since
        // both setters take raw pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userSign.setTranslationZ(10);
            userGuess.setTranslationZ(10);
            userWpCard.setTranslationZ(10);   //聚合卡片

            userWpCard.setElevation(10);
            userGuess.setElevation(10);
            userSign.setElevation(10);

        }
        cardImage = view.findViewById(R.id.user_item_card_image);
        wpTimeText = view.findViewById(R.id.tv_my_wptime);
        commercialText = view.findViewById(R.id.commercial);
        signDaysText = view.findViewById(R.id.tv_my_sign_days);
        joinDaysText = view.findViewById(R.id.tv_my_wptime_days);
        guessStraight = view.findViewById(R.id.tv_my_guess_straights);
        guessStraightLabel = view.findViewById(R.id.tv_my_guess_straight);
        gameDataDesc = view.findViewById(R.id.tv_myuser_gamedata_desc);
        fansText = view.findViewById(R.id.user_text_Fans);
        vipButton = view.findViewById(R.id.vip_button);
        arrowIcon = view.findViewById(R.id.arrow_icon);
        vipIcon = view.findViewById(R.id.vip_icon);
        badgeIcon = view.findViewById(R.id.badge_icon);
        gameLayout = view.findViewById(R.id.ll_myuser_game);
        gameDataLayout = view.findViewById(R.id.ll_myuser_game_data);
        gameDataLayout.setOnClickListener(this);
        View userVip = view.findViewById(R.id.user_item_vip);
        View userVideo = view.findViewById(R.id.user_item_download);
        ((ImageView) userVideo.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_video);
        ((TextView) userVideo.findViewById(textItemId)).setText(VIDEO_TITLE);

        // A game switch of 1 hides the guess card and a review switch of 1 hides the video row;
        // any other value leaves them visible, and the hidden views keep their click listeners
        // either way.
        if (BelteVioApp.getGameSwitch() == 1) {
            userGuess.setVisibility(View.GONE);
        }
        if (BelteVioApp.getReviewSwitch()==1){
            userVideo.setVisibility(View.GONE);
        }

        // Each entry row reuses one layout: only its icon and label are set here, and its tap is
        // routed in onClick by the row's own container id.
        View userFavouriteMission = view.findViewById(R.id.user_item_favourite);
        ((ImageView) userFavouriteMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_favourite);
        ((TextView) userFavouriteMission.findViewById(textItemId)).setText(FAVORITE_TITLE);
        View userFootprintMission = view.findViewById(R.id.user_item_footprint);
        ((ImageView) userFootprintMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_order);
        ((TextView) userFootprintMission.findViewById(textItemId)).setText("我的足迹");

        View userMallMission = view.findViewById(R.id.user_item_mall);
        ((ImageView) userMallMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_mall);
        ((TextView) userMallMission.findViewById(textItemId)).setText(MALL_TITLE);
        View invitationUserMission = view.findViewById(R.id.user_item_invitation);
        ((ImageView) invitationUserMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_invitation);
        ((TextView) invitationUserMission.findViewById(textItemId)).setText(INVITE_FRIEND_TITLE);
        View userFeedbackMission = view.findViewById(R.id.user_item_feedback);
        ((ImageView) userFeedbackMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_feedback);
        ((TextView) userFeedbackMission.findViewById(textItemId)).setText(FEEDBACK_TITLE);
        View userInviteCodeMission = view.findViewById(R.id.user_item_code);
        ((ImageView) userInviteCodeMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_feedback);
        ((TextView) userInviteCodeMission.findViewById(textItemId)).setText(INVITE_CODE_TITLE);

        View userBlacklistMission = view.findViewById(R.id.user_item_blacklist);
        ((ImageView) userBlacklistMission.findViewById(imageItemId)).setImageResource(R.drawable.wp_user_feedback);
        ((TextView) userBlacklistMission.findViewById(textItemId)).setText(BLACKLIST_TITLE);

        View userSettingIcon = view.findViewById(R.id.iv_myuser_setting);
        //HeadView
        View headerView = view.findViewById(R.id.user_header);
        avatarView = view.findViewById(R.id.user_image_icon);
        verifiedSign = view.findViewById(R.id.user_image_vip_sign);
        nickView = view.findViewById(R.id.user_text_nick);
        // Nickname and avatar are first drawn from the values showUserInfo last stored in
        // GlobalKvStore, so the header is filled before the network answers.
        nickView.setText(GlobalKvStore.getInstance().getNickname());
        pointView = view.findViewById(R.id.text_point);

        coinView = view.findViewById(R.id.user_view_coin);
        coinView.setOnClickListener(this);
        // Coin, diamond icon and diamond count start hidden; showUserInfo makes the two diamond
        // views visible after a load, and all four coin-area views open the coin screen.
        coinView.setVisibility(View.GONE);

        diamondIcon = view.findViewById(R.id.user_view_diamond);
        diamondIcon.setOnClickListener(this);
        diamondIcon.setVisibility(View.GONE);

        diamondNum = view.findViewById(R.id.user_view_diamond_num);
        diamondNum.setOnClickListener(this);
        diamondNum.setVisibility(View.GONE);

        coinLayout = view.findViewById(R.id.user_view_coin_layout);
        coinLayout.setOnClickListener(this);

        // Both lists scroll horizontally and each gets its own LinearLayoutManager, because one
        // layout manager cannot be attached to two RecyclerViews.
        recyclerView = view.findViewById(R.id.recycler_view);
        gameDataRecyclerView = view.findViewById(R.id.rv_myuser_game_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false);
        LinearLayoutManager layoutManager_2 = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        gameDataRecyclerView.setLayoutManager(layoutManager_2);

        bindGameAdapter = new BindGameAdapter(bindGameList);
        gameDataAdapter = new GameDataAdapter(gameAccountList);
        recyclerView.setAdapter(bindGameAdapter);
        gameDataRecyclerView.setAdapter(gameDataAdapter);
        // The last position is the marker cell and is ignored; any other tap builds the data
        // report URL with that account's persionid and opens the report with the object
        // GameManager returns for the game type turned into text, e.g. type 2 is looked up as "2".
        gameDataAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (position==gameAccountList.size()-1)return;
            HashMap<String,Object> params = new HashMap<>();
            params.put("persionid",gameAccountList.get(position).getPersionid());
            String url = BaseRequest.buildUrl("c=App_PersonalData&m=dataReport",params,new HashSet());
            DataReportActivity.startWithGm(getContext(),"玩加电竞",url,"MainUser",gameAccountList.get(position).getPersionid(),GameManager.getInstance(getActivity()).getGM(""+gameAccountList.get(position).getGameType()));
        });
        // Leading and trailing 8dp gaps pad both ends of the list, while the inner divider
        // drawable spaces neighbouring cells.
        gameDataRecyclerView.addItemDecoration(new LinearLeadingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_8dp)));
        gameDataRecyclerView.addItemDecoration(new LinearTrailingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_8dp)));
        gameDataRecyclerView.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_8dp)));

        headerView.setOnClickListener(this);
        //系统消息
        userMessageIcon.setOnClickListener(this);
        userGuess.setOnClickListener(this);
        userSign.setOnClickListener(this);
        userWpCard.setOnClickListener(this);
        userInviteCodeMission.setOnClickListener(this);
        userBlacklistMission.setOnClickListener(this);
        userVip.setOnClickListener(this);
        userVideo.setOnClickListener(this);
        userFavouriteMission.setOnClickListener(this);
        userFootprintMission.setOnClickListener(this);
        userMallMission.setOnClickListener(this);
        invitationUserMission.setOnClickListener(this);
        userFeedbackMission.setOnClickListener(this);
        userSettingIcon.setOnClickListener(this);

        vipIcon.setOnClickListener(this);
        badgeIcon.setOnClickListener(this);
        // -1 is treated as no known coin count; once a load has stored a count, a recreated view
        // draws it at once instead of waiting for the request.
        if (AppGlobals.coinCount != -1) {
            CoinViewHelper.setCoinView(coinView, AppGlobals.coinCount);
        }
        String avatar = GlobalKvStore.getInstance().getIcon() ;
        GlideImageLoader.getInstance().loadImage(avatar, avatarView);


    }


    /**
     * Opens the coin screen with the fragment title as the referer extra.
     */
    private void startCoinActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserCoinActivity.class);
        intent.putExtra("referer",getTitle());
        getActivity().startActivity(intent);
    }

    private void startMyDynActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserMyDynActivity.class);
        getActivity().startActivity(intent);
    }

    private void startUserSettingActivity() {
        ActivityLauncher.startUserSettingActivityNew(getContext(),getTitle());
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        handleVisibility(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        handleVisibility(!hidden);
    }

    /**
     * onBackAction is empty in this class, so the second branch in effect only refetches user info
     * through onRetry.
     */
    private void handleVisibility(boolean nowVisible) {
        if (nowVisible) {
            onVisibleRefresh();
        } else {
            onBackAction();
            onRetry();
        }
    }

    /**
     * 设置message上的badge
     *
     */
    private void setMessageBadge(int mBadge) {
        // Receives the sum of both prompt counters: 0 hides the dot, 1 to 99 show the number, e.g.
        // 3 plus 4 shows "7", and anything above 99, such as 150, shows "99+". A negative sum
        // falls to the last branch and is printed as is.
        if (null != pointView) {
            if (mBadge == 0) {
                pointView.setVisibility(View.GONE);
            } else if (mBadge > 99) {
                pointView.setVisibility(View.VISIBLE);
                pointView.setText("99+");
            } else {
                pointView.setVisibility(View.VISIBLE);
                pointView.setText("" + mBadge);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRetry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onClick(View view) {
        // ClickUtils.isFastDoubleClick is keyed by view id, so each entry is debounced separately;
        // some cases report before that check and some after it, which decides whether a rapid
        // second tap still sends a report.
        int id = view.getId();
        switch (id) {
            case R.id.iv_myuser_setting:
                if (!ClickUtils.isFastDoubleClick(R.id.iv_myuser_setting)) {
                    // Each report builds an anonymous HashMap subclass with path "my" and a slot
                    // id naming the tapped entry.
                    ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String,String>(){{
                        put("path","my");
                        put("slot_id","setting_button");
                    }});
                    startUserSettingActivity();

                }
                break;

            // The four coin-area views share one case with no double-click check, so each tap
            // opens the coin screen and sends a report.
            case R.id.user_view_coin:
            case R.id.user_view_diamond:
            case R.id.user_view_diamond_num:
            case R.id.user_view_coin_layout:
                startCoinActivity();
                ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","money ");
                }});
                break;

            case R.id.user_header:{
                ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","home");
                }});
                // Opens the user's own public page with the stored user id rather than one from
                // userInfo, so it works before the first load.
                if (!ClickUtils.isFastDoubleClick(R.id.user_header)){
                    int uid = UserSettingsHelper.getUserId();
                    ActivityLauncher.startOtherMainPage(getContext(),uid,getTitle());
                }
                break;
            }
            case R.id.wp_user_message_icon:{
                if(!ClickUtils.isFastDoubleClick(R.id.wp_user_message_icon)){
                    try {
                        ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                            put("path","my");
                            put("slot_id","message_button");
                        }});
                        StatService.onEvent(getContext(),"button.message","我的页面点击消息");
                        // Opens tab 1 only when there are no new ordinary prompts but some system
                        // prompts, e.g. 0 and 2; otherwise tab 0. Before the first load userInfo
                        // is null, the lookup throws, and the catch still opens tab 0.
                        if (userInfo.getData().getNewprompt()==0 && userInfo.getData().getNewsystemprompt()!=0){
                            ActivityLauncher.startUserMyMessageActivityWithTabIndex(getContext(),1,getTitle());
                        }else {
                            ActivityLauncher.startUserMyMessageActivityWithTabIndex(getContext(),0,getTitle());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ActivityLauncher.startUserMyMessageActivityWithTabIndex(getContext(),0,getTitle());
                    }
                }

                break;
            }
            case R.id.user_item_guess: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","guess");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_guess)){

                    ActivityLauncher.startMyGuessActivity(getActivity(),getTitle());
                }
                break;
            }
            case R.id.user_item_blacklist:{
                // The whole UserInfoModel goes into the intent under the key "vipid", so it must
                // be Serializable or Parcelable; before the first load the extra is null, and no
                // double-click check applies here.
                Intent intent = new Intent(getActivity(), BlacklistManagementActivity.class);
                intent.putExtra("vipid", userInfo);
                intent.putExtra("referer",getTitle());
                startActivity(intent);
                break;
            }

            case R.id.badge_icon:
            case R.id.vip_icon:{
                // Both header icons open the same member page as the vip row, with the vip menu
                // attached.
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","vip");
                }});
                WpWebViewActivity.startWithMenu(getContext(), BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"), "会员中心", R.menu.wp_web_view_vip_menu,getTitle());
                break;
            }
            case R.id.user_item_sign: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","SignIn");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_sign)) {
                    ActivityLauncher.startSignActivity(getActivity(), getTitle());
                }
                break;
            }
            case R.id.user_item_card: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","beltevio_time");
                }});
                // Returning instead of breaking has the same effect here, because nothing runs
                // after the switch.
                if(ClickUtils.isFastDoubleClick(R.id.user_item_card))
                    return;
                if (userInfo == null) {
                    return;
                }else if (userInfo.getData().getDisplaybirthday() == 1) {
                    BirthdayCardActivity.launch(getContext(),getTitle());
                } else {
                    WPCardActivity.start(getContext(), userInfo,getTitle());
                }
                break;
            }
            case R.id.user_item_download: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","video");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_download)) {
                    UserMyDownloadActivity.start(getContext());
                }
                break;
            }
            case R.id.user_item_favourite: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","favorite");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_favourite)) {
                    ActivityLauncher.startUserMyFavouriteActivity(getContext(),getTitle());
                }
                break;
            }
            case R.id.user_item_footprint: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","record");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_footprint)) {
                    MyFootprintActivity.start3(getContext(),getTitle());
                }
                break;
            }
            case R.id.user_item_mall: {
                // Every tap sends a new login request behind a loading state; the report and the
                // double-click check run only once the response arrives, so they are measured at
                // answer time, not tap time.
                showFragmentLoading("");
                BaseRequest duiBaRequest = RequestFactory.getInstance().createDuiBaLoginRequest(false, false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("uid", UserSettingsHelper.getUserId());
                duiBaRequest.execute(params, new ResultCallback<DuiBaModel>() {
                    @Override
                    public void onSucceed(DuiBaModel result, boolean fromCache) {
                        dismissStateViews();
                        // An empty login URL ends the flow quietly after the loading state has
                        // been dismissed.
                        String targetUrl = result.getLoginurl();
                        if (TextUtils.isEmpty(targetUrl)) {
                            return;
                        }
                        ReportService.reportClickWithRefer(MainUserFragment.this.getContext(),getTitle(),new HashMap<String, String>(){{
                            put("path","my");
                            put("slot_id","shop");
                        }});
                        if(!ClickUtils.isFastDoubleClick(R.id.user_item_mall)) {
                            WebActivity.start(MainUserFragment.this.getContext(),targetUrl,getTitle());
                        }
                    }

                    @Override
                    public void onFailed(String resultMessage) {
                        dismissStateViews();
                    }

                    // The model passed here is ignored; only onSucceed opens the page.
                    @Override
                    public void onProgressUpdate(DuiBaModel duiBaModel, boolean cacheAvaliable) {
                        dismissStateViews();
                    }
                });
                break;
            }
            case R.id.user_item_feedback: {
                ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","feedback");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_feedback)) {
                    // Without a loaded model nothing opens, since nickname and avatar are taken
                    // from userInfo.
                    if (userInfo == null) {
                        return;
                    }
                    StringBuilder builder = new StringBuilder();
                    // Builds a form-style body of key=value pairs joined by "&", with values
                    // appended as they are; clientVersion is the fixed text "1.0", and clientInfo
                    // is brand and model run together, e.g. brand "B" and model "M1" give "BM1".
                    builder.append("nickname=")
                            .append(userInfo.getData().getNickname())
                            .append("&")
                            .append("avatar=")
                            .append(userInfo.getData().getAvatar())
                            .append("&")
                            .append("openid=")
                            .append(UserSettingsHelper.getUserId())
                            .append("&")
                            .append("clientVersion=")
                            .append("1.0")
                            .append("&")
                            .append("osVersion=")
                            .append(Build.VERSION.RELEASE)
                            .append("&")
                            .append("netType=")
                            .append(FileUtils.getNetType())
                            .append("&")
                            .append("clientInfo=")
                            .append(Build.BRAND)
                            .append(Build.MODEL);


                    String feedbackbackUrl = "https://support.qq.com/product/39696";
                    // The body is sent as the bytes from getBytes(), which uses the platform
                    // default charset, UTF-8 on Android.
                    WebActivity.startWithPostData(getContext(), feedbackbackUrl,getTitle() ,builder.toString().getBytes());
                }
                break;
            }
            case R.id.user_item_vip: {
                ReportService.reportClickWithRefer(getContext(),getReferer(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","vip");
                }});
                // Same member page and menu as the vip and badge icons.
                WpWebViewActivity.startWithMenu(getContext(), BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"), "会员中心", R.menu.wp_web_view_vip_menu,getTitle());
                break;
            }
            case R.id.user_item_code:{//填写邀请码
                ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","Invitation code");
                }});
                // The server check decides the outcome: a normal success opens the invite-code
                // screen, while a business-logic error runs the base handling in super and then
                // shows a toast saying the user has already been invited. The request is tagged
                // with this fragment.
                if (!ClickUtils.isFastDoubleClick(R.id.user_item_code)){
                    ((HttpRequest) (HttpClient2.newRequest(BaseRequest.buildUrlFromPath("c=App_Member&m=checkInvitation")).tag(this)))
                            .execute(new JsonCallback<BaseModel>() {
                                @Override
                                public void onSuccess(BaseModel model, Call call, Response response) {
                                    InviteCodeActivity.start(MainUserFragment.this.getActivity(),getTitle());
                                }

                                @Override
                                public void onBLError(int errorno, int logicNo, String msg) {
                                    super.onBLError(errorno, logicNo, msg);
                                    AppToast.getInstance().showMessage("你已经被邀请过啦");
                                }
                            });
                }

                break;
            }
            case R.id.user_item_invitation:{
                ReportService.reportClickWithRefer(getContext(),getTitle(),new HashMap<String, String>(){{
                    put("path","my");
                    put("slot_id","invite");
                }});
                if(!ClickUtils.isFastDoubleClick(R.id.user_item_invitation)) {
                    //邀请入口
                    WPInvitationActivity.start(getContext(),getTitle());
                }
                break;
            }
            case R.id.ll_my_user_add_game_account: {
                // This case and the game data row case both open the binding screen with the
                // bind_game object as an extra, and both need userInfo, its data and bind_game to
                // be non-null; otherwise the tap does nothing.
                if (ClickUtils.isFastDoubleClick(R.id.ll_my_user_add_game_account))
                    return;
                if (userInfo == null
                        || userInfo.getData() == null
                        || userInfo.getData().getBind_game() == null) {
                    return;
                }
                Intent intent_account = new Intent(getContext(), BindonAccountActivity.class);
                intent_account.putExtra("bindGame", userInfo.getData().getBind_game());
                intent_account.putExtra("referer",getTitle());
                startActivity(intent_account);
                break;
            }
            case R.id.ll_myuser_game_data:{
                if (ClickUtils.isFastDoubleClick(R.id.ll_myuser_game_data))
                    return;
                if (userInfo == null
                        || userInfo.getData() == null
                        || userInfo.getData().getBind_game() == null) {
                    return;
                }
                Intent intent_account = new Intent(getContext(), BindonAccountActivity.class);
                intent_account.putExtra("bindGame", userInfo.getData().getBind_game());
                intent_account.putExtra("referer",getTitle());
                startActivity(intent_account);
                break;
            }
        }
    }


    @Override
    protected void onRetry() {
        // The loading dialog over the user_layout_six area is shown only on the first call; later
        // refreshes run without it.
        if (!sixLayoutShown) {
            showLoadingDialog("", R.id.user_layout_six);
            sixLayoutShown = true;
        }
        // Every call reuses one request object and the shared callback; the uid comes from stored
        // settings, not from userInfo, so the first request needs no earlier load.
        if (userRequest == null) {
            userRequest = RequestFactory.getInstance().createUserInfoRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        int uid = UserSettingsHelper.getUserId();
        params.put("uid", uid);
        userRequest.execute(params, userInfoCallback);
    }

    /**
     * Shared by every onRetry call. Success stores bind_game as JSON in the user settings, renders
     * the model, then hides gameLayout, so that layout stays hidden after any successful load.
     * Failure and progress updates only dismiss the loading state and leave the last shown data on
     * screen.
     */
    ResultCallback<UserInfoModel> userInfoCallback = new ResultCallback<UserInfoModel>() {
        @Override
        public void onSucceed(UserInfoModel userInfoModel, boolean fromCache) {
            dismissStateViews();
            // Gson writes a null bind_game as the text "null", so this value is written even when
            // the user has no bound games.
            UserSettingsHelper.setBindAccount(new Gson().toJson(userInfoModel.getData().getBind_game()));
            showUserInfo(userInfoModel);
            gameLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(String resultMessage) {
            dismissStateViews();
        }

        @Override
        public void onProgressUpdate(UserInfoModel userInfoModel, boolean cacheAvaliable) {
            dismissStateViews();
        }
    };

    private void showUserInfo(UserInfoModel result) {
        // If getContext() is null, this returns before userInfo is assigned. Click handlers then keep
        // working on the previous model, or on null before the first load.
        if (getContext() == null) return;
        userInfo = result;
        // The list is cleared and refilled in place because bindGameAdapter holds this instance;
        // assigning a new list would leave the adapter showing the old one.
        bindGameList.clear();
        try {
            // A missing bind_game or list throws here and is swallowed, which leaves the list
            // empty. The getBind_game().getRemark_index() call near the end of this method checks
            // bind_game for null itself.
            bindGameList.addAll(userInfo.getData().getBind_game().getList());
        } catch (NullPointerException e) {
            //游戏列表为空
        }
        bindGameAdapter.notifyDataSetChanged();
        // 已绑定的游戏账号，末尾一项是"查看更多"
        gameAccountList.clear();
        // The account list in the response must be non-null, since ArrayList.addAll throws on null
        // and this call is outside the try. The marker item is then appended, so after a
        // successful pass the list ends with it; e.g. two accounts give three cells.
        gameAccountList.addAll(result.getData().getGame_account_list());
        gameAccountList.add(new UserInfoModel.DataBean.GameAccountListBean("persionid"));
        gameDataAdapter.notifyDataSetChanged();
        // Signature, nickname and avatar are stored in GlobalKvStore, which initViews reads when
        // the view is next created.
        GlobalKvStore.getInstance().setUserSig(result.getData().getSightml());
        nickView.setText(result.getData().getNickname());
        // The badge shows the sum of the same two prompt counters that the message click compares
        // when choosing a tab.
        setMessageBadge(userInfo.getData().getNewsystemprompt()+userInfo.getData().getNewprompt());
        GlobalKvStore.getInstance().setNickname(result.getData().getNickname());
        GlobalKvStore.getInstance().setIcon(result.getData().getAvatar());
        avatarView.setTag(result.getData().getAvatar());
        GlideImageLoader.getInstance().loadImage(result.getData().getAvatar(), avatarView);
        // Only a verified value of exactly 1 shows the sign; any other value hides it.
        verifiedSign.setVisibility(result.getData().getVerified() == 1 ? View.VISIBLE : View.GONE);
        // coin must be a decimal integer string, because parseInt throws on anything else. The
        // nickname, icon and signature have already been stored by this point. The value is also
        // cached in coinCount, so the next onCreateView can draw the coin view before any
        // response arrives.
        AppGlobals.coinCount = Integer.parseInt(result.getData().getCoin());
        CoinViewHelper.setCoinView(coinView, Integer.parseInt(result.getData().getCoin()));
        // Only the flag value 1 changes the card; other values leave its image, text and color as
        // they already are.
        if (result.getData().getDisplaybirthday() == 1) {
            cardImage.setImageResource(R.drawable.birthday_cake);
            wpTimeText.setText("生日礼物");
            wpTimeText.setTextColor(0xffea1e17);
        }
        // A vipid below 1 means not a member: the join button shows, with the vippower text if it
        // is non-empty (otherwise the existing text stays), and the arrow hides. Members get the
        // reverse.
        if (result.getData().getVipid()<1) {
            if (!TextUtils.isEmpty(result.getData().getVippower())) {
                commercialText.setText(result.getData().getVippower());
            }
            vipButton.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
        } else {
            vipButton.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.VISIBLE);
        }

        // The vip icon is reset to an 18dp square with an 8dp left margin on every call, which
        // undoes the 0 by 0 size a previous response may have applied further down.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vipIcon.getLayoutParams();
        int width  = DensityUtils.dp2px(getActivity(),18f);
        int margin = DensityUtils.dp2px(getActivity(), 8f);
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.setMargins(margin,0,0,0);
        vipIcon.setLayoutParams(layoutParams);
        // Four cases by which of vipicon and badgeicon are non-empty: neither gives the default
        // vip drawable; only vipicon loads it into badgeIcon and shrinks vipIcon to 0 by 0 with no
        // margin; both load vipicon into vipIcon and badgeicon into badgeIcon; only badgeicon
        // loads into badgeIcon and leaves vipIcon with whatever image it held.
        if(TextUtils.isEmpty(result.getData().getVipicon()) && TextUtils.isEmpty(result.getData().getBadgeicon())){
            vipIcon.setImageResource(R.drawable.vip_icon_default);
        }
        if (!TextUtils.isEmpty(result.getData().getVipicon())){
            if (TextUtils.isEmpty(result.getData().getBadgeicon())){

                GlideImageLoader.getInstance().loadImage(result.getData().getVipicon(), badgeIcon);
                RelativeLayout.LayoutParams layoutParams_2 = (RelativeLayout.LayoutParams) vipIcon.getLayoutParams();
                int width_2  = 0;
                int height_2 =0;
                int margin_2 = 0;
                layoutParams_2.width = width_2;
                layoutParams_2.height = height_2;
                layoutParams_2.setMargins(margin_2,0,0,0);
                vipIcon.setLayoutParams(layoutParams_2);
            }else {
                GlideImageLoader.getInstance().loadImage(result.getData().getVipicon(), vipIcon);
            }
        }
        if (!TextUtils.isEmpty(result.getData().getBadgeicon())) {
            GlideImageLoader.getInstance().loadImage(result.getData().getBadgeicon(), badgeIcon);
        }
        // The two diamond views become visible only here, after a successful load.
        diamondIcon.setVisibility(View.VISIBLE);
        diamondNum.setVisibility(View.VISIBLE);
        diamondNum.setText(result.getData().getDiamond());
        signDaysText.setText(""+result.getData().getSignDays());
        joinDaysText.setText(""+result.getData().getJoindays());
        // recentGuessRecord carries the streak in its sign: a positive value shows "/连胜", zero or
        // negative shows "/连败", and the absolute value is the count, e.g. -3 shows 3 with "/连败".
        guessStraightLabel.setText(result.getData().getRecentGuessRecord()>0?"/连胜":"/连败");
        guessStraight.setText(""+ Math.abs(result.getData().getRecentGuessRecord()));
        // Only a present bind_game updates the description; otherwise the previous text stays.
        if (result.getData().getBind_game() != null) {
            gameDataDesc.setText(result.getData().getBind_game().getRemark_index());
        }
        // For example, fansnum 12, follownum 3 and articleups 40 give "粉丝 12  关注 3  获赞 40", with
        // two spaces between the parts.
        fansText.setText("粉丝 " + result.getData().getFansnum() + "  关注 " + result.getData().getFollownum() + "  获赞 " + result.getData().getArticleups());
    }

    /**
     * Draws one icon per bound game: game types 1, 2, 4, 5, 6, 7 and 9 use bundled drawables, and
     * any other type loads the item's icon URL into the same view.
     */
    private class BindGameAdapter extends BaseQuickAdapter<UserInfoModel.DataBean.BindGameBean.ListBean,BaseViewHolder>{
        public BindGameAdapter(List<UserInfoModel.DataBean.BindGameBean.ListBean> data) {
            super(R.layout.game_list_item, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, UserInfoModel.DataBean.BindGameBean.ListBean item) {
            switch (item.getGametype()) {
                case 1:
                    helper.setImageResource(R.id.icon, R.drawable.dota2);
                    break;
                case 4:
                    helper.setImageResource(R.id.icon, R.drawable.csgo);
                    break;
                case 2:
                    helper.setImageResource(R.id.icon, R.drawable.lol);
                    break;
                case 5:
                    helper.setImageResource(R.id.icon, R.drawable.sw);
                    break;
                case 6:
                    helper.setImageResource(R.id.icon, R.drawable.wz);
                    break;
                case 9:
                    helper.setImageResource(R.id.icon, R.drawable.group);
                    break;
                case 7:
                    helper.setImageResource(R.id.icon, R.drawable.qiuqiu);
                    break;
                default:
                    GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.icon));
                    break;
            }
        }
    }

    /**
     * Each item layout holds both the account cell and the trailing extra view; convert switches
     * between them by the marker's persionid.
     */
    private class GameDataAdapter extends BaseQuickAdapter<UserInfoModel.DataBean.GameAccountListBean,BaseViewHolder>{
        public GameDataAdapter(List<UserInfoModel.DataBean.GameAccountListBean> data) {
            super(R.layout.game_data_list_item, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, UserInfoModel.DataBean.GameAccountListBean item) {
            // getPersionid must be non-null for every item, because equals is called on it; the
            // marker shows the extra view, and real accounts hide it and fill the account cell.
            if(item.getPersionid().equals("persionid")){
                helper.setVisible(R.id.gamedata_list_item_view,true);
            }else {
                helper.setVisible(R.id.gamedata_list_item_view,false);
                // getIcon must be non-null as well, since equals is called on it; an empty icon
                // skips the avatar load.
                if (!item.getIcon().equals("")) {
                    GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.user_image_icon));
                }
                helper.setText(R.id.tv_item_game_data, item.getNickname());
                // Same type-to-drawable mapping as BindGameAdapter, except that the default case
                // loads the account's own icon URL into the game icon view.
                switch (item.getGameType()) {
                    case 1:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.dota2);
                        break;
                    case 4:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.csgo);
                        break;
                    case 2:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.lol);
                        break;
                    case 5:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.sw);
                        break;
                    case 6:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.wz);
                        break;
                    case 9:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.group);
                        break;
                    case 7:
                        helper.setImageResource(R.id.user_game_icon, R.drawable.qiuqiu);
                        break;
                    default:
                        GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.user_game_icon));
                        break;
                }
            }


        }
    }
}
