/*
 * Builds an explicit Intent for one target activity, fills it with extras under the string keys
 * that activity reads, and starts it from the caller's Context. The methods share no state apart
 * from the two video launchers. Overloads either delegate to a fuller variant with default values
 * or repeat the same extras minus one or two. The two video launchers share the process-wide
 * AppGlobals.allowMobileDataPlay flag: when not on WiFi they first show a confirmation dialog, and
 * the first confirm sets the flag so later calls launch at once. Three article and share launchers
 * only proceed when ClickUtils.isFastDoubleClick returns false for an id, and
 * changeToLiveDetailActivityByAlink parses a schedule id out of an alink string.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSAllMemberActivity;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.activity.DataMilestoneActivity;
import com.beltevio.wp.activity.DatabaseActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.DetailMatchAfterActivity;
import com.beltevio.wp.activity.EntertainmentLiveActivity;
import com.beltevio.wp.activity.EventLibraryActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.LiveEventDetailActivity;
import com.beltevio.wp.activity.LiveSeeActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.MatchShareActivity;
import com.beltevio.wp.activity.MyGuessActivity;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.activity.PiliPlayActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.activity.SearchActivity;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.activity.UserEditProfileActivity;
import com.beltevio.wp.activity.UserFeedbackActivity;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.activity.UserMyMessageActivity;
import com.beltevio.wp.activity.UserProfileActivity;
import com.beltevio.wp.activity.UserSettingAccountActivity;
import com.beltevio.wp.activity.UserSettingActivityNew;
import com.beltevio.wp.activity.UserSettingPasswordActivity;
import com.beltevio.wp.activity.VsRecordActivity;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.activity.WPShareCameraActivity;
import com.beltevio.wp.activity.WPSignInActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.model.MyGuessStatisticsModel;
import com.beltevio.wp.model.PlayerDetailModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.module.schedule.ScheduleActivity;

import app.location.Logger2;

import java.util.ArrayList;

/**
 * 管理Activity跳转的类
 *
 */
public class ActivityLauncher {

    public static final String ALINK_WANPLUSMALL = "alink://beltevioMall";

    public final static String ALINK_USERHOMEPAGE = "alink://userHomePage";
    //我的钱包
    public final static String ALINK_MYWALLET_MYCOINS = "alink://myWallet?mycoins=";
    //我的账单
    public final static String ALINK_MYBILL = "alink://myBill";
    //玩家总览
    public final static String ALINK_PLAYER_ = "alink://player/";
    public final static String ALINK_PLAYER_USE = "alink://hero/usestats";
    public final static String ALINK_JSK_HERO = "alink://hero/personal";
    public final static String ALINK_EVENTLIBRARY = "alink://eventLibrary/";
    public final static String ALINK_MILESTONE = "alink://milestone/";
    public final static String ALINK_TEAM = "alink://team/";
    public final static String ALINK_RANKINDEX = "alink://rankIndex/";
    public final static String ALINK_PLAYER_HONOR = "alink://achievement?player";
    public final static String ALINK_TEAM_HONOR = "alink://achievement?team";
    public final static String ALINK_HERO = "alink://hero";
    //数据中心
    public final static String ALINK_DATA_PLAYER ="alink://player/";//—>玩家总览
    public final static String ALINK_DATA_HERO ="alink://hero_new";

    /**
     * If this constant itself is passed to changeToLiveDetailActivityByAlink, the text after "="
     * is "?", which Integer.parseInt rejects, so the schedule page opens with no scheduleId extra.
     */
    public final  static String ALINK_NEWSCHEDULE_SCHEDULEID="alink://newSchedule?scheduleId=?";
    //赛程表
    public final  static String ALINK_SCHEDULE="alink://schedule";
    public final  static String ALINK_HISTORY="alink://team/schdList";
    //邀请有礼
    public final static String ALINK_INVITEFRIENDS="alink://inviteFriends";
    public final static String ALINK_MYGUESS="alink://myGuess";
    public final static String ALINK_MYORDER="alink://myOrder";
    public final  static String ALINK_ARTICLEDETIL_AID="alink://articleDetil?aid=?";
    public final static String ALINK_TAKETEST ="alink://takeTest";
    public final static String ALINK_BP="alink://banpickStats";
    public static final String ALINK_SIGNUP = "alink://signUp";
    public final static String ALINK_COMMUTITYNEW ="alink://commutityNew";
    public final static String ALINK_COMMUTITYHOT ="alink://commutityHot";
    public final static String ALINK_GROUP_GROUPID ="alink://group?groupId=";
    /**
     * Unlike ALINK_GROUP_GROUPID, this route has no "=" after the parameter name.
     */
    public final static String ALINK_USER_PAGE="alink://user?uid";

    public final static String ALINK_HERO_USE ="alink://player/herostats?";
    public final static String ALINK_HERO_HONOR ="alink://achievement?hero";


    public final static String ALINK_HISTORY_MATCH ="alink://hero/matchHistory";
    public final static String ALINK_MATCH_HISTORY ="alink://player/matchHistory";

    public final static String ALINK_MEMBERBENIFIT ="alink://MemberBenifit";
    public final static String ALINK_PLAYER ="alink://playerStats";
    public final static String ALINK_FEEDBACK ="alink://feedBack";
    public final static String ALINK_EVENTDETAIL ="alink://eventDetail";


    /**
     * Extra keys: KEY_GROUP_ID, KEY_GROUP_NAME, KEY_SCHEDULE_ID and KEY_IS_SCHEDULE_COMMENT are
     * the same strings that the BBSPublishActivity launchers below pass as literals. Changing a
     * constant without changing those literals splits the keys.
     */
    public final static String KEY_TAB_USER = "tab_user";
    public final static String KEY_IS_SCHEDULE_COMMENT = "isScheduleComment";
    public final static String KEY_GROUP_ID = "groupId";
    public final static String KEY_GROUP_NAME = "groupname";
    public final static String KEY_SCHEDULE_ID = "scheduleId";

    // 交给 UITransitionUtils 打开小组详情，详情页不读 referer
    public static void startBBSGroupDetailActivityByGroupId(Context context, int groupId, String referer) {
        UITransitionUtils.startBBSGroupDetailActivityByGroupId(context, groupId);
    }

    /**
     * 启动所有人活动
     *
     * @param context
     * @param groupId
     */
    public static void startBBSAllMemberAcitivyt(Context context, int groupId, String referer) {
        // groupId goes in as an int and referer as a String, both unchecked, so a 0 id or a null
        // referer reaches the member list as given.
        Intent intent = new Intent();
        intent.setClass(context, BBSAllMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    //----------------------------情报中心------------------------------------------------------------------

    /**
     * 文章详情页
     *
     * @param context
     * @param aid
     * @param articleType 文章的类型
     */
    public static void startBBSArticalDetailActivity(Context context, int aid, int articleType, String referer) {

        // Delegates with a null expId and a null referUrl. The null expId skips the exp_id extra,
        // but referurl is still put and holds null.
        startBBSArticalDetailActivity(context, aid, articleType, referer, null, null);
    }
    /**
     * 文章详情页
     *
     * @param context
     * @param aid
     * @param articleType 文章的类型
     * @param expId 实验ID
     */
    public static void startBBSArticalDetailActivity(Context context, int aid, int articleType, String referer,
                                                     String expId, String referUrl) {
        // The Intent is built and started only when ClickUtils.isFastDoubleClick returns false for
        // this aid. When it returns true the call does nothing and reports nothing to the caller.
        if(!ClickUtils.isFastDoubleClick(aid)) {
            Intent intent = new Intent();
            intent.setClass(context, BBSArticalDetailActivity.class);

            intent.putExtra("aid", aid);
            // exp_id is added only for a non-empty id, so for null or "" the detail page finds no
            // exp_id key at all rather than an empty string.
            if (!TextUtils.isEmpty(expId)) {
                intent.putExtra("exp_id", expId);
            }
            intent.putExtra("articleType", articleType);
            intent.putExtra("referer",referer);
            intent.putExtra("referurl",referUrl);

            context.startActivity(intent);
        }
    }

    /**
     * 文章发布页
     *
     * @param context
     * @param groupId
     * @param groupName
     */
    public static void startBBSPublishActivity(Context context, int groupId, String groupName, String referer) {

        // The keys "groupId" and "groupname" are the same strings as KEY_GROUP_ID and
        // KEY_GROUP_NAME. The schedule-comment launcher opens this same activity with scheduleId
        // instead of a group.
        Intent intent = new Intent();
        intent.setClass(context, BBSPublishActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("referer",referer);
        intent.putExtra("groupname", groupName);

        context.startActivity(intent);
    }


    /**
     * 比赛列表页
     *
     * @param context
     */
    public static void startLiveEventDetailActivity(Context context, int eid, int tab, String referer, String gm) {
        // Same extras as the overload below plus an int tab. That overload puts no "tab" key, so
        // the event page falls back to whatever it uses when the key is absent.
        Intent intent = new Intent();
        intent.setClass(context, LiveEventDetailActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    public static void startLiveEventDetailActivity(Context context, int eid, String referer, String gm) {
        Intent intent = new Intent();
        intent.setClass(context, LiveEventDetailActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        context.startActivity(intent);
    }

    /**
     * 赛程列表页
     *
     * @param context
     */
    public static void changeToLiveDetailActivityById(Context context, int scheduleId, int tabIndex, boolean isShowSoftInput, String referer) {
        Intent intent = new Intent();
        intent.setClass(context, ScheduleActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("referer", referer);
        intent.putExtra("scheduleId", scheduleId);
        context.startActivity(intent);
    }

    public static void changeToLiveDetailActivityById(Context context, int scheduleId, int tabIndex, String referer) {
        // scheduleId and tabIndex are stored as ints without range checks, so an out-of-range
        // tabIndex reaches ScheduleActivity unchanged.
        Intent intent = new Intent();
        intent.setClass(context, ScheduleActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("referer", referer);
        intent.putExtra("scheduleId", scheduleId);
        context.startActivity(intent);
    }

    public static void changeToLiveDetailActivityById(Context context, int scheduleId, String referer) {

        // Defaults tabIndex to 0, the first tab.
        changeToLiveDetailActivityById(context, scheduleId, 0, referer);
    }

    public static void changeToLiveDetailActivityByAlink(Context context, String alink, String referer) {

        // Links always open tab 0; only the schedule id comes from the link text.
        Intent intent = new Intent();
        intent.setClass(context, ScheduleActivity.class);
        intent.putExtra("tabIndex", 0);
        intent.putExtra("referer", referer);
        try {
            intent.putExtra("scheduleId", Integer.parseInt(alink.split("=")[1].split("&")[0]));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // No usable id in the link; the schedule page opens without one.
        }
        // Reached after either parse outcome, so the schedule page opens whether or not an id was
        // extracted.
        context.startActivity(intent);
    }

    //--------------------------------------------视频播放-------------------------------------------

    /**
     * 直播观看页
     * 非WiFi网络且尚未允许流量播放时，先弹窗确认
     */
    public static void startLiveSeeActivity(Context context, String url, boolean isLive) {
        // WiFi is the only network type that skips the prompt; any other type shows the dialog
        // unless the user already accepted mobile-data playback in this process. The check reads
        // AppGlobals.allowMobileDataPlay, so one confirmation covers every later call to this
        // method and to startPiliActivity.
        if (NetworkUtils.getNetworkType() != NetworkUtils.TYPE_WIFI && !AppGlobals.allowMobileDataPlay) {
            // Off WiFi, the dialog is shown through the context's support FragmentManager, so in
            // this branch context must be a BaseActivity or the cast throws ClassCastException;
            // the WiFi branch has no such need. The dialog tag is the dialog class's simple name.
            new CommonAlertDialog().setTitle("提示").setMessage(context.getResources().getString(R.string.no_wifi_play))
                    .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                // Cancel does nothing and leaves the flag false, so the next call shows the dialog
                // again.
                @Override
                public void onClick() {}
            }, CommonAlertDialog.PRIORITY_BOLD).setPositiveButton("确定", new CommonAlertDialog.ClickListener() {
                @Override
                public void onClick() {
                    // Runs later, on the confirm tap, and uses the url, isLive and context
                    // captured from the call.
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, LiveSeeActivity.class);
                    intent.putExtra("isLive", isLive);
                    context.startActivity(intent);
                    // Set only after a confirm. Because it is a static flag read by both video
                    // launchers, each later call in this process takes the direct branch, whatever
                    // the network.
                    AppGlobals.allowMobileDataPlay = true;
                }
            }, CommonAlertDialog.PRIORITY_LIGHT).show(((BaseActivity) context).getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
        } else {
            // Direct path on WiFi or after an earlier confirm; it puts the same extras as the
            // confirm path.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, LiveSeeActivity.class);
            intent.putExtra("isLive", isLive);
            context.startActivity(intent);
        }
    }

    public static void startPiliActivity(Context context, ArrayList<String> urls, String srcUrl, int vid,
                                         String playName, String referer) {
        // Delegates with isFromLiveDetailPage set to false.
        startPiliActivity(context, urls, srcUrl, vid, playName, false, referer);
    }

    /**
     * 视频播放页
     * 非WiFi网络且尚未允许流量播放时，先弹窗确认
     */
    public static void startPiliActivity(Context context, ArrayList<String> urls, String srcUrl, int vid,
                                         String playName, boolean isFromLiveDetailPage, String referer) {
        // Same gate as startLiveSeeActivity: WiFi or a prior confirmation skips the dialog, and
        // both read the shared AppGlobals.allowMobileDataPlay flag.
        if (NetworkUtils.getNetworkType() != NetworkUtils.TYPE_WIFI && !AppGlobals.allowMobileDataPlay) {
            new CommonAlertDialog().setTitle("提示").setMessage(context.getResources().getString(R.string.no_wifi_play))
                    .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                @Override
                public void onClick() {}
            }, CommonAlertDialog.PRIORITY_BOLD).setPositiveButton("确定", new CommonAlertDialog.ClickListener() {
                @Override
                public void onClick() {
                    // Confirm path: puts the same extras as the direct path below. Extras are
                    // keyed by name, so the different put order has no effect.
                    Intent intent = new Intent();
                    intent.setClass(context, PiliPlayActivity.class);
                    intent.putExtra("path", srcUrl);
                    intent.putExtra("referer", referer);
                    intent.putExtra("titleName", playName);
                    intent.putExtra("isFromLiveDetailPage", isFromLiveDetailPage);
                    // String concatenation logs a null title as "null" rather than throwing.
                    Logger2.debug("video name " + playName);
                    intent.putExtra("vid", vid);
                    // keyUrls is added only for a non-null list. An empty list is still put, so
                    // the player can tell an empty list from a missing one.
                    if (urls != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("keyUrls", urls);
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                    // Same shared flag as in startLiveSeeActivity; confirming here also skips the
                    // prompt for later live launches.
                    AppGlobals.allowMobileDataPlay = true;
                }
            }, CommonAlertDialog.PRIORITY_LIGHT).show(((BaseActivity) context).getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
        } else {
            Intent intent = new Intent();
            intent.setClass(context, PiliPlayActivity.class);
            intent.putExtra("referer", referer);
            intent.putExtra("path", srcUrl);
            intent.putExtra("titleName", playName);
            intent.putExtra("isFromLiveDetailPage", isFromLiveDetailPage);
            Logger2.debug("video name " + playName);
            intent.putExtra("vid", vid);
            // Same rule as the confirm path: no keyUrls key at all when urls is null.
            if (urls != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("keyUrls", urls);
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    //--------------------------------------------进入数据中心的界面-------------------------------------------


    /**
     * 进入数据中心，需要指定fragment
     * @param context
     * @param playerModel
     * @param playerId
     * @param eventId
     * @param fragIndex 这里是上面图标的位置
     * @param gm
     */
    public static void startPlayerDetailActvityByPlayerIdEidFragmentIndex(Context context, PlayerDetailModel playerModel, int playerId,int eventId,int fragIndex, String gm, String referer) {
        // The model is wrapped in a Bundle as a Serializable under "model", and putExtras merges
        // that Bundle into the intent's extras. A null model still produces a "model" key that
        // holds null.
        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", playerModel);
        intent.putExtras(bundle);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId",eventId);
        // This launcher stores the referer under BaseNewActivity.KEY_REFERER, whereas many others
        // in this class use the literal "referer". Keep whichever key the target activity reads.
        intent.putExtra(BaseNewActivity.KEY_REFERER,referer);
        intent.putExtra("gm", gm);
        intent.putExtra("fragIndex", fragIndex);
        context.startActivity(intent);
    }

    /**
     * 数据中心-通用搜索页
     * @param context
     * @param gm
     * @param refer
     */
    public static void startSearchActivity(Context context, int searchType, String refer, String gm){
        // searchType, refer and gm are passed through unchanged; no default applies when gm is
        // null.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("referer", refer);
        intent.putExtra("gm", gm);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 数据中心-总览
     * @param eid 赛事ID
     * @param type 类型
     * @param field 标识
     * @param gm 游戏标识
     * @param refer referer
     */
    public static void startDatabaseActivity(Context context,int eid,int type,String field,String gm,String refer){
        // Same as the overload below plus a "gm" extra; the five-argument form leaves gm out.
        Intent intent = new Intent(context, DatabaseActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("type", type);
        intent.putExtra("field", field);
        intent.putExtra("gm",gm);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        context.startActivity(intent);
    }

    /**
     * 数据中心-总览
     * @param eid 赛事ID
     * @param type 类型
     * @param field 标识
     * @param refer referer
     */
    public static void startDatabaseActivity(Context context, int eid, int type, String field, String refer){
        Intent intent = new Intent(context, DatabaseActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("type", type);
        intent.putExtra("field", field);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        context.startActivity(intent);
    }

    /**
     * 数据中心 - > 数据里程碑
     *
     * @param context
     * @param referer
     */
    public static void startDataMileStoneActivity(Context context, String key, String referer) {
        // Wraps the single key into a one-element list of GameBean, the only field set, so it can
        // reuse the list overload.
        ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> list = new ArrayList<>();
        MainBBSArticalModel.DataBean.FuncConfListBean.GameBean gameBean = new MainBBSArticalModel.DataBean.FuncConfListBean.GameBean();
        gameBean.setKey(key);
        list.add(gameBean);
        startDataMileStoneActivity(context, list, referer);
    }

    /**
     * 数据中心 - > 数据里程碑
     *
     * @param context
     * @param referer
     */
    public static void startDataMileStoneActivity(Context context, ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> list, String referer) {

        // putParcelableArrayListExtra needs the element type to be Parcelable, so GameBean must
        // implement it for this to compile.
        Intent i = new Intent(context, DataMilestoneActivity.class);

        i.putParcelableArrayListExtra("list", list);
        i.putExtra(BaseNewActivity.KEY_REFERER, referer);

        context.startActivity(i);
    }

    /**
     * 数据中心 - > 数据里程碑
     */
    public static void startDataMileStoneActivity(Context context) {

        // No list and no referer extra, for callers that have neither.
        Intent i = new Intent(context, DataMilestoneActivity.class);

        context.startActivity(i);
    }

    /**
     * 数据中心-赛事库
     *
     * @param gm
     * @param refer
     */
    public static void startEventLibraryActivity(Context context, String gm, String refer){

        // gm is used twice: as the key of the single GameBean in the list and as the "gm" extra.
        ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> list = new ArrayList<>();
        MainBBSArticalModel.DataBean.FuncConfListBean.GameBean gameBean = new MainBBSArticalModel.DataBean.FuncConfListBean.GameBean();
        gameBean.setKey(gm);
        list.add(gameBean);
        startEventLibraryActivity(context, list, gm, refer);
    }

    /**
     * 数据中心 - > 赛事库
     *
     * @param refer
     */
    public static void startEventLibraryActivity(Context context, ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> list, String gm, String refer){

        Intent intent = new Intent(context, EventLibraryActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("gm",gm);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        context.startActivity(intent);
    }

    /**
     * 数据中心 - > 赛事库
     * @param refer
     */
    public static void startEventLibraryActivity(Context context, String refer){

        // Only the referer is put; no list and no gm.
        Intent intent = new Intent(context, EventLibraryActivity.class);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        context.startActivity(intent);
    }

    /**
     * 数据中心-战队详情
     *
     * @param teamId 战队ID
     * @param eid 赛事ID
     */
    public static void startDetailActivity(Context context, int teamId, int eid){
        // detailKey 2 marks a team, with teamId under idKey and eid under eventKey.
        // changeToTeamDetailActivityByTeamIdAndEventId puts the same three values and adds referer
        // and gm.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("detailKey",2);//2是战队
        intent.putExtra("idKey", teamId);//战队ID
        intent.putExtra("eventKey", eid);//赛事ID
        context.startActivity(intent);
    }

    /**
     * 数据中心-详情，指定类型
     */
    public static void changeToDetailActivityByIdAndEventIdAndDetailType(Context context, int id, int eid, int detailType,
                                                                         String referer, String gm) {
        // The caller picks detailKey. The team, player and hero launchers below fix it at 2, 3 and
        // 5.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("idKey", id);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        intent.putExtra("eventKey", eid);
        intent.putExtra("detailKey", detailType);
        context.startActivity(intent);
    }

    /**
     * 数据中心-详情，指定类型和横向滑动的位置
     */
    public static void changeToDetailActivityByIdAndEventIdAndDetailType(Context context, int id, int eid, int detailType,
                                                                         int viewpagerIndex, String referer, String gm) {
        // Same as the overload above plus viewpagerIndex, the page position inside DetailActivity.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("idKey", id);
        intent.putExtra("eventKey", eid);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        intent.putExtra("detailKey", detailType);
        intent.putExtra("viewpagerIndex", viewpagerIndex);
        context.startActivity(intent);
    }

    /**
     * 数据中心-战队详情
     */
    public static void changeToTeamDetailActivityByTeamId(Context context, int teamId, String referer, String gm) {
        // No eventKey extra is put here, unlike the event-scoped team launcher that follows.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        intent.putExtra("detailKey", 2);//2是战队
        intent.putExtra("idKey", teamId);
        context.startActivity(intent);
    }

    /**
     * 数据中心-战队详情，指定赛事
     */
    public static void changeToTeamDetailActivityByTeamIdAndEventId(Context context, int teamId, int eid, String referer, String gm) {
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("detailKey", 2);//2是战队
        intent.putExtra("eventKey", eid);
        intent.putExtra("idKey", teamId);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        context.startActivity(intent);
    }

    /**
     * 数据中心-英雄详情
     */
    public static void changeToHeroDetailActivityByHeroId(Context context, int heroId, String refer, String gm) {
        // Every hero launcher here uses detailKey 5. This one puts eventKey 0 explicitly rather
        // than leaving the key absent.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", heroId);//英雄ID
        intent.putExtra("referer", refer);
        intent.putExtra("gm", gm);
        intent.putExtra("eventKey", 0);
        intent.putExtra("detailKey", 5);
        context.startActivity(intent);
    }

    /**指定高起点的Fragment
     * @param context
     * @param heroId
     * @param eid
     * @param viewpagerIndex
     * @param refer
     */
    public static void changeToHeroDetailActivityByHeroId(Context context, int heroId, int eid, int viewpagerIndex, String refer, String gm) {
        // Hero detail with a caller-given event and page index. The overload below is the same
        // with eid fixed at 0 and no gm.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", heroId);//英雄ID
        intent.putExtra("eventKey", eid);//赛事ID
        intent.putExtra("referer", refer);
        intent.putExtra("gm", gm);
        intent.putExtra("detailKey", 5);
        intent.putExtra("viewpagerIndex", viewpagerIndex);
        context.startActivity(intent);
    }

    /**
     * 指定低起点的Fragment
     * @param context
     * @param heroId
     * @param viewpagerIndex
     * @param refer
     */

    public static void changeToHeroDetailActivityByHeroId(Context context, int heroId, int viewpagerIndex, String refer) {
        // No "gm" extra is put in this variant.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", heroId);//英雄ID
        intent.putExtra("eventKey", 0);// 低起点赛事ID 为0
        intent.putExtra("referer", refer);
        intent.putExtra("detailKey", 5);
        intent.putExtra("viewpagerIndex", viewpagerIndex);
        context.startActivity(intent);
    }


    /**
     * 数据中心-战队/玩家详情(新版)-历史界面
     *
     * @param playerId 球员ID
     * @param eid 赛事ID
     * @param gm 游戏类型
     */
    public static void changeToDetailHistoryActivity(Context context, int playerId, int eid, int type, String gm){
        // fromActivityKey 1 goes with this int-id entry. The long-id
        // startPlayerDetailHistoryActivity uses 2 and puts platformid instead of eventId.
        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId",eid);
        intent.putExtra("gm",gm);
        intent.putExtra("fromActivityKey", 1);
        context.startActivity(intent);
    }

    /**
     * 数据中心-玩家英雄使用界面
     * @param playerid 球员ID
     * @param platformid 选手id
     * @param gm 游戏类型
     * @param refer 进入位置
     */
    public  static void startCpPlayerHeroUseActivity(Context context,int playerid,String platformid,String gm,String refer){
        // Opens PlayerDetailActivity at fragIndex 4 with the id under "cpplayerid" and no
        // "playerId". The id is put as an int here, but changeToPlayerDetailActivityByPlayerId
        // puts cpplayerid as a long, and Intent extras keep the type they were put with.
        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailActivity.class);
        intent.putExtra("fragIndex",4);
        intent.putExtra("cpplayerid",playerid);
        intent.putExtra("platformid",platformid);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        intent.putExtra("gm",gm);
        context.startActivity(intent);
    }

    /**
     * 数据中心 - > 选手详情
     */
    public static void changeToPlayerDetailActivityByPlayerId(Context context, int playerId, String referer, String gm) {

        // Player detail with detailKey 3 and no eventKey; the next method adds one.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", playerId);
        intent.putExtra("referer", referer);
        intent.putExtra("gm",gm);
        intent.putExtra("detailKey", 3);//3是选手
        context.startActivity(intent);
    }

    /**
     * 数据中心 - > 选手详情，指定赛事
     */
    public static void changeToPlayerDetailActivityBuPlayerIdAndEventId(Context context, int playerId, int eid, String referer, String gm) {

        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", playerId);
        intent.putExtra("eventKey", eid);
        intent.putExtra("referer", referer);
        intent.putExtra("gm",gm);
        intent.putExtra("detailKey", 3);//3是选手
        context.startActivity(intent);
    }

    /**
     * 数据中心 - > 玩家总览 / 英雄总览
     * @param context
     * @param playerId
     */
    public static void changeToPlayerDetailActivityByPlayerId(Context context, int playerId,String platformid, long cpplayerid, String referer, String gm) {

        // viewpagerIndex is fixed at 1, and cpplayerid is stored as a long together with the
        // platform id string.
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("idKey", playerId);
        intent.putExtra("detailKey", 3);//3是选手
        intent.putExtra("viewpagerIndex", 1);//指定横向滑动的基点
        intent.putExtra("referer", referer);
        intent.putExtra("gm",gm);
        intent.putExtra("platformid",platformid);
        intent.putExtra("cpplayerid",cpplayerid);
        context.startActivity(intent);
    }

    /**
     * 数据中心-英雄详情，指定fragment
     */
    public  static void startHeroDetailActivityByFragmentIndex(Context context,int heroId,int eventId,int fragmentIndex,String gm, String refer){
        // HeroDetailActivity reads its own keys (heroId, eventId, fragmentIndex), not the
        // idKey/eventKey/detailKey scheme used for DetailActivity.
        Intent intent = new Intent();
        intent.setClass(context, HeroDetailActivity.class);
        intent.putExtra("heroId", heroId);
        intent.putExtra("gm",gm);
        intent.putExtra("eventId",eventId);
        intent.putExtra("fragmentIndex",fragmentIndex);
        intent.putExtra(BaseNewActivity.KEY_REFERER,refer);
        context.startActivity(intent);
    }
    //----------------------------我的界面个人主页界面-------------------------------------------------------
    /**
     * 启动个人信息界面
     *
     * @param context
     * @param model
     */
    public static void startUserProfileActivity(Context context, UserInfoModel model, String referer) {
        // referer and the model go into one Bundle that is merged into the extras, so both are
        // read back as ordinary intent extras.
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("referer", referer);
        bundle.putSerializable("paramModel", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //-----------------------------商城-------------------------------------------------------------

    /**
     * 打开商城
     *
     * @param referer
     */
    public static void startMallActivity(Context context, String referer) {
        // Opens the mall on its default view. startMallGoodsDetailFragment adds fragKey and
        // goodsId to open a goods page instead.
        Intent intent = new Intent();
        intent.setClass(context, WPMallActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }


    /**
     * 启动个人信息编辑界面
     *
     * @param activity
     * @param model
     */
    public static void startUserEditProfileActivity(UserProfileActivity activity, UserInfoModel model, int editType, String referer) {

        // Takes a UserProfileActivity instead of a Context because it needs
        // startActivityForResult.
        Intent intent = new Intent(activity, UserEditProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramModel", model);
        intent.putExtras(bundle);
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
        intent.putExtra("editType", editType);
        // Request code 0: the result comes back to this activity's onActivityResult with
        // requestCode 0, so that activity cannot use 0 for any other request it must tell apart.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 启动个人 修改密码 账户管理新版设置页
     *
     * @param context
     */
    public static void startUserSettingPasswordActivity(Context context, String referer) {
        Intent intent = new Intent(context, UserSettingPasswordActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    /**
     * 启动个人 账号绑定 账户管理新版设置页
     *
     * @param context
     */
    public static void startUserSettingAccountActivity(Context context, String referer) {

        Intent intent = new Intent(context, UserSettingAccountActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    /**
     * 启动个人 账户设置新版设置界面
     *
     * @param context
     */
    public static void startUserSettingActivityNew(Context context, String referer) {
        Intent intent = new Intent(context, UserSettingActivityNew.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }


    //---------------------------------------------钱包--------------------------------------------------------
    /** 金币界面 */
    public static void startUserCoinActivity(Context context) {
        // Neither coin launcher passes a referer.
        Intent intent = new Intent();
        intent.setClass(context, UserCoinActivity.class);
        context.startActivity(intent);
    }

    /**
     * 金币页签我的金币
     */
    public static void startUserCoinMyCheckFragment(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserCoinActivity.class);
        // The marker value "checkfragment" under "keycheckfragment" is what separates this launch
        // from startUserCoinActivity, which puts no extras.
        intent.putExtra("keycheckfragment", "checkfragment");
        context.startActivity(intent);
    }

    //---------------------------------------------消息----------------------------------------------------------------------
    /**
     * 个人消息界面
     *
     * @param context
     * @param tabIndex 具体的TAB的位置
     */
    public static void startUserMyMessageActivityWithTabIndex(Context context, int tabIndex, String referer) {
        // tabIndex is passed unchecked; the javadoc's tab position is the only meaning given to it
        // here.
        Intent intent = new Intent(context, UserMyMessageActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }


    //--------------------------------------------反馈----------------------------------------------------

    /**
     * 反馈界面
     *
     * @param context
     */
    public static void startUserFeedbackActivity(Context context) {
        // No referer or other extras are passed.
        Intent intent = new Intent(context, UserFeedbackActivity.class);
        context.startActivity(intent);
    }

    //--------------------------------------------我的收藏----------------------------------------------------

    /**
     * 我的收藏界面
     *
     * @param context
     */
    public static void startUserMyFavouriteActivity(Context context, String referer) {

        Intent intent = new Intent(context, UserMyFavouriteActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    //-----------------------------------------用户的个人主页-----------------------------------------------------------------

    /**
     * 其他用户的个人主页入口
     */
    public static void startOtherMainPage(Context context, int uid, String referer) {
        // "game" is always put as an empty string, never null.
        Intent intent = new Intent();
        intent.setClass(context, OtherMainPageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("referer", referer);
        intent.putExtra("game", "");
        context.startActivity(intent);
    }

    //-------------------------------------------主页面--------------------------------------------------------------------

    /**
     * 进入主页面，默认定位到个人页
     * @param context
     */
    public static void startMainActivityUserTab(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // defaultindex 3 is the tab index the javadoc calls the personal page.
        intent.putExtra("defaultindex", 3);
        context.startActivity(intent);
    }

    //-------------------------------------------商城--------------------------------------------------------------------

    /**
     * 启动商品详情Fragment
     * @param goodsId
     */
    public static void startMallGoodsDetailFragment(Context context,int goodsId, String referer) {
        // Same WPMallActivity as startMallActivity; fragKey "goodsDetail" together with goodsId
        // selects the goods page.
        Intent intent = new Intent();
        intent.setClass(context, WPMallActivity.class);
        intent.putExtra("referer",referer);
        intent.putExtra("fragKey", "goodsDetail");
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    public static void startEntertainmentLiveActivity(Context context) {

        // Starts the activity with no extras.
        Intent i = new Intent();
        i.setClass(context, EntertainmentLiveActivity.class);

        context.startActivity(i);
    }

    //-------------------------------------------赛程表分享/next----------------------------------------------------
    public static void startMatchShareActivityAndShareMatchInfo(Context context, LiveDetailModel
            model, String gm, String referer) {
        // The model's hashCode keys the repeat-tap check, so model must not be null or this line
        // throws NullPointerException. Models with equal hash codes share one key.
        if(!ClickUtils.isFastDoubleClick(model.hashCode())) {
            Intent intent = new Intent();
            intent.setClass(context, MatchShareActivity.class);
            // MatchShareActivity takes a layoutType per share kind: 1 match info, 2 prediction, 3
            // match comment, 4 guess, 5 guess statistics. Each launcher also sets its own title.
            intent.putExtra("layoutType", 1);

            Bundle bundle = new Bundle();
            bundle.putSerializable("keyDetailModel", model);
            intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
            intent.putExtras(bundle);
            intent.putExtra("gm", gm);
            intent.putExtra("title", "分享比赛");
            context.startActivity(intent);
        }
    }

    public static void startMatchShareActivityAndShareMatchPredict(Context context, LiveDetailModel
            model, String gm, String referer) {
        // Unlike the match-info share, this launch is not gated by ClickUtils.isFastDoubleClick.
        Intent intent = new Intent();
        intent.setClass(context, MatchShareActivity.class);
        intent.putExtra("layoutType", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyDetailModel", model);
        intent.putExtras(bundle);
        intent.putExtra("title", "分享预测");
        intent.putExtra("gm", gm);
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
        context.startActivity(intent);
    }

    public static void startMatchShareActivityAndShareGuess(Context context, GuessShareModel
            guessShareModel, long guessId, String gm, String referer) {
        // The long guessId is narrowed to int for the tap check, which keeps only its low 32 bits.
        // The full long value is still put under "guessid".
        if(!ClickUtils.isFastDoubleClick((int)guessId)) {
            Intent intent = new Intent();
            intent.setClass(context, MatchShareActivity.class);
            intent.putExtra("layoutType", 4);
            Bundle bundle = new Bundle();
            bundle.putSerializable("keyGuessModel", guessShareModel);
            intent.putExtra("guessid", guessId);
            intent.putExtra("gm", gm);
            intent.putExtras(bundle);
            intent.putExtra("title", "分享竞猜");
            intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
            context.startActivity(intent);
        }
    }

    public static void startMatchShareActivityAndShareMyGuess(Context context,
                                                              MyGuessStatisticsModel guessStatisticsModel,
                                                              int myGuessType,String gm,String referer) {
        Intent intent = new Intent();
        intent.setClass(context, MatchShareActivity.class);
        // layoutType 5 carries the statistics model under its own key, "guessStatisticsModel",
        // instead of keyDetailModel.
        intent.putExtra("layoutType", 5);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guessStatisticsModel", guessStatisticsModel);
        intent.putExtras(bundle);
        intent.putExtra("myGuessType", myGuessType);
        intent.putExtra("title", "竞猜成绩单");
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
        context.startActivity(intent);
    }

    public static void startMatchShareActivityAndShareMatchComment(Context context, LiveDetailModel
            detailModel, int commentindex, String gm,String referer) {
        Intent intent = new Intent();
        intent.setClass(context, MatchShareActivity.class);
        // commentindex goes in as an int next to the same keyDetailModel used by layouts 1 and 2.
        intent.putExtra("layoutType", 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyDetailModel", detailModel);
        intent.putExtras(bundle);
        intent.putExtra("title", "分享赛评");
        intent.putExtra("gm", gm);
        intent.putExtra("commentindex", commentindex);
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);
        context.startActivity(intent);
    }


    //-------------------------------------------赛程表/备战----------------------------------------------------

    /**
     * 比赛备战
     *
     * @param context
     * @param oneTeamId 一只队伍Id
     * @param twoTeamId 另一支队伍Id
     */
    public static void startVsRecordActivity(Context context, int oneTeamId, int twoTeamId,
                                             String referer) {
        // Both team ids go in unchecked; passing the same id twice is not rejected here.
        Intent i = new Intent();
        i.setClass(context, VsRecordActivity.class);

        i.putExtra("oneTeamId", oneTeamId);
        i.putExtra("twoTeamId", twoTeamId);
        i.putExtra(BaseNewActivity.KEY_REFERER, referer);

        context.startActivity(i);
    }

    //-------------------------------------------赛程表详情页赛后------------------------------------------------------

    /**
     * 进入赛后详情
     * @param webUrl
     * @param referer
     * @param gm
     * @param cpmatchid
     * @param eId
     * @param scheduleId
     */

    public static void startDetailMatchAfterActivity(Context context, String webUrl, String titleCenterName,
                                                     String cpmatchid, String referer, String gm, String scheduleId, String eId) {
        // scheduleId and eId are Strings here, under the lower-case keys "scheduleid" and "eid",
        // unlike the int "scheduleId" given to ScheduleActivity.
        Intent intent = new Intent();
        intent.setClass(context, DetailMatchAfterActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("referer", referer);
        intent.putExtra("gm", gm);
        intent.putExtra("cpmatchid", cpmatchid);
        intent.putExtra("eid", eId);
        intent.putExtra("scheduleid", scheduleId);
        intent.putExtra("titleCenterName", titleCenterName);
        context.startActivity(intent);
    }

    //-------------------------------------------签到相关界面---------------------------------------------------

    /**
     * 启动签到功能界面
     *
     * @param context
     */

    public static void startSignActivity(Context context, String referer) {

        Intent intent = new Intent();

        // The referer goes under the key "refer" here, not "referer", so the sign-in page has to
        // read that key.
        intent.putExtra("refer", referer);
        intent.setClass(context, WPSignInActivity.class);

        context.startActivity(intent);
    }

    //-------------------------------------------战队/玩家分享界面---------------------------------------------------

    /**
     * 启动玩家详情---历史---
     */
    public static void startPlayerDetailHistoryActivity(Context context, int playerId, int eventId, String referer) {

        // The int-id history entry puts eventId and KEY_REFERER but no fromActivityKey.
        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eventId);
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);

        context.startActivity(intent);
    }

    /**
     * 比赛详情-我的竞猜
     *
     * @param refer
     */
    public static void startMyGuessActivity(Context context, String refer) {

        // No tabIndex is put; the overload below adds one.
        Intent i = new Intent();
        i.setClass(context, MyGuessActivity.class);
        i.putExtra("referer", refer);

        context.startActivity(i);
    }

    /**
     * 比赛详情-我的竞猜跳转指定tabindex
     * @param context
     * @param tabIndex
     * @param refer
     */
    public static void startMyGuessActivity(Context context, int tabIndex, String refer){
        // tabIndex is passed unchecked to MyGuessActivity.
        Intent i = new Intent();
        i.setClass(context, MyGuessActivity.class);
        i.putExtra("referer", refer);
        i.putExtra("tabIndex", tabIndex);
        context.startActivity(i);
    }

    /**
     * 赛程评论发布页
     *
     * @param context
     */
    public static void startScheduleDetailPublishToBBSPublishActivity(Context context, int
            currentScheduleId) {

        // Opens the same publish page as startBBSPublishActivity, but with scheduleId and
        // isScheduleComment=true and no groupId, groupname or referer.
        Intent i = new Intent();

        i.setClass(context, BBSPublishActivity.class);
        i.putExtra("scheduleId", currentScheduleId);
        i.putExtra("isScheduleComment", true);

        context.startActivity(i);
    }

    /**
     * 总览 ->直接进入指定类型
     * @param type
     * @param field
     * @param meta
     * @param refer
     */
    public static void startTechnologyDatabaseActivity(Context context, int type, String field,int meta,String refer){
        // Opens the overview with eid fixed at 0 and an extra "meta" int; unlike the
        // startDatabaseActivity overloads, there is no gm.
        Intent intent = new Intent(context, DatabaseActivity.class);
        intent.putExtra("eid", 0);
        intent.putExtra("type", type);
        intent.putExtra("field", field);
        intent.putExtra("meta",meta);
        intent.putExtra(BaseNewActivity.KEY_REFERER, refer);
        context.startActivity(intent);
    }

    /**
     * 启动~~ 玩家详情---历史新版---
     */
    public static void startPlayerDetailHistoryActivity(Context context, long playerId, String platformId,String gm,String referer) {

        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailHistoryActivity.class);
        // fromActivityKey 2 marks the newer history entry. playerId is put as a long and the
        // platform id string goes under "platformid", with no "eventId".
        intent.putExtra("fromActivityKey", 2);
        intent.putExtra("playerId", playerId);
        intent.putExtra("gm", gm);
        intent.putExtra("platformid",platformId);
        intent.putExtra(BaseNewActivity.KEY_REFERER, referer);

        context.startActivity(intent);
    }

    /**
     * 启动网页界面
     */
    public static void startWPWebActivity(Context context, String url, String title,String referer) {
        // URL and title go under WpWebViewActivity's own KEY_URL and KEY_TITLE constants, so the
        // keys stay in step with that activity.
        Intent intent = new Intent();
        intent.setClass(context, WpWebViewActivity.class);
        intent.putExtra(WpWebViewActivity.KEY_URL, url);
        intent.putExtra(WpWebViewActivity.KEY_TITLE, title);
        intent.putExtra(BaseNewActivity.KEY_REFERER,referer);
        context.startActivity(intent);
    }

    //------------------我的界面 --------------分享界面---------------------------------------------
    /**
     * 分享落地页
     *
     * @param context
     * @param milestoneid 活动ID
     * @param referer     入口referer
     * @param gm          活动游戏标识，为空时传空字符串
     */
    public static void startWPShareCameraActivity(Context context, int milestoneid, String referer, String gm) {

        Intent cameraIntent = new Intent(context, WPShareCameraActivity.class);

        cameraIntent.putExtra("milestoneid", milestoneid);

        // TextUtils.isEmpty is true for both null and "", so a null gm arrives as "" and the
        // receiver never sees a null under "gm".
        cameraIntent.putExtra("gm", TextUtils.isEmpty(gm) ? "" : gm);

        cameraIntent.putExtra("referer", referer);

        context.startActivity(cameraIntent);
    }

}
