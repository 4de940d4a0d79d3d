/*
 * Requests the common update route and saves the gameList array from its data object into
 * GlobalKvStore as a JSON string. It then optionally passes GameManager's game list to a view.
 * getGameLists makes the same call without a view.
 */
package com.beltevio.wp.tools;

import android.app.Activity;

import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.module.selectgame.SelectGameContract;
import com.beltevio.wp.request.RequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 从启动配置接口取用户的游戏列表并存下
 */
public class GameListLoader {

    /**
     * @param uid -1 表示未登录
     */
    public static void getGameLists(Activity activity, int uid) {
        getGames(activity, uid, null);
    }

    /**
     * 存好后把游戏列表交给 view（可为 null）
     */
    public static void getGames(final Activity activity, int uid, final SelectGameContract.View2 view) {
        HashMap<String, Object> params = new HashMap<>();
        // Without a uid, the request carries no uid parameter at all.
        if (uid != -1) {
            params.put("uid", uid);
        }
        RequestHelper.fetch("c=App_Common&m=update", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                try {
                    JSONArray games = new JSONObject(result).getJSONObject("data").getJSONArray("gameList");
                    // Saving happens before the GameManager call, so the view is handed the list
                    // only after this response has been stored.
                    GlobalKvStore.getInstance().setGameBeanList(games.toString());
                    if (view != null) {
                        view.onGamesLoaded(GameManager.getInstance(activity).getGamelists());
                    }
                } catch (JSONException e) {
                    // On malformed JSON, or a failed request, nothing is stored and the view is
                    // not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressFailed(String result) {
            }
        });
    }
}
