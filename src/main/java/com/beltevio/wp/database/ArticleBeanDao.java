/*
 * Caches a list of community article beans as Gson JSON strings in the articlebeantable table, all
 * under the fixed game value "shequ". saveAll wipes the table and then writes each bean through
 * save. queryAll reads every "shequ" row back and parses column 1 with Gson. Database errors in
 * queryAll and clearAll come back as an empty list or false rather than as an exception.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.beltevio.wp.model.BBSArticleListModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleBeanDao {
    public static final String TABLE_NAME = "articlebeantable";
    private static final String COLUMN_GAME = "game";
    private static final String COLUMN_JSON = "json";

    public static final String[] COLUMNS = {
            COLUMN_GAME,
            COLUMN_JSON
    };

    private static ArticleBeanDao instance;

    private Gson gson = new Gson();

    private ArticleBeanDao() {
    }

    public static ArticleBeanDao getInstance() {
        if (instance == null) {
            instance = new ArticleBeanDao();
        }
        return instance;
    }


    /**
     * Each bean becomes one row whose json column holds its full Gson serialization. Returns true
     * when replace gives a positive row id.
     */
    public boolean save(BBSArticleListModel.DataBean.ListBean bean) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_GAME, "shequ");
        values.put(COLUMN_JSON, gson.toJson(bean));
        return DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values) > 0;

    }

    public ArrayList<BBSArticleListModel.DataBean.ListBean> queryAll() {
        try {
            ArrayList<BBSArticleListModel.DataBean.ListBean> array = new ArrayList<BBSArticleListModel.DataBean.ListBean>();
            // The compared value is a fixed literal, so it is built into the selection and no
            // selection arguments are passed.
            String selection = COLUMN_GAME + "='" + "shequ" + "'";
            Cursor cursor = DatabaseHelper.getDatabase().query(TABLE_NAME, COLUMNS, selection,
                    null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    array.add(parseBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return array;
        } catch (SQLiteException e) {
            return new ArrayList<BBSArticleListModel.DataBean.ListBean>();
        }

    }

    /**
     * Clears first, so afterwards the table holds only this list; an empty list just empties the
     * table. SQLiteException thrown from save is not caught here.
     */
    public void saveAll(List<BBSArticleListModel.DataBean.ListBean> list) {
        clearAll();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            save(list.get(i));
        }
    }

    /**
     * Index 1 is COLUMN_JSON because COLUMNS lists game first.
     */
    private BBSArticleListModel.DataBean.ListBean parseBean(Cursor cursor) {
        return gson.fromJson(cursor.getString(1), BBSArticleListModel.DataBean.ListBean.class);
    }


    public boolean clearAll() {
        try {
            return DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null) > 0;
        } catch (SQLiteException e) {
            return false;
        }
    }
}
