/*
 * Keeps a per-article browsing history in the SQLite table footprint_article, one text row per
 * article id. createTable must run on the database before the instance methods are used. Those
 * methods all reach the same database through DatabaseHelper.getDatabase(): saveArticle writes a
 * row, queryPage reads one page of rows with the newest time first, and clearAll empties the
 * table. queryPage reads columns by position, so it depends on the column order fixed by
 * createTable.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleFootprintDao {

    private static final String TABLE_NAME = "footprint_article";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_IMAGE_URL = "imageUrl";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_GAME_TYPE = "gameType";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_A_URL = "aUrl";

    private ArticleFootprintDao() {
    }

    /**
     * Every column, including id and time, is declared VARCHAR and so has TEXT affinity, which
     * means time values compare as text when queryPage sorts them. id is the primary key that
     * saveArticle replaces on.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(TABLE_NAME);
        sb.append(" (");
        sb.append(COLUMN_ID).append(" VARCHAR primary key,");
        sb.append(COLUMN_TYPE).append(" VARCHAR,");
        sb.append(COLUMN_TITLE).append(" VARCHAR,");
        sb.append(COLUMN_IMAGE_URL).append(" VARCHAR,");
        sb.append(COLUMN_TIME).append(" VARCHAR,");
        sb.append(COLUMN_GAME_TYPE).append(" VARCHAR,");
        sb.append(COLUMN_DURATION).append(" VARCHAR,");
        sb.append(COLUMN_A_URL).append(" VARCHAR)");
        db.execSQL(sb.toString());
    }

    private static ArticleFootprintDao INSTANCE = null;

    /**
     * Lazily creates the one instance; the method is synchronized, so concurrent first calls still
     * yield a single object.
     */
    public static synchronized ArticleFootprintDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ArticleFootprintDao();
        }
        return INSTANCE;
    }

    /**
     * @return 分页获取浏览记录
     */
    public List<LocalArticleRecordModel> queryPage(int offset, int count) {
        // offset is a page index, not a row count: offset 2 with count 10 yields "20, 10", which
        // skips 20 rows and returns rows 21 to 30 of the time-descending order.
        String limit = String.valueOf(offset * count) + ", " + count;
        List<LocalArticleRecordModel> list = new ArrayList<>();
        // The empty projection selects all columns, so indexes 0 to 7 below follow createTable's
        // column order.
        Cursor cursor = DatabaseHelper.getDatabase()
                .query(TABLE_NAME, new String[]{}, null, null, null, null, COLUMN_TIME + " desc", limit);
        // An empty table or a page past the end leaves moveToFirst false, and the method returns
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                LocalArticleRecordModel model = new LocalArticleRecordModel
                        .Builder()
                        .aId(cursor.getString(0))
                        .type(cursor.getString(1))
                        .title(cursor.getString(2))
                        .imageUrl(cursor.getString(3))
                        .time(cursor.getString(4))
                        .gameType(cursor.getString(5))
                        .duration(cursor.getString(6))
                        .aUrl(cursor.getString(7))
                        .builder();
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 保存浏览记录
     */
    public boolean saveArticle(LocalArticleRecordModel model) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, DensityUtils.sanitize(model.getaId()));
        values.put(COLUMN_TYPE, DensityUtils.sanitize(model.getType()));
        values.put(COLUMN_TITLE, DensityUtils.sanitize(model.getTitle()));
        values.put(COLUMN_IMAGE_URL, DensityUtils.sanitize(model.getImageUrl()));
        values.put(COLUMN_TIME, DensityUtils.sanitize(model.getTime()));
        values.put(COLUMN_GAME_TYPE, DensityUtils.sanitize(model.getGameType()));
        values.put(COLUMN_DURATION, DensityUtils.sanitize(model.getDuration()));
        values.put(COLUMN_A_URL, DensityUtils.sanitize(model.getaUrl()));
        // Because id is the primary key, saving an article that is already recorded replaces its
        // row instead of adding one. replace returns -1 on failure, so result > 0 means the row
        // was written.
        long result = DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values);
        return result > 0;
    }

    public void clearAll() {
        DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null);
    }

}
