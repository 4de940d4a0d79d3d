/*
 * Turns a link string into navigation inside the app. doUrlJump slices a game type from the text
 * after the first com and hands non-http, non-alink schemes to the system as a browsable VIEW
 * intent. Other links are matched against beltevio.com path patterns in a fixed order, with a
 * numeric id parsed from the last segment for the matching launcher. doAlinkJump routes alink
 * links by host and query parameters. Both return true when the link was consumed, including when
 * a parse failure shows a toast, and false when the caller should handle it.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BirthdayCardActivity;
import com.beltevio.wp.activity.CorpsBadgeActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.GuessBandActivity;
import com.beltevio.wp.activity.PlayerAccountActivity;
import com.beltevio.wp.activity.UserProfileActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WPInvitationActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;
import com.beltevio.wp.request.BaseRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class UrlJumpUtil {
    /**
     * Each doUrlJump call sets these and its later branches read them. Being static, the values
     * are shared by all callers and overwritten on every call.
     */
    private static String urls;
    private static String gameType;
    /**
     * Passes an empty referer, which the article branch replaces with its default.
     */
    public static boolean doUrlJump(Context c, String url) {

        return doUrlJump(c, url, "");
    }

    public static boolean doUrlJump( Context c, String url, String referer) {
        try {
            // Skips the first com and the slash after it, then keeps the text up to the next slash
            // as gameType. For example, if the text after com/ is g1/article/123.html, gameType is
            // g1. A null url, or no slash after that point, throws here, and the method returns
            // false before any routing.
            urls = url.substring(url.indexOf("com") + 4, url.length());
            gameType = urls.substring(0, urls.indexOf("/"));
        } catch (StringIndexOutOfBoundsException ex) {
            return false;
        } catch (NullPointerException ex) {
            return false;
        }

        try {
            // Links with any other scheme go to the system. Clearing the component and selector
            // leaves only the data and browsable category to pick the handler. If starting the
            // activity fails, the error is printed and the link continues to the pattern checks
            // below.
            if (!url.startsWith("http") && !url.startsWith("alink")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    c.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Branches are tried in order, and the first contains match wins; each accepts the
            // path with or without the game type segment. The id is the last path segment with a
            // trailing .html removed, so 123.html becomes 123.
            if (url.contains("beltevio.com/" + gameType + "/article/") || url.contains("beltevio.com/article/")) {
                String id = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (id.contains(".html")) {
                    id = id.substring(0, id.length() - 5);
                }
                // An empty referer becomes the literal webivew here. The schedule, event, team,
                // player and hero branches pass fixed strings instead of the caller's referer.
                if(TextUtils.isEmpty(referer)){
                    referer = "webivew";
                }
                ActivityLauncher.startBBSArticalDetailActivity(c, Integer.parseInt(id), 0, referer);
                return true;
            } else if (url.contains("beltevio.com/" + gameType + "/schedule/") || url.contains("beltevio.com/schedule/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                ActivityLauncher.changeToLiveDetailActivityById(c, Integer.parseInt(edition), "webivew");

                return true;
            } else if (url.contains("beltevio.com/" + gameType + "/event/") || url.contains("beltevio.com/event/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                ActivityLauncher.startLiveEventDetailActivity(c, Integer.parseInt(edition), "webivew", gameType);
                return true;
            } else if (url.contains("beltevio.com/" + gameType + "/team/") || url.contains("beltevio.com/team/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                ActivityLauncher.changeToTeamDetailActivityByTeamId(c, Integer.parseInt(edition), "webview", gameType);
                return true;
            } else if (url.contains("beltevio.com/" + gameType + "/player/") || url.contains("beltevio.com/player/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                ActivityLauncher.changeToPlayerDetailActivityByPlayerId(c, Integer.parseInt(edition), "webview", gameType);
                return true;
            }else if (url.contains("beltevio.com/" + gameType + "/hero/") || url.contains("beltevio.com/hero/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                ActivityLauncher.changeToHeroDetailActivityByHeroId(c, Integer.parseInt(edition), "webview", gameType);
                return true;
            } else if (url.contains("header_type") && url.contains("beltevio.com")
                    && url.contains("tag_id")) {
                // This branch needs all three substrings. The tag_id query value is parsed as the
                // id and opened as type 7, kind tag.
                Uri uri = Uri.parse(url);
                String articleId = uri.getQueryParameter("tag_id");
                DetailActivity.launch(c, Integer.parseInt(articleId), "7", "tag", "", referer);
                return true;
            }else if(url.contains("beltevio.com/milestone/")){
                String edition = url.substring(url.lastIndexOf("/")+1,url.length());
                if(edition.contains(".html")){
                    edition = edition.substring(0,edition.length()-5);
                }
                ActivityLauncher.startWPShareCameraActivity(c,Integer.parseInt(edition),"webview","");
                return true;
            }else if(url.endsWith("beltevio.com/milestone")){
                String edition = url.substring(url.lastIndexOf("/")+1,url.length());
                if(edition.contains(".html")){
                    edition = edition.substring(0,edition.length()-5);
                }
                ActivityLauncher.startDataMileStoneActivity(c,gameType,referer);
                return true;
            } else if (url.contains("beltevio.com/" + gameType + "/video/") || url.contains("beltevio.com/video/")) {
                String edition = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (edition.contains(".html")) {
                    edition = edition.substring(0, edition.length() - 5);
                }
                // When the review switch is nonzero, video links are declined with false so the
                // caller handles them. The id has been sliced but not yet parsed at this point.
                if (BelteVioApp.getReviewSwitch() != 0) {
                    return false;
                }
                VideoDetailActivity.start2(c, Integer.parseInt(edition),referer);
                return true;
            } else {
                // A link matching no pattern returns false.
                return false;
            }

        } catch (Exception e) {
            // Any exception while routing, such as a non-numeric id reaching Integer.parseInt,
            // shows the invalid-link toast and still returns true. The caller therefore treats the
            // link as handled.
            AppToast.getInstance().showMessage("链接格式不正确");
            return true;
        }
    }

    /**
     * Returns the parsed Uri for the alink scheme and null for other schemes. For a string without
     * a scheme, getScheme is null and the equals call throws to the caller.
     */
    public static Uri parseAlinkUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!uri.getScheme().equals("alink")) {
            return null;
        }
        return uri;
    }

    /**
     * Routes an alink link by its host. Only a non-alink scheme returns false; every host returns
     * true, including unknown ones and cases that open nothing. For example, host schedule with
     * query scheduleid=42 opens the live detail screen for id 42.
     */
    public static boolean doAlinkJump(Context c, String url, String referer) {
        try {
            Uri uri = Uri.parse(url);
            // A missing scheme makes getScheme null, so equals throws and the catch below shows
            // the toast instead of returning false.
            if (!uri.getScheme().equals("alink")) {
                return false;
            }
            switch (uri.getHost()){
                case "schedule":
                    String scheduleId = uri.getQueryParameter("scheduleid");
                    ActivityLauncher.changeToLiveDetailActivityById(c, Integer.parseInt(scheduleId), referer);
                    return true;
                case "player":
                    List<String> pathSegments = uri.getPathSegments();
                    // The first path segment picks the player screen. Under combat, a second
                    // segment of 0 opens the account screen by cpplayerid, and any other value
                    // opens player detail with the last segment as the player id. For example,
                    // path combat/1/987 with cpplayerid=555 opens player 987 with 555. Too few
                    // segments throw and reach the toast, while an unknown first segment opens
                    // nothing but still returns true.
                    switch (pathSegments.get(0)) {
                        case "combat": //个人电竞战绩动态
                            String needLogin = pathSegments.get(1);
                            if ("0".equals(needLogin)) {
                                PlayerAccountActivity.startWithPlayerId(c, Long.parseLong(uri.getQueryParameter("cpplayerid")), uri.getQueryParameter("platformid"));
                            } else {
                                ActivityLauncher.changeToPlayerDetailActivityByPlayerId(c, Integer.parseInt(uri.getLastPathSegment()), uri.getQueryParameter("platformid"), Long.parseLong(uri.getQueryParameter("cpplayerid")), referer, "");
                            }
                            break;
                        case "cpherostats": // 个人英雄数据
                            ActivityLauncher.startCpPlayerHeroUseActivity(c, Integer.parseInt(uri.getQueryParameter("cpplayerid")), uri.getQueryParameter("platformid"), "", referer);
                            break;
                        case "cpmatchHistory":  //个人电竞历史
                            ActivityLauncher.startPlayerDetailHistoryActivity(c, Long.parseLong(uri.getQueryParameter("cpplayerid")), uri.getQueryParameter("platformid"), "", referer);
                            break;
                        default:
                            break;
                    }
                    return true;
                case "hero_new":
                    String heroId = uri.getQueryParameter("heroid");
                    // This local gameType shadows the static field from here to the end of the
                    // switch.
                    String gameType = uri.getQueryParameter("gametype");
                    ActivityLauncher.changeToHeroDetailActivityByHeroId(c, Integer.parseInt(heroId), referer,gameType);
                    return true;
                case "team":
                    String teamId = uri.getLastPathSegment();
                    String eventId = uri.getQueryParameter("eid");
                    // An absent or empty eid opens the team alone. Otherwise both ids are parsed
                    // and the team opens within that event.
                    if (TextUtils.isEmpty(eventId)) {
                        ActivityLauncher.changeToTeamDetailActivityByTeamId(c, Integer.parseInt(teamId), referer,"");
                    } else {
                        ActivityLauncher.changeToTeamDetailActivityByTeamIdAndEventId(c, Integer.parseInt(teamId), Integer.parseInt(eventId), referer,"");
                    }
                    return true;
                case "goods":
                    // Only the badgelist path opens a screen; other goods paths return true
                    // without acting.
                    if ("badgelist".equals(uri.getLastPathSegment())) {
                        Intent intent = new Intent(c, CorpsBadgeActivity.class);
                        intent.putExtra("referer", referer);
                        c.startActivity(intent);
                    }
                    return true;
                case "guessRank":
                    GuessBandActivity.start(c,0,referer);
                    return true;
                case "allRecords":
                    String teamid = uri.getQueryParameter("oneteamid");
                    String teamidtwo = uri.getQueryParameter("twoteamid");
                    // The team pair is sent as query parameters to BaseRequest.buildSignedUrl,
                    // with an empty set as its second argument, and the result is shown in the web
                    // view.
                    HashMap<String, Object> recordParams = new HashMap<String, Object>();
                    recordParams.put("c", "App_Event");
                    recordParams.put("m", "vsRecordsDetail");
                    recordParams.put("gm", "");
                    recordParams.put("oneteamid", teamid);
                    recordParams.put("twoteamid", teamidtwo);
                    WpWebViewActivity.start(c, BaseRequest.buildSignedUrl(recordParams, new HashSet<String>()), "", referer);
                    return true;

                case "guessCenter":
                    WpWebViewActivity.startWithMenu(
                            c,
                            BaseRequest.buildUrlFromPath("c=App_Guess&m=guessCenter"),
                            "竞猜中心",
                            R.menu.wp_web_view_myguess_menu,
                            referer
                    );
                    return true;
                case "live":
                    String liveid = uri.getQueryParameter("liveid");
                    WPLiveActivity.start(c, Integer.parseInt(liveid), referer);
                    return true;
                case "eventGuess":
                    // eventId was declared in the team case and stays in scope for the whole
                    // switch; it is assigned here because only the matched case runs.
                    eventId= uri.getQueryParameter("eid");
                    ActivityLauncher.startLiveEventDetailActivity(c, Integer.parseInt(eventId), 4,referer,"");
                    return true;
                case "makeMoney":
                    WPInvitationActivity.start(c,referer);
                    return true;
                case "myGuess":
                    ActivityLauncher.startMyGuessActivity(c,0,referer);
                    return true;
                case "user":
                    String senderId = uri.getQueryParameter("uid");
                    ActivityLauncher.startOtherMainPage(c, Integer.parseInt(senderId), referer);
                    return true;
                // Handled the same as user, reusing the senderId declared there.
                case "people":
                    senderId = uri.getQueryParameter("uid");
                    ActivityLauncher.startOtherMainPage(c, Integer.parseInt(senderId), referer);
                    return true;
                case "vip":  //会员体系
                    WpWebViewActivity.startWithMenu(
                            c,
                            BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"),
                            "会员中心",
                            R.menu.wp_web_view_vip_menu,
                            referer
                    );
                    return true;
                case "tagDetail":
                    String tagid = uri.getQueryParameter("tagid");
                    String relatetype = uri.getQueryParameter("relatetype");
                    String relateid = uri.getQueryParameter("relateid");
                    String gametype = uri.getQueryParameter("gm");
                    // A missing or empty relatetype returns true without opening a screen.
                    if(relatetype == null || relatetype.equals(""))
                        return true;
                    try{
                    int i=Integer.parseInt(relatetype);
                    // Types 2, 3 and 5 open the related item by relateid and pass relatetype as
                    // both type arguments. Any other number opens the tag by tagid as type 7. A
                    // missing or non-numeric relatetype, relateid or tagid is caught just below
                    // and returns true without the toast shown by the outer catch.
                    switch (i) {
                        case 2:
                        case 3:
                        case 5:
                            DetailActivity.launch(c, Integer.parseInt(relateid), relatetype,
                                    relatetype, gametype, referer);
                            break;
                        default:
                            DetailActivity.launch(c, Integer.parseInt(tagid),
                                    "7", "tag", gametype, referer);
                            break;
                        }
                    }catch (NumberFormatException ex){
                        return true;
                    }
                    return true;
                case "setting":
                    // birthday opens the profile screen with the referer extra and timeline opens
                    // the birthday card screen. Any other last segment does nothing.
                    String purePath = uri.getLastPathSegment();
                    if ("birthday".equals(purePath)) {
                        Intent intent = new Intent(c, UserProfileActivity.class);
                        intent.putExtra("referer",referer);
                        c.startActivity(intent);
                    } else if ("timeline".equals(purePath)) {
                        BirthdayCardActivity.launch(c,referer);
                    }
                    return true;
                case "allGuess":
                    ActivityLauncher.startMyGuessActivity(c,0,referer);
                    return true;
                case "cpmatch":
                    String platformid = uri.getQueryParameter("platformid");
                    String cpmatchid = uri.getQueryParameter("cpmatchid");
                    String eid = uri.getQueryParameter("eid");
                    HashMap<String, Object> params = new HashMap<>();
                    // Query values are concatenated into the path unencoded, so a missing
                    // platformid or cpmatchid appears as the text null. params stays empty.
                    String path = BaseRequest.buildUrl("c=App_Event&m=cpmatchDetail&platformid="+platformid+"&cpmatchid="+cpmatchid, params, new HashSet<String>());
                    String scheduleid = uri.getQueryParameter("scheduleid");
                    ActivityLauncher.startDetailMatchAfterActivity(c,path,"",cpmatchid,referer,"",scheduleid,eid);
                    return true;
                case "recordContrast":
                    String oneteamid = uri.getQueryParameter("oneteamid");
                    String twoteamid = uri.getQueryParameter("twoteamid");
                    // Built the same way as the allRecords signed URL, but with the method
                    // vsRecordsWeb.
                    HashMap<String, Object> oneparams = new HashMap<String, Object>();
                    oneparams.put("c", "App_Event");
                    oneparams.put("m", "vsRecordsWeb");
                    oneparams.put("gm", "");
                    oneparams.put("oneteamid", oneteamid);
                    oneparams.put("twoteamid", twoteamid);
                    WpWebViewActivity.start(c, BaseRequest.buildSignedUrl(oneparams, new HashSet<String>()), "", referer);
                    return true;
                case "inviteCode":
                    // The invite value is everything after the first ? of the raw url, so
                    // inviteCode?ABC123 gives ABC123. With no ?, index is -1 and the whole url is
                    // passed.
                    int index = url.indexOf("?");
                    String invite = url.substring(index + 1,url.length());
                    WPInvitationActivity.start(c,referer,invite);
                    return true;
                case "eventDetail":
                    String eventid = uri.getQueryParameter("eid");
                    ActivityLauncher.startLiveEventDetailActivity(c,Integer.parseInt(eventid),0,referer,"");
                    return true;
                case "teamHistory":
                    String teamids = uri.getQueryParameter("teamid");
                    // Builds a signed web URL for the team history page in the same way as
                    // allRecords, with App_Team and teamHistoryWeb.
                    HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("c","App_Team");
                    map.put("m","teamHistoryWeb");
                    map.put("gm","");
                    map.put("teamid",teamids);
                    WpWebViewActivity.start(c, BaseRequest.buildSignedUrl(map, new HashSet<String>()), "", referer);
                    return true;
                default:
                    return true;
            }
        } catch (Exception e) {
            // Parse failures and launcher exceptions show the same invalid-link toast and return
            // true.
            AppToast.getInstance().showMessage("链接格式不正确");
            return true;
        }
    }

    /**
     * Always returns the asset URL of the bundled error page.
     */
    public static String getErorrUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("file:///android_asset/htm/html_error.html");
        return builder.toString();
    }

    /**
     * The host is matched by substring, so any host containing qq.com or bilibili.com gets that
     * class, and other hosts return null. A null url or a url without a host throws inside the try
     * and also returns null.
     */
    public static String getFullscreenButtonClass(String url) {
        try {
            String domain = Uri.parse(url).getHost();
            if (domain.contains("qq.com")) {
                return "txp_btn_fullscreen";
            } else if (domain.contains("bilibili.com")) {
                return "icon-widescreen";
            }

        } catch (Exception e) {

        }
        return null;
    }
    public static String getFileNameByUrl(String url){
        String fileName="";
        // Drops everything from the first ? onward and keeps the text after the last /. For
        // example, a/b/pic.jpg?w=1 gives pic.jpg, and a string without / is returned up to its ?.
        String[] split = url.split("\\?");
        fileName = split[0].substring(split[0].lastIndexOf("/")+1);
        return fileName;
    }
}
