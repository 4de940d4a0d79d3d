/*
 * Process-wide holder of the current game choice, plus helpers that build image URLs for heroes
 * and search results. The first getInstance call stores its Context and fills a static two-entry
 * game list; later calls reuse both. The current game is written to SharedPreferences and
 * GlobalDBHelper together but read back from GlobalDBHelper alone, defaulting to "lol".
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.beltevio.wp.R;
import com.beltevio.wp.model.SearchModel;
import com.beltevio.wp.storage.GlobalDBHelper;

import java.util.ArrayList;
import java.util.List;

public class GameUtil {

    private static GameUtil gameUtil = null;

    /** 游戏类型 */
    private String gameType;
    /** 英雄图片的基础地址 */
    private static final String BASE_IMAGE_HERO_URL = "http://static.esports-app.example/data/";
    /**
     * 英雄图片地址的路径后缀
     */
    private static final String BASE_IMAGE_HERO_END_URL = "/hero/square/";
    
    private Context mContext;
    
    /**
     * 构造函数
     * @param context
     */
    private GameUtil(Context context) {
        mContext = context;
    }
    
    /**
     * 获取单例
     */
    public synchronized static GameUtil getInstance(Context context) {
        if (gameUtil == null) {
            // Only the first caller's Context is kept; contexts passed on later calls are ignored.
            gameUtil = new GameUtil(context);
            games = new ArrayList<GameBean>();
            GameBean gameBean = new GameBean("lol", "英雄联盟", 
                    R.drawable.wp_games_lol);
            games.add(gameBean);
            gameBean = new GameBean("dota2", "Dota2", 
                    R.drawable.wp_games_dota2);
            games.add(gameBean);
        }
        return gameUtil;
    }

    private static List<GameBean> games;
    
    
    /**
     * Unknown names fall back to the lol background; a null name throws NullPointerException.
     */
    public static int getGameBgIdByGameName(String name) {
        if (name.equals("lol")) {
            return R.drawable.wp_games_lol;
        } else if (name.equals("dota2")) {
            return R.drawable.wp_games_dota2;
        } else {
            return R.drawable.wp_games_lol;
        }
    }
    
    /**
     * Returns the shared static list, so changes made to it are seen by every caller.
     */
    public List<GameBean> getGames() {
        return games;
    }
    
    public void setGameType(String gameType) {
        SharedPreferencesUtil.saveData(mContext, "game", gameType);
        GlobalDBHelper.getInstance().saveGame(gameType);
        this.gameType = gameType;
    }

    /**
     * 获取当前游戏类型，未设置时默认为lol
     */
    public String getGameType() {
        // Reads only GlobalDBHelper. A null or empty value is replaced by "lol" and written back
        // to both stores, so the default persists.
        String game = GlobalDBHelper.getInstance().getGame();
        if (game == null || game.equals("")) {
            SharedPreferencesUtil.saveData(mContext, "game", "lol");
            GlobalDBHelper.getInstance().saveGame("lol");
            game = "lol";
        }
        return game;
    }
    
    public String getGameNameByGameType() {
        // Calls getGameType up to twice, each a database read. Any key other than the two known
        // ones yields an empty string.
        if (getGameType().equals("lol")) {
            return "英雄联盟";
        } else if (getGameType().equals("dota2")) {
            return "Dota2";
        } else {
            return "";
        }
    }
    
    public static String getHeroImageUrl(Context c, String origiImgSrc) {
    	// Returns the given source unchanged.
    	String newImgSrc = origiImgSrc;
        return newImgSrc;
    }
    
    public static String getStatHeroImageUrl(Context c, String origiImgSrc) {
    	// Inserts the current game from GlobalDBHelper and the given name into a fixed path ending
    	// in ".png".
    	return "http://ossweb-img.qq.com/images/" + GlobalDBHelper.getInstance().getGame() + "/img/champion/" + origiImgSrc + ".png";
    }

    public static String getSearchUrlBySearchItem(Context c, SearchModel.SearchItem item) {
    	String searchUrl = "";
    	String baseUrl = BASE_IMAGE_HERO_URL + item.getGamename();
        int idtype = item.getIdtype();
        // Picks the path by item type: 2 gives a team thumbnail, 3 a player, and 4 a hero square
        // by hero key; any other type returns "". For gamename "lol", type 3 and id 7, the result
        // is the base address plus "lol/player/7.png".
        switch (idtype) {
		case 2:
			searchUrl = baseUrl + "/team/" + item.getId() + "_min.png";
			break;
		case 3:
			searchUrl = baseUrl + "/player/" + item.getId() + ".png";
			break;
		case 4:
			searchUrl = baseUrl + "/hero/square/" + item.getHerokey() + ".png";
			break;
		default:
			break;
		}
        return searchUrl;
	}


}
