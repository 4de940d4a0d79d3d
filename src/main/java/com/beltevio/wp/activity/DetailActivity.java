/*
 * Shows one detail screen for a tag, team, player or hero. onInitView reads the launching Intent
 * and calls onRetry, which fetches the detail JSON. Its callback then builds one of two headers: a
 * plain-tag header through initHeaderViews and bindHeaderData, or a team/player/hero title bar
 * through initTitleBar and bindHeader. setupTabs then fills a ViewPager with one fragment per
 * returned tab. The callback writes shared fields (tagModel, detailType, labelType, tagId,
 * relateId, gameType). Follow clicks, publish clicks, sharing, reporting and the pager adapter
 * read them later, so the handlers that dereference tagModel expect the request to have succeeded
 * first. Every touch event also goes through a swipe-from-left-edge check that can finish the
 * activity.
 */
package com.beltevio.wp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.beltevio.baseLib.ImageLoadManager;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.CountEvent;
import com.beltevio.wp.fragment.DetailDataFragment;
import com.beltevio.wp.fragment.LableDeatilArticleFragment;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.listener.AppBarStateChangeListener;
import com.beltevio.wp.model.TagTPHModel;
import com.beltevio.wp.model.TeamDetailModel;
import com.beltevio.wp.model.WPSignInModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ImageBlurUtils;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wppopupwindow.PublishDialog;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/*
 * 各个列表详情的界面
 * */
public class DetailActivity extends BaseNewActivity implements View.OnClickListener, ShareDialog.OnSharePlatformListener, ViewPager.OnPageChangeListener {
  /**
   * Path and query that onRetry hands to BaseRequest.buildUrl together with its parameter map to
   * fetch the detail data.
   */
  private static final String TAG_DETAIL_PATH = "c=App_Tag&m=tagDetail";
  private static final String EMPTY_KEY_1 = "";
  private static final String EMPTY_KEY_2 = "";
  private static final String EMPTY_KEY_3 = "";
  /**
   * Intent extra holding a string type. onInitView parses it into detailType when KEY_DETAIL_TYPE
   * is missing, and onRetry sends it as the request type when the type is not 2, 3 or 5.
   */
  public static final String KEY_LABLE_TYPE_KEY = "lableTypeKey";
  /**
   * Type codes compared with the Intent's detail type, with labelType and with the server's
   * relateType. In onRetry, any relateType other than 2, 3 or 5 is handled as a plain tag.
   */
  public static final int TEAM_TYPE = 2;
  public static final int PLAYER_TYPE = 3;
  public static final int HERO_TYPE = 5;
  public static final int FEED_TYPE = 4;
  public static final String KEY_LABLE_TYPE = "labletype";
  public static final String KEY_DETAIL_TYPE = "detailKey";
  public static final String KEY_VIEWPAGER_INDEX = "viewpagerIndex";
  public static final String KEY_ID = "idKey";
  public static final String KEY_EVENT = "eventKey";
  public static final String KEY_CP_PLAYER_ID = "cpplayerid";
  public static final String KEY_PLATFORM_ID = "platformid";
  /**
   * Platforms passed, in this order, to the share dialog opened from the "more" button. The choice
   * comes back through OnSharePlatformClick.
   */
  final SHARE_MEDIA[] sharePlatforms = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
  private TabLayout detailTabs;
  private ViewPager detailViewPager;
  /**
   * Copy of the server tab list made in setupTabs. The pager adapter takes its count and titles
   * from it, and tab reselection takes slot names from it.
   */
  private ArrayList<TagTPHModel.DataBeanX.TabBean> tabList;
  /**
   * Three header labels for child tags. bindHeaderData fills them by index 0 to 2 and hides those
   * left unfilled.
   */
  private TextView[] topLabelViews = new TextView[3];
  private TextView headerNameView;
  private TextView headerInfoView;
  private TextView headerJoinView;
  private LinearLayout bottomLayout;
  private TextView addUserView;
  private TextView followView;
  private TextView labelNumView;
  /**
   * One slot per pager page, filled by instantiateItem. setupTabs replaces the list once the tab
   * count is known, so reads before that see the empty list created in onInitView.
   */
  private ArrayList<BaseFragment> fragmentList;
  /**
   * Blurred copy of the tag image shown behind the plain-tag header. onDestroy recycles it after
   * detaching it from headerBgView.
   */
  private Bitmap blurBitmap;
  private TextView titleTopView;
  private TextView descView;
  private ImageView titleIconView;
  private TextView titleDescView;
  private ImageView headerIconView;
  /**
   * Makes the first onTabReselected call do nothing, so only later reselections are reported.
   */
  private boolean isFirstTab = true;
  private int currentPage = 0;
  private ImageView countryIconView;
  private RelativeLayout headerLayout;
  private View titleBar;
  private View giftRankLayout;
  private LinearLayout avatarContainer;
  private String labelTypeKey;

  ImagePreviewDialog imageDialog;
  private FrameLayout publishLayout;
  private Animator publishShowAnimator;
  private Animator publishHideAnimator;
  private ImageView headerBgView;
  private AppBarLayout appBarLayout;
  /**
   * Local follow flag. Each follow click inverts it, and updateFollowState overwrites it with the
   * server or toggled value.
   */
  private boolean isFollowing;
  private boolean isLoaded;

  /**
   * Mutable holder for two strings with plain getters and setters.
   */
  class StringPair {
    String first;
    String second;

    public String getFirst() {
      return this.first;
    }

    public String getSecond() {
      return this.second;
    }

    public void setFirst(String first) {
      this.first = first;
    }

    public void setSecond(String second) {
      this.second = second;
    }
  }

  /**
   * String form of the type. It starts as the Intent extra, and the detail callback overwrites it
   * with "7" for plain tags or with relateType for team/player/hero. Several places call
   * Integer.parseInt on it when detailType is -1.
   */
  private String labelType;
  /**
   * -1 means the type is not yet known. It is filled from the Intent, from labelTypeKey, or
   * finally from the server's relateType.
   */
  private int detailType;
  /**
   * Set together with opId through setupEmptyView. The share listener copies both into the
   * CountEvent it posts after a rewarded share.
   */
  private int eventSourceId;
  /**
   * Holds a game name. onInitView turns a numeric "gm" extra into a name through GameManager, and
   * the detail callback fills it from the server when it is empty or "0".
   */
  private String gameType;
  /**
   * Numeric game id sent as the gameType request parameter. It stays 0 when no "gm" extra was
   * given.
   */
  int gameTypeId;
  private int opId;

  private int eventType;
  private int tagId;
  /**
   * Server relateId for team, player or hero details. getIdentifier prefers it over tagId when it
   * is non-empty.
   */
  private String relateId;
  private int cpPlayerId;
  /**
   * Data tab fragment. getItem sets it when it creates the fragment, and instantiateItem sets it
   * when the pager restores one. notifyDataEvent forwards event ids to it only when it is set.
   */
  private DetailDataFragment dataFragment;
  private int viewPagerIndex;
  private boolean selectDataMode;
  private View entranceView;
  private String platformId;
  private int iconSizePx;
  private ImageView moreView;
  private TextView groupNameView;
  private ImageView groupIconView;
  private View shareButton;
  private BaseRequest baseRequest;

  private String followState; //关注状态(0--未关注，1--关注)
  /**
   * Prefix of the publish click slot. It starts as "feed" and becomes the reselected tab's slot
   * name, so a reselect of a tab with slot "video" turns the report into "video_publish".
   */
  private String slotName = "feed";
  ArrayList<String> imageList;
  private String referer;
  /**
   * Receives results from the share SDK. Only a successful share contacts the server; error and
   * cancel just log the platform.
   */
  public UMShareListener shareListener = new UMShareListener() {
    @Override public void onStart(SHARE_MEDIA share_media) {
    }

    @Override public void onResult(SHARE_MEDIA share_media) {
      // Reports the share as an operation of type "share" with id opId, so the server can decide
      // whether it earns a reward.
      BaseRequest u2Request = RequestFactory.getInstance().createU2Request(false, false);
      Map<String, Object> params = new HashMap<>();
      params.put("optype", "share");
      params.put("opid", opId);
      u2Request.execute(params, new network.http.request.callback.ResultCallback<WPSignInModel>() {
        @Override
        public void onSucceed(final WPSignInModel result, boolean isCache) {

          // Only a response flagged isShare == 1 counts as rewarded. It broadcasts a SHARE_COUNT
          // event on the default EventBus, carrying eventSourceId and opId.
          if (result.getIsShare() == 1) {
            CountEvent eventCount = new CountEvent(BaseEvent.SHARE_COUNT);
            eventCount.setFirstCount(eventSourceId);
            eventCount.setSecondCount(opId);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventCount);

            // The coin toast is posted one second later, on a Handler created on the callback's
            // thread.
            new Handler().postDelayed(() -> {
              AppToast.getInstance().showMessage("分享成功，获得" + result.getCoin() + "");
            }, 1000);
          }
        }

        @Override
        public void onFailed(String result) {
          Log.i(result, result);
        }

        @Override
        public void onProgressUpdate(WPSignInModel result, boolean isCache) {
        }
      });

    }

    @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      Logger2.info(share_media + "");
    }

    @Override public void onCancel(SHARE_MEDIA share_media) {
      Logger2.info(share_media + "");
    }
  };

  /**
   * Id placed in the share URL. The detail callback sets it to tagId for plain tags and to
   * relateId for team, player or hero.
   */
  String tagIdString;
  private String tagType;
  /**
   * Type of the selected tab. onPageSelected updates it and the share URL sends it as tab_type.
   */
  int tabType;
  /**
   * 7 for plain tags, otherwise 2, 3 or 5. The share URL writes "tag" for 7, and only 5 adds a
   * gametype parameter.
   */
  int headerType;
  /**
   * Server id of the detail record, set in the detail callback and sent as tag_id in the share
   * URL.
   */
  int dataId;
  private UMImage shareImage;

  /**
   * Returns relateId when it is non-empty, otherwise tagId as text. For example, relateId null and
   * tagId 42 give "42". Download extras, report parameters and fragment arguments all use this
   * value.
   */
  private String getIdentifier() {
    if (TextUtils.isEmpty(relateId)) {
      return "" + tagId;
    }
    return relateId;
  }

  /**
   * Reads the Intent, finds the shared views, then starts the request. Header views are bound
   * later in the request callback, because which header is used depends on the response.
   */
  @Override protected void onInitView() {
    super.onInitView();
    // Makes the status bar transparent with light icons.
    ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
    iconSizePx = DensityUtils.dpToPx(this, 28f);
    // launch() always sets this to true. setupTabs then opens the first page instead of the second
    // for team, player and hero details.
    selectDataMode = (getIntent().getBooleanExtra("isSelectData", false));

    // -1 marks that no detail type was passed, which makes later code fall back to labelType or to
    // the server's relateType.
    detailType = getIntent().getIntExtra(KEY_DETAIL_TYPE, -1);
    tagId = getIntent().getIntExtra(KEY_ID, 0);
    eventType = getIntent().getIntExtra(KEY_EVENT, 0);
    viewPagerIndex = getIntent().getIntExtra(KEY_VIEWPAGER_INDEX, 0);
    platformId = getIntent().getStringExtra(KEY_PLATFORM_ID);
    labelType = getIntent().getStringExtra(KEY_LABLE_TYPE);
    labelTypeKey = getIntent().getStringExtra(KEY_LABLE_TYPE_KEY);

    // Without a numeric detail type, the string type key is tried next. A non-numeric key, such as
    // the "tag" that bindHeaderData passes for child tags, leaves detailType at -1 after printing
    // the stack trace.
    if (detailType == -1) {
      try {
        detailType = Integer.parseInt(labelTypeKey);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }

    referer = getReferer();

    // A numeric "gm" value such as "5" sets gameTypeId to 5 and replaces gameType with the name
    // from GameManager. A non-numeric value is kept as the name, and its id is looked up with
    // getGMTYPE.
    gameType = getIntent().getStringExtra("gm");
    if (gameType != null && !gameType.equals("")) {
      try {
        gameTypeId = Integer.parseInt(gameType);
        gameType = GameManager.getInstance(this).getGM(gameType);
      } catch (NumberFormatException e) {
        gameTypeId = GameManager.getInstance(this).getGMTYPE(gameType);
      }
    }

    // -1 when absent; passed unchanged to the data fragment's arguments.
    cpPlayerId = getIntent().getIntExtra(KEY_CP_PLAYER_ID, -1);

    detailTabs = (TabLayout) findViewById(R.id.detail_tab);
    publishLayout = (FrameLayout) findViewById(R.id.fl_publish);
    publishLayout.setOnClickListener(this);

    //header
    appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
    groupIconView = (ImageView) findViewById(R.id.group_detail_title_group_icon);
    moreView = (ImageView) findViewById(R.id.group_detail_title_image_more);
    groupNameView = (TextView) findViewById(R.id.group_detail_title_group_name);
    // joinGroupView is declared further down in the class. It gets the activity as click listener
    // here, but updateFollowState later replaces that listener.
    joinGroupView = (TextView) findViewById(R.id.group_detail_title_join_group);
    titleDescView = findViewById(R.id.tv_add_title_desc);
    followView = findViewById(R.id.tv_follow);
    joinGroupView.setOnClickListener(this);
    moreView.setOnClickListener(this);
    followView.setOnClickListener(this);
    findViewById(R.id.group_detail_title_image_goback).setOnClickListener(this);

    detailViewPager = (ViewPager) findViewById(R.id.detail_viewpager);
    fragmentList = new ArrayList<>();

    // Must run after detailTabs, detailViewPager and fragmentList are assigned, because the
    // request callback calls setupTabs and touches those fields.
    onRefresh();

    // A fully collapsed app bar fades the compact title group in. Expanded and in-between states
    // fade it out.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override public void onStateChanged(AppBarLayout appBarLayout, State state) {
        switch (state) {
          case EXPANDED:
            updateTitleAlpha(false);
            break;
          case COLLAPSED:
            updateTitleAlpha(true);
            break;
          case IDLE:
            updateTitleAlpha(false);
            break;
        }
      }
    });

    // Sets the page id only when detailType is already 2, 3 or 5. When it is still -1, the detail
    // callback calls this again once relateType is known.
    reportTagPage();
  }

  /**
   * Returns the last event id, which starts as the Intent's KEY_EVENT and is replaced by
   * notifyDataEvent.
   */
  public int getEventId() {
    return this.eventType;
  }

  /**
   * Any type other than team, player or hero leaves the page id that the base class already holds.
   */
  private void reportTagPage() {
    if (detailType == TEAM_TYPE) {
      setPageIdOnly("PlayerTeamHeroTagDetail.team");
    } else if (detailType == PLAYER_TYPE) {
      setPageIdOnly("PlayerTeamHeroTagDetail.player");
    } else if (detailType == HERO_TYPE) {
      setPageIdOnly("PlayerTeamHeroTagDetail.hero");
    }
  }

  private void onRefresh() {
    onRetry();
  }

  /**
   * Builds the detail request from the current type fields and binds the response. The request
   * type comes from labelType when it is non-empty, otherwise from detailType. For example,
   * labelType "3" sends type "3", while labelType "7" or detailType -1 falls to the default branch
   * and sends labelTypeKey.
   */
  @Override protected void onRetry() {

    final Map<String, Object> params = new HashMap<String, Object>();
    int requestType = labelType != null && !labelType.equals("") ? Integer.parseInt(labelType)
        : this.detailType;
    switch (requestType) {
      case TEAM_TYPE:
        params.put("type", "2");
        break;
      case PLAYER_TYPE:
        params.put("type", "3");
        break;
      case HERO_TYPE:
        params.put("type", "5");
        break;
      default:
        params.put("type", labelTypeKey);
        break;
    }

    // gameTypeId is 0 when the Intent had no "gm" extra.
    params.put("gameType", gameTypeId);

    tagIdString =String.valueOf(tagId);
    params.put("", tagId);

    // The request is tagged with this activity, and the response arrives through the JSON callback
    // below.
    HttpRequest request = HttpClient2.get(BaseRequest.buildUrl(TAG_DETAIL_PATH, params, null));
    request.tag(this).execute(new JsonCallback<TagTPHModel>() {
      @Override public void onSuccess(TagTPHModel tagModel, okhttp3.Call call, Response response) {
        /*判断是不是标签*/

        DetailActivity.this.tagModel = tagModel;
        // dataId and tagId both take the server record id, so follow calls, share URLs and
        // fragment arguments use the server's id rather than the id from the Intent.
        dataId = DetailActivity.this.tagModel.getData().getData().getId();
        tagId = DetailActivity.this.tagModel.getData().getData().getId();

        // Stored as text ("0" or "1" per the field comment) because the follow toggle compares and
        // flips it as a string.
        followState = DetailActivity.this.tagModel.getData().getData().getIsFollow() + "";

        // The server's game type fills gameType only when the Intent gave none or gave "0".
        if (gameType == null || gameType.equals("") || gameType.equals("0")) {
          gameType = tagModel.getData().getData().getGameType() + "";
        }

        // The relate type decides the layout: 2, 3 and 5 get the title bar, and anything else is
        // handled as a plain tag.
        int relateType = tagModel.getData().getData().getRelateType();
        if (relateType != TEAM_TYPE && relateType != PLAYER_TYPE && relateType != HERO_TYPE) {
          /*标签*/
          tagIdString = String.valueOf(tagId);
          // Plain tags are forced to labelType "7", which onRetry maps to its default branch and
          // getItem uses to decide the data tab.
          labelType = "7";
          initHeaderViews();
          bindHeaderData(tagModel);
          headerType = 7;
          tagType = "LabeTag";

        } else {
          /*战队、选手或英雄*/
          tagIdString = relateId = tagModel.getData().getData().getRelateId();
          // When the screen was opened without a type, the first response supplies it. The page id
          // is reported and download tracking resumed at that point, because neither could be done
          // in onInitView.
          if (detailType == -1) {
            detailType = relateType;
            reportTagPage();
            resumeDownloadTracking();
          }
          detailType = relateType;
          labelType = String.valueOf(relateType);
          initTitleBar();
          bindHeader(tagModel);

          switch (relateType) {
            case TEAM_TYPE:
              headerType = 2;
              tagType = "TeamTag";
              break;
            case PLAYER_TYPE:
              headerType = 3;
              tagType = "PlayerTag";
              break;
            case HERO_TYPE:
              headerType = 5;
              params.put("type", "5");
              tagType = "HeroTag";
              break;
          }
        }



        // Runs for both header kinds after the header is bound. A null tab list leaves the pager
        // without an adapter.
        setupTabs(tagModel.getData().getTab());
      }

      // When the error code is non-zero and the screen was opened from a push, the user is sent to
      // main tab 1.
      @Override public void onBLError(int code, int level, String message) {
        super.onBLError(code, level, message);
        if (code != 0 && "push".equals(getIntent().getStringExtra("referer"))) {
          openMainTab(1);
        }
      }
    });
  }

  /**
   * Shows the compact title bar used for team, player and hero details and sets a default icon per
   * type until the real image loads. Hero details hide the share button.
   */
  private void initTitleBar() {
    titleBar = findViewById(R.id.detail_title);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.findViewById(R.id.action_image_left).setOnClickListener(this);
    titleIconView = (ImageView) titleBar.findViewById(R.id.action_image_icon);
    shareButton = titleBar.findViewById(R.id.share_button);
    shareButton.setOnClickListener(this);
    // The local copy shadows the field. It falls back to parsing labelType when detailType is
    // still -1.
    int detailType = this.detailType != -1 ? this.detailType : Integer.parseInt(labelType);
    switch (detailType) {
      case TEAM_TYPE:
        titleIconView.setImageResource(R.drawable.wp_team_default);
        break;
      case PLAYER_TYPE:
        titleIconView.setImageResource(R.drawable.wp_avatar_default);
        break;
      case HERO_TYPE:
        titleIconView.setImageResource(R.drawable.wp_bbs_icon_default);
        
        shareButton.setVisibility(View.GONE);
        break;
    }

    titleTopView = (TextView) titleBar.findViewById(R.id.action_text_title_top);
    descView = (TextView) titleBar.findViewById(R.id.tv_lable_desc);
    countryIconView = (ImageView) titleBar.findViewById(R.id.action_image_title_top);
    titleIconView.setOnClickListener(this);

    // Gift rank views are found here and filled only by bindHeader for teams.
    giftRankLayout = findViewById(R.id.gift_rank_layout);
    avatarContainer = (LinearLayout) findViewById(R.id.avatar_container);
    entranceView = findViewById(R.id.entrance);
  }

  /**
   * Shows the large header used for plain tags. The back and more icons start in their white
   * variants, and updateTitleAlpha swaps them to black when the bar collapses.
   */
  private void initHeaderViews() {
    findViewById(R.id.group_detail_header).setVisibility(View.VISIBLE);
    headerIconView = (ImageView) findViewById(R.id.bbs_group_detail_header2_image_icon);

    ((ImageView) findViewById(R.id.group_detail_title_image_goback)).setImageResource(
        R.drawable.ic_arrow_back_white_24dp);
    ((ImageView) findViewById(R.id.group_detail_title_image_more)).setImageResource(
        R.drawable.ic_more_vert_white_24dp);

    headerBgView = (ImageView) findViewById(R.id.bbs_group_detail_header2_image_bg);
    headerIconView.setOnClickListener(this);

    headerNameView = (TextView) findViewById(R.id.bbs_group_detail_header2_text_name);
    headerLayout = (RelativeLayout) findViewById(R.id.layout2);
    headerInfoView = (TextView) findViewById(R.id.bbs_group_detail_header2_text_info);
    headerJoinView = (TextView) findViewById(R.id.bbs_group_detail_header2_join_group);
    addUserView = (TextView) findViewById(R.id.bbs_tag_add_user);

    topLabelViews[0] = (TextView) findViewById(R.id.top1_lable);
    topLabelViews[1] = (TextView) findViewById(R.id.top2_lable);
    topLabelViews[2] = (TextView) findViewById(R.id.top3_lable);
    labelNumView = (TextView) findViewById(R.id.tv_lable_num);
    headerJoinView.setOnClickListener(this);
  }

  /**
   * Builds the share page URL from the current id, header type, tab type, data id and game type.
   * It then hands the URL, title and icon bitmap to ShareUtils and reports the share click with
   * action 607.
   */
  @Override public void OnSharePlatformClick(SHARE_MEDIA share_media) {
    String extra = "";
    // Only hero details (headerType 5) append the numeric game id.
    if (headerType == 5) {
      extra = "&gametype=" + this.gameTypeId;
    }

    // For example, headerType 7 writes header_type=tag, and headerType 2 with tabType 1 writes
    // header_type=2&tab_type=1. dataId and gameType follow directly after tag_id=.
    String url = AppGlobals.apiHost + "static/app/community/share.html" + "?id=" + tagIdString + "&header_type=" + (headerType == 7 ? "tag" : headerType)+ "&tab_type=" + tabType + "&tag_id=" +dataId  +""+ gameType+extra;

    String title = tagModel.getData().getData().getTitle() + "";

    // The image comes from the title bar icon when initTitleBar ran, otherwise from the header
    // icon. A NullPointerException, for instance when the view has no drawable yet, skips the
    // share, but the click is still reported below.
    try {
      if(titleIconView!=null){
        shareImage = new UMImage(this, ((BitmapDrawable)titleIconView.getDrawable()).getBitmap());
      }else {
        shareImage = new UMImage(this, ((BitmapDrawable)headerIconView.getDrawable()).getBitmap());
      }
      ShareUtils.shareUrlWithImage(this, share_media, url, title,"星火竞技，讲道理的电竞社区", shareImage,null);
    } catch (NullPointerException e) {
    }

    String channel = "";
    if (share_media == SHARE_MEDIA.QQ) {
      channel = "";
    }else if(share_media == SHARE_MEDIA.WEIXIN){
      channel = "";
    }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
      channel = "";
    }else if(share_media == SHARE_MEDIA.SINA){
      channel = "";
    }else if(share_media == SHARE_MEDIA.QZONE){
      channel = "";
    }
    String finalShareType = channel;

    // The report carries the page path, slot button_share, the type-specific id from
    // getReportParams, the channel and action 607.
    ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
      {
        put("path", getPageId());
        put("slot_id", "button_share");
        putAll(getReportParams());
        put("channel", finalShareType);
        put("action", "607");
      }
    });
  }

  /**
   * Gives the download link an id parameter by type. For example, detailType 3 with relateId "88"
   * gives "playerid=88". Plain tags and an unknown type give an empty string.
   */
  @Override public String getDownloadExtra() {
    String id = getIdentifier();
    if (detailType == TEAM_TYPE) {
      return "teamid=" + id;
    } else if (detailType == PLAYER_TYPE) {
      return "playerid=" + id;
    } else if (detailType == HERO_TYPE) {
      return "heroid=" + id;
    }
    return "";
  }

  /**
   * Same mapping as getDownloadExtra but as a map, e.g. {"teamid": "12"}. Plain tags give an empty
   * map, so their click reports carry no id.
   */
  Map<String, String> getReportParams() {
    Map<String, String> result = new HashMap<>();
    String id = getIdentifier();
    if (detailType == TEAM_TYPE) {
      result.put("teamid", id);
    } else if (detailType == PLAYER_TYPE) {
      result.put("playerid", id);
    } else if (detailType == HERO_TYPE) {
      result.put("heroid", id);
    }
    return result;
  }

  private static final int SWIPE_THRESHOLD = 60;
  private static final int VELOCITY_UNITS = 1000;
  /**
   * Distances are in pixels from MotionEvent coordinates. VELOCITY_UNITS 1000 makes the tracker
   * report pixels per second and doubles as the speed limit for a swipe.
   */
  private static final int SWIPE_MIN_DISTANCE = 300;
  private static final int SWIPE_MAX_OFFSET = 100;

  /**
   * Touch coordinates kept between events so a move can be measured from the last ACTION_DOWN.
   */
  float downX;
  float downY;
  float moveX;
  float moveY;
  private VelocityTracker velocityTracker;

  /**
   * Every event goes through the swipe check first and is then dispatched normally, so child views
   * still receive it even when the swipe finishes the activity.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    handleSwipeBack(event);

    return super.dispatchTouchEvent(event);
  }

  boolean isTeamTag() {
    return detailType == TEAM_TYPE;
  }

  boolean isPlayerTag() {
    return detailType == PLAYER_TYPE;
  }

  boolean isHeroTag() {
    return detailType == HERO_TYPE;
  }

  /**
   * Forwards results to the share SDK so its login and share callbacks complete. A successful
   * result for request 1024 jumps to the first page and calls onSelect(1) on it when it is an
   * article fragment.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    Logger2.debug(" ---- " + requestCode + "  ----");
    if (resultCode == RESULT_OK && requestCode == 1024) {
      if (fragmentList != null && fragmentList.size() > 0) {
        if (fragmentList.get(0) instanceof LableDeatilArticleFragment) {
          detailViewPager.setCurrentItem(0);
          ((LableDeatilArticleFragment) fragmentList.get(0)).onSelect(1);
        }
      }
    }
  }

  @SuppressLint("") @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.group_detail_title_image_goback:
        finish();
        break;

      case R.id.group_detail_title_image_more:
        // The dialog calls back OnSharePlatformClick with the chosen platform.
        new ShareDialog.ShareDialogBuilder().setContext(this).setListener(this).setFullScreen(false)
            .setTransparent(false).setPlatforms(sharePlatforms).build().show();
        break;

      // All three follow buttons share one branch. Only one of them is laid out for a given header
      // type.
      case R.id.bbs_group_detail_header2_join_group:
      case R.id.group_detail_title_join_group:
      case R.id.tv_follow:
        // The flag is flipped before the count changes, so a follow adds 1 and an unfollow
        // subtracts 1. For example, 999 followers become 1000 after a follow, formatted by
        // transferNumToStringInKUnit.
        isFollowing = !isFollowing;
        if (tagModel != null && tagModel.getData() != null) {
          tagModel.getData().getData().setFollowNum(tagModel.getData().getData().getFollowNum() + (!isFollowing?-1 : 1));
          // addUserView exists only after initHeaderViews (plain tags). Otherwise the title-bar
          // description is rebuilt exactly as bindHeader builds it, using the new count.
          if(addUserView!=null){
            addUserView.setText(CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()) + "");
          }else {
            int type = this.detailType != -1 ? this.detailType : Integer.parseInt(labelType);
            switch (type) {
              case 2:
                descView.setText((tagModel.getData().getData().getOtherData().getTeamalias().equals("0") ? "" : ("" + tagModel.getData().getData().getOtherData().getWorldrank() + "" + tagModel.getData().getData().getOtherData().getRegionrank() + "" + tagModel.getData().getData().getOtherData().getTeamalias())) + "" + CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()));
                break;
              case 3:
              case 5:
                descView.setText("" + CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()));
            }
          }

          updateFollowState(isFollowing);
          String groupTitle = tagModel.getData().getData().getParentTitle()+"-"+tagModel.getData().getData().getTitle();
          // The API receives followState as it was before this click, and the result callback
          // ignores its answer.
          FollowTagApi.followTag(DetailActivity.this,
              tagId, followState, 0,
              new FollowTagApi.TagFollowCallback() {
                @Override
                public void onResult(int followState, String tagName, String groupId, int msgId) {
                }
              },groupTitle);

          // Flipped after the call so the next click sends the opposite state. "1" becomes the
          // other value, and any other value becomes "1".
          followState = followState.equals("1") ? EMPTY_KEY_2 : "1";

          // The report follows the new local flag: action 609 for follow, 610 for unfollow.
          if (isFollowing) {
            ReportService.reportClickWithRefer(context, getReferer(), new HashMap<String, String>() {
              {
                put("path", getPageId());
                put("slot_id", "button_follow");
                putAll(getReportParams());
                put("action", "609");
              }
            });
          }else {
            ReportService.reportClickWithRefer(context, getReferer(), new HashMap<String, String>() {
              {
                put("path", getPageId());
                put("slot_id", "button_unfollow");
                putAll(getReportParams());
                put("action", "610");
              }
            });
          }

        }
        break;

      case R.id.action_image_icon:
        // Previews only when the title icon carries a non-empty String tag. The dialog is created
        // once and reused, so it keeps the first image list it was given.
        if (titleIconView != null && titleIconView.getTag() != null && !TextUtils.isEmpty((String) titleIconView.getTag())) {
          ArrayList<String> previewImage = new ArrayList<>();
          previewImage.add((String) titleIconView.getTag());
          if (imageDialog == null) {
            imageDialog = new ImagePreviewDialog(this, previewImage, 0, true);
          }
          imageDialog.show();
        }
        break;
      case R.id.fl_publish:
        // The slot is slotName plus "_publish", e.g. "feed_publish" before any tab reselection.
        ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>() {
          {
            put("path", getPageId());
            put("slot_id", slotName + "_" + "publish");
            putAll(getReportParams());
          }
        });
        // The dialog is prefilled with the server's default tag (id, title, parent id), so
        // tagModel must already be loaded.
        PublishDialog publishDialog = PublishDialog.newInstanceWithLabel(tagModel.getData().getData().getDefaultTag().getId(),
            tagModel.getData().getData().getDefaultTag().getTitle(), tagModel.getData().getData().getDefaultTag().getParentId(), getPageId());
        publishDialog.setListener(new PublishDialog.OnPublishSelectedListener() {
          // Only post (2) and video (3) choices are reported; other types send nothing.
          @Override public void onTypeSelected(int type) {
            switch (type) {
              case 2:
                ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
                  {
                    put("path", getPageId());
                    put("slot_id", "feed_publish_post");
                    putAll(getReportParams());
                    put("position", "0");
                    put("action", "607");
                  }
                });
                break;
              case 3:
                ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
                  {
                    put("path", getPageId());
                    put("slot_id", "feed_publish_video");
                    put("position", "3");
                    put("action", "607");
                    putAll(getReportParams());
                  }
                });
                break;
            }
          }
        });

        publishDialog.show(getSupportFragmentManager(), PublishDialog.class.getSimpleName());
        break;

    }
  }

  @Override protected int getLayoutId() {
    return R.layout.detail_activity;
  }

  @Override protected void onReload() {

  }

  /**
   * The drawable is cleared before the bitmap is recycled, so the ImageView never holds a recycled
   * bitmap.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (headerBgView != null) {
      headerBgView.setImageDrawable(null);
    }

    if (blurBitmap != null) {
      blurBitmap.recycle();
      blurBitmap = null;
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Reads the tab type from tagModel rather than tabList; both hold the same tabs in the same
   * order. With more than five tabs, the second page hides the publish button, e.g. six tabs on
   * page 1 give GONE.
   */
  @Override public void onPageSelected(int position) {

    tabType = tagModel.getData().getTab().get(position).getType();
    currentPage = position;
    if (tabList.size() > 5 && position == 1) {
      publishLayout.setVisibility(View.GONE);
    } else {
      publishLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  /**
   * Pairs with onPageStart in onResume so analytics times the visible period under the class name.
   */
  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(DetailActivity.class.getSimpleName());
  }

  private TagTPHModel tagModel;

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(DetailActivity.class.getSimpleName());
  }

  /**
   * Pauses the shared video player whenever the activity stops, including any video playing in an
   * article tab.
   */
  @Override public void onStop() {
    super.onStop();
    com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
  }

  private TextView joinGroupView;

  /**
   * Fades the compact title group (icon, name, join button) in or out together over 500 ms. Each
   * direction starts only when none of the three views is already at the target alpha, so repeated
   * collapse events do not restart the animation.
   */
  private void updateTitleAlpha(boolean isShow) {

    if (groupIconView == null || groupNameView == null || joinGroupView == null) {
      return;
    }

    if (isShow) {
      if (groupIconView.getAlpha() != 1.0f
          && groupNameView.getAlpha() != 1.0f
          && joinGroupView.getAlpha() != 1.0f) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(groupNameView, "alpha", 0.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(joinGroupView, "alpha", 0.0f, 1.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(groupIconView, "alpha", 0.0f, 1.0f);
        // The name comes from the title bar when it exists, otherwise from the plain-tag header
        // name.
        groupNameView.setText(titleTopView == null ? headerNameView.getText() : titleTopView.getText());
        AnimatorSet set = new AnimatorSet();

        set.play(animator1).with(animator2).with(animator3);
        set.setDuration(500);
        set.start();

        // Only the plain-tag header (no titleTopView) swaps to black icons, so they stay visible
        // once the collapsed bar is shown.
        if (titleTopView==null) {
          ((ImageView) findViewById(R.id.group_detail_title_image_goback)).setImageResource(
              R.drawable.ic_arrow_back_black_24dp);
          ((ImageView) findViewById(R.id.group_detail_title_image_more)).setImageResource(
              R.drawable.ic_more_vert_black_24dp);
        }
      }
    } else {

      if (groupIconView.getAlpha() != 0 && groupNameView.getAlpha() != 0
          && joinGroupView.getAlpha() != 0) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(groupNameView, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(joinGroupView, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(groupIconView, "alpha", 1.0f, 0.0f);

        AnimatorSet set = new AnimatorSet();

        if(titleTopView==null){
          ((ImageView) findViewById(R.id.group_detail_title_image_goback)).setImageResource(
              R.drawable.ic_arrow_back_white_24dp);
          ((ImageView) findViewById(R.id.group_detail_title_image_more)).setImageResource(
              R.drawable.ic_more_vert_white_24dp);
        }

        set.play(animator1).with(animator2).with(animator3);
        set.setDuration(500);
        set.start();
      }
    }
  }

  /**
   * Applies the follow state to whichever follow button exists and to the compact join button.
   * headerJoinView exists only for plain tags, and followView is used otherwise.
   */
  private void updateFollowState(final boolean isFollow) {

    isFollowing = isFollow;

    if (isFollow) {

      if (headerJoinView == null) {
        followView.setText("");
        followView.setBackgroundResource(R.drawable.rectangle_buutton_e0_50);
      } else {
        headerJoinView.setText("");
        headerJoinView.setBackgroundResource(R.drawable.rectangle_buutton_e0_50);
      }
      joinGroupView.setText("");
      // This replaces the activity as joinGroupView's click listener, so from then on a tap on it
      // only sends a follow report and no longer reaches onClick.
      joinGroupView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
            {
              put("path", getPageId());
              put("slot_id", "button_follow");
              put("action", "609");
              putAll(getReportParams());
            }
          });
        }
      });
      joinGroupView.setBackgroundResource(R.drawable.rectangle_buutton_e0_50);
    } else {

      if (headerJoinView==null) {
        followView.setText("");
        followView.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
      }else {
        headerJoinView.setText("");
        headerJoinView.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
      }


      joinGroupView.setText("");
      joinGroupView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
            {
              put("path", getPageId());
              put("slot_id", "button_unfollow");
              put("action", "610");
              putAll(getReportParams());
            }
          });
        }
      });
      joinGroupView.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);

    }
  }

  /**
   * Stores the ids copied into the CountEvent after a rewarded share.
   */
  public void setupEmptyView(int opId, int eventSourceId) {
    this.eventSourceId = eventSourceId;
    this.opId = opId;
  }

  /**
   * The event id is always stored. It is forwarded and reported only when a data fragment already
   * exists.
   */
  public void notifyDataEvent(final int eventId) {
    this.eventType = eventId;

  if (dataFragment != null) {
      dataFragment.setEventId(eventId);
      ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
        {
          put("path", getPageId());
          put("slot_id", "data_event");
          putAll(getReportParams());
          put("", eventId + "");
        }
      });
    }
  }

  /**
   * Fades the floating publish button out when scrollY > 0 and back in at 0 or less, over 300 ms
   * each. The animators are created lazily on the first call. Each direction starts only from a
   * fully opposite alpha and only when not already started. For example, scrolling to 120 at alpha
   * 1 runs the hide animation and disables clicks when it ends.
   */
  public void updatePublishButton(final int scrollY) {

    if (publishShowAnimator == null || publishHideAnimator == null) {
      publishShowAnimator =
          ObjectAnimator.ofFloat(publishLayout, "alpha", 0.0f, 1.0f).setDuration(300);
      publishHideAnimator =
          ObjectAnimator.ofFloat(publishLayout, "alpha", 1.0f, 0.0f).setDuration(300);

      if (publishShowAnimator.getListeners() != null
          && publishShowAnimator.getListeners().size() > 0) {
        return;
      }

      // Clicks are re-enabled as soon as the show animation starts, and disabled only after the
      // hide animation ends.
      publishShowAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          publishLayout.setClickable(Boolean.TRUE);
        }
      });

      if (publishHideAnimator.getListeners() != null
          && publishHideAnimator.getListeners().size() > 0) {
        return;
      }

      publishHideAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          publishLayout.setClickable(Boolean.FALSE);
        }
      });
    }

    if (scrollY > 0) {
      if (publishLayout.getAlpha() == 1.0f && !publishHideAnimator.isStarted()) {
        publishHideAnimator.start();
      }
    } else {
      if (publishLayout.getAlpha() == 0.0f && !publishShowAnimator.isStarted()) {
        publishShowAnimator.start();
      }
    }
  }

  /**
   * Builds the tab list, the TabLayout listeners and the pager adapter from the server tabs. A
   * null list leaves tabList empty and the pager without an adapter.
   */
  private void setupTabs(final List<TagTPHModel.DataBeanX.TabBean> tabs) {

    tabList = new ArrayList<>();
    if (tabs == null) {
      return;
    }
    for (TagTPHModel.DataBeanX.TabBean bean : tabs) {
      tabList.add(bean);
    }
    // 每页一格，按页序由 instantiateItem 填入（旋转后恢复的页不经过 getItem）
    fragmentList = new ArrayList<>(Collections.nCopies(tabList.size(), (BaseFragment) null));
    // Fixed mode gives every tab an equal share of the width instead of scrolling.
    detailTabs.setTabMode(TabLayout.MODE_FIXED);
    detailTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override public void onTabSelected(TabLayout.Tab tab) {
      }

      // Leaving an article tab refreshes it, so it shows fresh content the next time it is
      // selected.
      @Override public void onTabUnselected(TabLayout.Tab tab) {

        if (fragmentList.get(tab.getPosition()) instanceof LableDeatilArticleFragment) {
          ((LableDeatilArticleFragment) fragmentList.get(tab.getPosition())).onRefresh();
        }

      }

      // Reports the reselected tab's slot, remembers it as the publish slot prefix, and turns on
      // video autoplay for article tabs.
      @Override public void onTabReselected(final TabLayout.Tab tab) {

        if (isFirstTab) {

          isFirstTab = false;
        } else {

          ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
            {
              put("path", getPageId());
              put("slot_id", tabList.get(tab.getPosition()).getSlotName());
              putAll(getReportParams());
            }
          });

          slotName = tabList.get(tab.getPosition()).getSlotName();

          BaseFragment currentFragment = fragmentList.get(tab.getPosition());
          if (currentFragment instanceof LableDeatilArticleFragment) {
            ((LableDeatilArticleFragment) currentFragment).setVideoAutoPlay(true);
          }
        }
      }
    });

    detailTabs.setupWithViewPager(detailViewPager);
    detailViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      // Creates a data fragment for tab type 5, unless the type is still unknown (-1) and
      // labelType is not 2, 3 or 5. In that case, as with plain tags launched as "tag", every tab
      // is an article list. Any other tab type also gets an article list.
      @Override public Fragment getItem(int position) {

        TagTPHModel.DataBeanX.TabBean model = tabList.get(position);
        int tabType = model.getType();

        if (!(detailType == -1 && Integer.parseInt(labelType) != 2 && Integer.parseInt(labelType) != 5 && Integer.parseInt(labelType) != 3) && tabType == 5) {

          dataFragment = new DetailDataFragment();

          Bundle b = new Bundle();
          b.putInt(KEY_EVENT, eventType);
          b.putString(KEY_ID, relateId);
          b.putInt(KEY_DETAIL_TYPE, detailType == -1 ? Integer.parseInt(labelType) : detailType);
          b.putInt(KEY_CP_PLAYER_ID, cpPlayerId);
          b.putInt(KEY_VIEWPAGER_INDEX, viewPagerIndex);
          b.putString(KEY_PLATFORM_ID, platformId);
          b.putString("referer", referer);
          b.putString("identifierId", getIdentifier());
          // A numeric gameType is turned into its name for the fragment, and a name is passed as
          // is.
          try {
            Integer.parseInt(gameType);
            b.putString("gm",
                GameManager.getInstance(DetailActivity.this).getGM(gameType));
          } catch (NumberFormatException e) {
            b.putString("gm", gameType);
          }

          dataFragment.setTitle(getPageId(), false);

          dataFragment.setArguments(b);
          return dataFragment;
        } else {
          LableDeatilArticleFragment lableDeatilArticleFragment =
              new LableDeatilArticleFragment();

          Bundle bundle = new Bundle();
          // Article fragments receive their tab type and name, the tag id, the tag kind set in the
          // detail callback, and the tab count.
          bundle.putString("type", tabs.get(position).getType() + EMPTY_KEY_2);
          bundle.putString("name", tabs.get(position).getName() + EMPTY_KEY_2);
          bundle.putString("lable", tagId + EMPTY_KEY_2);
          bundle.putString("referer", referer);
          bundle.putString("tagType", tagType);
          bundle.putInt("tabMaxSize", tabList.size());
          bundle.putString("identifierId", getIdentifier());

          lableDeatilArticleFragment.setTitle(getPageId(), false);
          lableDeatilArticleFragment.setSourceSlot(model.getSlotName());

          lableDeatilArticleFragment.setArguments(bundle);
          return lableDeatilArticleFragment;
        }
      }

      // Records both new and restored fragments in fragmentList by position. dataFragment is also
      // reassigned here because restored pages skip getItem.
      @Override public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragmentList.set(position, (BaseFragment) fragment);
        if (fragment instanceof DetailDataFragment) {
          dataFragment = (DetailDataFragment) fragment;
        }
        return fragment;
      }

      @Override public int getCount() {
        return tabList.size();
      }

      @Override public CharSequence getPageTitle(int position) {

        return tabList.get(position).getName();
      }
    });

    detailViewPager.addOnPageChangeListener(this);
    // A limit equal to the tab count keeps every page alive, so fragmentList entries stay valid
    // while switching tabs.
    detailViewPager.setOffscreenPageLimit(tabList.size());

    // Team, player and hero details open the second tab, unless the screen came from launch()
    // (isSelectData), which opens the first.
    int detailType = this.detailType != -1 ? this.detailType : Integer.parseInt(labelType);

    switch (detailType) {
      case TEAM_TYPE:
      case PLAYER_TYPE:
      case HERO_TYPE:

        currentPage = selectDataMode ? 0 : 1;
        detailViewPager.setCurrentItem(currentPage);
        break;
    }
  }

  /**
   * Fills the team/player/hero title bar: images, title, follow state, and a description built per
   * type. The gift rank strip is hidden first and shown again only for teams that have gift
   * rankers.
   */
  private void bindHeader(TagTPHModel tagModel) {
    avatarContainer.setVisibility(View.GONE);
    giftRankLayout.setVisibility(View.GONE);

    ImageLoadManager.getInstance().loadImage(tagModel.getData().getData().getTagImg(), titleIconView);
    ImageLoadManager.getInstance().loadImage(tagModel.getData().getData().getCountryicon(), countryIconView);
    ImageLoadManager.getInstance().loadImage(tagModel.getData().getData().getTagImg(), groupIconView);
    groupNameView.setText(tagModel.getData().getData().getTitle());
    updateFollowState(tagModel.getData().getData().getIsFollow() == 1);

    titleTopView.setText(tagModel.getData().getData().getTitle());
    int detailType = this.detailType != -1 ? this.detailType : Integer.parseInt(labelType);

    switch (detailType) {
      case TEAM_TYPE:

        // A team alias of "0" shows only the follower count. Otherwise world rank, region rank and
        // alias come before the count.
        descView.setText((tagModel.getData().getData().getOtherData().getTeamalias().equals("0") ? "" : ("" + tagModel.getData().getData().getOtherData().getWorldrank() + "" + tagModel.getData().getData().getOtherData().getRegionrank() + "" + tagModel.getData().getData().getOtherData().getTeamalias())) + "" + CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()));

        // Adds one 24 dp circular avatar with a 1.6 dp white border per gift ranker. Every avatar
        // after the first gets a -5.6 dp left margin so they overlap.
        if (tagModel.getData().getData().getOtherData().getGiftrank() != null && tagModel.getData().getData().getOtherData().getGiftrank().size() > 0) {
          avatarContainer.setVisibility(View.VISIBLE);
          giftRankLayout.setVisibility(View.VISIBLE);
          for (TeamDetailModel.GiftrankBean data : tagModel.getData().getData().getOtherData().getGiftrank()) {
            CircleImageView imageView = new CircleImageView(DetailActivity.this);
            imageView.setBorderWidth(DensityUtils.dpToPx(DetailActivity.this, 1.6f));
            imageView.setBorderColor(Color.WHITE);
            ImageLoadManager.getInstance().loadImage(data.getAvatar(), imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(DetailActivity.this, 24), DensityUtils.dpToPx(this, 24));
            if (avatarContainer.getChildCount() > 0) {
              layoutParams.setMargins(DensityUtils.dpToPx(this, 5.6f) * -1, 0, 0, 0);
            }
            imageView.setLayoutParams(layoutParams);
            avatarContainer.addView(imageView);
          }
          if (!gameType.equals(EMPTY_KEY_2)) {
            giftRankLayout.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {

                ReportService.reportClickWithRefer(DetailActivity.this, getReferer(), new HashMap<String, String>() {
                  {
                    put("path", getPageId());
                    put("slot_id", "button_contribute");
                    putAll(getReportParams());
                  }
                });

                // Parameters for a signed URL carrying the team id. The target web page variant
                // depends on the detail type when the strip is tapped.
                Map<String, Object> params = new HashMap<>();
                params.put(EMPTY_KEY_1, "App_Team");
                params.put(EMPTY_KEY_2, "getGiftRank");
                params.put("teamid", relateId);
                if (DetailActivity.this.detailType == TEAM_TYPE) {
                  WpWebViewActivity.start(DetailActivity.this,
                      BaseRequest.buildSignedUrl(params, null), EMPTY_KEY_2, false, null,
                      getPageId(), relateId, WpWebViewActivity.CONTENT_TEAM_FAN);
                } else if (DetailActivity.this.detailType == PLAYER_TYPE) {
                  WpWebViewActivity.start(DetailActivity.this,
                      BaseRequest.buildSignedUrl(params, null), EMPTY_KEY_2,
                      getPageId());
                } else if (DetailActivity.this.detailType == HERO_TYPE) {
                  WpWebViewActivity.start(DetailActivity.this,
                      BaseRequest.buildSignedUrl(params, null), EMPTY_KEY_2,
                      getPageId());
                } else {
                  WpWebViewActivity.start(DetailActivity.this,
                      BaseRequest.buildSignedUrl(params, null), EMPTY_KEY_2, EMPTY_KEY_3);
                }
              }
            });
          } else {
            giftRankLayout.setVisibility(View.GONE);
          }
        }
        break;
      case PLAYER_TYPE:
        descView.setText("" + CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()));
        break;
      case HERO_TYPE:
        descView.setText("" + CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()));
        countryIconView.setVisibility(View.GONE);
        break;
    }

    // Parent title followed by the sub type text.
    titleDescView.setText(tagModel.getData().getData().getParentTitle() + (tagModel.getData().getData().getSubType().equals(EMPTY_KEY_2) ? EMPTY_KEY_2 : ("" + tagModel.getData().getData().getSubType())));
  }

  /**
   * Opens this screen for a given id with string type values. It always sets isSelectData, so
   * team, player and hero details start on the first tab.
   */
  public static void launch(Context context, int tagKey, String strType, String detailType, String gameType, String referer) {

    Intent intent = new Intent(context, DetailActivity.class);
    intent.putExtra(KEY_ID, tagKey);
    intent.putExtra(KEY_LABLE_TYPE, strType);
    intent.putExtra("gm", gameType);
    intent.putExtra("isSelectData", true);
    intent.putExtra(KEY_LABLE_TYPE_KEY, detailType);
    intent.putExtra("referer", referer);
    context.startActivity(intent);
  }

  /**
   * Fills the plain-tag header. The tag image is loaded once for a blurred background (radius 20)
   * and again for the small icons; a failure falls back to a default background. Tags with a
   * parent hide the child-tag row and stop there.
   */
  private void bindHeaderData(TagTPHModel tagModel) {

    if (!tagModel.getData().getData().getTagImg().equals(EMPTY_KEY_2)) {
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(tagModel.getData().getData().getTagImg(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

        @Override public void onLoadingStarted(String imageUri, View view) {
        }

        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          headerBgView.setImageResource(R.drawable.wp_video_blur_default_big);
        }

        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

          blurBitmap = ImageBlurUtils.doBlur(loadedImage, 20, false);
          BitmapDrawable drawable = new BitmapDrawable(blurBitmap);
          headerBgView.setImageDrawable(drawable);
        }

        @Override public void onLoadingCancelled(String imageUri, View view) {
        }
      });

      ImageLoadManager.getInstance().loadImage(tagModel.getData().getData().getTagImg(), groupIconView);
      ImageLoadManager.getInstance().loadImage(tagModel.getData().getData().getTagImg(), headerIconView);
    } else {
      headerBgView.setImageResource(R.drawable.wp_video_blur_default_big);
    }

    headerNameView.setText(tagModel.getData().getData().getTitle());
    headerInfoView.setText(tagModel.getData().getData().getParentTitle() + (tagModel.getData().getData().getSubType().equals(EMPTY_KEY_2) ? EMPTY_KEY_2 : ("" + tagModel.getData().getData().getSubType())));
    updateFollowState(tagModel.getData().getData().getIsFollow() == 1);

    addUserView.setText(CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getFollowNum()) + "");
    if (tagModel.getData().getData().getParentId() != 0) {
      headerLayout.setVisibility(View.GONE);
      return;
    }
    // Fills one label per child tag, in order. A click opens team, player and hero children by
    // their relateId and relateType. Other children are opened by their own id with type "7" and
    // key "tag", which leaves the new screen's detailType at -1.
    for (int i = 0; i < tagModel.getData().getData().getChilTag().size(); i++) {
      final int finalIndex = i;
      topLabelViews[i].setText(tagModel.getData().getData().getChilTag().get(i).getTitle());
      headerInfoView.setTag(i);
      topLabelViews[i].setOnClickListener(v -> {

        if (tagModel.getData().getData().getChilTag().get(finalIndex).getRelateType() == TEAM_TYPE || tagModel.getData().getData().getChilTag().get(finalIndex).getRelateType() == HERO_TYPE || tagModel.getData().getData().getChilTag().get(finalIndex).getRelateType() == PLAYER_TYPE) {
          launch(DetailActivity.this, tagModel.getData().getData().getChilTag().get(finalIndex).getRelateId(), tagModel.getData().getData().getChilTag().get(finalIndex).getRelateType() + EMPTY_KEY_2, tagModel.getData().getData().getChilTag().get(finalIndex).getRelateType() + EMPTY_KEY_2, tagModel.getData().getData().getGameType() + EMPTY_KEY_2, getPageId());
        } else {
          launch(DetailActivity.this, tagModel.getData().getData().getChilTag().get(finalIndex).getId(), "7", "tag", tagModel.getData().getData().getGameType() + EMPTY_KEY_2, getPageId());
        }
      });
    }
    for (TextView textView : topLabelViews) {
      if (textView.getText().equals(EMPTY_KEY_2)) {
        textView.setVisibility(View.GONE);
      }
    }
    // Shows the child tag count; a tap opens the full list for this tag id.
    labelNumView.setText(CommonUtils.transferNumToStringInKUnit(tagModel.getData().getData().getChilTagNum()) + "");
    labelNumView.setOnClickListener(v -> {
      LableListActivity.start(DetailActivity.this, tagModel.getData().getData().getId());
    });
  }

  /**
   * Finishes the activity on a rightward swipe that starts in the left sixth of the screen. The
   * move must exceed 300 px horizontally, stay within ±100 px vertically, and have a vertical
   * speed under 1000 px/s. For example, on a 1080 px screen a touch down at x=50, moved to x=400
   * with 40 px drift at 500 px/s, closes the screen.
   */
  private void handleSwipeBack(MotionEvent event) {
    trackVelocity(event);
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // When no down position was recorded (both 0), the first move is used as the start point.
      if (downX == 0 && downY == 0) {
        downX = event.getX();
        downY = event.getY();
      }
      if (downX > DensityUtils.getScreenWidth(this) / 6) return;

      moveX = event.getX();
      moveY = event.getY();
      int distanceX = (int) (moveX - downX);
      int distanceY = (int) (moveY - downY);
      int velocityX = getVerticalVelocity();
      if (distanceX > SWIPE_MIN_DISTANCE
          && distanceY < SWIPE_MAX_OFFSET
          && distanceY > -SWIPE_MAX_OFFSET
          && velocityX < VELOCITY_UNITS) {
        finish();
      }
    }
  }

  /**
   * The tracker is created on first use and collects every event, so velocity reflects the whole
   * gesture so far.
   */
  private void trackVelocity(MotionEvent event) {
    if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(event);
  }

  /**
   * Returns the absolute vertical speed in pixels per second, which handleSwipeBack uses to reject
   * mostly vertical flings.
   */
  private int getVerticalVelocity() {
    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
    return Math.abs((int) (velocityTracker.getYVelocity()));
  }


}
