/*
 * Turns the extras of a push message into navigation inside the app, either by following a URL or
 * by switching on an integer page code. Both entry points act on the activity returned by
 * BaseActivity.getCurrent(), so they only work while some activity is current. The page code picks
 * the screen, and id, type and game are passed on as that screen needs them. Many targets also
 * receive "push" as the source of the launch.
 */
package com.beltevio.wp.umeng.push;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BindonAccountActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.GuessBandActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.UrlJumpUtil;

public class PushNavigator {
    // Keys of the push extra map
    public final static String PAGE_KEY = "page";
    public final static String ID_KEY = "id";
    public final static String TYPE_KEY = "type";
    public final static String URL_KEY = "url";
    public final static String GAME_KEY = "game";

    /**
     * The int constants are the values expected under PAGE_KEY, and each one matches a case in
     * dispatchPushAction.
     */
    public final static int DATA_MILESTONE = 210;
    public final static int SHARE_CAMERA = 211;

    //MALL
    public final static int MALL_ACTIVITY = 500;
    public final static int MALL_GOODS_DETAIL = 501;

    public final static int INVITATION = 504;

    public final static int VIDEO_DETAIL = 330;

    //GUESS
    public final static int MY_GUESS_LIST = 601;
    public final static int MY_GUESS_HISTORY = 602;
    public final static int GUESS_BAND = 603;

    public final static int LIVE_ROOM = 701;
    public final static int GUESS_CENTER = 702;
    public final static int VIP_CENTER = 703;
    public final static int BIND_ACCOUNT = 704;
    public final static int MATCH_DETAIL = 705;

    /**
     * The three schedule codes open the same live detail screen on tab index 0, 1 and 2, in that
     * order.
     */
    public final static int TAB_HOME = 100;
    public final static int SCHEDULE_TAB_FIRST = 101;
    public final static int SCHEDULE_TAB_SECOND = 102;
    public final static int SCHEDULE_TAB_THIRD = 103;

    /**
     * EVENT_TAB_ALL maps to tab index 0, so the FIRST to FOURTH codes map to 1 to 4. For example,
     * page 113 with id 42 calls openLiveEvent(42, 2, "push", game).
     */
    public final static int EVENT_TAB_ALL = 111;
    public final static int EVENT_TAB_FIRST = 112;
    public final static int EVENT_TAB_SECOND = 113;
    public final static int EVENT_TAB_THIRD = 114;
    public final static int EVENT_TAB_FOURTH = 115;

    public final static int DISCOVER_PAGE = 401;

    public final static int MAIN_DATA = 200;
    public final static int MAIN_DATA_POS = 201;

    /**
     * These three codes are passed as the page argument to openDetailByType, so that method tells
     * team, player and hero apart by these exact values. Changing a value changes what it
     * receives.
     */
    public final static int TEAM_DETAIL = 202;
    public final static int PLAYER_DETAIL = 203;
    public final static int HERO_DETAIL = 204;

    public final static int SELECT_GAME = 222;

    public final static int ARTICLE_DETAIL = 301;

    public final static int MINE_PAGE = 310;
    public final static int FORUM_PAGE = 311;
    /**
     * FEEDBACK_PAGE is handled the same way as ARTICLE_DETAIL. A page value with no matching case,
     * such as FORUM_PAGE or DISCOVER_PAGE, leaves the switch without navigating.
     */
    public final static int FEEDBACK_PAGE = 312;

    public final static int NEWS_PAGE = 400;

    /**
     * UrlJumpUtil gets the first chance to handle the URL. Only when it returns false is the URL
     * opened by the current activity, with "push" as the source.
     */
    public static void jumpToUrl(String url) {
        if (!UrlJumpUtil.doUrlJump(BaseActivity.getCurrent(), url)) {
            BaseActivity.getCurrent().openUrl(url, "push");
        }
    }

    /**
     * The meaning of id and type depends on page. Many branches ignore one or both of them, and
     * game is passed only to the branches that take it.
     */
    public static void dispatchPushAction(int page, int id, int type, String game) {
        switch (page) {
            case DATA_MILESTONE:
                BaseActivity.getCurrent().openDataMilestone(game, "push");
                break;
            case SHARE_CAMERA:
                BaseActivity.getCurrent().startShareCamera(id, "push", game);
                break;
            case MALL_ACTIVITY:
                ActivityLauncher.startMallActivity(BaseActivity.getCurrent(), "push");
                break;
            case MALL_GOODS_DETAIL:
                ActivityLauncher.startMallGoodsDetailFragment(BaseActivity.getCurrent(), id, "push");
                break;
            case INVITATION:
                BaseActivity.getCurrent().openInvitation("push");
                break;
            case VIDEO_DETAIL:
                BaseActivity.getCurrent().openVideoDetail(id, "push");
                break;
            // The list and history codes open the same guess activity, on tab 0 and tab 1.
            case MY_GUESS_LIST:
                ActivityLauncher.startMyGuessActivity(BaseActivity.getCurrent(), 0, "push");
                break;
            case MY_GUESS_HISTORY:
                ActivityLauncher.startMyGuessActivity(BaseActivity.getCurrent(), 1, "push");
                break;
            case GUESS_BAND:
                // GUESS_BAND always passes 0 and ignores the pushed id.
                GuessBandActivity.start(BaseActivity.getCurrent(), 0, "push");
                break;
            case LIVE_ROOM:
                WPLiveActivity.start(BaseActivity.getCurrent(), id, type, "push");
                break;
            case GUESS_CENTER:
                // The guess centre and VIP centre codes build a web URL from a fixed query path
                // through BaseRequest. The page then opens in the web view with its own title and
                // menu resource.
                WpWebViewActivity.startWithMenu(BaseActivity.getCurrent(), BaseRequest.buildUrlFromPath("c=App_Guess&m=guessCenter"), "竞猜中心", R.menu.wp_web_view_myguess_menu, "push");
                break;
            case VIP_CENTER:
                WpWebViewActivity.startWithMenu(BaseActivity.getCurrent(), BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"), "会员中心", R.menu.wp_web_view_vip_menu, "push");
                break;
            case BIND_ACCOUNT:
                BindonAccountActivity.launch(BaseActivity.getCurrent(), "push");
                break;
            case MATCH_DETAIL:
                // The two arguments in the middle are passed as empty strings. Only id and game
                // come from the push.
                DetailActivity.launch(BaseActivity.getCurrent(), id, "", "", game, "push");
                break;

            case TAB_HOME:
                // Opens main tab index 0 and ignores id, type and game.
                BaseActivity.getCurrent().openMainTab(0);
                break;
            case SCHEDULE_TAB_FIRST:
                BaseActivity.getCurrent().openLiveDetail(id, 0, "push");
                break;
            case SCHEDULE_TAB_SECOND:
                BaseActivity.getCurrent().openLiveDetail(id, 1, "push");
                break;
            case SCHEDULE_TAB_THIRD:
                BaseActivity.getCurrent().openLiveDetail(id, 2, "push");
                break;

            case EVENT_TAB_ALL:
                BaseActivity.getCurrent().openLiveEvent(id, 0, "push", game);
                break;
            case EVENT_TAB_FIRST:
                BaseActivity.getCurrent().openLiveEvent(id, 1, "push", game);
                break;
            case EVENT_TAB_SECOND:
                BaseActivity.getCurrent().openLiveEvent(id, 2, "push", game);
                break;
            case EVENT_TAB_THIRD:
                BaseActivity.getCurrent().openLiveEvent(id, 3, "push", game);
                break;
            case EVENT_TAB_FOURTH:
                BaseActivity.getCurrent().openLiveEvent(id, 4, "push", game);
                break;

            // MAIN_DATA and MAIN_DATA_POS both pass id and type. They differ only in whether the
            // main screen saves them as ids or as keys.
            case MAIN_DATA:
                BaseActivity.getCurrent().openMainAndSaveIds(id, type);
                break;
            case MAIN_DATA_POS:
                BaseActivity.getCurrent().openMainAndSaveKeys(id, type);
                break;
            case TEAM_DETAIL:
            case PLAYER_DETAIL:
            case HERO_DETAIL:
                BaseActivity.getCurrent().openDetailByType(id, page, game);
                break;

            case SELECT_GAME:
                BaseActivity.getCurrent().openSelectGame("push");
                break;
            case ARTICLE_DETAIL:
            case FEEDBACK_PAGE:
                BaseActivity.getCurrent().openArticleDetail(id);
                break;
            // MINE_PAGE and NEWS_PAGE switch the main screen to a tab and take no arguments from
            // the push.
            case MINE_PAGE:
                BaseActivity.getCurrent().openHomeTab();
                break;
            case NEWS_PAGE:
                BaseActivity.getCurrent().openSecondTab();
                break;

        }
    }

}
