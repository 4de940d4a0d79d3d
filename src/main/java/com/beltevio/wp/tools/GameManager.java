/*
 * Resolves game ids, keys, names and icons from a game list stored as JSON in GlobalKvStore, and
 * builds image URLs for search results and stats. Every lookup calls getGamelists, which re-reads
 * and parses the JSON. The lookup then builds a temporary map from that list and queries it, so
 * nothing is cached between calls. The current game type is the one piece of held state: it is
 * loaded lazily from SpHelper and written through to SpHelper and a topic subscription. Access
 * goes through a lazily created singleton.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.model.SearchModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GameManager {

    private static GameManager gameUtil;

    private Context mContext;

    // 当前游戏类型
    private String gameType;

    //游戏lol
    public static final String LOL = "2";

    //dota2
    public static final String DOTA2 = "1";

    //csgo
    public static final String CSGO = "4";

    private List<GameEntry> games;

    private List<GameBean> gameListBeanList;

    private static final String BASE_IMAGE_HERO_URL = "http://static.beltevio.com/data/";

    private static final String BASE_IMAGE_HERO_END_URL = "/hero/square/";


    private GameManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context only matters on the
     * first call and is ignored afterwards.
     */
    public static synchronized GameManager getInstance(Context context) {
        if (gameUtil == null) {
            gameUtil = new GameManager(context);
        }
        return gameUtil;
    }

    /**
     * 根据游戏id获取游戏标示
     */
    public String getGM(String gamename) {
        List<GameBean> gamelists = getGamelists();
        Map<String, String> GAME_NAME_MAP = new HashMap<String, String>();
        for (GameBean gameBean : gamelists) {
            // Ids are keyed as strings, and duplicate ids keep the later entry. An unknown id
            // returns "".
            GAME_NAME_MAP.put(gameBean.getId() + "", gameBean.getKey());
        }

        String result = GAME_NAME_MAP.get(gamename);
        if (result != null) {
            return result;
        } else {
            return "";
        }
    }

    /**
     * 根据游戏标示获取游戏id
     */
    public String getGMID(String gamekey) {
        List<GameBean> gamelists = getGamelists();
        Map<String, String> GAME_NAME_MAP = new HashMap<String, String>();
        for (GameBean gameBean : gamelists) {
            GAME_NAME_MAP.put(gameBean.getKey(), gameBean.getId() + "");
        }

        // Unlike getGM, an unknown key returns null here.
        String result = GAME_NAME_MAP.get(gamekey);
        return result;
    }


    /**
     * 根据游戏id获取游戏名字
     */
    public String getGMName(String gameid) {
        List<GameBean> gamelists = getGamelists();
        Map<String, String> GAME_NAME_MAP = new HashMap<String, String>();

        for (GameBean gameBean : gamelists) {
            GAME_NAME_MAP.put(gameBean.getId() + "", gameBean.getName());

        }

        String result = GAME_NAME_MAP.get(gameid);
        return result;
    }

    public int getGMTYPE(String gamekey) {
        List<GameBean> gamelists = getGamelists();
        Map<String, Integer> GAME_NAME_MAP = new HashMap<String, Integer>();

        for (GameBean gameBean : gamelists) {
            GAME_NAME_MAP.put(gameBean.getKey(), gameBean.getId());

        }

        Integer result = GAME_NAME_MAP.get(gamekey);
        // An unknown key gives 0 instead of null.
        return result != null ? result : 0;
    }

    /**
     * 获取排序后第一个有数据且已关注的游戏id
     */
    public int getGameId() {
        // Keeps games with both hasdata and isfollow equal to 1, sorts them by GameBean's
        // Comparable order and returns the first id, or 0 when none qualify.
        List<GameBean> gamelists = new ArrayList<>();
        for (GameBean gameBean : getGamelists()) {
            if (gameBean.getHasdata() == 1 && gameBean.getIsfollow() == 1) {
                gamelists.add(gameBean);
            }
        }
        if (gamelists.isEmpty()) {
            return 0;
        }
        Collections.sort(gamelists);
        return gamelists.get(0).getId();
    }

    public List<GameBean> getGamelists() {
        // A fresh list is built on each call, and an empty stored string yields an empty list.
        gameListBeanList = new ArrayList<>();
        String gamelist = GlobalKvStore.getInstance().getGameBeanList();
        if (gamelist.equals("")) {
            return gameListBeanList;
        }
        LinkedList<GameBean> cates = new Gson().fromJson(gamelist, new TypeToken<LinkedList<GameBean>>() {
        }.getType());
        for (GameBean bean : cates) {
            gameListBeanList.add(bean);
        }
        return gameListBeanList;
    }

    public String getGmIconURL(String gamekey) {
        List<GameBean> gamelists = getGamelists();
        Map<String, String> GAME_NAME_MAP = new HashMap<String, String>();

        for (GameBean gameBean : gamelists) {
            // Keyed by game key, while getGmIconUrl below is keyed by id; the two method names
            // differ only in letter case.
            GAME_NAME_MAP.put(gameBean.getKey() + "", gameBean.getIcon());

        }

        String result = GAME_NAME_MAP.get(gamekey);
        return result;
    }

    public String getGmIconUrl(String gameid) {
        List<GameBean> gamelists = getGamelists();
        Map<String, String> GAME_NAME_MAP = new HashMap<String, String>();

        for (GameBean gameBean : gamelists) {
            GAME_NAME_MAP.put(gameBean.getId() + "", gameBean.getIcon());

        }

        String result = GAME_NAME_MAP.get(gameid);
        return result;
    }

    /**
     * 获取已关注游戏的标示组，以逗号分隔
     */
    public String getGmsString() {
        List<GameBean> gamelists = getGamelists();
        StringBuffer sb = new StringBuffer();
        // Each followed key gets a trailing comma, so keys "a" and "b" give "a,b,", and no
        // followed games gives "".
        for (GameBean gameBean : gamelists) {
            if (gameBean.getIsfollow() == 1) {
                sb.append(gameBean.getKey() + ",");
            }
        }
        return sb.toString();
    }

    /**
     * 当前游戏标示，未设置时取上次保存的
     */
    public String getGameType() {
        // Null means not yet loaded; once set, SpHelper is not read again.
        if (gameType == null) {
            gameType = SpHelper.getData(mContext, "game");
        }
        return gameType;
    }

    public void setGameType(String gameType) {
        // Persists and subscribes before updating the cached field, so getGameType returns the new
        // value afterwards.
        SpHelper.saveData(mContext, "game", gameType);
        GlobalKvStore.getInstance().subscribeGameTopic(gameType);
        this.gameType = gameType;
    }

    public static String getSearchUrlBySearchItem(Context context, SearchModel.SearchItem entity) {
        String url = "";
        String gmCode = entity.getGamename();
        int idType = entity.getIdtype();
        // Cases 2 to 4 append to base + game code. For example, idType 3 with game code "x" and id
        // 7 gives base + "x/player/7.png". Case 1 replaces the URL and ignores the code, and any
        // other idType gives "".
        url = BASE_IMAGE_HERO_URL + gmCode;
        switch (idType) {
            case 1:
                url = "http://static.beltevio.com/data/" + "event/banner/" + entity.getId() + "_mid.jpg";
                break;
            case 2:
                url += ("/team/" + entity.getId() + "_min.png");
                break;
            case 3:
                url += ("/player/" + entity.getId() + ".png");
                break;
            case 4:
                // Hero images are .jpg when gametype is 1 and .png otherwise.
                if (entity.getGametype() == 1) {
                    url += (BASE_IMAGE_HERO_END_URL + entity.getHerokey() + ".jpg");
                } else {
                    url += (BASE_IMAGE_HERO_END_URL + entity.getHerokey() + ".png");
                }
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    /**
     * 原样返回参数
     */
    public static String getHeroImageUrl(Context context, String heroKey) {
        return heroKey;
    }

    /**
     * 获取统计信息中英雄图标
     */
    public static String getStatHeroImageUrl(Context context, String heroKey, String gm) {
        // Built from gm and heroKey; for example, gm "g" and hero "h" end in
        // "/g/img/champion/h.png".
        return "http://ossweb-img.qq.com/images/" + gm + "/img/champion/" + heroKey + ".png";
    }

    public static int getGameImageIdByGameName(String gameName) {
        // Matches on the game id string, and unmatched ids fall back to the same drawable as LOL;
        // a null gameName throws NullPointerException.
        if (gameName.equals(LOL))
            return R.drawable.wp_user_lol;
        else if (gameName.equals(DOTA2))
            return R.drawable.wp_user_dota2;
        else if (gameName.equals(CSGO))
            return R.drawable.wp_user_csgo;
        else if (gameName.equals("5"))
            return R.drawable.wp_user_ow;
        else if (gameName.equals("6"))
            return R.drawable.wp_user_kog;
        else
            return R.drawable.wp_user_lol;
    }
}
