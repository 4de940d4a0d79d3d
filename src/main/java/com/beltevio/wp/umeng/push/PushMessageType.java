/*
 * Maps a numeric page code from a push message onto a screen of the running app. Codes are grouped
 * by hundreds: 1xx live, 2xx data, 3xx forum. doTurnByPage switches on the code and calls a method
 * on the current BaseActivity instance. It passes id as the target record and, for the two
 * main-data codes, type as well.
 */
package com.beltevio.wp.umeng.push;

import com.beltevio.framework.ui.activity.BaseActivity;

public class PushMessageType {

    /**
     * KEY_PAGE, KEY_ID and KEY_TYPE are the extra keys that CustomNotificationHandler reads,
     * parses or stores.
     */
    public  static final String KEY_PAGE = "page";
    public  static final String KEY_ID = "id";
    public  static final String KEY_TYPE = "type";
    public  static final String KEY_GAME = "game";

    public static final int MESSAGE_MAIN_LIVE = 100;
    public static final int MESSAGE_LIVE_VIDEO = 101;
    public static final int MESSAGE_LIVE_STATS = 102;
    public static final int MESSAGE_LIVE_DISCUSS = 103;
    public static final int MESSAGE_LIVE_EVENT = 104;
    public static final int MESSAGE_LIVE_VIDEO_LIST = 105;
    public static final int MESSAGE_LIVE_VIDEO_PLAY = 106;


    public static final int MESSAGE_MAIN_DATA = 200;
    public static final int MESSAGE_MAIN_DATA_POS = 201;
    public static final int MESSAGE_DATA_TEAM = 202;
    public static final int MESSAGE_DATA_PLAYER = 203;
    public static final int MESSAGE_DATA_HERO = 204;

    public static final int MESSAGE_MAIN_BBS = 300;
    public static final int MESSAGE_BBS_ARTICAL = 301;
    public static final int MESSAGE_BBS_ARTICAL_DETAIL = 301;

    /**
     * BaseActivity.getInstance() must be non-null, because every case calls it directly. A code
     * with no case does nothing, for example 0 from a missing page extra, or 106.
     */
    public static void doTurnByPage(int page, int id, int type){
        switch (page){
            case MESSAGE_MAIN_LIVE:
                BaseActivity.getInstance().openMainTab(0);
                break;
            // Codes 101 to 104 open the same live detail at indexes 0 to 3 with source "push". For
            // example, 103 opens record id at index 2.
            case MESSAGE_LIVE_VIDEO:
                BaseActivity.getInstance().openLiveDetail(id, 0, "push");
                break;
            case MESSAGE_LIVE_STATS:
                BaseActivity.getInstance().openLiveDetail(id, 1, "push");
                break;
            case MESSAGE_LIVE_DISCUSS:
                BaseActivity.getInstance().openLiveDetail(id, 2, "push");
                break;
            case MESSAGE_LIVE_EVENT:
                BaseActivity.getInstance().openLiveDetail(id, 3, "push");
                break;
            case MESSAGE_LIVE_VIDEO_LIST:
                BaseActivity.getInstance().startMainLiveVideoFragment();
                break;
            case MESSAGE_MAIN_DATA:
                BaseActivity.getInstance().openMainAndSaveIds(id,type);
                break;
            case MESSAGE_MAIN_DATA_POS:
                BaseActivity.getInstance().openMainAndSaveKeys(id,type);
                break;
            // The three data codes share one call and pass page itself as the kind of detail. For
            // example, 203 leads to openDetailByType(id, 203, "").
            case MESSAGE_DATA_TEAM:
            case MESSAGE_DATA_PLAYER:
            case MESSAGE_DATA_HERO:
                BaseActivity.getInstance().openDetailByType(id, page, "");
                break;
            case MESSAGE_MAIN_BBS:
                BaseActivity.getInstance().openMainTab(2);
                break;
            // MESSAGE_BBS_ARTICAL_DETAIL also equals 301, so it lands in this case as well.
            case MESSAGE_BBS_ARTICAL:
                BaseActivity.getInstance().openArticleDetail(id);
                break;
        }
    }

}
