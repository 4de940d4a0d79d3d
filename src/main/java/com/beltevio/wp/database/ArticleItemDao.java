/*
 * Caches article list beans per game tab in the articalitemtablenew table, storing each as Gson
 * JSON next to its game key. An empty game string is stored and queried as "tuijian", so save and
 * queryByGame agree on it; a null game throws from equals. saveAll empties the whole table, for
 * every game, before writing, so afterwards only the latest list saved remains. Query and clear
 * errors come back as an empty list or false.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleItemDao {
    public static final String TABLE_NAME = "articalitemtablenew";
    private static final String COLUMN_GAME = "game";
    private static final String COLUMN_JSON = "json";

    public static final String[] COLUMNS = {
            COLUMN_GAME,
            COLUMN_JSON
    };

    private static ArticleItemDao instance;

    private Gson gson = new Gson();

    private ArticleItemDao() {
    }

    public static ArticleItemDao getInstance() {
        if (instance == null) {
            instance = new ArticleItemDao();
        }
        return instance;
    }


    /**
     * Example: save(bean, "") writes the row with game "tuijian", the same key that
     * queryByGame("") reads. Returns true when replace gives a positive row id.
     */
    public boolean save(MainBBSArticalModel.DataBean.ArticleListBean bean, String game) {
        String realGame = game.equals("") ? "tuijian" : game;
        ContentValues values = new ContentValues();
        values.put(COLUMN_GAME, realGame);
        values.put(COLUMN_JSON, gson.toJson(bean));
        return DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values) > 0;

    }

    /**
     * Since clearAll removes rows of all games, calling this for one game drops the cached lists
     * of the others.
     */
    public void saveAll(List<MainBBSArticalModel.DataBean.ArticleListBean> list, String game) {
        clearAll();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            save(list.get(i), game);
        }
    }

    /**
     * Returns the beans of one game in cursor order, each parsed from column 1 (json). Gives an
     * empty list when nothing matches or when the query throws SQLiteException.
     */
    public ArrayList<MainBBSArticalModel.DataBean.ArticleListBean> queryByGame(String game) {
        try {
            String realGame = game.equals("") ? "tuijian" : game;
            ArrayList<MainBBSArticalModel.DataBean.ArticleListBean> array = new ArrayList<MainBBSArticalModel.DataBean.ArticleListBean>();
            String selection = COLUMN_GAME + "=?";
            Cursor cursor = DatabaseHelper.getDatabase().query(TABLE_NAME, COLUMNS, selection,
                    new String[]{realGame}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    array.add(parseBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return array;
        } catch (SQLiteException e) {
            return new ArrayList<MainBBSArticalModel.DataBean.ArticleListBean>();
        }

    }

    private MainBBSArticalModel.DataBean.ArticleListBean parseBean(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), MainBBSArticalModel.DataBean.ArticleListBean.class);
    }


    public boolean clearAll() {
        try {
            return DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null) > 0;
        } catch (SQLiteException e) {
            return false;
        }
    }
}
