/*
 * Parses two bundled asset files with Gson: game.json into a BindccountAModel and cityinfo.json
 * into a list of FirstClassBean. Each loader catches every exception, prints it and returns null,
 * so callers must check for null.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.wp.model.BindccountAModel;
import com.beltevio.wp.model.FirstClassBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AssetJsonLoader {

    /**
     * 读取游戏信息
     */
    public static BindccountAModel loadGamesFromAssets(Context context) {
        BindccountAModel gamesModel = null;
        try {
            InputStream inputStream = context.getAssets().open("game.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            gamesModel = new Gson().fromJson(reader, BindccountAModel.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gamesModel;
    }

    /**
     * 加载城市信息
     */
    public static List<FirstClassBean> loadCityInfoFromAssets(Context context) {
        List<FirstClassBean> beans = null;
        try {
            InputStream inputStream = context.getAssets().open("cityinfo.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose to erasure, so Gson builds FirstClassBean items.
            beans = new Gson().fromJson(reader, new TypeToken<List<FirstClassBean>>() {
            }.getType());
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }
}
